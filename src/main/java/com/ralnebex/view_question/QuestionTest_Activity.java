/*
 * Shows a session of written-answer questions in a portrait screen, picking the question set from
 * the test mode passed in the launching Intent under MODE_KEY. onCreate reads the mode, initView
 * binds six parallel view slots (slot 0 for the main question, slots 1 to 5 for its
 * sub-questions), and initData asks ProblemService for candidate IDs, chooses this session's IDs
 * and loads their master records. setExamTextData then renders the record at nowIndex; the
 * previous/next callbacks registered with the base activity move that index. Per-slot click
 * handlers expand or collapse a slot, reveal decrypted reference answers, write read and collect
 * flags to the database, and open images. The slot arrays, isArrowClick and probQListData_Child
 * are shared state that is reset each time a question is shown.
 */
package com.ralnebex.view_question;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnebex.AppInitCfg;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.Globe;
import com.ralnebex.db.ProblemService;
import com.ralnebex.dept.EptData;
import com.ralnebex.dialog.effect.Effectstype;
import com.ralnebex.dialog.effect.NiftyDialogBuilder;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.BitmapCache;
import com.ralnebex.tool.BitmapWorkerTask;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.userctrl.UserCtrlService;
import com.ralnebex.view_select.SelectQActivity_ViewFlow;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex_itpmp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Screen state is kept in parallel arrays indexed by slot, so the same index always names the
 * header button, text, image, arrow, container and answer row of one question part.
 */
public class QuestionTest_Activity extends BaseActivity {

	/**
	 * Intent extra key for the TestModeInfoPar that selects the mode; reStartAgain uses the same
	 * key when it relaunches this screen.
	 */
	public static String MODE_KEY = "MODE_KEY_PAR_QUESTION";
	/**
	 * Number of questions in this session, set in initQuestionTestIdx; it bounds do_next and is
	 * the denominator shown in the title.
	 */
	private int QuestionsCount;
	/**
	 * Keeps its default of 0 in this class; initData copies it into nowIndex unless it is -1.
	 */
	private int iSimuIndex;
	private Context mActivity;
	private ProblemService proService;
	private TextView txtTitle;

	private TextView m_btnSetReadView;
	private TextView m_btnCollectView;
	/**
	 * Title for the end-of-session dialog; setTitleText sets it only in the formula and chapter
	 * modes.
	 */
	private String m_strTitle;

	private BabushkaText titleText;

	/**
	 * Applied only in the daily (TEST_MODE_ONCE) and by-type (TEST_MODE_TYPE) modes; other modes
	 * use every candidate ID.
	 */
	private int MAX_ONCE_EXAM_CNT = 10;// 单次最大练习题数
	private TestModeInfoPar mTestRecordMode = null;

	/**
	 * findView fills indexes 0 to 5 of every slot array, so this value must match the number of
	 * slots in the layout.
	 */
	private int array_size;// 用于设置大小，慎动
	private TextView[] txtView_array = null;// 题目及各问题的文字内容
	private ImageView[] arrow_array = null;
	private ImageView[] questionImg_array = null;
	private RelativeLayout[] relLayView_array = null;// 显示主体内容的View
	private LinearLayout[] lineLayView_array = null;// 参考答案的View
	/**
	 * Only indexes 1 to 5 are filled; the master question in slot 0 has no answer view.
	 */
	private TextView[] txtAnswerInfo_array = null;// 参考答案的装载View
	/**
	 * Also filled only for indexes 1 to 5; the label text of each button is what showAnsInfoDiag
	 * reads as the shown/hidden state.
	 */
	private Button[] txtBtnAnswer_array = null;// 查看（隐藏）参考答案

	/**
	 * True means the slot is collapsed and its next header click expands it; btnFuncOnClickM flips
	 * the value on each click.
	 */
	private boolean[] isArrowClick = null;

	Bitmap bitmap = null;

	/**
	 * Index into probQListData_Master and probIndexList_Selected, from 0 to QuestionsCount - 1.
	 */
	private int nowIndex = 0;// 当前题目的索引

	List<Integer> probIndexList_All = null;// 本次练习可选的全部题目ID
	/**
	 * Question IDs chosen for this session, in display order; initQuestionTestRecord turns them
	 * into master records.
	 */
	List<Integer> probIndexList_Selected = new ArrayList<Integer>();

	/**
	 * Records of the questions shown one at a time; each one's sub-questions are fetched again
	 * whenever it is displayed.
	 */
	private List<ChoiceExamInfo> probQListData_Master = null;

	private List<ChoiceExamInfo> probQListData_Child = null;// 记录当前题目各分题的情况

	/**
	 * Created on first use and reused to decrypt question text, answers and explanations.
	 */
	private EptData desptCrt = null;

	private Button[] btnFuncArray = null;

	/**
	 * 自动退出练习计数器
	 */
	private int m_autoExit = 0;
	/**
	 * Timestamp shared by do_exitMyself and the image click handler's two-second window, so a tap
	 * counted by one also restarts the window for the other.
	 */
	private long mExitTime = 0;

	// 用于判断是否可查看答案，以及显示注册提示
	public UserCtrlService userCtrlService = null;
	// 题目位置索引,因为题目采取随机做法，所以无固定位置
	private int indexOfTitle = 1;

	/**
	 * Kept so freeNiftyRes can dismiss the dialog and release it from a button handler or from
	 * onDestroy.
	 */
	private NiftyDialogBuilder diaNiftyBuilder = null;
	
