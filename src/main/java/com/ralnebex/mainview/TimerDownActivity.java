/*
 * Shows a portrait, title-less splash screen that fades its root layout in, slides four text views
 * in from the sides and then opens ExamProTypeAnimActivity. At start it either warns that the OS
 * is below Globe.glb_minSDKVersion or runs a silent Baidu auto-update check. Two sources can leave
 * the screen: the end of the 4000 ms fade through startMainActivity, and any tap or touch through
 * a msg_quit_countdown message to the handler. startTimerThread fills the KeywordsFlow view with
 * two phrases and makes the handler alternate two phases every splush_timer ms. initTitleBarText
 * computes m_DiffDays from an exam date, and only a value above zero lets startTimerThread and
 * initTextFlow show a day count.
 */
package com.ralnebex.mainview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.Globe;
import com.ralnebex.professtype_view.ExamProTypeAnimActivity;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex.widgt.KeywordsFlow;
import com.ralnebex_itpmp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

public class TimerDownActivity extends Activity{
	/**
	 * Handler message codes: 1000 leaves the splash, while 1001 and 1002 are the two keyword-flow
	 * phases, and each phase schedules the other.
	 */
	public static final int msg_quit_countdown = 1000;
	public static final int msg_in_splush = 1001;
	public static final int msg_out_splush = 1002;
	private Context mCont;
	private KeywordsFlow keywordsFlow;
	private TextView txtview_1, txtview_2, txtview_3, txtview_4;
	private Button btnIn, btnOut;
	private Animation  animtvLeft,  animtvRight;
	private int mClickCount;
	private static String strRegID = "";
	/**
	 * Delay in milliseconds between keyword-flow phases, so one full cycle of both phases takes 2
	 * × 3000 = 6000 ms.
	 */
	public static final int splush_timer = 3000;
	/**
	 * Built with the no-argument constructor when the activity is created on the main thread, so
	 * messages posted from startTimerThread's worker thread are still handled on the main looper.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case msg_quit_countdown:
				// A tap and the end of the fade can both lead here or to startMainActivity; once
				// the splash is finishing, the later ones start nothing.
				if(TimerDownActivity.this.isFinishing()) break;
				ActivityUtils.to(TimerDownActivity.this, ExamProTypeAnimActivity.class);
				TimerDownActivity.this.finish();
				break;
			// Each phase clears the view, refills it with six random picks and calls go2Show with
			// 1 or 2, then queues the opposite phase. The loop never ends by itself, and it needs
			// keywordsFlow, which only initTextFlow assigns.
			case msg_in_splush:
				keywordsFlow.rubKeywords();
				feedKeywordsFlow(keywordsFlow, keywords);
				keywordsFlow.go2Show(1);				
				handler.sendEmptyMessageDelayed(TimerDownActivity.msg_out_splush, splush_timer);
				break;
			case msg_out_splush:
				keywordsFlow.rubKeywords();
				feedKeywordsFlow(keywordsFlow, keywords);
				keywordsFlow.go2Show(2);				
				handler.sendEmptyMessageDelayed(TimerDownActivity.msg_in_splush, splush_timer);
				break;
			}
		}	
	};
	
	/**
	 * Two slots for the keyword flow: slot 0 is set by initTextFlow, and slot 1 by initTextFlow or
	 * initTitleBarText. The length of 2 bounds the random index in feedKeywordsFlow.
	 */
	public String[] keywords = new String[] { "1", "2"};
	/**
	 * Days from today to the exam date. It stays 0 when no date is found, and any value of 0 or
	 * less is treated as having no upcoming exam.
	 */
	private long m_DiffDays = 0;	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.timer_down_view);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);					
		mCont = this;
		
		// Clicks on the root layout go through the handler, so they share the isFinishing check
		// with raw touches.
		View home  = findViewById(R.id.timerdownview); 
		home.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {
            	handler.sendEmptyMessage(msg_quit_countdown);
            }  
        });
		
		//初始化文本动画显示
		setTxtAnimView();
		
		// The fade's end calls startMainActivity, so the screen moves on after about four seconds
		// even without a tap.
		startSplashView();
		
		updateAppService();
	}
    
    //调用百度自动升级服务
    private void updateAppService(){
    	// Below the minimum SDK only the dialog is shown and the update check is skipped.
    	if (Build.VERSION.SDK_INT < Globe.glb_minSDKVersion){		
    		ToolUtils.pub_showDiagMessage_Effect("温馨提醒",
    				"亲，您的手机操作系统太古老了，为了确保应用效果，建议您升级手机操作系统噢；或者联系群主提供定制版本，谢谢支持",
    				TimerDownActivity.this);
		}
		else{
			BDAutoUpdateSDK.silenceUpdateAction(this);
		}
    }
	
	/**
	 * 启动选择界面
	 */
	private void startSplashView() {
		RelativeLayout splash_id = (RelativeLayout) findViewById(R.id.timerdownview);						
		//渐显出现的动画
        AlphaAnimation aa = new AlphaAnimation(0.3f,1.0f);
        // Goes from 30% to full opacity over 4000 ms, and the listener below reacts to its end.
        aa.setDuration(4000);
        splash_id.startAnimation(aa);
        aa.setAnimationListener(new 
		Animation.AnimationListener(){

			@Override
			public void onAnimationEnd(Animation arg0) {
				startMainActivity();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
			 
		 });
        
	}
	
	/**
	 * 启动文本动画显示
	 */
	private void setTxtAnimView() {		
		txtview_1 = (TextView)findViewById(R.id.txtview_1);		
		txtview_2  = (TextView)findViewById(R.id.txtview_2);
		txtview_3 = (TextView)findViewById(R.id.txtview_3);		
		txtview_4  = (TextView)findViewById(R.id.txtview_4);
		
	    animtvLeft = AnimationUtils.loadAnimation(this, R.anim.txtwelcome_left);									
		animtvRight = AnimationUtils.loadAnimation(this, R.anim.txtwelcome_right);
		
		txtview_1.startAnimation(animtvLeft);
		txtview_2.startAnimation(animtvLeft);
		txtview_3.startAnimation(animtvRight);
		txtview_4.startAnimation(animtvRight);
		
		  
	}
	
	/**
	 * 启动主控界面
	 */
	protected void startMainActivity() {
		// If a tap has already finished the activity, the fade's end returns here without starting
		// a second screen.
		if(isFinishing()) return;
		Intent intent = new Intent(TimerDownActivity.this, ExamProTypeAnimActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit); // 切换动画
		finish();
	}

    /**
     * 绑定数据
     */
    private void initTextFlow(String strExamDate){
    		keywordsFlow =  (KeywordsFlow)findViewById(R.id.keywordsflow);
    		
    		//keywords数组为屏幕展示的关键词
    		keywords[0] = ("    加油，加油，加油");
    		// With m_DiffDays = 30, slot 1 becomes a countdown line naming strExamDate and 30;
    		// with 0 or less it asks the user to set the exam date.
    		if(m_DiffDays > 0){
    			keywords[1] = ("    距离考试日期" + strExamDate + "还有" + String.valueOf(m_DiffDays) + "天");
    		}
    		else{
    			keywords[1] = ("亲，记得设置考试日期");
    		}
    		
    		//feedKeywordsFlow函数把关键词随机填入文本流
    		feedKeywordsFlow(keywordsFlow, keywords); 
    		
    		keywordsFlow.go2Show(1);
    }
    
    private void initTitleBarText(){
	    	// The database value wins, and Globe.m_exam_date is only a fallback. When both are
	    	// null, m_DiffDays keeps its previous value.
	    	String strExamDate = null;
			strExamDate = RalneBexApplication.getSingleDBInstance(this).getExamDateFromRunningTbl();
			if(strExamDate == null){strExamDate = Globe.m_exam_date;}		
			if(strExamDate != null){m_DiffDays = DateUtils.getDisDays(DateUtils.getCurrentDayStr(), strExamDate);}
			
			// A date that is today or in the past is dropped, so the rest of the method takes the
			// no-date branch.
			if(m_DiffDays<=0)
				strExamDate = null;
			BabushkaText titleText= (BabushkaText) findViewById(R.id.activity_title);
			if(strExamDate == null){
				keywords[1] = "软考题库，祝您成功 ^_^";
			}
			else{
				// Expects at least three '-'-separated parts, placed in order around the fixed
				// label words; fewer parts throw ArrayIndexOutOfBoundsException.
				String [] aExamDate = StringUtil.split(strExamDate, "-");			
				String titleFirst = aExamDate[0] + "距离考试日期" +
										aExamDate[1] +"还有" +
											aExamDate[2] + "天" + "_";
				titleText.addPiece(new BabushkaText.Piece.Builder(titleFirst)
													.textColor(getResources().getColor(R.color.btnAnswer))
													.build());
			}
			// This piece is always appended, after the date piece when there is one, and display()
			// renders all pieces added so far.
			titleText.addPiece(new BabushkaText.Piece.Builder("考试倒计时")
												.textColor(getResources().getColor(R.color.btnAnswer))
												.build());
			titleText.display();	
			
			TextView logo_text = (TextView)findViewById(R.id.logo_version_text);
			String str;
			try{
				// Any exception while reading the version name is printed, and the remaining steps
				// of the block are skipped.
				str = ToolUtils.getVersionNameFromXml(this);
				logo_text.setText("当前版本号：V" + str);
				new Globe(); 
				Globe.createSingle().setAppVerName(str);
				new Globe(); 
				Globe.createSingle().setAppVerNameStr("当前版本号：V" + str);
			}
			catch(Exception e){
				e.printStackTrace();
			}
    }
    
    /**
     * Makes six independent random picks with replacement, so with two keywords the same one may
     * be fed several times. An empty array would make nextInt throw IllegalArgumentException.
     */
    private static void feedKeywordsFlow(KeywordsFlow keywordsFlow, String[] arr) {
        Random random = new Random();
        for (int i = 0; i < 6; i++) {            
            int ran = random.nextInt(arr.length);
            keywordsFlow.feedKeyword(arr[ran]);
        }
    }
    
    private void startTimerThread(String strExamDate){
    	// Starts only when a future exam date was found; otherwise the keyword view is never
    	// assigned or animated.
    	if(m_DiffDays > 0){
        	initTextFlow(strExamDate);
        	
        	mClickCount = 0;
        	// The thread only posts a delayed message, which the main thread handles 3000 ms
        	// later, starting the loop with msg_out_splush.
        	new Thread(new Runnable() {
    			public void run() {
    				handler.sendEmptyMessageDelayed(msg_out_splush, splush_timer);
    			}
    		}).start();
    	}
    }
   
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Each touch event that reaches the activity, whether down, move or up, posts a quit
		// message. Only the first has an effect, because later ones find the activity finishing.
		handler.sendEmptyMessage(msg_quit_countdown);
		return super.onTouchEvent(event);
	}
	
    @Override
    public void onResume(){
    	super.onResume();
    	//友盟消息统计
    	MobclickAgent.onResume(this);	
    }
    
    @Override
    public void onPause(){
      super.onPause();
      //友盟消息统计
      MobclickAgent.onPause(this);	
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
