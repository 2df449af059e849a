/*
 * Shows the registration screen: a request code built from device info, support contact entries,
 * two collapsible explanation panels and shop links. onCreate loads the cache, binds the views,
 * sets the arrow images and then fills the text, and that order matters because each later step
 * reads arrays or fields set by an earlier one. Clicks go through onClick, which either toggles a
 * panel, opens a shop link, or shows a reminder dialog and queues a delayed Handler message. The
 * Handler later joins a QQ group or opens the chat app, so the user reads the dialog before
 * leaving the screen.
 */
package com.ralnebex.userctrl;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnebex.AppInitCfg;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.Globe;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.BitmapCache;
import com.ralnebex.tool.DeviceUtility;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex_itpmp.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so every clickable view wired in findView is routed through the
 * single onClick switch by view id.
 */
public class User_Auth_Activity extends Activity implements View.OnClickListener {
	private TextView txtPhoneNum;
	private EditText txtPhoneSeq;
	/**
	 * Panel texts and their arrows are index-aligned: slot 0 is the registration explanation and
	 * slot 1 is the registration steps.
	 */
	private BabushkaText[] txtView_array;
	private ImageView[] arrow_array;
	/**
	 * Per-panel toggle state, where true means the next click expands the panel; findView starts
	 * every slot at true.
	 */
	private boolean[] isArrowClick;
	/**
	 * Length of all three panel arrays, set to 2 in onCreate before findView allocates them.
	 */
	private int array_size;
	private boolean isAutoScrolled;
	private EditText editTxt_Key;
	/**
	 * The activity itself, kept for helpers that need a Context or host for dialogs.
	 */
	private Context mActivity;
	Bitmap bitmap=null;
	/**
	 * Device info from DeviceUtility, extended in setTxtViewData with "days" and sometimes "type".
	 */
	private JSONObject json_device,json_device_force;
	private UserCtrlService userCtrlService;
	
	protected ProblemService mProService = null;
	//短信发送回执
	PendingIntent  sentPI, deliverPI; //短信发送监听
	
	/**
	 * Created lazily in onCreate and read again by the Handler and the shop click cases, so it
	 * must exist before any click is handled.
	 */
	private ACache mCache=null;
	private String m_strShareTitle, m_strMsgWeixin;
	/**
	 * QQ group number read from the cache in onCreate and inserted into the explanation text.
	 */
	private String  mQQNum="";
	/**
	 * Delay in milliseconds between showing a reminder dialog and launching the external app, here
	 * 5 seconds.
	 */
	private int m_startApp_Timer = 5000;
	/**
	 * Message codes for the Handler; each is sent only as a delayed empty message from onClick.
	 */
	private static final int msg_start_qqgroup = 0x3E9;   //1001
	private static final int msg_start_weixin  = 0x3EA;   //1002
	
	/**
	 * Created with the default constructor during activity construction, so it runs on the main
	 * thread's looper, and its messages can touch the UI and start activities.
	 */
	Handler handler = new Handler() {
        @Override  
        public void handleMessage(Message msg) {  
            super.handleMessage(msg);  
            switch (msg.what) {
	          case msg_start_qqgroup:
	        	String qqKey;
	      		// Reads the group join key when the delayed message fires, not when the click
	      		// happens, so an empty or missing key just makes the click do nothing after the
	      		// dialog.
	      		qqKey = mCache.getAsString("CACHE_KEY_QQ_GROUP_JOIN_KEY");
	      		if ( StringUtil.isNotEmpty(qqKey) ) { 
	    			ActivityUtils.joinQQGroup(mActivity , qqKey);
	    		}

	              break;
	          case msg_start_weixin:
  	            startWeiXinView();
              break;
	        
	          default :
	              break;
	          }
         }  
    };
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the title feature can't be changed once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //锁定竖屏 
		mActivity=this;
		setContentView(R.layout.user_auth_send);
		
		// The cache has to be ready before setTxtViewData, because the explanation text includes
		// mQQNum read on the next line.
		if (mCache==null) mCache = ACache.get(getApplicationContext());
		mQQNum  = mCache.getAsString("CACHE_KEY_QQ_GROUP_NUM");