	/**
	 * One listener serves both dialog buttons and tells them apart by view ID: the first
	 * relaunches the session, the second closes the screen.
	 */
	private OnClickListener redo_listener_nifty = new OnClickListener() {// 对话框按键处理
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button1:// 再来一次
				reStartAgain();
				freeNiftyRes();
				break;
			case R.id.button2:
				freeNiftyRes();
				finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Holds the current image load so setExamInfo can cancel it before starting another; at most
	 * one is kept.
	 */
	private BitmapWorkerTask m_bitWorkerTask = null;
	/**
	 * Number of the question being shown; setExamInfo stamps it on the record handed to the image
	 * loader.
	 */
	private int m_curr_parent_bianhao = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requesting the no-title feature has to happen before setContentView, which is why it
		// comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mActivity = QuestionTest_Activity.this;

		Intent getIntent = getIntent();
		if (getIntent != null)
			mTestRecordMode = getIntent
					.getParcelableExtra(MODE_KEY);
		// Without a mode nothing can be loaded, so the screen closes before any layout is
		// inflated.
		if (mTestRecordMode == null) {
			finish();
			return;
		} else
			setContentView(R.layout.question_test_activity_info);

		// Must be set before initView, because findView sizes every slot array from it.
		array_size = 6;// matched to layout
		indexOfTitle = 1;// 从第一个开始

		// Views, data and navigation are set up only when this check passes; otherwise the layout
		// is shown with nothing bound to it.
		if (ToolUtils.checkPacName(mActivity)) {
			initView();
			initData();
			// Renders index 0, or the index initData chose; it does nothing when no master records
			// were loaded.
			setExamTextData(nowIndex);
			addScrollHandle();// 添加上一题、下一题的处理
			setBaseScrollBtnFunc(mActivity, 200);
		}
	}



	/**
	 * findView must run before setArrowImage, since the arrow views are looked up there.
	 */
	protected void initView() {
		initPubView();
		findView();
		setArrowImage();
	}

	/**
	 * The base activity calls these callbacks for next and previous, which keeps the index bounds
	 * checks in do_next and do_prev.
	 */
	private void addScrollHandle() {
		ICallback_DoNext callNext = new ICallback_DoNext() {
			@Override
			public void OnDoNext(Object result) {
				do_next();
			}
		};
		addCallNextHandle(callNext);

		ICallback_DoPrev callPrev = new ICallback_DoPrev() {
			@Override
			public void OnDoPrev(Object result) {
				do_prev();
			}
		};
		addCallPrevHandle(callPrev);
	}

	private void findView() {

		m_btnSetReadView = (TextView) findViewById(R.id.btn_func_read);
		// Type 1 clickers pass a view ID to btnFuncEvent, which routes it with its switch.
		m_btnSetReadView.setOnClickListener(new MybtnFuncClicker(R.id.btn_func_read, 1));
		
		m_btnCollectView = (TextView)findViewById(R.id.btn_func_collect);
		m_btnCollectView.setOnClickListener(new MybtnFuncClicker(R.id.btn_func_collect, 1));

		titleText = (BabushkaText) findViewById(R.id.activity_title);

		txtTitle = (TextView) findViewById(R.id.txtExamTitle);

		if (btnFuncArray == null)
			btnFuncArray = new Button[array_size];
		btnFuncArray[0] = (Button) findViewById(R.id.btn_question);
		btnFuncArray[0].setOnClickListener(new MybtnFuncClicker(R.id.btn_question, 1));
		btnFuncArray[1] = (Button) findViewById(R.id.btn_ques1);
		btnFuncArray[1].setOnClickListener(new MybtnFuncClicker(R.id.btn_ques1, 1));
		btnFuncArray[2] = (Button) findViewById(R.id.btn_ques2);
		btnFuncArray[2].setOnClickListener(new MybtnFuncClicker(R.id.btn_ques2, 1));
		btnFuncArray[3] = (Button) findViewById(R.id.btn_ques3);
		btnFuncArray[3].setOnClickListener(new MybtnFuncClicker(R.id.btn_ques3, 1));
		btnFuncArray[4] = (Button) findViewById(R.id.btn_ques4);
		btnFuncArray[4].setOnClickListener(new MybtnFuncClicker(R.id.btn_ques4, 1));
		btnFuncArray[5] = (Button) findViewById(R.id.btn_ques5);
		btnFuncArray[5].setOnClickListener(new MybtnFuncClicker(R.id.btn_ques5, 1));

		if (txtView_array == null)
			txtView_array = new TextView[array_size];
		txtView_array[0] = (TextView) findViewById(R.id.txt_questionInfo);
		txtView_array[1] = (TextView) findViewById(R.id.txt_ques1);
		txtView_array[2] = (TextView) findViewById(R.id.txt_ques2);
		txtView_array[3] = (TextView) findViewById(R.id.txt_ques3);
		txtView_array[4] = (TextView) findViewById(R.id.txt_ques4);
		txtView_array[5] = (TextView) findViewById(R.id.txt_ques5);

		if (questionImg_array == null)
			questionImg_array = new ImageView[array_size];
		questionImg_array[0] = (ImageView) findViewById(R.id.questi_image);
		questionImg_array[1] = (ImageView) findViewById(R.id.questi_image1);
		questionImg_array[2] = (ImageView) findViewById(R.id.questi_image2);
		questionImg_array[3] = (ImageView) findViewById(R.id.questi_image3);
		questionImg_array[4] = (ImageView) findViewById(R.id.questi_image4);
		questionImg_array[5] = (ImageView) findViewById(R.id.questi_image5);

		for (int i = 0; i < array_size; i++) {
			// Type 2 clickers carry the slot index instead of a view ID, so imageFuncEvent knows
			// which record the image belongs to.
			questionImg_array[i].setOnClickListener(new MybtnFuncClicker(i, 2));
			questionImg_array[i].setOnLongClickListener(new MybtnFuncClicker(i, 2));
		}

		if (relLayView_array == null)
			relLayView_array = new RelativeLayout[array_size];
		relLayView_array[0] = (RelativeLayout) findViewById(R.id.ques_view0);
		relLayView_array[1] = (RelativeLayout) findViewById(R.id.ques_view1);
		relLayView_array[2] = (RelativeLayout) findViewById(R.id.ques_view2);
		relLayView_array[3] = (RelativeLayout) findViewById(R.id.ques_view3);
		relLayView_array[4] = (RelativeLayout) findViewById(R.id.ques_view4);
		relLayView_array[5] = (RelativeLayout) findViewById(R.id.ques_view5);

		if (lineLayView_array == null)
			lineLayView_array = new LinearLayout[array_size];
		lineLayView_array[0] = (LinearLayout) findViewById(R.id.ques_funbtn1);
		lineLayView_array[1] = (LinearLayout) findViewById(R.id.ques_funbtn1);
		lineLayView_array[2] = (LinearLayout) findViewById(R.id.ques_funbtn2);
		lineLayView_array[3] = (LinearLayout) findViewById(R.id.ques_funbtn3);
		lineLayView_array[4] = (LinearLayout) findViewById(R.id.ques_funbtn4);
		lineLayView_array[5] = (LinearLayout) findViewById(R.id.ques_funbtn5);

		if (txtAnswerInfo_array == null)
			txtAnswerInfo_array = new TextView[array_size];
		// Index 0 stays null in this array and in the answer-button array below.
		txtAnswerInfo_array[1] = (TextView) findViewById(R.id.txtAnsInfo1);
		txtAnswerInfo_array[1].setOnClickListener(new MybtnFuncClicker(R.id.txtAnsInfo1, 1));
		txtAnswerInfo_array[2] = (TextView) findViewById(R.id.txtAnsInfo2);
		txtAnswerInfo_array[2].setOnClickListener(new MybtnFuncClicker(R.id.txtAnsInfo2, 1));
		txtAnswerInfo_array[3] = (TextView) findViewById(R.id.txtAnsInfo3);
		txtAnswerInfo_array[3].setOnClickListener(new MybtnFuncClicker(R.id.txtAnsInfo3, 1));
		txtAnswerInfo_array[4] = (TextView) findViewById(R.id.txtAnsInfo4);
		txtAnswerInfo_array[4].setOnClickListener(new MybtnFuncClicker(R.id.txtAnsInfo4, 1));
		txtAnswerInfo_array[5] = (TextView) findViewById(R.id.txtAnsInfo5);
		txtAnswerInfo_array[5].setOnClickListener(new MybtnFuncClicker(R.id.txtAnsInfo5, 1));

		if (txtBtnAnswer_array == null)
			txtBtnAnswer_array = new Button[array_size];
		txtBtnAnswer_array[1] = (Button) findViewById(R.id.menu_answer1);
		txtBtnAnswer_array[1].setOnClickListener(new MybtnFuncClicker(R.id.menu_answer1, 1));
		txtBtnAnswer_array[2] = (Button) findViewById(R.id.menu_answer2);
		txtBtnAnswer_array[2].setOnClickListener(new MybtnFuncClicker(R.id.menu_answer2, 1));
		txtBtnAnswer_array[3] = (Button) findViewById(R.id.menu_answer3);
		txtBtnAnswer_array[3].setOnClickListener(new MybtnFuncClicker(R.id.menu_answer3, 1));
		txtBtnAnswer_array[4] = (Button) findViewById(R.id.menu_answer4);
		txtBtnAnswer_array[4].setOnClickListener(new MybtnFuncClicker(R.id.menu_answer4, 1));
		txtBtnAnswer_array[5] = (Button) findViewById(R.id.menu_answer5);
		txtBtnAnswer_array[5].setOnClickListener(new MybtnFuncClicker(R.id.menu_answer5, 1));

		if (arrow_array == null)
			arrow_array = new ImageView[array_size];
		arrow_array[0] = (ImageView) findViewById(R.id.arrow_question);
		arrow_array[1] = (ImageView) findViewById(R.id.arrow_ques1);
		arrow_array[2] = (ImageView) findViewById(R.id.arrow_ques2);
		arrow_array[3] = (ImageView) findViewById(R.id.arrow_ques3);
		arrow_array[4] = (ImageView) findViewById(R.id.arrow_ques4);
		arrow_array[5] = (ImageView) findViewById(R.id.arrow_ques5);

		if (isArrowClick == null)
			isArrowClick = new boolean[array_size];
		// Every slot starts collapsed, so the first header click expands it.
		for (int i = 0; i < array_size; i++) {
			isArrowClick[i] = true;
		}
	}

