/*
 * Shows an invite-friends share sheet whose buttons pass this app's download URL to sharing,
 * messaging or clipboard actions. onCreate fetches the URL from the database service by package
 * name, then binds views, loads an image into the QR-code view and attaches click handlers. Each
 * handler appends its own one-digit suffix to the shared URL, so every channel gets a distinct
 * link. The cancel row simply finishes the activity.
 */
package com.ralnebex.tool;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex_itpmp.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ShareInfoActivity extends BaseActivity{

	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	public static final String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";

	private ImageView share_qr_code,share_weixin1,share_weixin2,share_weibo,share_sendmsg,share_copy;
	private LinearLayout ll_cancel,ll_more;
	private TextView txt_title;
	
	protected ProblemService proService = null;
	/**
	 * Read at click time, not when listeners are built; a null lookup result would be concatenated
	 * as the text "null" plus the suffix.
	 */
	String appUrl="";
	Context ctx = this;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_info_activity);
		
		// Runs before initData, which displays through the ImageLoader singleton.
		initImageLoader();
		
		// The field starts null, so on each onCreate the shared instance comes from the
		// application.
		if (proService == null) {
			proService = RalneBexApplication.getSingleDBInstance(this);
		}
		appUrl = proService.getAppUrlByPackName(getPackageName());
		
		// Must precede initData and initListener, which use the view fields this fills; otherwise
		// they would throw NullPointerException.
		initView();
		
		initData();
		
		initListener();
	}
	private void initData() {
		
		// Universal Image Loader's drawable scheme, followed by a resource id.
		String imageUri = "drawable://2130837736";
		ImageLoader.getInstance().displayImage(imageUri, share_qr_code,
				m_Loadoptions, null);
	}
	private void initView() {
		share_qr_code = (ImageView) findViewById(R.id.share_qr_code);
		share_weixin1 = (ImageView) findViewById(R.id.share_weixin1);
		share_weixin2 = (ImageView) findViewById(R.id.share_weixin2);
		share_weibo = (ImageView) findViewById(R.id.share_weibo);
		share_sendmsg = (ImageView) findViewById(R.id.share_sendmsg);
		share_copy = (ImageView) findViewById(R.id.share_copy);
		ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
		ll_more = (LinearLayout) findViewById(R.id.ll_more);
		// The "more" row is hidden and takes no layout space.
		ll_more.setVisibility(View.GONE);
		
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setText("邀请好友");

	}
	private void initListener() {
		ll_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

		share_weixin1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// For a stored URL U, this sends U1 with flag 0; the next button sends U2 with
				// flag 1.
				wechatShare(0,appUrl+"1");
			}
		});

		share_weixin2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				wechatShare(1,appUrl+"2");
				
			}
		});

		share_weibo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				sendMultiMessage(appUrl+"3");
			}

		});

		share_copy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				copyMethod(appUrl+"5");
				
			}
		});
		
		
	}
	
	
	private void wechatShare(int flag,String url) {
		
				
	}

	private void sendMultiMessage(String url) {
		
	}

	/**
	 * 发送短信
	 * @param smsBody
	 */
	public void sendSmsWithBody(String smsBody) {
		
		// An ACTION_VIEW with the SMS directory type and an sms_body extra opens a messaging app
		// with the body prefilled; startActivity throws if no app handles it.
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		sendIntent.putExtra("sms_body", smsBody); 
		sendIntent.setType("vnd.android-dir/mms-sms");
		startActivity(sendIntent);
	}
	
	@SuppressWarnings("deprecation")
	void copyMethod(String content) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

		// Replaces whatever text the clipboard held, using the deprecated text-only clipboard API.
		cmb.setText(content);

		
		
		showToast("复制成功");
	}

	

}
