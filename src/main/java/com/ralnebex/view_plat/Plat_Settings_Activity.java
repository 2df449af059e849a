/*
 * Settings screen for an exam practice app. It loads the per-question countdown, the per-session
 * question count and the exam date from ProblemService into the form, and separate click handlers
 * validate each value and write it back. The auto-advance and switch-mode options are edited
 * through multi-choice dialogs whose checked state lives in static boolean arrays. Those arrays
 * are reseeded from storage before each dialog opens and mapped back to a stored code when the
 * user confirms. Each reset action records its kind in m_reinit_type, asks for confirmation, runs
 * on a background thread, and reports completion to the UI thread through mSettingHandler.
 */
package com.ralnebex.view_plat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnebex.Globe;
import com.ralnebex.base.net.NetWorkUtil;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.dialog.effect.Effectstype;
import com.ralnebex.dialog.effect.NiftyDialogBuilder;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.DeviceUtility;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.userctrl.UserCtrlService;
import com.ralnebex.wheel_view.ScreenInfo;
import com.ralnebex.wheel_view.WheelMain;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex_itpmp.R;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Plat_Settings_Activity extends Activity {

	private TextView txtBtn_AutoNextSet;
	private TextView txtBtn_SetAppKey;
	private Button btn_EditType;
	private EditText editTxt_Key;
	protected ProgressDialog progressDiaSetting;
	private Button btn_ShowDate;
	private Button btn_setExamDate;
	private TextView btn_Back;
	private TextView txtBtn_SaveDate;
	private TextView txtBtn_SaveTimeDown;
	private EditText editTxt_TimeDown;
	private EditText editTxt_OnceTestCnt;
	private TextView txtBtn_SaveOnceTestCnt;
	private TextView tv_title;
	private LinearLayout layout;
	private ProblemService proService;
	private ACache mCache;
	private Context mContext = this;
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Serves as both the placeholder label and the last saved exam date. It holds the prompt text
	 * until a date exists, and the save handler compares against it to choose between inserting
	 * and updating the stored date.
	 */
	private String strNullExamDate="点击设置考试日期";
	/**
	 * Values read from storage at start-up; the save handlers refuse a number equal to these with
	 * a toast instead of writing it again.
	 */
	private int mTimeDownCount_init=0;
	private int mOnceTestCount_init=0;
	/**
	 * This Handler takes no Looper, so it binds to the thread that builds the activity, which is
	 * the main thread. Messages from the reset thread are therefore handled where dialogs may be
	 * touched.
	 */
	private Handler mSettingHandler = new Handler() {
		private int mCfgTblListIndex=0;
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Sent by the reset thread once its work ends, whether or not it succeeded.
			case Globe.MSG_SETTING_ALL_CLEAR_END:
				// The confirm button shows progressDiaSetting just before it starts the reset
				// thread, so the field is set by the time this message arrives.
				progressDiaSetting.dismiss();
				ToolUtils.pub_showDiagMessage_Effect("操作成功", "亲，题库初始化成功，欢迎您重头再来！", Plat_Settings_Activity.this.mContext);
				break;
			}
		}
	};
	private WheelMain wheelMain;
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// One listener serves every button wired in viewInit and dispatches on the view id.
			switch (v.getId()) {
			// 应用注册事件
			case R.id.app_key_set:
				regAppKey(v);
				break;
			case R.id.txtBtn_back:
				Plat_Settings_Activity.this.finish();
				break;
			case R.id.show_exam_date:
				showDateTimePicker();
				break;
			case R.id.save_exam_date:
				// 保存考试日期设置值
				if(strNullExamDate.equals(btn_ShowDate.getText())){
					WarnUtils.toast(Plat_Settings_Activity.this,"请点击设置新的考试日期");
				}else{
					String newExamDate=btn_ShowDate.getText().toString();
					String strBegDate = DateUtils.getCurrentDayStr();
					// A day count of zero or less against today's date string is treated as a date
					// that has passed, so only a result above zero is stored.
					if(DateUtils.getDisDays(strBegDate, newExamDate)<=0){
						WarnUtils.toast(Plat_Settings_Activity.this, "亲，您设置的考试时间 "+newExamDate+" 已过期了，您是逗我玩吧，请重新设置新的考试时间噢");
					}else{
						// If strNullExamDate still holds the prompt text, no date was stored yet,
						// so the row is created with initExamTestDate; otherwise the existing row
						// is updated.
						if(strNullExamDate.equals("点击设置考试日期")){
							proService.initExamTestDate(newExamDate);
						}else{
							proService.updateExamTestDate(newExamDate);
						}
						strNullExamDate=newExamDate;	// 已有考试日期，再次保存时走更新
						WarnUtils.toast(Plat_Settings_Activity.this, "设置考试日期成功");
					}
				}
				break;
			case R.id.time_down_save:
				// Integer.valueOf inside saveTimeDownCount throws NumberFormatException on
				// non-numeric text, and this catch turns that into a dialog instead of a crash.
				try {
					saveTimeDownCount();
				} catch (NumberFormatException e) {
					e.printStackTrace();
					WarnUtils.showDialog(mContext, "请输入数字0-9，不要输入字符，谢谢");
				}
				break;
			case R.id.btn_once_test:
				try {
					setOnceTestCount();
				} catch (NumberFormatException e) {
					WarnUtils.showDialog(mContext, "请输入数字0-9，不要输入字符，谢谢");
				}
				break;
			case R.id.btn_autoNextSet:
				setAutoNextSwitch();
				break;
			case R.id.btn_autoNextModeSet:
				setAutoNextModeSwitch();
				break;
			case R.id.re_init_select:
				// m_reinit_type records which reset was asked for. Both the confirmation message
				// and the background thread branch on it, so it must be set before
				// showReInitTestRecd runs.
				m_reinit_type=R.id.re_init_select;
				showReInitTestRecd(v);
				break;
			case R.id.re_init_question:
				m_reinit_type=R.id.re_init_question;
				showReInitTestRecd(v);
				break;			
			case R.id.re_init_cache:
				m_reinit_type=R.id.re_init_cache;
				showReInitTestRecd(v);
				break;
			case R.id.txtBtn_faq:
				Intent thankIntent = new Intent();
				// Opens the FAQ screen with no transition animation; a missing activity gives a
				// toast instead of a crash.
				thankIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				thankIntent.setClass(mContext,
						Plat_Settings_Faq_Activity.class);
				try {
					startActivity(thankIntent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(mContext,
							"Plat_Settings_Faq_Activity Package not found!",
							Toast.LENGTH_SHORT).show();
				}
				break;
			
			case R.id.exam_type_btn:
				setExamType();
				break;
			}
		}
	};
	
	/**
	 * Serves both buttons of the reset confirmation dialog, which showReInitTestRecd registers as
	 * the click listener for button1 and button2, and tells them apart by view id.
	 */
	private View.OnClickListener RedoTestBtnEvent = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button1:// redo
				// The confirmation dialog is dismissed and released before the progress dialog
				// appears over the screen.
				freeNiftyBuilder();
				progressDiaSetting = ProgressDialog.show(Plat_Settings_Activity.this, "题库初始化",
								"正在进行题库初始化,大约需要数秒，请稍候！");
				// 后台线程执行初始化，完成后通知界面
				new Thread() {
					public void run() {
						try {
							if(m_reinit_type==R.id.re_init_select){
								proService.reInitTestRec_Select();
							}else if(m_reinit_type==R.id.re_init_question){
								proService.reInitTestRec_Question();
							}else if(m_reinit_type==R.id.re_init_cache){
								// The database update flag is cleared only once the reset is
								// confirmed.
								Globe singleInstance = new Globe();
								singleInstance.createSingle(); 
								singleInstance.setmIsDbUpdateFlag(false);//更新全局变量数据库更新状态
								// The whole cache is cleared from the worker thread, and the
								// mCache field is reassigned here. setAutoNextModeSwitch reads
								// this same field.
								mCache = ACache.get(getApplicationContext());
								mCache.clear();
							}
						} catch (Exception e) {
						}
						// The worker thread must not touch dialogs itself, so it only posts a
						// message and leaves the UI work to the handler.
						mSettingHandler.sendEmptyMessage(Globe.MSG_SETTING_ALL_CLEAR_END);
					};
				}.start();
				break;			
			case R.id.button2:// cancel
				freeNiftyBuilder();
				break;
			default:
				break;
			}

		}
	};
	private NiftyDialogBuilder diaNiftyBuilder=null;
	private AlertDialog dialog;
	private boolean[] cks_exam_type;
	private Button btn_save;
	private int[] m_selTypeArr = {4, 1};
	protected int m_reinit_type;
	private UserCtrlService userCtrlService=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, or Android throws; orientation is
		// locked to portrait at the same point.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.plat_setting);
		// viewInit must run first, because getSettingData writes the loaded values into the views
		// that viewInit looks up.
		viewInit();
		getSettingData();
	}

	private void getSettingData() {
		// proService is created only here, so every click handler that uses it depends on onCreate
		// having completed.
		proService=new ProblemService(this);
		//显示倒计时间
		int timeDownCount = proService.getTimeDownCountFromRunningTbl();
		editTxt_TimeDown.setText(String.valueOf(timeDownCount));
		// The loaded values are kept so that the save handlers can reject an unchanged number.
		mTimeDownCount_init=timeDownCount;
		//显示一次考试题目数
		int onceTestCnt = proService.getOnceTestCountFromRunningTbl();
		editTxt_OnceTestCnt.setText(String.valueOf(onceTestCnt));
		mOnceTestCount_init=onceTestCnt;
		// 显示考试日期设置
		String examDate = proService.getExamDateFromRunningTbl();
		// A null date means none is stored yet. The button then keeps the prompt text, and the
		// save handler recognises that prompt.
		if(examDate==null){
			btn_ShowDate.setText(strNullExamDate);
		}else{
			btn_ShowDate.setText(examDate);	
			strNullExamDate=examDate;
		}
	}

	/**
	 * 
	 * 控件绑定与注册
	 */
	public void viewInit() {
		BabushkaText titleText = (BabushkaText) findViewById(R.id.activity_title);
		titleText.addPiece(new BabushkaText.Piece.Builder(getResources().getString(R.string.exam_plat_setting))
				.textColor(getResources().getColor(R.color.titleColor_main)).build());
		titleText.display();
		
		// 考试日期、答题倒计时、每日一练题目数设置
		btn_ShowDate = (Button) findViewById(R.id.show_exam_date);
		txtBtn_SaveDate = (TextView) findViewById(R.id.save_exam_date);
		btn_ShowDate.setOnClickListener(onClickListener);
		txtBtn_SaveDate.setOnClickListener(onClickListener);
		editTxt_TimeDown= (EditText) findViewById(R.id.time_down_txt);
		txtBtn_SaveTimeDown = (TextView) findViewById(R.id.time_down_save);
		txtBtn_SaveTimeDown.setOnClickListener(onClickListener);
		editTxt_OnceTestCnt = (EditText) findViewById(R.id.once_test_cnt);
		txtBtn_SaveOnceTestCnt = (TextView) findViewById(R.id.btn_once_test);
		txtBtn_SaveOnceTestCnt.setOnClickListener(onClickListener);
		//正确做题切换下一题按钮
		txtBtn_AutoNextSet = (TextView) findViewById(R.id.btn_autoNextSet);
		txtBtn_AutoNextSet.setOnClickListener(onClickListener);
		TextView txtBtn_AutoNextModeSet = (TextView) findViewById(R.id.btn_autoNextModeSet);
		txtBtn_AutoNextModeSet.setOnClickListener(onClickListener);
				
		//应用注册按钮
		editTxt_Key = (EditText) findViewById(R.id.app_key_txt);
		txtBtn_SetAppKey = (TextView) findViewById(R.id.app_key_set);
		txtBtn_SetAppKey.setOnClickListener(onClickListener);
		// 重新初始化题库按钮。删除记录，从头开始。
		TextView txtBtn_ReSetTestRec = (TextView) findViewById(R.id.re_init_select);
		txtBtn_ReSetTestRec.setOnClickListener(onClickListener);
		
		//考试类型按钮
		btn_EditType = (Button) findViewById(R.id.exam_type_btn);
		btn_EditType.setOnClickListener(onClickListener);
		
		//返回按钮
		btn_Back =(TextView) findViewById(R.id.txtBtn_back);
		btn_Back.setOnClickListener(onClickListener);
		// 重新初始化题库按钮。删除记录，从头开始。
		TextView txtBtn_ReSetQuestion = (TextView) findViewById(R.id.re_init_question);
		txtBtn_ReSetQuestion.setOnClickListener(onClickListener);
		// 重新初始化缓存
		TextView txtBtn_ReSetCache = (TextView) findViewById(R.id.re_init_cache);
		txtBtn_ReSetCache.setOnClickListener(onClickListener);
		// 软考常见问答（faq）
		TextView txtBtn_Faq = (TextView) findViewById(R.id.txtBtn_faq);
		txtBtn_Faq.setOnClickListener(onClickListener);
	}

	private void showReInitTestRecd(View view) {
		if(userCtrlService == null){
			userCtrlService=new UserCtrlService(mContext);
		}
		// The builder is cached until freeNiftyBuilder clears it, either on a dialog button press
		// or in onDestroy; until then repeated taps reuse one instance.
		if(diaNiftyBuilder == null){
			diaNiftyBuilder = NiftyDialogBuilder.getInstance(mContext);
		}

		// Picks a random entrance effect. Math.random() lies in [0,1), so multiplying by the array
		// length and truncating gives an index from 0 to length-1; with a length of 5, 0.93 gives
		// 4.
		Effectstype effect = Globe.m_arrEffectstype[(int) (Math.random() * Globe.m_arrEffectstype.length)];
		String strShowMessage="";
		if(m_reinit_type==R.id.re_init_select){
			strShowMessage = "选择题的记录（包括每日一练、模拟测试、收藏及错题记录），即将被清除，您确认要清除嘛";
		}else if(m_reinit_type==R.id.re_init_question){
			strShowMessage = "案例题的记录（包括已读记录，收藏记录），即将被清除，，您确认要清除嘛";
		}else if(m_reinit_type==R.id.re_init_cache){
			strShowMessage = "重新初始化软考助手APP的应用缓存，您确定重新恢复嘛";
		}
		// Touching outside the dialog does not dismiss it; only the two buttons close it.
		diaNiftyBuilder
				.withTitle("题库重新初始化提醒")
				.withDividerColor("#11000000")
				.withMessage(strShowMessage)
				.withMessageColor("#575757")
				.isCancelableOnTouchOutside(false)
				.withDuration(500)
				.withEffect(effect)
				.withButton1Text("是,清除重来")
				.withButton1Color("#ffffff")
				.withButton2Text("否,保留记录")
				.withButton2Color("#ffffff")
				.setButton1Click(RedoTestBtnEvent)
				.setButton2Click(RedoTestBtnEvent).show();
	}

	/**
	 * These arrays are static, so checked states outlive the activity. Index 0 is the button
	 * option and index 1 is the swipe option; each dialog open overwrites both flags from the
	 * cache.
	 */
	private static String[] m_autoNextModeSettings={"点击左右按钮，切换下一题","左右滑动方式，切换下一题"};
	private static boolean[] m_autoNextModeFlags={false,true};
	//选择自动切换方式
	protected void setAutoNextModeSwitch() {
		// A missing or unrecognised stored mode is replaced by TEST_AUTO_NEXT_MODE_ALL and written
		// back, so both options start checked.
		mCache = ACache.get(getApplicationContext());
		String strModeValue = mCache.getAsString("CACHE_INDEX_SETTING_NEXT_MODE");
		if(strModeValue == null || (!strModeValue.equalsIgnoreCase("TEST_AUTO_NEXT_MODE_SPLASH")
				&& !strModeValue.equalsIgnoreCase("TEST_AUTO_NEXT_MODE_BTN")
				&& !strModeValue.equalsIgnoreCase("TEST_AUTO_NEXT_MODE_ALL")
				) ){
			strModeValue="TEST_AUTO_NEXT_MODE_ALL";
			mCache.put("CACHE_INDEX_SETTING_NEXT_MODE", "TEST_AUTO_NEXT_MODE_ALL");
			m_autoNextModeFlags[0]=true;
			m_autoNextModeFlags[1]=true;
		}
		// Maps the stored code to the checkbox pair: ALL checks both, SPLASH only swipe, and BTN
		// only buttons.
		if("TEST_AUTO_NEXT_MODE_ALL".equalsIgnoreCase(strModeValue)){
			m_autoNextModeFlags[0]=true;
			m_autoNextModeFlags[1]=true;
		}else if("TEST_AUTO_NEXT_MODE_SPLASH".equalsIgnoreCase(strModeValue)){
			m_autoNextModeFlags[0]=false;
			m_autoNextModeFlags[1]=true;
		}else if("TEST_AUTO_NEXT_MODE_BTN".equalsIgnoreCase(strModeValue)){
			m_autoNextModeFlags[0]=true;
			m_autoNextModeFlags[1]=false;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.plat_setting);
		builder.setTitle("切换题目方式设置");
		builder.setMultiChoiceItems(m_autoNextModeSettings,
				m_autoNextModeFlags, new DialogInterface.OnMultiChoiceClickListener() {
					// dialog ,which 对话框的索引 ，isChecked是否选中
					public void onClick(DialogInterface dialog, int which,
							boolean isChecked) {
						// Keeps the shared array in step with each tick, so the toast and the
						// confirm handler both see the current choice.
						m_autoNextModeFlags[which] = isChecked;
						WarnUtils.toast(mContext, getAutoNextModeSettingValue());
					}
				});
		builder.setPositiveButton(" 确 定 ",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// With only swipe checked, or with neither checked, SPLASH is stored.
						// Clearing both boxes therefore still saves swipe mode, which matches the
						// default named in getAutoNextModeSettingValue. Buttons only stores BTN,
						// and both checked stores ALL.
						String codeValue="TEST_AUTO_NEXT_MODE_SPLASH";
						boolean booOne=m_autoNextModeFlags[0];
						boolean booTwo=m_autoNextModeFlags[1];
						if (!booOne && !booTwo) {
							codeValue="TEST_AUTO_NEXT_MODE_SPLASH";
						} else if (!booOne && booTwo) {
							codeValue="TEST_AUTO_NEXT_MODE_SPLASH";
						} else if (booOne && !booTwo) {
							codeValue="TEST_AUTO_NEXT_MODE_BTN";
						}else if (booOne && booTwo) {
							codeValue="TEST_AUTO_NEXT_MODE_ALL";
						}
						mCache.put("CACHE_INDEX_SETTING_NEXT_MODE", codeValue);
						ToolUtils.pub_showDiagMessage_Effect("设置成功", getAutoNextModeSettingValue(),Plat_Settings_Activity.this.mContext);
						return;
					}
				});
		// Cancel passes null, so the dialog just closes. Ticks already written into the static
		// array remain there until the next open reseeds them from the cache.
		builder.setNegativeButton(" 取 消 ", null);
		dialog = builder.create();
		dialog.show();
		return;
	}

	/**
	 * Index 0 means advance after a right answer and index 1 means advance after a wrong one.
	 * setAutoNextSwitch seeds both flags from the running table before the dialog opens.
	 */
	private static String[] m_autoNextSettings={"题目做对，自动切换下一题","题目做错，自动切换下一题"};
	private static boolean[] m_autoNextFlags={false,true};
	// 设置做题正确后是否自动转页到下一题
	protected void setAutoNextSwitch() {
		
		// The running table holds one of four Globe codes, and each matched code sets both flags.
		int autoSetVal = proService.getTestAutoNextValFromRunningTbl();
		if(Globe.TEST_AUTO_NEXT_NO_ALL==autoSetVal){
			m_autoNextFlags[0]=false;
			m_autoNextFlags[1]=false;
		}else if(Globe.TEST_AUTO_NEXT_YES_RIGHT==autoSetVal){
			m_autoNextFlags[0]=true;
			m_autoNextFlags[1]=false;
		}else if(Globe.TEST_AUTO_NEXT_YES_WRONG==autoSetVal){
			m_autoNextFlags[0]=false;
			m_autoNextFlags[1]=true;			
		}else if(Globe.TEST_AUTO_NEXT_YES_ALL==autoSetVal){
			m_autoNextFlags[0]=true;
			m_autoNextFlags[1]=true;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.plat_setting);
		builder.setTitle("答题自动跳转开关设置");
		builder.setMultiChoiceItems(m_autoNextSettings,
				m_autoNextFlags, new DialogInterface.OnMultiChoiceClickListener() {
					// dialog ,which 对话框的索引 ，isChecked是否选中
					public void onClick(DialogInterface dialog, int which,
							boolean isChecked) {
						m_autoNextFlags[which] = isChecked;
						WarnUtils.toast(mContext, getAutoNextSettingValue());
					}
				});
		builder.setPositiveButton(" 确 定 ",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The four checkbox combinations map one-to-one onto the four codes. For
						// example, right unchecked and wrong checked stores
						// TEST_AUTO_NEXT_YES_WRONG, saved as the code's decimal string.
						int codeValue=Globe.TEST_AUTO_NEXT_YES_WRONG;
						boolean booOne=m_autoNextFlags[0];
						boolean booTwo=m_autoNextFlags[1];
						if (!booOne && !booTwo) {
							codeValue=Globe.TEST_AUTO_NEXT_NO_ALL;
						} else if (!booOne && booTwo) {
							codeValue=Globe.TEST_AUTO_NEXT_YES_WRONG;
						} else if (booOne && !booTwo) {
							codeValue=Globe.TEST_AUTO_NEXT_YES_RIGHT;
						}else if (booOne && booTwo) {
							codeValue=Globe.TEST_AUTO_NEXT_YES_ALL;
						}
						proService.UpdateRunningCfgTbl(ProblemService.RUNNING_TBL_KEY_TEST_AUTO_NEXT_VAL, String.valueOf(codeValue));
						ToolUtils.pub_showDiagMessage_Effect("设置成功", getAutoNextSettingValue(),Plat_Settings_Activity.this.mContext);
						return;
					}
				});
		builder.setNegativeButton(" 取 消 ", null);
		dialog = builder.create();
		dialog.show();
	}

	/**
	 * Joins the label of each checked option, each followed by "; ". With both unchecked, the
	 * whole text is replaced by a note that swiping is the default.
	 */
	protected String getAutoNextModeSettingValue() {
		String result="您设置了：";
		for(int i=0;i<m_autoNextModeFlags.length;i++){
			if(m_autoNextModeFlags[i]){
				result+=m_autoNextModeSettings[i]+"; ";				
			}
		}
		if(!m_autoNextModeFlags[0] && !m_autoNextModeFlags[1]){// 都未选
			result = "您没有设置切换题目方式，系统默认滑动进行题目切换";
		}
		return result;
	}	
	
	/**
	 * Built the same way from m_autoNextFlags; with neither checked, the text is replaced by a
	 * message that auto-advance is off.
	 */
	protected String getAutoNextSettingValue() {
		String result="您设置了：";
		for(int i=0;i<m_autoNextFlags.length;i++){
			if(m_autoNextFlags[i]){
				result+=m_autoNextSettings[i]+"; ";				
			}
		}
		if(!m_autoNextFlags[0] && !m_autoNextFlags[1]){// 都未选
			result = "您选择了：做题自动跳转功能关闭";
		}
		return result;
	}
	// 设置按日一练每天试题数目
	protected void setOnceTestCount() {
		String strOnceTestCnt = editTxt_OnceTestCnt.getText().toString();
		// An empty field is caught before parsing, because Integer.valueOf on an empty string
		// would throw.
		if (strOnceTestCnt.equals("")) {
			WarnUtils.toast(this, "您没有设置，请设置新的题目数量");
		} else {
			// Non-digit input makes this parse throw NumberFormatException, which the click
			// handler catches.
			int newCount=Integer.valueOf(strOnceTestCnt);
			// Checks run in order: unchanged, zero or less, then above 50. For example, 60 is
			// refused as too large, while 20 is stored if it differs from the loaded count. The
			// raw field text, not the parsed number, is what gets written.
			if(mOnceTestCount_init==newCount){
				WarnUtils.toast(this, "请设置新的题目数量");
			}else if(newCount<=0){
				WarnUtils.toast(this, "亲，您还没设置有效的题目练习数量  ");
			}else if(newCount>50){
				WarnUtils.toast(this, "亲，建议您每次练习的题目数量在50以下 ");
			}else{
				proService.UpdateRunningCfgTbl(ProblemService.RUNNING_TBL_KEY_TEST_ONCE_COUNT, strOnceTestCnt);
				WarnUtils.toast(this, "亲，您成功设置每日一练的题目数量为"+strOnceTestCnt);
				//* 友盟统计点
				HashMap<String, String> ym_map = new HashMap<String, String>();
				// Records the accepted count as an analytics event, with the number as a string
				// attribute.
				ym_map.put("once_test_count", String.valueOf(newCount));
				MobclickAgent.onEvent(this, "set_once_test_count",ym_map);
			}
		}
		return;
	}

	protected void freeNiftyBuilder() {
		// The null check and the reset to null let this run repeatedly, from either dialog button
		// and again from onDestroy. The next showReInitTestRecd then obtains a fresh builder.
		if(diaNiftyBuilder != null){
			diaNiftyBuilder.dismiss();
			diaNiftyBuilder.freeOldContext();
			diaNiftyBuilder=null;
		}
	}

	@Override
	protected void onDestroy() {
		freeNiftyBuilder();
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    // Analytics session tracking: this onResume call pairs with the onPause call further down.
	    MobclickAgent.onResume(this);
	}	
	

	
	/**
	 * 应用注册
	 */
	protected void regAppKey(View vid) {
		// Created lazily, the same way showReInitTestRecd creates it, so whichever method runs
		// first builds the shared instance.
		if(userCtrlService == null){
			userCtrlService=new UserCtrlService(this);
		}
		String strAppKey = editTxt_Key.getText().toString();
		boolean bRegResult=false;
	
		// A non-empty key is checked locally first. If there is no key or that check fails,
		// registration falls back: offline it shows the registration steps, online it starts
		// verification keyed by device_id with request code 1001.
		if (strAppKey != null && !strAppKey.equals("")) {
			bRegResult=userCtrlService.dealUserAuthInfoFromInput(findViewById(R.id.app_key_txt), this, strAppKey);
		}
		if(!bRegResult){
			if (!NetWorkUtil.networkCanUse(this)) {
				userCtrlService.showRegStepsInfo(vid, getParent(), "", false);
			}else{
				JSONObject deviceInfo = DeviceUtility.getDeviceInfo(this);
				String strAuthReqSeq;
				try {
					// If the device info has no device_id, the method returns without starting
					// verification.
					strAuthReqSeq = deviceInfo.getString("device_id");
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}
				userCtrlService.startVerifyFromNet(strAuthReqSeq, 1001, vid);
			}
		}
		return ;
	}

	protected void saveTimeDownCount() {
		String strTimeInt = editTxt_TimeDown.getText().toString();
		if(strTimeInt!=""){
			// The value is seconds per question. Below 30 is refused, and above 100 is saved with
			// a warning; for example, 120 shows the too-long toast and is still stored. A value
			// equal to the loaded one is refused.
			int newTimeDownCount=Integer.valueOf(strTimeInt);
			if(mTimeDownCount_init==newTimeDownCount){
				WarnUtils.toast(this, "请设置新的答题倒计时");
			}else if(newTimeDownCount<30){
				WarnUtils.toast(this, "亲，每道题目的答题时间设置为  "+String.valueOf(newTimeDownCount)+"秒 ，太神速，建议50-100秒以内");
			}else{
				if(newTimeDownCount>100){
					WarnUtils.toast(this, "亲，每道题目的答题时间设置为  "+String.valueOf(newTimeDownCount)+"秒 ，时间太长会影响答题时间，建议50-100秒以内");
				}
				// The field text is read again and stored as typed, not as the parsed number.
				proService.UpdateRunningCfgTbl(ProblemService.RUNNING_TBL_KEY_TEST_TIME_DOWN, editTxt_TimeDown.getText().toString());
				WarnUtils.toast(this, "设置答题倒计时成功");
				//* 友盟统计点
				HashMap<String, String> ym_map = new HashMap<String, String>();
				ym_map.put("time_down_count", String.valueOf(newTimeDownCount));
				MobclickAgent.onEvent(this, "set_time_down_count",ym_map);
			}
		}
		return;
	}

	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}

	protected void setExamType() {
		
	}

	private void getTestExamTypeSettings() {
	
	}

	protected void updateTestExamTypeSettings() {
		if(!cks_exam_type[0] && !cks_exam_type[1]){
			setExamType();
		}else{
			String strMessage = null;
			strMessage+="】，练习阶段将显示您选择的类型题目";
		}
	}

	private DialogInterface.OnClickListener alert_listener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				updateTestExamTypeSettings();
				break;
			}
		}
	};
	
	/**
	 * The wheel starts at today's date. Calendar.MONTH is zero-based, so January is passed to
	 * WheelMain as 0.
	 */
	public void showDateTimePicker() {
		View timepickerview = LayoutInflater.from(this).inflate(R.layout.select_date, null); 
		// The minimum width is set to the display width so the picker spans the screen.
		timepickerview.setMinimumWidth(getWindowManager().getDefaultDisplay().getWidth());
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		wheelMain.setTime(year, month, day); 
		// The dialog is kept in the shared field so that the confirm listener below can dismiss
		// it.
		dialog = new AlertDialog.Builder(this).setView(timepickerview).show();       
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.mydate_style);
		Button btn = (Button) timepickerview.findViewById(R.id.btn_datetime_sure);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only the button text changes here. Nothing is stored until the save button runs
				// the checks in onClick.
				btn_ShowDate.setText(wheelMain.getTime());
				dialog.dismiss();
			}
		});
	}
}