	/**
	 * Acts only once m_autoExit is above 4; then a first call records the time and a second call
	 * within 2000 ms closes the screen, while a later one restarts the window.
	 */
	private void do_exitMyself() {
		if (m_autoExit > 4) {
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return;
		}
	}

	/**
	 * The dialog cannot be dismissed by touching outside it, so the user has to choose one of the
	 * two buttons handled by redo_listener_nifty.
	 */
	protected void showNextExamDiag() {
		diaNiftyBuilder = NiftyDialogBuilder.getInstance(mActivity);
		Effectstype effect = Effectstype.Slidetop;

		diaNiftyBuilder.withTitle(m_strTitle).withDividerColor("#11000000")
				.withMessage("真棒，已到最后一题，您想再来一次练习嘛").withMessageColor("#575757")
				.isCancelableOnTouchOutside(false).withDuration(Globe.diag_effDuration)
				.withEffect(effect).withButton1Text("加油，再来一次!")
				.withButton1Color("#ffffff").setButton1Click(redo_listener_nifty)
				.setButton2Click(redo_listener_nifty).withButton2Text("闪人，下次再练!")
				.show();
	}

	/**
	 * Every arrow gets the same bitmap from the shared BitmapCache instead of decoding the
	 * drawable once per slot.
	 */
	private void setArrowImage() {
		BitmapCache b = BitmapCache.getInstance();
		for (int i = 0; i < array_size; i++) {
			arrow_array[i].setImageBitmap(b.getBitmap(R.drawable.arrow_new,
					mActivity));
		}
	}

	/**
	 * The builder reference is cleared afterwards, so a second call, such as from onDestroy after
	 * a dialog button, does nothing.
	 */
	protected void freeNiftyRes(){
		if(diaNiftyBuilder != null){
			diaNiftyBuilder.dismiss();
			diaNiftyBuilder.freeOldContext();
			diaNiftyBuilder = null;
		}
	}
	
