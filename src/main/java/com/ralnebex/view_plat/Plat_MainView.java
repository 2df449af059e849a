/*
 * Builds the plugin platform's main screen: a styled title, a red count badge on the message
 * button, and a key-entry panel that is hidden along with the share button when the permission
 * check passes. Taps are routed by view id to the message, about, settings, share or web screens,
 * or to key registration. onCreate must run initView before initMessageData, because the badge is
 * attached to the message button that initView looks up. onRestart replaces this activity with a
 * fresh instance, so every setup step reruns and the badge count is read again.
 */
package com.ralnebex.view_plat;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.userctrl.UserCtrlService;
import com.ralnebex.webview.Plat_web_view_ruankao;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex.widgt.BadgeView;
import com.ralnebex.widgt.FButton;
import com.ralnebex_itpmp.R;

/**
 * @file Plat_MainView.java
 * @brief 插件平台主窗口
 */
public class Plat_MainView extends BaseActivity  implements View.OnClickListener {

    private UserCtrlService userCtrlService = null;
	private EditText editTxt_Key;
    private ProblemService proDBService;
    private Button msgBtnView;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	setContentView(R.layout.plat_main_view);
        // This call also fills editTxt_Key, which regAppKey reads later.
        initView();
        initAppKeyView();// 初始化密钥输入模块
		initMessageData();
	}

    private void initMessageData() {
		//初始化数据库服务类
		proDBService = ProblemService.createSingleDB(Plat_MainView.this);

		// The badge is drawn only when this count is positive. Zero leaves the message button
		// plain.
		int iCnt = proDBService.getAllNewNetMessage();

		if(iCnt > 0)
	    {
	        /* 创建BadgeView */
	        BadgeView messageHot = new BadgeView(this,msgBtnView);
	        // For example, a count of 3 gives a red badge at the button's top-left with "3" in
	        // white at size 13.
	        messageHot.setText(String.valueOf(iCnt));
	        messageHot.setTextColor(Color.WHITE);
			messageHot.setTextSize(13);
	        messageHot.setBadgePosition(BadgeView.POSITION_TOP_LEFT);
	        messageHot.setBadgeBackgroundColor(Color.RED);
	        messageHot.show();
	    }
	}
    

    private void initAppKeyView(){

        editTxt_Key = (EditText) this.findViewById(R.id.app_key_txt);
    	
        // Created lazily. regAppKey makes the same check, so whichever runs first creates the one
        // instance this activity keeps.
        if(userCtrlService == null){
            userCtrlService = new UserCtrlService(this);	//用户权限控制类
        }
        
        ToolUtils.getVersionNameFromXml(this);
        
        // When the permission check returns true, the key-entry panel and the share button are
        // both hidden. Otherwise they stay as laid out.
        if(userCtrlService.CheckUserFormPri())
        {
            RelativeLayout RelativeLayout_AppKey = (RelativeLayout) findViewById(R.id.RelLabView_AppKey);
            RelativeLayout_AppKey.setVisibility(RelativeLayout.GONE);
            
			FButton plat_share = (FButton) findViewById(R.id.plat_share);
			plat_share.setVisibility(FButton.GONE);
        }
	}
    
    /**
     * 初始化控件
     */
    private void initView() {

        // 初始化父类布局
        initPubView();

        // 初始化标题
        BabushkaText titleText = (BabushkaText) findViewById(R.id.activity_title);
        titleText.addPiece(new BabushkaText.Piece.Builder(
                getResources().getString(R.string.nav_title_plat))
                .textColor(getResources().getColor(R.color.titleColor_main))
                .textSizeRelative(1.2f)
                .build());
        titleText.display();

		msgBtnView = (Button) findViewById(R.id.plat_message);

		// This is the only view that initView attaches to onClick.
		FButton shareBtn = (FButton) findViewById(R.id.plat_share);
		shareBtn.setOnClickListener(this);
	}

    @Override
    public void onClick(View v) {
        // Each case hands off to one helper. Ids that are not listed fall through to default and
        // do nothing.
        switch (v.getId()) {
        case R.id.app_key_set:  // 变更注册
            regAppKey();
            break;
        case R.id.plat_message:  // 我的消息
            startPlatMessageView();
            break;
        case R.id.plat_about:  // 关于
        	startPlatAboutView();
            break;
        case R.id.plat_setting:  // 设置
        	startPlatSettingView();
            break;
		case R.id.plat_share:  // 分享
			startPlatShareView();
			break;
		case R.id.plat_webview:  // web
			// The web screen is opened through the shared ToolUtils helper rather than through a
			// local intent with a failure toast.
			ToolUtils.startActivity(Plat_MainView.this, Plat_web_view_ruankao.class);
			break;
        default:
            break;
        }
    }

    private void startPlatMessageView()
    {
		// 进入消息界面
        Intent exIntent = new Intent();
        // The four start methods follow the same pattern: an explicit intent with no transition
        // animation, and a short toast if the target activity cannot be found.
        exIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);// 取消切换动画
        exIntent.setClass(this,  Plat_MessageActivity.class);
        try { 
            startActivity(exIntent); 
        } catch (ActivityNotFoundException e) { 
            Toast.makeText(Plat_MainView.this, "Plat_MessageActivity Package not found!", Toast.LENGTH_SHORT).show(); 
        } 	
    }

    private void startPlatAboutView()
    {
		// 进入关于界面
        Intent exIntent = new Intent();
        exIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);// 取消切换动画
        exIntent.setClass(this, Plat_MainAbout.class);
        try { 
            startActivity(exIntent); 
        } catch (ActivityNotFoundException e) { 
            Toast.makeText(Plat_MainView.this, "Plat_MainAbout Package not found!", Toast.LENGTH_SHORT).show(); 
        } 	
    }

    private void startPlatSettingView()
    {
		// 进入设置界面
        Intent exIntent = new Intent();
        exIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);// 取消切换动画
        exIntent.setClass(this, Plat_Settings_Activity.class);
        try { 
            startActivity(exIntent); 
        } catch (ActivityNotFoundException e) { 
            Toast.makeText(Plat_MainView.this, "Plat_Settings_Activity Package not found!", Toast.LENGTH_SHORT).show(); 
        } 	
    }


	private void startPlatShareView()
	{

		// 进入分享界面
		Intent exIntent = new Intent();
		exIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);// 取消切换动画
		exIntent.setClass(this, Plat_ShareActivity.class);
		try {
			startActivity(exIntent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(Plat_MainView.this, "Plat_ShareActivity Package not found!", Toast.LENGTH_SHORT).show();
		}
	}

    /*************************************************************
	 * 			界面重新进入时刷新
	 *************************************************************/
    @Override
    protected void onRestart(){	
    	super.onRestart();

        // Launching a new copy and then finishing this one rebuilds the whole screen when the user
        // returns, so a changed message count or permission state shows up.
        Intent intent=new Intent(Plat_MainView.this, Plat_MainView.class);
        startActivity(intent);
        finish();
	}

    protected void regAppKey()
    {
        if(userCtrlService == null){
            userCtrlService = new UserCtrlService(this);	//用户权限控制类
        }
        // The key is passed exactly as typed, together with the key field view, to the service's
        // registration call.
        String strAppKey = editTxt_Key.getText().toString();
        userCtrlService.regAppFromInput(strAppKey,findViewById(R.id.app_key_txt));    	
    }
}
