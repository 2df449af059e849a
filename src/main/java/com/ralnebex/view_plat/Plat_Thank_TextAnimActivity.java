/*
 * Shows a thank-you screen whose KeywordsFlow view keeps animating thank-you lines in and out, and
 * closes on a touch. onCreate fills the six keyword slots and shows the first batch, then
 * startTimerThread schedules the first out phase, after which the handler alternates phases. A tap
 * on timerdownview, or a touch that reaches the activity, posts msg_quit_countdown, which finishes
 * the activity.
 */
package com.ralnebex.view_plat;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex.widgt.KeywordsFlow;
import com.ralnebex_itpmp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

@SuppressWarnings("deprecation")
public class Plat_Thank_TextAnimActivity  extends BaseActivity {


	private KeywordsFlow keywordsFlow;
	/**
	 * Delay in ms between one phase and the next.
	 */
	public static final int splush_timer = 3000;
	/**
	 * Message codes for the handler's switch; each must be distinct.
	 */
	public static final int msg_quit_countdown = 1000;
	public static final int msg_in_splush = 1001;
	public static final int msg_out_splush = 1002;
	private int mClickCount;
	private Button btnIn,btnOut;
	
	/**
	 * msg_in_splush and msg_out_splush schedule each other, giving an endless cycle of one phase
	 * every 3000 ms. It stops when the activity is destroyed.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			case msg_in_splush:
				// Each phase calls rubKeywords, feeds a new random batch, then calls go2Show with
				// its own animation before scheduling the opposite phase.
				keywordsFlow.rubKeywords();
				feedKeywordsFlow(keywordsFlow, keywords);
				keywordsFlow.go2Show(KeywordsFlow.ANIMATION_IN);
				handler.sendEmptyMessageDelayed(msg_out_splush, splush_timer);
				break;

			case msg_out_splush:
				keywordsFlow.rubKeywords();
				feedKeywordsFlow(keywordsFlow, keywords);
				keywordsFlow.go2Show(KeywordsFlow.ANIMATION_OUT);
				handler.sendEmptyMessageDelayed(msg_in_splush, splush_timer);
				break;
				
			case msg_quit_countdown:
				Plat_Thank_TextAnimActivity.this.finish();
				break;
			}
		}
	};

	/**
	 * Placeholder values that initTextFlow replaces; the array must hold six entries, since
	 * initTextFlow writes slots 0 to 5.
	 */
	public String[] keywords = {"1","2","3","4","5","6",};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(R.layout.plat_thank_view);
		
		initPubView();
		initTitleBarText();
        
        initTextFlow();

		View home = findViewById(R.id.timerdownview);
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The quit goes through the handler rather than calling finish here.
				handler.sendEmptyMessage(msg_quit_countdown);
			}
		});
		
        startTimerThread();
	}
	
	private void initTextFlow() {
		keywordsFlow = (KeywordsFlow) findViewById(R.id.keywordsflow);
		keywords[0] = "   热心用户一，3Q";
		keywords[1] = "   热心用户二，3Q";
		keywords[2] = "   热心用户三，3Q";
		keywords[3] = "   热心用户四，3Q";
		keywords[4] = "   热心用户五，3Q";
		keywords[5] = "   热心用户六，3Q";
		feedKeywordsFlow(keywordsFlow, keywords);
		// The first in phase is shown directly, so the timer's first message is an out phase.
		keywordsFlow.go2Show(KeywordsFlow.ANIMATION_IN);	
	}

	private void initTitleBarText() {
		BabushkaText titleText = (BabushkaText) this
				.findViewById(R.id.activity_title);
		titleText
				.addPiece(new BabushkaText.Piece.Builder(getResources().getString(R.string.exam_plat_thanks))
						.textColor(getResources().getColor(R.color.red))
						.build());
		titleText.display();
	}
	

	// Feeds six randomly picked keywords into the flow view
	private static void feedKeywordsFlow(KeywordsFlow keywordsFlow, String[] arr) {
		Random random = new Random();
		// Picks are drawn with replacement, so a batch can repeat a line and leave others out; arr
		// must not be empty, since nextInt(0) throws IllegalArgumentException.
		for (int i = 0; i < 6; i++) {
			int ran = random.nextInt(arr.length);
			keywordsFlow.feedKeyword(arr[ran]);
		}
	}
	
	private void startTimerThread(){
		mClickCount = 0;
		// The thread only posts a delayed message; the handler was created on the UI thread, so
		// handleMessage still runs there.
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessageDelayed(msg_out_splush, splush_timer);
			}
		}).start();

	}
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Any touch event the activity receives posts the quit message before the default handling
		// runs.
		handler.sendEmptyMessage(msg_quit_countdown);
		return super.onTouchEvent(event);
	}
	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Clearing every pending message stops the in/out cycle, so no phase runs after the
		// activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
}