		// Must be set before findView, which sizes the text, arrow and state arrays from it.
		array_size = 2;// 一共有几个数组
		findView();
		setImage();
		setTxtViewData();
	}


	/**
	 * Builds PendingIntents for the sent and delivered SMS broadcasts and registers a receiver for
	 * each that shows a toast.
	 */
	private void initSmsPendIntent() {
		String 	SENT_SMS_ACTION    = "SENT_SMS_ACTION";
		Intent 	sentIntent         = new Intent(SENT_SMS_ACTION);
		// Request code 0 and flags 0 on a fixed action string, so repeated calls resolve to the
		// same PendingIntent.
		sentPI = PendingIntent.getBroadcast(this, 0, sentIntent, 0);

		// register the Broadcast Receivers 
		this.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context _context, Intent _intent) {
				// Only a successful send result shows a toast; any error code falls through
				// silently.
				switch (getResultCode()) {
					case Activity.RESULT_OK:
						Toast.makeText(User_Auth_Activity.this, 
													 "短信发送成功", Toast.LENGTH_SHORT).show();
						break;

					default:
						break;
				}
			}
		}, new IntentFilter(SENT_SMS_ACTION));

		// ---when the SMS has been delivered---
		String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";
		Intent deliverIntent = new Intent(DELIVERED_SMS_ACTION);
		// The delivery receiver toasts on any broadcast with this action, without checking the
		// result code.
		deliverPI         = PendingIntent.getBroadcast(this, 0, deliverIntent, 0);

		this.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context _context, Intent _intent) {
				Toast.makeText(User_Auth_Activity.this, "收信人已经成功接收", Toast.LENGTH_SHORT).show();
			}
		}, new IntentFilter(DELIVERED_SMS_ACTION));
 }

	/**
	 * Opens the system SMS composer addressed via an smsto: URI with the text prefilled; the user
	 * still sends the message.
	 */
	private void btnFuncSendSmsMsg(String phoneno, String smsText) {
			
			String smsUriStr = "smsto:"+phoneno;
			Uri smsToUri = Uri.parse(smsUriStr);
			Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
			// The "sms_body" extra supplies the prefilled message text to the composer.
			intent.putExtra("sms_body", smsText);
			startActivity(intent);
 }

	/**
	 * Toggles panel iPos: an expanded panel gets a clockwise arrow rotation and becomes visible, a
	 * collapsed one gets the reverse rotation and is GONE. For example, the first click on index 1
	 * flips isArrowClick[1] from true to false, shows the steps text and sets isAutoScrolled.
	 */
	private void btnFuncOnClickMe(int iPos) {
		if (isArrowClick[iPos] == true) {
			isArrowClick[iPos] = false;
			showClockwise(arrow_array[iPos]);
			txtView_array[iPos].setVisibility(View.VISIBLE);

			// Only the last panel (index array_size - 1, here 1) changes isAutoScrolled.
			if (iPos == (array_size - 1)) {
				isAutoScrolled = true;

			}
		} else {
			isArrowClick[iPos] = true;
			showAnticlockwise(arrow_array[iPos]);
			txtView_array[iPos].setVisibility(View.GONE);

			if (iPos == (array_size - 1)) {
				isAutoScrolled = false;
			}

		}
 }

	/**
	 * Binds views and wires click listeners, then allocates the panel arrays of size array_size
	 * and fills them by index.
	 */
	private void findView() {
		isAutoScrolled = false;
		
		TextView btnTaobao = (TextView) findViewById(R.id.reg_taobao);
		btnTaobao.setOnClickListener(this);
		TextView btnWeiDian = (TextView) findViewById(R.id.reg_weidian);
		btnWeiDian.setOnClickListener(this);
		
		Button txtRegExplain = (Button) findViewById(R.id.btn_reg_explain);
		txtRegExplain.setOnClickListener(this);
		Button txtAuthExplain = (Button) findViewById(R.id.btn_auth_explain);
		txtAuthExplain.setOnClickListener(this);
		
		TextView txtRegQQ = (TextView) findViewById(R.id.reg_qq);
		txtRegQQ.setOnClickListener(this);
		TextView txtRegWeiXin = (TextView) findViewById(R.id.reg_weixin);
		txtRegWeiXin.setOnClickListener(this);
		
		txtPhoneSeq = (EditText) findViewById(R.id.auth_phone_seq);
		txtPhoneNum = (TextView) findViewById(R.id.auth_admin_phone_num);
		txtPhoneNum.setOnClickListener(this);

		// Index 0 must be the explanation text and index 1 the steps text, matching the indexes
		// passed from onClick and setTxtViewData.
		txtView_array = new BabushkaText[array_size];
		txtView_array[0] = (BabushkaText) findViewById(R.id.txt_reg_explain);
		txtView_array[1] = (BabushkaText) findViewById(R.id.txt_auth_explain);

		arrow_array = new ImageView[array_size];
		arrow_array[0] = (ImageView) findViewById(R.id.arrow_reg_explain);
		arrow_array[1] = (ImageView) findViewById(R.id.arrow_auth_explain);
	
		// Every panel starts as collapsible-on-next-click being false, i.e. the first click
		// expands.
		isArrowClick = new boolean[array_size];
		for (int i = 0; i < array_size; i++) {
			isArrowClick[i] = true;
		}
		
		editTxt_Key=(EditText) findViewById(R.id.app_key_txt);
		
  }

	/**
	 * Fills the request-code field and the static text; it relies on findView having run and on
	 * mCache and mQQNum being loaded.
	 */
	private void setTxtViewData() 	{
		// DeviceUtility supplies the "device_id" read below; if it is absent, getString throws and
		// the catch leaves the field unset.
		json_device = DeviceUtility.getDeviceInfo(mActivity);
		
	  if(mProService==null){
		   mProService = RalneBexApplication.getSingleDBInstance(mActivity);
	  }
    // Usage days come from the database singleton, obtained on first call only.
    int    day_of_use   = mProService.getDaysOfUser();   //读取已使用
		try {
			json_device.put("days",day_of_use);
			// The app list position picks a prefix for the request code: 0 or 1 gives the bare
			// device id, 2 to 5 give fixed prefixes, and 6 or more use AppInitCfg's request flag.
			// For example, position 3 with device id "abc" shows "JL_abc" and stores type "JL".
			if (1 >= AppInitCfg.getAppListPos()) {
				txtPhoneSeq.setText(json_device.getString("device_id"));
			} else if (2 == AppInitCfg.getAppListPos()) {
				json_device.put("type","net");
				txtPhoneSeq.setText("net_"+ json_device.getString("device_id"));
			}else if (3 == AppInitCfg.getAppListPos()) {
				json_device.put("type","JL");
				txtPhoneSeq.setText("JL_"+ json_device.getString("device_id"));
			}else if (4 == AppInitCfg.getAppListPos()) {
				json_device.put("type","XF");
				txtPhoneSeq.setText("XF_"+ json_device.getString("device_id"));
			}else if (5 == AppInitCfg.getAppListPos()) {
				json_device.put("type","DS");
				txtPhoneSeq.setText("DS_"+ json_device.getString("device_id"));
			}else if (6 <= AppInitCfg.getAppListPos())  {
				json_device.put("type",AppInitCfg.getAppUserReqFlag());
				txtPhoneSeq.setText( AppInitCfg.getAppUserReqFlag() +"_"+ json_device.getString("device_id"));
			}else { 
				txtPhoneSeq.setText(json_device.getString("device_id"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
		txtPhoneNum.setText(Globe.customSupTelnum+"\n点击微信号码注册");
    // setFlags replaces all paint flags with underline only, so the number looks like a link.
    txtPhoneNum.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		txtPhoneNum.setSelectAllOnFocus(true);
		
		// Each index must match its array slot; swapping them would put the steps text in the
		// explanation panel.
		setTxtView_Reg_Explain(0);      //设置注册说明
		setTxtView_Reg_Steps(1);        //设置注册步骤

		TextView taobaoAddr = (TextView) findViewById(R.id.taobaoAddress);
		taobaoAddr.setText(("http://shop-link.example/a"));
		TextView txtAdminQQ = (TextView) findViewById(R.id.auth_admin_qq_num);
		txtAdminQQ.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		txtAdminQQ.setOnClickListener(this);
		txtAdminQQ.setSelectAllOnFocus(true);
		txtAdminQQ.setText(Globe.customSupQQnum +"\n点击QQ号找群主注册");
  }

	/**
	 * Appends the explanation sections as colored pieces to the panel at iPos and renders them;
	 * blue pieces are headings or line breaks, black pieces are body text.
	 */
	private void setTxtView_Reg_Explain(int iPos) 	{
		// Each color lookup goes through getResources on every piece; order of addPiece calls is
		// the order shown on screen.
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("一、感谢大家的使用☆☆☆\n").textColor(getResources().getColor(R.color.blue)) .build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("1）首先感谢大家对这个APP的使用，并热烈欢迎大家提出任何需求和意见，您提得需求和问题越多，我们的APP就会变得更强大。  ")
				  .textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n") .textColor(getResources().getColor(R.color.blue)) .build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("2）软考助手QQ交流群 " + mQQNum + " ，微信号" + Globe.customSupTelnum + ",谢谢。\n")
				  .textColor(getResources().getColor(R.color.black)).build());
		
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n二、为何要注册☆☆☆\n").textColor(getResources().getColor(R.color.blue)).build());					  
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("1）这个APP，前后投入了2年多的时间，后续还将持续投入精力以提供优质的题目解析，增加更多贴心考试功能，所以总的来说，还是熬了很多个周末和夜晚，花了很大的时间和精力。")
				  .textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n") .textColor(getResources().getColor(R.color.blue)) .build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("2）既然投入了很大的心血，希望考友们能够通过注册，只需一杯咖啡，让这个APP得到大家的认可，而继续为大家提供更优质的服务。")
				  .textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n") .textColor(getResources().getColor(R.color.blue)) .build());

		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n三、不注册又怎样☆☆☆\n").textColor(getResources().getColor(R.color.blue)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("如果您不想注册，本APP还是可以使用，但只能练习少量题目。") .textColor(getResources().getColor(R.color.black)) .build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n") .textColor(getResources().getColor(R.color.blue)) .build());

		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n四、APP更新计划☆☆☆\n").textColor(getResources().getColor(R.color.blue)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("1、目前版本已经实现的功能包括：")
				  .textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n") .textColor(getResources().getColor(R.color.blue)) .build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("1）中级（系统集成项目管理、网络工程师、软件设计师、信息系统监理师等）和高级（信息系统项目管理、网络规划师、系统分析师、系统架构师等）上午选择题和下午案例分析题")
				  .textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n") .textColor(getResources().getColor(R.color.blue)) .build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("2）【开心一刻】休闲类功能：挖笑话、暴趣图（自动更新）、小精灵聊天、和精美图片（每周自动更新）\n\n")
				  .textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("2、后期版本计划：")
				  .textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n") .textColor(getResources().getColor(R.color.blue)) .build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("1）增加精选论文功能模块、高频考点功能模块")
				  .textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n") .textColor(getResources().getColor(R.color.blue)) .build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("2）增加考试专区高概率押题\n")
				  .textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n") .textColor(getResources().getColor(R.color.blue)) .build());

		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("3、APP的宗旨：")
				  .textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n") .textColor(getResources().getColor(R.color.blue)) .build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("一网打尽软考历年题库（选择题、案例分析、论文赏析、考试专区、考题预测、考试宝典）")
				  .textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n") .textColor(getResources().getColor(R.color.blue)) .build());

		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n五、祝愿大家考试成功，工作、学习顺利，生活美满幸福！！！\n").textColor(getResources().getColor(R.color.blue)).build() );

		// display is called once, after all pieces are added, so the panel renders the full text
		// in one pass.
		txtView_array[iPos].display();
  }

	/**
	 * Appends the contact, process and pricing sections to panel iPos, using the support numbers
	 * from Globe.
	 */
	private void setTxtView_Reg_Steps(int iPos) 	{
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("1、与客服联系，咨询注册流程☆☆☆\n")
				  .textColor(getResources().getColor(R.color.blue)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("1）客服微信号码  " + Globe.customSupTelnum +"\n")
				  .textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("2）客服QQ号码 " + Globe.customSupQQnum +"\n")
				  .textColor(getResources().getColor(R.color.black)).build());
				  
				  
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n2、注册流程说明☆☆☆\n").textColor(getResources().getColor(R.color.blue)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("1）QQ或者微信或者淘宝店方式完成注册\n") .textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("2）首先，您通过QQ、微信、淘宝店发送注册申请码\n")
				  .textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("点击APP首页的右上角的图标，点击注册，点击我要注册，然后选中并拷贝复制注册申请码\n")
				  .textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("3）群主确认您信息符合条件，将通过QQ、微信、淘宝发送注册验证码给您，完成注册流程\n")
				  .textColor(getResources().getColor(R.color.black)).build());

		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n3、注册价格说明☆☆☆\n") .textColor(getResources().getColor(R.color.blue)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("1）软考题库APP免费可用，如您需要题库练习所有功能（不含王明课程内容）需29元半年或50元一年，(有效期自购买日起)；我们给您提供优质的题目解析、模拟预测题等")
				  .textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n") .textColor(getResources().getColor(R.color.blue)) .build());

		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("2）交易方式：可以QQ、微信、支付宝或淘宝交易，感谢您的支持，祝您软考成功！")
				  .textColor(getResources().getColor(R.color.black)).build());
		txtView_array[iPos].addPiece(new BabushkaText.Piece.Builder("\n") .textColor(getResources().getColor(R.color.blue)) .build());

		// Renders the pieces added above; further addPiece calls would need another display.
		txtView_array[iPos].display();
  }

	/**
	 * Gives every arrow the same bitmap, fetched through the BitmapCache singleton by resource id.
	 */
	private void setImage() 	{
		BitmapCache bitCache = BitmapCache.getInstance();
		for (int i = 0; i < array_size; i++) {
			arrow_array[i].setImageBitmap(bitCache.getBitmap(R.drawable.arrow_new, this) );
		}
  }

	/**
	 * Plays the clockwise rotation resource on the arrow with even speed.
	 */
	private void showClockwise(ImageView arrow) 	{
		Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.arrow_shun);
		LinearInterpolator lin = new LinearInterpolator(); // 设定为线性插值器
		operatingAnim.setInterpolator(lin);
		// setFillAfter keeps the arrow at its end angle instead of snapping back, so the arrow
		// direction reflects the panel state.
		operatingAnim.setFillAfter(true);
		if (operatingAnim != null) {
			arrow.startAnimation(operatingAnim);
		}
  }

	private void showAnticlockwise(ImageView arrow) 	{
		Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.arrow_ni);
		LinearInterpolator lin = new LinearInterpolator(); // 设定为线性插值器
		operatingAnim.setInterpolator(lin);
		operatingAnim.setFillAfter(true);
		if (operatingAnim != null) {
			arrow.startAnimation(operatingAnim);
		}
  }

	@Override
	public void onResume() {
		super.onResume();
		// Umeng analytics session tracking is paired with onPause below.
		MobclickAgent.onResume(this);
  }

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
  }

	@Override
	public void onClick(View v) 	 {
		// Set on every click, whichever view was tapped.
		m_strShareTitle = "软考注册申请";
		switch (v.getId()) {
			case R.id.app_key_set: 
				regAppKey();
				break;
			
			case R.id.auth_admin_phone_num:
			case R.id.reg_weixin: 
				   // The reminder dialog shows first, and the delayed message opens the chat app
				   // m_startApp_Timer milliseconds later; tapping again queues another launch.
				   m_strMsgWeixin = "亲，我的微信号码是 "+ Globe.customSupTelnum + "\n期待您的光临，1分钟快速完成APP注册!";
					//===================提醒跳转 ======================================
				   ToolUtils.pub_showDiagMessage_Effect("温馨提醒", m_strMsgWeixin , mActivity);
					handler.sendEmptyMessageDelayed(msg_start_weixin, m_startApp_Timer); 
				break;
			case R.id.auth_admin_qq_num:             //管理员QQ：
			case R.id.reg_qq: 
				String strMsgQQ = "亲，欢迎加入软考QQ分享群，直接找群主(QQ "+Globe.customSupQQnum+")，1分钟快速完成APP注册!";
				//===================提醒跳转 ======================================
			  ToolUtils.pub_showDiagMessage_Effect("温馨提醒", strMsgQQ , mActivity);
				// The group join happens after the delay, using the join key cached at that
				// moment.
				handler.sendEmptyMessageDelayed(msg_start_qqgroup, m_startApp_Timer); 
			break;
											
			case R.id.btn_reg_explain:
				btnFuncOnClickMe(0);
				break;
			case R.id.btn_auth_explain:
				btnFuncOnClickMe(1);
				break;
			case R.id.reg_taobao:
				// Falls back to the built-in address when the cached shop address is null or
				// empty.
				String url = mCache.getAsString("CACHE_KEY_APP_CFG_TB_SHOP_ADDR") ;
				if (!StringUtil.isNotEmpty(url) ) {
					url = "http://shop-link.example/b"; 
			  }
				// Passes the cache key and the store app's package name along with the address to
				// ToolUtils.openWeiDianShop.
				ToolUtils.openWeiDianShop(this,url, "CACHE_KEY_APP_CFG_TB_SHOP_ADDR","com.taobao.taobao");
				break;
			case R.id.reg_weidian: 
				String weidian  = mCache.getAsString("CACHE_KEY_APP_CFG_SHOP_ADDR_WX") ;
				if (!StringUtil.isNotEmpty(weidian) ) {
					 weidian = "https://weidian.com/?userid=0000000000&wfr=wx_profile"; 
			  }
				ToolUtils.openWeiDianShop(this,weidian, "CACHE_KEY_APP_CFG_SHOP_ADDR_WX" ,"com.koudai.weishop");
				break;
				
			default:
				break;

		}
   }

	/**
	 * Creates UserCtrlService on first use and hands it the typed key plus the key input view.
	 */
	private void regAppKey() 	{
		if ( userCtrlService==null )  userCtrlService = new UserCtrlService(this);
		String  strAppKey  = editTxt_Key.getText().toString();
		userCtrlService.regAppFromInput(strAppKey, findViewById(R.id.app_key_txt) );
	 }

	/**
	 * 显示注册引导信息 
	 */
	private void showRegAboutInfo(){
		// Builds one dialog text from fixed sections, inserting the QQ group number and support
		// number at call time.
		final String strShowMessage = 
				"一、感谢大家的使用\n" +
				  "    首先感谢大家对这个APP的使用，并热烈欢迎大家提出任何需求和意见，您提得需求和问题越多，我们的APP就会变得更强大，"+
				  "软考助手QQ交流群 " + mQQNum + "，微信号 " + Globe.customSupTelnum +",谢谢。\n\n" +
				  "二、APP更新计划\n" +
				  "1、目前版本已经实现的功能包括：\n" +
		  			 "    1）中级（系统集成项目管理）和高级（信息系统项目管理）上午选择题和下午案例分析题\n" +
		  			 "    2）【天天开心】休闲类功能：智能机器人聊天和精美图片（每周自动更新）\n\n" +
				  "2、后期版本计划：\n" +
		  			 "   1）增加精选论文功能模块、高频考点功能模块\n"+
		  			 "   2）增加考试专区高概率押题\n\n" +
				  "3、APP的宗旨：\n" +
		  			 "   一网打尽软考历年题库（选择题、案例分析、论文赏析）\n\n" +
				  "三、为何要注册\n" +
				  "    这个APP，前后投入了2年多的时间，后续为了更新历年题库，提供优质的题目解析，增加更多贴心考试功能，还会投入不少时间，所以总的来说，还是熬了很多个周末和夜晚，花了很大的时间和精力。\n" +
				  "    言归正传，既然投入了很大的心血，希望考友们能够通过注册，只需\n"+
				  "一顿盒饭的钱，让这个APP能够继续生存，为大家提供更优质的服务。\n\n" +
				  "四、不注册又怎样\n" +
				  "   如果您不想注册，本APP还是可以永久使用，题目永久免费练习，只是您将不能看到部分题目的题目解析以及考试专区内容。\n\n" +
				  "五、祝愿大家考试成功，工作、学习顺利，生活美满幸福！！！\n";
		ToolUtils.pub_showDiagMessage_Effect("注册温馨说明", strShowMessage, mActivity);
 	}


	/*
	 * 跳转到微信
	 */
	private void startWeiXinView() {
		// Targets the chat app's launcher activity by explicit component, so it opens that app
		// without a chooser.
		try   {
				Intent intent = new Intent();  
				ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");  
				intent.setAction(Intent.ACTION_MAIN);  
				intent.addCategory(Intent.CATEGORY_LAUNCHER);  
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				intent.setComponent(cmp);  
				// When the component is not installed, this throws ActivityNotFoundException,
				// which is handled below.
				startActivityForResult(intent, 0);
		  }catch(ActivityNotFoundException e){
				// Shown in a dialog instead of letting the exception end the activity.
				String strMsg = "亲，您居然没装微信，真是火星人啊。" +
							"\n\n要不您装一个，虽然麻烦点，但可以省不少电话短信费用噢，^_^";
				ToolUtils.pub_showDiagMessage_Effect("温馨提醒", strMsg, mActivity);
		  }
	}
}
