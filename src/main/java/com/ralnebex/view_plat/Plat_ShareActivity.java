/*
 * Offers the app's link for sharing by QQ, WeChat chat, WeChat Moments, SMS or the clipboard.
 * onCreate reads an optional URL, package name and share name from the intent extras, then
 * initView settles the app's display name and builds the greeting and title, and initShareData
 * looks the URL up in the database when the extra gave none. onClick builds the share text from
 * appUrl each time, so it uses whatever the init steps left there. QQ and SMS go through
 * ShareAction, with umShareListener showing the result as a toast, while the WeChat paths start
 * WeChat's share screens directly by component name.
 */
package com.ralnebex.view_plat;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.ralnebex.AppInitCfg;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex_itpmp.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class Plat_ShareActivity extends BaseActivity  {
	/**
	 * Filled in onCreate from the application's single database instance; initView and
	 * initShareData both query it.
	 */
	protected ProblemService proService = null;
	private String appUrl="";
	private String shareAppPackName = "";
	private String shareAppName;
	/**
	 * Keys a caller uses to put the package name, app URL and share name into the starting intent.
	 */
	public static final String INTENT_PARAM_KEY_PACKNAME = "INTENT_PARAM_KEY_PACKNAME_SHARE";
	public static final String INTENT_PARAM_KEY_APPURL = "INTENT_PARAM_KEY_APPURL_SHARE";
	public static final String INTENT_PARAM_KEY_APPSHARENAME = "INTENT_PARAM_KEY_APPSHARENAME";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plat_share_app);
		
	    if (proService == null) {
	    	proService = RalneBexApplication.getSingleDBInstance(this);
		}
		
		Intent intent = getIntent();
		if (intent != null) {
			// getStringExtra returns null for a missing extra, replacing the "" default.
			appUrl = intent.getStringExtra(INTENT_PARAM_KEY_APPURL);
			shareAppPackName = intent.getStringExtra(INTENT_PARAM_KEY_PACKNAME);
			shareAppName = intent.getStringExtra(INTENT_PARAM_KEY_APPSHARENAME);
		}

		

	    initView();
		initShareData();
		
	}


	/**
	 * Each callback shows a short toast of the platform name followed by a success, failure or
	 * cancel message.
	 */
	private UMShareListener umShareListener =new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(Plat_ShareActivity.this,
					platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(Plat_ShareActivity.this,
					platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(Plat_ShareActivity.this,
					platform + " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};
	
	public void onClick(View view) {
		String strShareText;
		String strShareTitle;
		
		// Built on each click, so the link is the appUrl left by initShareData.
		strShareText = "零流量刷题宝典，2010-2018软考历年真题，包括上午选择题、下午案例分析题和论文，解析全面，速度！\n"+"APP官方链接  "+appUrl;
		strShareTitle = "最新软考历年真题宝典，持续更新ing";
		switch (view.getId()) {
		case R.id.app_share_qq:
			// Without QQ a notice dialog is shown and nothing is shared.
			if(!ToolUtils.isQQInstalled(this)){
				ToolUtils.pub_showDiagMessage_Effect("温馨提醒", "亲，您没有安装QQ哦~",this);
			}else{
				if(2 == AppInitCfg.getAppListPos()){
					new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
					.setCallback(umShareListener)
					.withText(strShareText)
					.withTitle(strShareTitle)
					.withTargetUrl(appUrl)
					.share();
				}else{
					new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
					.setCallback(umShareListener)
					.withText(strShareText)
					.withTitle(strShareTitle)
					.withTargetUrl(appUrl)
					.share();
				}
			}
			break;
		case R.id.app_share_wx:
			if(!ToolUtils.isWeixinInstalled(this)){
				ToolUtils.pub_showDiagMessage_Effect("温馨提醒", "亲，您没有安装微信哦~",this);
			}else{
				startWeixin_Frield(strShareText);
			}
			break;
		case R.id.app_share_wx_circle:
			if(!ToolUtils.isWeixinInstalled(this)){
				ToolUtils.pub_showDiagMessage_Effect("温馨提醒", "亲，您没有安装微信哦~",this);
			}else{
			
				startWeixin_Circle(strShareText);
			}
			
			break;
		case R.id.app_share_sms:
			new ShareAction(this).setPlatform(SHARE_MEDIA.SMS)
			.setCallback(umShareListener)
			.withText(strShareText)
			.share();
			break;
			
		case R.id.app_share_copy:
			// Below API 14 the tap does nothing, not even a toast.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		        ClipboardManager c = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		        c.setText(strShareText);
		        showToast("复制成功");
		    }
			break;
		default:
			break;
		}
	}

	private void wechatShare(int flag,String strShareText){
	}
	
	/**
	 * Appends the current time in ms to the type, or returns just the time when type is null; e.g.
	 * "text" at 1000 ms gives "text1000".
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to the share SDK so the platform's result can reach umShareListener.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	
	private void startWeixin_Circle(String strShareText) {
		if(ToolUtils.isWeixinInstalled(this)){
			Intent intent = new Intent();
			// WeChat's Moments screen is targeted by explicit component name; the second setAction
			// replaces the first, so the intent goes out as SEND_MULTIPLE.
			ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
			intent.setComponent(comp);
			intent.setAction("android.intent.action.SEND");
			intent.setAction("android.intent.action.SEND_MULTIPLE");
			ArrayList<Uri> uris = new ArrayList<Uri>();
			try {
				
				// Decodes the bundled image, scales it to a 150x150 thumbnail, frees the original
				// and saves the thumbnail to the media store, whose URI is shared; if any step
				// throws, the list stays empty and the share still starts with text only.
				Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.er_it_jl);  
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);  
				bmp.recycle();  
				Uri uriData =Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),  
						thumbBmp, null,null));
				uris.add(uriData);
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			intent.putExtra(Intent.EXTRA_TEXT, strShareText);
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
			intent.setType("image/*");
			startActivity(intent);
		}
	}
	
	private void startWeixin_Frield(String strShareText) {
		Intent intent = new Intent();
        // Targets WeChat's chat share screen by component name and sends the text alone, with no
        // stream.
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(comp);
        intent.setAction("android.intent.action.SEND");
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, strShareText);     
        
		
         
        // onClick calls this only after isWeixinInstalled returned true.
        startActivity(intent);
	}
	
	private void initShareData() {
		// When no usable URL came in the intent, the database is asked for the one stored under
		// this app's own package name.
		if(!StringUtil.isNotEmpty(appUrl)){
			appUrl = proService.getAppUrlByPackName(this.getPackageName());
		}
	}
	
		
	
	private void initView() {
		BabushkaText txtHello = (BabushkaText) this .findViewById(R.id.hello_share_text);
		
		// Any share name from the intent is replaced here by the name AppInitCfg gives for the
		// package.
		shareAppName = AppInitCfg.getAppShareName(shareAppPackName);
		
		// Cases: no package name from the intent uses this app's package with AppInitCfg; a
		// package name that AppInitCfg does not know is looked up in the database instead.
		if (!StringUtil.isNotEmpty(shareAppName)) {
			if(!StringUtil.isNotEmpty(shareAppPackName)){
				shareAppPackName = this.getPackageName();
				shareAppName = AppInitCfg.getAppShareName(shareAppPackName);
			}else{
				shareAppName = proService.getAppNameByPackName(shareAppPackName);
			}
		} 

		txtHello.addPiece(new BabushkaText.Piece.Builder("亲，感谢分享")
				.textColor(getResources().getColor(R.color.red))
				.textSizeRelative(1.0f)
				.build());
		// The app name appears in brackets, 1.2 times the size of the text around it.
		txtHello.addPiece(new BabushkaText.Piece.Builder("[" + shareAppName 
				+ "]")
				.textColor(getResources().getColor(R.color.blue))
				.textSizeRelative(1.2f)
				.build());
		txtHello.addPiece(new BabushkaText.Piece.Builder("！！！\n成功推荐朋友注册，或分享软考Q群，可以Q掌柜领红包哦~")
				.textColor(getResources().getColor(R.color.red))
				.textSizeRelative(1.0f)
				.build());

		txtHello.display();
		
		initPubView();
		
		BabushkaText titleText = (BabushkaText) this.findViewById(R.id.activity_title);
		titleText.addPiece(new BabushkaText.Piece.Builder(getResources().getString(R.string.exam_plat_share))
				.textColor(getResources().getColor(R.color.titleColor_main))
				.textSizeRelative(1.2f)
				.build());
		titleText.display();
	}
}