	/**
	 * 再次重新学习
	 */
	protected void reStartAgain() {
		// Restarting launches a fresh copy of this screen, carrying the mode, problem type, type
		// label, test type and mock-exam year, then closes this one.
		Intent tentOnce = new Intent();
		// Without an animation the new session replaces this one without a visible transition.
		tentOnce.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		TestModeInfoPar testModePar = new TestModeInfoPar();
		// The new mode object is filled field by field from the current one, so the relaunch
		// reloads the same kind of session and draws a new set of questions.
		if (mTestRecordMode != null) {
			testModePar.setTestMode(mTestRecordMode.getTestMode());
			testModePar.setProbType(mTestRecordMode.getProbType());
			testModePar.setProbType_str(mTestRecordMode.getProbType_str());
			testModePar.setTestType(mTestRecordMode.getTestType());
			testModePar.setStrSimuYear(mTestRecordMode.getStrSimuYear());
		}
		tentOnce.putExtra(MODE_KEY, testModePar);
		tentOnce.setClass(this, QuestionTest_Activity.class);
		startActivity(tentOnce);
		finish();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// The exam type ID read here is used only as a parameter of the analytics events below.
		proService = ProblemService.createSingleDB(this);
		if (userCtrlService == null)
			userCtrlService = new UserCtrlService(mActivity);
		int examTypeID = -1;
		examTypeID = proService.getExamProTypeID();
		// Each mode fills probIndexList_All differently; type, formula and chapter modes share
		// initQAData_ByType, whose flag is true only in type mode, and read mode sends no
		// analytics event.
		if (RalneBexApplication.TEST_MODE_ONCE == mTestRecordMode.getTestMode()) {
			initReUndoOnceTestData();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("type_level", String.valueOf(examTypeID));
			MobclickAgent.onEvent(this, "exam_mode_once_question", map);
		} else if (RalneBexApplication.TEST_MODE_TYPE == mTestRecordMode.getTestMode() || RalneBexApplication.TEST_MODE_FORM == mTestRecordMode.getTestMode() || RalneBexApplication.TEST_MODE_CHART == mTestRecordMode.getTestMode()) {
			initQAData_ByType(RalneBexApplication.TEST_MODE_TYPE == mTestRecordMode.getTestMode());
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("exam_type", String.valueOf(examTypeID));
			MobclickAgent.onEvent(this, "exam_mode_type_question", map);
		} else if (RalneBexApplication.TEST_MODE_SIMU == mTestRecordMode.getTestMode())
		{
			initSimuTestByYear(mTestRecordMode.getTestType(), mTestRecordMode.getStrSimuYear());
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("type_level", String.valueOf(examTypeID));
			MobclickAgent.onEvent(this, "exam_mode_simu_question", map);
		} else if (RalneBexApplication.TEST_MODE_COLLECT == mTestRecordMode.getTestMode()) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("exam_type", String.valueOf(examTypeID));
			MobclickAgent.onEvent(this, "exam_view_mycollect_question", map);
			initMyCollectData();
		} else if (RalneBexApplication.TEST_MODE_QA_READ == mTestRecordMode.getTestMode()) {
			initMyReadData();
		}

		// With a null or empty candidate list the master list stays null, so setExamTextData and
		// every click handler do nothing and only the toast appears.
		if (probIndexList_All != null && probIndexList_All.size() > 0) {// 本次考试试题集合
			// The order matters: initQuestionTestIdx fills probIndexList_Selected, which
			// initQuestionTestRecord then reads.
			initQuestionTestIdx();
			initQuestionTestRecord();

			if (probQListData_Master != null && probQListData_Master.size() > 0) {
				nowIndex = 0;
				if (iSimuIndex != -1) {
					nowIndex = iSimuIndex;
				}
			} else {
				WarnUtils.toast(this, "题库没有相应题目内容！");
			}
		} else {
			WarnUtils.toast(this, "题库没有题目信息！");
		}
	}

	/**
	 * At the first question the index is left unchanged and only a toast is shown.
	 */
	private void do_prev() {
		if (nowIndex <= 0) {
			indexOfTitle = 1;
			WarnUtils.toast(this, "已经是第一题了！");
		} else {
			nowIndex--;
			indexOfTitle--;
			setExamTextData(nowIndex);
		}
	}

	/**
	 * Stops at QuestionsCount - 1; with 10 questions, index 9 is the last one and a further next
	 * only shows a toast.
	 */
	private void do_next() {
		if (nowIndex >= QuestionsCount - 1) {
			indexOfTitle = QuestionsCount;
			WarnUtils.toast(mActivity, "已经是最后一题了！");
		} else {
			nowIndex++;
			indexOfTitle++;
			setExamTextData(nowIndex);
		}
	}

	/**
	 * 通过练习类型，取得所有的题目
	 * 
	 * @param bIsNeedExamTypeFlag
	 */
	private void initQAData_ByType(boolean bIsNeedExamTypeFlag) {
		// The first query passes two true flags; a second query with both false runs only when the
		// first returns null, not when it returns an empty list.
		probIndexList_All = proService.getQuesIDx_ByType(
				mTestRecordMode.getProbType(), bIsNeedExamTypeFlag, true, true);
		if (probIndexList_All == null)
			probIndexList_All = proService.getQuesIDx_ByType(
					mTestRecordMode.getProbType(), bIsNeedExamTypeFlag, false, false);
	}

	private void initMyCollectData() {
		probIndexList_All = proService.getMyCollectIdx_MQ(mTestRecordMode);
	}
	
	private void initMyReadData() {
		probIndexList_All = proService.getMyReadIdx_MQ(mTestRecordMode);
	}

	/**
	 * The title is rebuilt from scratch each time: reset, mode-specific pieces, then a position
	 * piece.
	 */
	private void setTitleText(int position) {
		titleText.reset();

		if (RalneBexApplication.TEST_MODE_ONCE == mTestRecordMode.getTestMode()) {
			titleText.addPiece(new BabushkaText.Piece.Builder(getResources()
					.getString(R.string.exam_mode_daytest)).textColor(
					getResources().getColor(R.color.titleColor_main)).build());
		} else if(RalneBexApplication.TEST_MODE_TYPE == mTestRecordMode.getTestMode()) {
			
			titleText.addPiece(new BabushkaText.Piece.Builder(mTestRecordMode.getProbType_str())
					.textColor(getResources().getColor(R.color.titleColor_main)).build());
			
		}else if (RalneBexApplication.TEST_MODE_SIMU == mTestRecordMode.getTestMode()) { // 7:模拟
			// Simulation mode builds its year and label pieces in getTitleWithType.
			getTitleWithType(mTestRecordMode.getTestType());
		} else if (RalneBexApplication.TEST_MODE_COLLECT == mTestRecordMode.getTestMode()) {
			titleText.addPiece(new BabushkaText.Piece.Builder(
					getResources().getString(R.string.exam_mode_collect)
							+ "_").textColor(
					getResources().getColor(R.color.titleColor_first)).build());
			titleText.addPiece(new BabushkaText.Piece.Builder(mTestRecordMode.getProbType_str()).textColor(
					getResources().getColor(R.color.titleColor_main)).build());
		}else if (RalneBexApplication.TEST_MODE_QA_READ == mTestRecordMode.getTestMode()) {
			titleText.addPiece(new BabushkaText.Piece.Builder(getResources().getString(R.string.exam_mode_read) + "_").textColor(
					getResources().getColor(R.color.titleColor_first)).build());
			titleText.addPiece(new BabushkaText.Piece.Builder(
					mTestRecordMode.getProbType_str()).textColor(
					getResources().getColor(R.color.titleColor_main)).build());
		}else if (RalneBexApplication.TEST_MODE_FORM == mTestRecordMode.getTestMode()) {// 8:公式
			m_strTitle = "公式练习_" + mTestRecordMode.getProbType_str();
			titleText.addPiece(new BabushkaText.Piece.Builder(getResources()
					.getString(R.string.exam_subj_calcu) + "_").textColor(
					getResources().getColor(R.color.titleColor_first)).build());
			titleText.addPiece(new BabushkaText.Piece.Builder(
					mTestRecordMode.getProbType_str()).textColor(
					getResources().getColor(R.color.titleColor_main)).build());
		}else if (RalneBexApplication.TEST_MODE_CHART == mTestRecordMode.getTestMode()) {// 21:章节
			m_strTitle = "章节练习_" + mTestRecordMode.getProbType_str();
			titleText.addPiece(new BabushkaText.Piece.Builder("章节重点_").textColor(
					getResources().getColor(R.color.titleColor_first))
					.build());
			titleText.addPiece(new BabushkaText.Piece.Builder(
					mTestRecordMode.getProbType_str()).textColor(
					getResources().getColor(R.color.titleColor_main)).build());
		}
		
		// The position is shown one-based; position 2 in a 10-question session reads ":3/10".
		titleText.addPiece(new BabushkaText.Piece.Builder(":" + String.valueOf(position+1) + "/" + 
				 String.valueOf(QuestionsCount)).textColor(getResources().getColor(R.color.titleColor_second)).build());
		titleText.display();
	}

	/**
	 * Appends the year piece, then the app name when AppInitCfg.getAppListPos() is at least 2;
	 * otherwise a fixed label for testType 1 or 4, and only the year for any other type, in which
	 * case the returned string is null.
	 */
	private String getTitleWithType(int testType) {
		String strTitle = null;
		titleText.addPiece(new BabushkaText.Piece.Builder(mTestRecordMode
				.getStrSimuYear()).textColor(
				getResources().getColor(R.color.titleColor_first)).build());

		if (AppInitCfg.getAppListPos() >= 2) {
			strTitle = mTestRecordMode.getStrSimuYear() + "_"
					+ AppInitCfg.getAppName();
			titleText.addPiece(new BabushkaText.Piece.Builder("_"
					+ AppInitCfg.getAppName()).textColor(
					getResources().getColor(R.color.titleColor_main)).build());
		} else {
			if (testType == 1) {
				strTitle = mTestRecordMode.getStrSimuYear() + "_信息系统真题";
				titleText.addPiece(new BabushkaText.Piece.Builder("_信息系统真题")
						.textColor(
								getResources()
										.getColor(R.color.titleColor_main))
						.build());
			} else if (testType == 4) {
				strTitle = mTestRecordMode.getStrSimuYear() + "_系统集成真题";
				titleText.addPiece(new BabushkaText.Piece.Builder("_系统集成真题")
						.textColor(
								getResources()
										.getColor(R.color.titleColor_main))
						.build());
			}
		}		
		
		return strTitle;
	}

	/**
	 * 设置题目内容，图片数据及按钮显示
	 * 
	 * @param position
	 */
	private void setExamTextData(int position) {
		// The index is stored before the range check, so an out-of-range position changes nowIndex
		// but renders nothing.
		nowIndex = position;
		if (probQListData_Master != null && nowIndex < probQListData_Master.size() && nowIndex >= 0) {
			ChoiceExamInfo questin_master = probQListData_Master.get(nowIndex);
			setTitleText(position);
			txtTitle.setText(RalneBexApplication.getExamYearTitleByType(questin_master.getTypeExam()) + "_"
					+ questin_master.getYear() + "_"
					+ "第" + questin_master.getBianhao() + "题");
			// 根据阅读状态，设置按钮的值
			if (questin_master.getRead_Flag() == 1)
				setReadBtnText(1);
			else
				setReadBtnText(0);
			
			if(RalneBexApplication.TEST_MODE_COLLECT == mTestRecordMode.getTestMode())
			{
				m_btnCollectView.setText("取消收藏");
			}

			// 子题查找
			probQListData_Child = proService.getQuestions_Child(false,
					questin_master.getId(), questin_master.getYear());// 为了小题展现
			// Set before setExamText_Master so setExamInfo stamps this number on the record it
			// passes to the image loader.
			m_curr_parent_bianhao = questin_master.getBianhao();
			// 仅仅显示根元素
			for (int i = 1; i < array_size; i++) {
				lineLayView_array[i].setVisibility(View.GONE);
				txtAnswerInfo_array[i].setVisibility(View.GONE);
			}

			// Slot i shows child i - 1, so with 3 sub-questions slots 0 to 3 are visible and slots
			// 4 and 5 are hidden; each visible slot starts collapsed with its arrow turned back.
			int childSize = probQListData_Child.size();
			if (childSize > 0) {
				for (int iPos = 0; iPos < array_size; iPos++) {
					isArrowClick[iPos] = true;// 箭头可点击
					showAnticlockwise(arrow_array[iPos]);
					if (iPos > 0) {
						lineLayView_array[iPos].setVisibility(View.GONE);
						txtView_array[iPos].setVisibility(View.GONE);
						questionImg_array[iPos].setVisibility(View.GONE);
					}
					if (iPos <= childSize)
						relLayView_array[iPos].setVisibility(View.VISIBLE);
					else
						relLayView_array[iPos].setVisibility(View.GONE);
				}
			} else {
				// A question with no sub-questions hides every sub-question slot.
				for (int iPos = 1; iPos < array_size; iPos++)
					relLayView_array[iPos].setVisibility(View.GONE);
			}

			// Only the master text is rendered now; a sub-question's text is rendered when its
			// header is clicked.
			setExamText_Master(questin_master);
		}
	}

	/**
	 * Any flag other than 1 is shown as unread.
	 */
	private void setReadBtnText(int read_Flag) {
		if (read_Flag != 1)
			m_btnSetReadView.setText("标记已读");
		else
			m_btnSetReadView.setText("初始化为未读");
	}

	/**
	 * bianhao2 is the slot index, 1 to 5, and it indexes the slot arrays directly.
	 */
	private void setExamText_Children(int bianhao2, ChoiceExamInfo examChildInfo) {
		setExamInfo(examChildInfo, bianhao2);
		relLayView_array[bianhao2].setVisibility(View.VISIBLE);
		lineLayView_array[bianhao2].setVisibility(View.VISIBLE);
	}

	private void setExamText_Master(ChoiceExamInfo questin_master) {
		setExamInfo(questin_master, 0);
	}

	/**
	 * The flag passed is true only in type mode, matching the one used when the candidate IDs were
	 * queried.
	 */
	private void initQuestionTestRecord() {
		probQListData_Master = proService.getQuestions_Master(
				probIndexList_Selected, RalneBexApplication.TEST_MODE_TYPE == mTestRecordMode.getTestMode());
	}

	/**
	 * 选出本次练习的题目，每日练习时随机且不重复地抽取
	 */
	private void initQuestionTestIdx() {
		// Example: with 25 candidates in daily mode, QuestionsCount becomes 10 and ten distinct
		// random positions are drawn; in other modes the first QuestionsCount IDs are taken in
		// order.
		QuestionsCount = probIndexList_All.size();
		if (RalneBexApplication.TEST_MODE_ONCE == mTestRecordMode.getTestMode() || RalneBexApplication.TEST_MODE_TYPE == mTestRecordMode.getTestMode())
			QuestionsCount = QuestionsCount > MAX_ONCE_EXAM_CNT ? MAX_ONCE_EXAM_CNT : QuestionsCount;

		// Cleared first, because reusing the list without this would leave IDs from an earlier
		// selection in it.
		probIndexList_Selected.clear();
		Vector<Integer> vector = new Vector<Integer>();// 记录已随机到的索引
		for (int i = 0; i < QuestionsCount; i++) {
			int random = i;
			if (mTestRecordMode != null && RalneBexApplication.TEST_MODE_ONCE == mTestRecordMode.getTestMode()) {
				random = (int) (Math.random() * probIndexList_All.size());
				// Redraws until an unused position comes up; this ends because QuestionsCount
				// never exceeds the number of candidates.
				while (vector.contains(random))
					random = (int) (Math.random() * probIndexList_All.size());
				vector.add(random);
			}
			probIndexList_Selected.add(probIndexList_All.get(random));
		}
	}

	/**
	 * Queries with the flag true and falls back to false only when the first result is null.
	 */
	private void initReUndoOnceTestData() {
		boolean bIsUndoVul = true;
		probIndexList_All = proService.getAllUndoIdx_MQ(bIsUndoVul);
		if (probIndexList_All == null)
			probIndexList_All = proService.getAllUndoIdx_MQ(false);
	}

	/**
	 * finish() only asks for the screen to close; initData continues with a null candidate list
	 * and shows its no-questions toast.
	 */
	private void initSimuTestByYear(int testType, String strSimuYear) {
		boolean isExistsRecd = proService.isExistsSimuProbByYear_Question(testType, strSimuYear);
		if (!isExistsRecd)
			finish();
		else
			probIndexList_All = proService.getSimuProbsByYear_Question(testType, strSimuYear, false);
	}

	/**
	 * Fills one slot from a record: header label, then either an image plus an optional second
	 * text, or the decrypted main text.
	 */
	private void setExamInfo(ChoiceExamInfo questin_info, int iViewPos) {
		if (desptCrt == null)
			desptCrt = new EptData();

		if (iViewPos == 0)
			btnFuncArray[0].setText("【题目信息】   " + questin_info.getScore() + "  分");
		else {
			// A slot index past the end is clamped to the last slot, so the label and views used
			// below stay in range.
			if (iViewPos >= array_size)
				iViewPos = array_size - 1;
			btnFuncArray[iViewPos].setText("问题"
					+ String.valueOf(iViewPos) + "  "
					+ questin_info.getScore() + "  分");
		}

		// Any pending image load is cancelled before a new one may start, so only the latest
		// request is kept.
		if (m_bitWorkerTask != null) {
			m_bitWorkerTask.cancel(true);
			m_bitWorkerTask = null;
		}

		if (questin_info.getIsBlobFlag() == 1) {
			ChoiceExamInfo currExamInfo = questin_info;
			String strYear = questin_info.getYear();
			int typeExam = questin_info.getTypeExam();
			String strFileName = questin_info.getImgFileName();
			// currExamInfo refers to the same record object, so these setters change the cached
			// master or child entry itself.
			currExamInfo.setBianhao(m_curr_parent_bianhao);
			currExamInfo.setBianhao2(iViewPos);

			// The image is loaded only when the year string contains one of these two characters;
			// otherwise the image view is left as it was.
			if (strYear.contains("上") || strYear.contains("下")) {
				m_bitWorkerTask = new BitmapWorkerTask(this,
						questionImg_array[iViewPos], strFileName, typeExam,
						ProblemService.TYPE_MODE_QA, currExamInfo);
				m_bitWorkerTask.execute("");
			}

			// An empty or null second text clears the text view, which is still made visible.
			if (questin_info.getExamInfo2() == null
					|| questin_info.getExamInfo2().equals(""))
				txtView_array[iViewPos].setText("");
			else
				txtView_array[iViewPos].setText(desptCrt.decrypt3(
						questin_info.getExamInfo2()).trim());
			txtView_array[iViewPos].setVisibility(View.VISIBLE);
		} else {
			// If decryption throws, the stack trace is printed and the slot keeps its previous
			// text.
			try {
				String strExam = desptCrt.decrypt3(questin_info.getExamInfo())
						.trim();
				txtView_array[iViewPos].setText(strExam);
			} catch (Exception e) {
				e.printStackTrace();
			}

			questionImg_array[iViewPos].setVisibility(View.GONE);
		}
	}

	/**
	 * Toggles one slot: a collapsed slot is rendered and expanded, an expanded one is hidden; a
	 * sub-question slot with no matching child returns without toggling.
	 */
	private void btnFuncOnClickM(int iPos) {
		if (probQListData_Master != null && nowIndex < probQListData_Master.size()
				&& iPos < isArrowClick.length) {
			ChoiceExamInfo questinInfo = probQListData_Master.get(nowIndex);

			if (isArrowClick[iPos]) {
				if (iPos == 0)
					setExamText_Master(questinInfo);
				else if (probQListData_Child != null
						&& (iPos - 1) < probQListData_Child.size()) {
				
					questinInfo = getChildInfoByPos(iPos);
					setExamText_Children(iPos, questinInfo);
				} else
					return;

				isArrowClick[iPos] = false;
				showClockwise(arrow_array[iPos]);

				// For image questions the image is always shown, and the text only when the record
				// has a non-empty second text.
				if (questinInfo.getIsBlobFlag() == 1) {
					questionImg_array[iPos].setVisibility(View.VISIBLE);
					if (questinInfo.getExamInfo2() == null
							|| questinInfo.getExamInfo2().equals("")) {
						txtView_array[iPos].setVisibility(View.GONE);
					} else
						txtView_array[iPos].setVisibility(View.VISIBLE);
				} else {
					txtView_array[iPos].setVisibility(View.VISIBLE);
					questionImg_array[iPos].setVisibility(View.GONE);
				}
			} else {
				// Collapsing hides text and image; only sub-question slots also hide their answer
				// row.
				isArrowClick[iPos] = true;
				showAnticlockwise(arrow_array[iPos]);
				txtView_array[iPos].setVisibility(View.GONE);
				questionImg_array[iPos].setVisibility(View.GONE);
				if (iPos > 0) lineLayView_array[iPos].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Slot n maps to child n - 1, for example slot 1 to child 0; there is no bounds check here, so
	 * callers check the child count first.
	 */
	private ChoiceExamInfo getChildInfoByPos(int iBinahao2) {
		return probQListData_Child==null? null : probQListData_Child.get(iBinahao2-1);
	}

	/**
	 * 功能按钮的点击处理
	 */
	private void btnFuncEvent(int viewid) {
		if (probQListData_Master != null && nowIndex < probQListData_Master.size())
			switch (viewid) {
			case R.id.btn_question:
				btnFuncOnClickM(0);
				break;
			case R.id.btn_ques1:
				btnFuncOnClickM(1);
				break;
			case R.id.menu_answer1:
				btnFuncOnClick_showAns(1);
				break;
			case R.id.btn_ques2:
				btnFuncOnClickM(2);
				break;
			case R.id.menu_answer2:
				btnFuncOnClick_showAns(2);
				break;
			case R.id.btn_ques3:
				btnFuncOnClickM(3);
				break;
			case R.id.menu_answer3:
				btnFuncOnClick_showAns(3);
				break;
			case R.id.btn_ques4:
				btnFuncOnClickM(4);
				break;
			case R.id.menu_answer4:
				btnFuncOnClick_showAns(4);
				break;
			case R.id.btn_ques5:
				btnFuncOnClickM(5);
				break;
			case R.id.menu_answer5:
				btnFuncOnClick_showAns(5);
				break;
			case R.id.btn_func_read:
				btnSetReadFlag();
				break;
			case R.id.btn_func_collect:
				btnFuncOnClick_Collect();
				break;
			}
	}

	/**
	 * Writes the toggled flag to the database and to the cached record, so the button label and
	 * later views of this question agree.
	 */
	private void btnSetReadFlag(){
		ChoiceExamInfo choiceExam_ansInfo = probQListData_Master.get(nowIndex);
		int exam_id = choiceExam_ansInfo.getId();
		int readFlag = choiceExam_ansInfo.getRead_Flag();
		int type3ID = Integer.valueOf(choiceExam_ansInfo.getType());
				
		if(readFlag == 0){
			proService.setEQ_ReadFlag(exam_id,1,type3ID);
			WarnUtils.toast(this, "标记该题已读成功");
			choiceExam_ansInfo.setRead_Flag(1);
		}else{
			proService.setEQ_ReadFlag(exam_id,0,type3ID);
			WarnUtils.toast(this, "该题已初始化为未读");
			choiceExam_ansInfo.setRead_Flag(0);
		}
		setReadBtnText(choiceExam_ansInfo.getRead_Flag());
	}
	
	/**
	 * 收藏题目
	 */
	private void btnFuncOnClick_Collect() {
		ChoiceExamInfo choiceExam_ansInfo = probQListData_Master.get(nowIndex);
		int exam_id = choiceExam_ansInfo.getId();

		if (mTestRecordMode.getTestMode() != RalneBexApplication.TEST_MODE_COLLECT) {// 收藏
			proService.setIsCollect(exam_id,1);
			WarnUtils.toast(mActivity, "已添加到我的收藏题库");
			
			HashMap<String, String> map = new HashMap<String, String>();
		    String examMobInfo = SelectQActivity_ViewFlow.getMobUpdateInfo(choiceExam_ansInfo);
		    map.put("qa_exam", examMobInfo);
		    MobclickAgent.onEvent(this, "exam_my_add_collect_qa", map);
		    
		} else {// 取消收藏
			proService.setIsCollect(exam_id,0);
			WarnUtils.toast(mActivity, "已取消该题收藏");
		}
	}

	/**
	 * Sub-question answers are shown only when one of the two user checks passes; otherwise the
	 * registration prompt appears instead.
	 */
	private void btnFuncOnClick_showAns(int bianhao2) {
		if (probQListData_Master != null && nowIndex < probQListData_Master.size()) {
			ChoiceExamInfo quesMaster = probQListData_Master.get(nowIndex);
			quesMaster.getId();

			if (bianhao2 != 0) {
				if (userCtrlService == null)
					userCtrlService = new UserCtrlService(mActivity);
				if (!userCtrlService.CheckQAAnsShowFlag()
						&& !userCtrlService.CheckUserAnsInfoCliPrivate(
								quesMaster.getYear(), 0)) {
					userCtrlService.showRegStepsInfo(txtTitle, getParent(),
							Globe.reg_foranswer, true);
				} else {
					if((bianhao2-1) < probQListData_Child.size()){
						ChoiceExamInfo questinInfo = getChildInfoByPos(bianhao2);
						// The counter is updated before each toggle, so hiding an answer counts as
						// well as showing it.
						proService.UpdateTestCnt(TestRecordInfo.COLLECT_TBL_QUESTION,1,1);
						
						showAnsInfoDiag(questinInfo, bianhao2);
					}
				}
			}
		}
	}

	/**
	 * The button's own label records the state: the label set below when the answer is shown
	 * contains the substring tested here, so each call flips between shown and hidden.
	 */
	private void showAnsInfoDiag(ChoiceExamInfo questinInfo, int bianhao2) {
		int view_idx = bianhao2;
		if (txtBtnAnswer_array[view_idx].getText().toString().contains("隐藏")) {
			txtBtnAnswer_array[view_idx].setText("查看答案");
			txtAnswerInfo_array[view_idx].setVisibility(View.GONE);

		} else {
			StringBuilder strHead = new StringBuilder();
			strHead.append("");
			MobclickAgent.onEvent(this, "exam_show_answer_question");

			if (desptCrt == null)
				desptCrt = new EptData();

			strHead.append("参考答案：\n " + desptCrt.decrypt3(questinInfo.getAnswer())+"\n");

			String ansInfo = questinInfo.getAnswer_info();
			// An explanation is appended only when the stored value is non-empty and not the
			// literal text "null"; if it decrypts to either, the message from Globe.showAnsIsNull
			// is shown.
			if (ansInfo != null && !ansInfo.equals("") && !ansInfo.equals("null")) {
				ansInfo = desptCrt.decrypt3(ansInfo);
				if( ansInfo.equals("") || ansInfo.equals("null"))
					ansInfo = Globe.showAnsIsNull;
				strHead.append("\n题目解析：\n" + ansInfo.trim());
			}

			txtBtnAnswer_array[view_idx].setText("隐藏答案");
			txtAnswerInfo_array[view_idx].setText(strHead.toString());
			txtAnswerInfo_array[view_idx].setVisibility(View.VISIBLE);
		}
	}

	private void showClockwise(ImageView i) {
		Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.arrow_shun);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		// Fill-after keeps the arrow at its final rotation instead of snapping back when the
		// animation ends.
		operatingAnim.setFillAfter(true);
		if (operatingAnim != null) {
			i.startAnimation(operatingAnim);
		}
	}

	private void showAnticlockwise(ImageView i) {
		// The counter-rotation that returns an arrow to its collapsed position, also held at its
		// end by fill-after.
		Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.arrow_ni);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		operatingAnim.setFillAfter(true);
		if (operatingAnim != null) {
			i.startAnimation(operatingAnim);
		}
	}

	/**
	 * view_type 1 means btn_id is a view ID for btnFuncEvent; view_type 2 means btn_id is a slot
	 * index for imageFuncEvent.
	 */
	private class MybtnFuncClicker implements OnClickListener, OnLongClickListener {
		private int btn_id = 0;
		private int view_type = 0;

		public MybtnFuncClicker(int viewID, int viewType) {
			this.btn_id = viewID;
			this.view_type = viewType;
		}

		@Override
		public void onClick(View v) {
			// For images a single tap only records the time; a second tap within 2000 ms opens the
			// image.
			if (2 == view_type) {
				if ((System.currentTimeMillis() - mExitTime) > 2000) {
					mExitTime = System.currentTimeMillis();
				} else {
					imageFuncEvent(btn_id);
				}
			} else
				btnFuncEvent(btn_id);
		}

		@Override
		public boolean onLongClick(View v) {
			imageFuncEvent(btn_id);
			return false;
		}
	}

	/**
	 * Marks the record with info type 1002 before handing it to the shared image viewer; nothing
	 * happens when no record matches the slot.
	 */
	public void imageFuncEvent(int iViewPos) {

		ChoiceExamInfo questinInfo = getCurrentExamInfo(nowIndex, iViewPos);
		if (questinInfo != null) {
			questinInfo.setInfo_type(1002);
			ToolUtils.pub_showImageView_Effect("", mActivity, questinInfo, null);
		}
	}

	/**
	 * Slot 0 returns the master record and slot n returns child n - 1; the result is null when the
	 * index is past the end of the master list or there is no child list.
	 */
	private ChoiceExamInfo getCurrentExamInfo(int iPosition, int iViewPos) {
		ChoiceExamInfo examInfo_Out = null;

		if (iPosition < probQListData_Master.size()) {
			examInfo_Out = probQListData_Master.get(iPosition);
			if (iViewPos != 0) {
				if (probQListData_Child != null)
					examInfo_Out = probQListData_Child.get(iViewPos - 1);
				else
					examInfo_Out = null;
			}
		}

		return examInfo_Out;
	}

	@Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics library can measure time spent on
        // this screen.
        MobclickAgent.onResume(this);
    }
    
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
	protected void onDestroy(){
    	// The dialog is dismissed and its context released before the activity is torn down, so it
    	// does not outlive this screen.
    	freeNiftyRes();
	    super.onDestroy();
    }

}
