/*
 * Builds and shows the question set for one practice or review mode, chosen from a TestModeInfoPar
 * passed in the launching Intent. onCreate reads the mode, loads the user's VIP level, fills
 * probList in initData and hands it to a SelectQActivity_ViewFlow_Adapter inside a ViewFlow in
 * initView; that order matters because initView reads the list and m_iSimuIndex that initData
 * sets. Random-draw modes first load a list of question indices and fetch a random subset, while
 * the other modes load full question lists. When a mode has nothing left to answer, a dialog
 * offers either resetting the stored progress or viewing the records. Both choices end by starting
 * a new instance of this activity or another record screen, then finishing this one.
 */
package com.ralnebex.view_select;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.ralnebex.Globe;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.dialog.effect.Effectstype;
import com.ralnebex.dialog.effect.NiftyDialogBuilder;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.ST_UserCtrlInfo;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.userctrl.UserCtrlService;
import com.ralnebex.widgt.viewflow.ViewFlow;
import com.ralnebex_itpmp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class SelectQActivity_ViewFlow extends BaseActivity {
	/**
	 * Intent extra keys: MODE_KEY carries the TestModeInfoPar and MODE_KEY_VIP_FLAG a boolean
	 * forwarded to the adapter.
	 */
	public static String MODE_KEY = "MODE_KEY_PAR";
	public static String MODE_KEY_VIP_FLAG = "MODE_KEY_VIP_FLAG";

	private ViewFlow m_viewFlow;
	private Activity mActivity;
	private List<ChoiceExamInfo> proList_All;
	/**
	 * Question indices for the random-draw modes (TEST_MODE_ONCE and TEST_MODE_TYPE); null until
	 * initData loads it, and still null if every loader returned null.
	 */
	private List<Integer> proIndexList_All = null;
	private ProblemService proService;
	private ACache mCache;
	int totalNum;

	List<ChoiceExamInfo> probListSimu = new ArrayList<ChoiceExamInfo>();
	List<ChoiceExamInfo> probList_AddProc = new ArrayList<ChoiceExamInfo>();

	private int QuestionsCount = 0;
	private TestModeInfoPar mTestRecordMode = null;
	private boolean m_bIsNeedVipFlag = false;
	/**
	 * Replaced in initUserPrivateData by the stored level; showRedoDialog picks its dialog style
	 * by comparing this with 1002.
	 */
	private int m_userVipLevel = 1001;

	protected int m_timeDownAutoCnt = 0;


	private SelectQActivity_ViewFlow_Adapter viewFlow_Adapter = null;
	private UserCtrlService userCtrlService = null;
	private NiftyDialogBuilder diaNiftyBuilder = null;

	private int m_iOnceTestCnt = 0;
	/**
	 * 1-based position of the question to open first in the simulation modes; -1 means no position
	 * was chosen.
	 */
	private int m_iSimuIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which happens later in initView, or the window feature
		// request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mActivity = this;
		mCache = ACache.get(getApplicationContext());
		Intent getIntent = this.getIntent();
		if (getIntent != null) {
			mTestRecordMode = getIntent.getParcelableExtra(MODE_KEY);
			m_bIsNeedVipFlag = getIntent.getBooleanExtra(MODE_KEY_VIP_FLAG, false);
		}
		// Without a mode there is nothing to load, so the activity closes; the else branch keeps
		// initialisation from running on a null mode.
		if (mTestRecordMode == null) {
			finish();
		}
		else {
			proService = ProblemService.createSingleDB(this);
			initUserPrivateData();
			initData();
			initView();
		}
	}

	private void initUserPrivateData() {
		ST_UserCtrlInfo userCtrlInfo = new ST_UserCtrlInfo();
		proService.getUserPrivate(userCtrlInfo);
		m_userVipLevel = userCtrlInfo.getVip_level();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handed to the adapter and consumed; auto-repeat events and
		// presses before the adapter exists fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (viewFlow_Adapter != null) {
				viewFlow_Adapter.onMyKeyBackDown();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
		// Gives the adapter a chance to record progress on every pause, since pause is the last
		// callback reliably reached before the activity can be killed.
		if (viewFlow_Adapter != null) {
			viewFlow_Adapter.lastAddRecord();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null) {
			return;
		}
		switch(requestCode) {
		// The evaluation screen reports -1 (or no value) to ask this screen to close; any other
		// value reopens this activity with a fresh mode record built from the current mode, type
		// and type text.
		case RalneBexApplication.FROM_QA_TO_EVALU:
			int intRst = data.getIntExtra("RET_EVALU_VALUE", -1);
			if (intRst == -1) {
				finish();
			}
			else {
				int iTestMode = data.getIntExtra("RET_EVALU_TEST_MODE", RalneBexApplication.TEST_MODE_ONCE);

				Intent tentOnce = new Intent();
				tentOnce.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				TestModeInfoPar testModePar = new TestModeInfoPar();
				testModePar.setTestMode(iTestMode);
				// When the current mode exists its test mode overwrites the one just set from the
				// result, so the returned mode is kept only when mTestRecordMode is null.
				if (mTestRecordMode != null) {
					testModePar.setTestMode(mTestRecordMode.getTestMode());
					testModePar.setProbType(mTestRecordMode.getProbType());
					testModePar.setProbType_str(mTestRecordMode.getProbType_str());
				}
				tentOnce.putExtra(MODE_KEY, testModePar);
				tentOnce.setClass(this, SelectQActivity_ViewFlow.class);
				this.startActivity(tentOnce);

				finish();
			}
			break;
		case RalneBexApplication.FROM_QA_TO_SIMULOG:
			// 返回查看当前位置
			int bianhao = data.getIntExtra("SIMU_RET_INDEX", -1);
			// Finds the question whose number matches the returned one and reattaches the adapter
			// at that list position; if no question matches, the view stays where it was.
			if (bianhao != -1) {
				for (int i=0; i<probList.size(); ++i) {
					ChoiceExamInfo examTmp = probList.get(i);
					if (examTmp.getBianhao() == bianhao) {
						m_viewFlow.setAdapter(viewFlow_Adapter, i);
						break;
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy () {
		super.onDestroy();

		// Releases the dialog builders held by the user service and the adapter, then drops the
		// activity reference; methods that later need mActivity reassign it to this.
		if (userCtrlService != null) {
			userCtrlService.freeNiftyDiaBuilder();
		}
		if (viewFlow_Adapter != null) {
			viewFlow_Adapter.destroy();
		}
		mActivity = null;
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private void initView() {
		setContentView(R.layout.activity_choice);
		m_viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		// probList must already be filled here; setOnceTestExamData replaces the list object, so
		// the adapter only sees the final list because initData has already run.
		viewFlow_Adapter = new SelectQActivity_ViewFlow_Adapter(this, probList,
				mTestRecordMode, m_bIsNeedVipFlag, mCache);
		int currIndex = 0;
		if (m_iSimuIndex != -1 && m_iSimuIndex > 0) {
			currIndex = m_iSimuIndex;
		}
		// m_iSimuIndex is 1-based, so subtracting one turns it into a list position, for example
		// m_iSimuIndex 3 opens the third question at position 2.
		m_viewFlow.setAdapter(viewFlow_Adapter, currIndex-1);
	}

	int errorNum = 0;
	int rightNum = 0;
	List<ChoiceExamInfo> probList = new ArrayList<ChoiceExamInfo>();

	private void initData() {
		// Clearing first lets a later call rebuild the list from scratch.
		probList.clear();

		if(RalneBexApplication.TEST_MODE_ONCE == mTestRecordMode.getTestMode()) {
			initReUndoOnceTestData();

			HashMap<String, String> map = new HashMap<String, String>(); 
			map.put("exam_type", String.valueOf(proService.getExamProTypeID()));
			MobclickAgent.onEvent(this, "exam_mode_day_select", map); 
		}
		else if(RalneBexApplication.TEST_MODE_TYPE == mTestRecordMode.getTestMode()) {
			initReUndoTestByTypeData();

			HashMap<String, String> map = new HashMap<String, String>(); 
			map.put("exam_type", String.valueOf(proService.getExamProTypeID()));
			MobclickAgent.onEvent(this, "exam_mode_type_select", map); 
		}
		else if(RalneBexApplication.TEST_MODE_BEIZHU == mTestRecordMode.getTestMode()) {
			proList_All = proService.getProbsFromTestRecord(mTestRecordMode);
		}
		else if(RalneBexApplication.TEST_MODE_REC_ONCE == mTestRecordMode.getTestMode()
				|| RalneBexApplication.TEST_MODE_REC_ALL == mTestRecordMode.getTestMode()
				|| RalneBexApplication.EVALU_MODE_TEST == mTestRecordMode.getTestMode()
				|| RalneBexApplication.EVALU_MODE_SIMU == mTestRecordMode.getTestMode()) {
			proList_All = proService.getProbsFromTestRecord(mTestRecordMode);
		}
		else if(RalneBexApplication.TEST_MODE_WRONG == mTestRecordMode.getTestMode()) {
			proList_All = proService.getAllWrongProbs(mTestRecordMode);
		}               			  
		else if(RalneBexApplication.TEST_MODE_WRONG_CLASS == mTestRecordMode.getTestMode()) {
			proList_All = proService.getAllClassicWrongProbs(mTestRecordMode);
		}
		else if(RalneBexApplication.TEST_MODE_COLLECT == mTestRecordMode.getTestMode()) {
			proList_All = proService.getAllCollectProbs(mTestRecordMode);
		}       			  
		else if(RalneBexApplication.TEST_MODE_SIMU == mTestRecordMode.getTestMode()) {
			initSimuTestByYear(mTestRecordMode.getTestType(), mTestRecordMode.getStrSimuYear());

			HashMap<String, String> map = new HashMap<String, String>(); 
			map.put("exam_type", String.valueOf(proService.getExamProTypeID()));
			MobclickAgent.onEvent(this, "exam_mode_simu_select", map); 
		}
		else if(RalneBexApplication.EVALU_MODE_SIMU_LOG == mTestRecordMode.getTestMode()) {
			initSimuTestByYear(mTestRecordMode.getTestType(), mTestRecordMode.getStrSimuYear());
		}
		else if(RalneBexApplication.TEST_MODE_FORM == mTestRecordMode.getTestMode() || RalneBexApplication.TEST_MODE_CHART == mTestRecordMode.getTestMode()) {
			initExamByFormType();
		}
		else if(20 == mTestRecordMode.getTestMode() || RalneBexApplication.EVALU_TYPE_CLASSIC_SELECT == mTestRecordMode.getTestMode()) {
			initClassicSimuTestByYear(mTestRecordMode.getStrSimuYear());
		}

		// Random-draw modes are checked on the index list, all others on the full question list;
		// on empty data a toast is shown and the method returns with probList empty and
		// QuestionsCount left at 0.
		if(RalneBexApplication.TEST_MODE_ONCE == mTestRecordMode.getTestMode() || RalneBexApplication.TEST_MODE_TYPE == mTestRecordMode.getTestMode()) {
			if (proIndexList_All == null || proIndexList_All.size() <= 0) {
				WarnUtils.toast(this, "题库没有数据内容，请退出APP，" +
						"重新启动软考题库，谢谢！");
				return;
			}
		}
		else { 
			if (proList_All == null || proList_All.size() <= 0) {
				WarnUtils.toast(this, "题库没有数据内容，请退出APP，" +
						"重新启动软考题库，谢谢！");
				return;
			}
		}

		if(RalneBexApplication.TEST_MODE_ONCE == mTestRecordMode.getTestMode()
				|| RalneBexApplication.TEST_MODE_TYPE == mTestRecordMode.getTestMode()) {
			QuestionsCount = proIndexList_All.size();
			int mMaxQuestCount = QuestionsCount;
			if (m_iOnceTestCnt == 0) {
				// The per-session count comes from the running table as text and is parsed once; a
				// non-numeric value makes Integer.valueOf throw NumberFormatException.
				m_iOnceTestCnt = Integer.valueOf(proService.getOnceTestCountFromRunningTbl());
			}
			// Only TEST_MODE_ONCE is capped: with 50 indices and a count of 20 the session draws
			// 20, with 12 indices it draws all 12. TEST_MODE_TYPE always draws every index.
			if (RalneBexApplication.TEST_MODE_ONCE == mTestRecordMode.getTestMode()) {
				if (QuestionsCount > m_iOnceTestCnt) {
					mMaxQuestCount = m_iOnceTestCnt;
				}
				else {
					mMaxQuestCount = QuestionsCount;
				}
			}

			// 先将后面的试题随机出来
			if (userCtrlService == null) {
				userCtrlService = new UserCtrlService(mActivity);
			}
			userCtrlService.isVip1();
			// Must be set before setOnceTestExamData, which uses it as the number of indices to
			// draw and relies on it not exceeding the index list size, or its loop would never
			// end.
			QuestionsCount = mMaxQuestCount;

			setOnceTestExamData();
		}
		else {
			QuestionsCount = proList_All.size();
			boolean bIsSimuSelectFlag = false;

			for(int i = 0; i < QuestionsCount; i ++) {
				ChoiceExamInfo pro = proList_All.get(i);
				probList.add(pro);

				if (mTestRecordMode != null
						&& (RalneBexApplication.TEST_MODE_SIMU == mTestRecordMode.getTestMode()
						|| 20 == mTestRecordMode.getTestMode())) {

					// A saved select position wins; otherwise the first question whose simu_result
					// is 0 is used, stored 1-based, so results 1, 1, 0 give m_iSimuIndex 3. The
					// flag stops later questions from moving it.
					if (!bIsSimuSelectFlag && mTestRecordMode.getSimuSelectPos() > 0) {
						m_iSimuIndex = mTestRecordMode.getSimuSelectPos();
						bIsSimuSelectFlag = true;
					}

					if (!bIsSimuSelectFlag && m_iSimuIndex == -1) {
						if (pro.getSimu_result() == 0) {
							m_iSimuIndex = i+1;
							bIsSimuSelectFlag = true;
						}
					}
				}
			}
		}

		totalNum = QuestionsCount;
	}

	/**
	 * Picks QuestionsCount distinct positions by redrawing any position already taken, maps each
	 * position to its stored question index, then fetches those questions and replaces probList
	 * with the result.
	 */
	private void setOnceTestExamData() {
		Vector<Integer> vector = new Vector<Integer>();
		for (int i=0; i<QuestionsCount; ++i) {
			int randInt  = (int)(Math.random() * proIndexList_All.size());
			while(vector.contains(randInt)) {
				randInt  = (int)(Math.random() * proIndexList_All.size());  
			}
			vector.add(randInt);
		}

		Vector<Integer> vectorSelIdx = new Vector<Integer>();
		for (int j=0; j<vector.size(); ++j) {
			vectorSelIdx.add(proIndexList_All.get(vector.get(j)));
		}
		probList = proService.getSelExamDataByListIdx(vectorSelIdx);
	}

	/**
	 * Result -1 closes the activity, although initData keeps running afterwards. Result 0 either
	 * loads the year's questions for review (EVALU_TYPE_CLASSIC_SELECT) or shows the redo dialog
	 * and leaves proList_All null, which makes initData show its empty-data toast. Any other
	 * result loads the year's questions.
	 */
	private void initClassicSimuTestByYear(String strSimuYear) {
		int iRet = proService.isExistsClassicSimuProbByYear(strSimuYear);
		if (iRet == -1) {
			finish();
		}
		else if (iRet == 0) {
			if (RalneBexApplication.EVALU_TYPE_CLASSIC_SELECT == mTestRecordMode.getTestMode()) {
				proList_All = proService.getClassic_SimuProbsByYear(strSimuYear);
			}
			else {
				List<TestRecordInfo> simuTestRecordLst = null;
				simuTestRecordLst = proService.getSimuTestRecord(mTestRecordMode.getStrSimuYear(),
						20);
				if (simuTestRecordLst != null) {
					// Accuracy is read from the second record returned and uses integer division:
					// 45 right and 5 wrong give 4500/50 = 90%.
					TestRecordInfo simuTestRst = simuTestRecordLst.get(1);
					String strDoneMsg = "真棒，你已完成“" + mTestRecordMode.getStrSimuYear() +
							"”模拟测试，正确率为 " + String.valueOf(simuTestRst.getiRightCount()*100
									/(simuTestRst.getiRightCount()+simuTestRst.getiWrongCount())) + "%";
					String strReDoInfo = strDoneMsg + "\n\n您可以选择重新练习：将清除当前的练习记录，并重新进行模拟练习。\n"
							+ "\n您也可以选择查看练习记录。\n\n重新进行模拟练习请选择是；\n查看练习记录，请选择否。\n\n";
					showRedoDialog(strReDoInfo);
				}
			}
		}
		else {
			proList_All = proService.getClassic_SimuProbsByYear(strSimuYear);
		}
	}

	private void initExamByFormType() {
		proList_All = proService.getProbsByType(mTestRecordMode.getProbType(), false, false, false);
	}

	/**
	 * Same three-way handling as the classic variant: -1 closes, 0 loads the questions for the log
	 * mode or else shows the redo dialog, and any other value loads the year's questions.
	 */
	private void initSimuTestByYear(int iTestType, String strSimuYear) {
		int iRet = proService.isExistsSimuProbByYear(iTestType, strSimuYear);
		if (iRet == -1) {
			finish();
		}
		else if (iRet == 0) {
			if (RalneBexApplication.EVALU_MODE_SIMU_LOG == mTestRecordMode.getTestMode()) {
				proList_All = proService.getSimuProbsByYear(iTestType, strSimuYear);
			}
			else {
				List<TestRecordInfo> simuTestRecordLst = null;
				simuTestRecordLst = proService.getSimuTestRecord(mTestRecordMode.getStrSimuYear(),
						RalneBexApplication.TEST_MODE_SIMU);
				if (simuTestRecordLst != null) {
					TestRecordInfo simuTestRst = simuTestRecordLst.get(1);
					String strDoneMsg = "真棒，你已完成“" + mTestRecordMode.getStrSimuYear() +
							"”模拟测试，正确率为 " + String.valueOf(simuTestRst.getiRightCount()*100
									/(simuTestRst.getiRightCount()+simuTestRst.getiWrongCount())) + "%";
					String strReDoInfo = strDoneMsg + "\n\n您可以选择重新练习：将清除当前的练习记录，并重新进行模拟练习。\n"
							+ "\n您也可以选择查看练习记录。\n\n重新进行模拟练习请选择是；\n查看练习记录，请选择否。\n\n";
					showRedoDialog(strReDoInfo);
				}
			}
		}
		else {
			proList_All = proService.getSimuProbsByYear(iTestType, strSimuYear);
		}
	}

	/**
	 * Tries the first index query, and when it returns null falls back to redoTestByType, which
	 * retries with the last flag false.
	 */
	private void initReUndoTestByTypeData() {
		proIndexList_All = proService.getProbIdxByType(mTestRecordMode.getProbType(), true, true, true);
		if (proIndexList_All == null) {
			redoTestByType();
		}
	}

	private void redoTestByType() {
		proIndexList_All = proService.getProbIdxByType(mTestRecordMode.getProbType(), true, true, false);
		// With nothing from either query, the dialog is shown only when the type exists and its
		// first grouped record has at least one answer; this also keeps the accuracy division from
		// dividing by zero.
		if (proIndexList_All == null) {
			ExamType_Info typeInfo = proService.getTypeInfoByID(mTestRecordMode.getProbType());
			if (typeInfo != null) {
				List<TestRecordInfo> testRecordList = proService.getTestRecord_GroupByType(
						null, TestRecordInfo.GROUP_WITH_TYPE,
						proService.getExamProTypeID(), typeInfo);
				if (testRecordList != null) {
					TestRecordInfo testRecInfo = testRecordList.get(0);
					if (testRecInfo.getiRightCount() + testRecInfo.getiWrongCount() > 0) {
						String strDoneInfo;
						// For exam type ID 4 the message gets one extra closing paragraph;
						// otherwise the two branches build the same text.
						if (4 == proService.getExamProTypeID()) {
							strDoneInfo = "真棒，你已完成“" + typeInfo.getTypeInfo() + "”类型 " +
									String.valueOf(testRecInfo.getiRightCount() + testRecInfo.getiWrongCount())
									+ " 道题目的练习，正确率为 " + String.valueOf(testRecInfo.getiRightCount()*100
											/(testRecInfo.getiRightCount()+testRecInfo.getiWrongCount())) + "%";
							String strReDoInfo = strDoneInfo + "\n\n您可以选择重新练习：将清除该类型所有的练习记录，并重新进行练习。"
									+ "\n\n您也可以选择查看练习记录。\n\n重新进行练习请选择是；\n查看练习记录，请选择否。\n\n当然，"
									+ "您也可以选择项目管理高级题库进行练习。\n\n";
							showRedoDialog(strReDoInfo);
						}
						else {
							strDoneInfo = "真棒，你已完成“" + typeInfo.getTypeInfo() + "”类型 " +
									String.valueOf(testRecInfo.getiRightCount() + testRecInfo.getiWrongCount())
									+ " 道题目的练习，正确率为  " + String.valueOf(testRecInfo.getiRightCount()*100
											/(testRecInfo.getiRightCount()+testRecInfo.getiWrongCount())) + "%";
							String strReDoInfo = strDoneInfo + "\n\n您可以选择重新练习：将清除该类型所有的练习记录，并重新进行练习。"
									+ "\n\n您也可以选择查看练习记录。\n\n重新进行练习请选择是；\n查看练习记录，请选择否。\n\n";
							showRedoDialog(strReDoInfo);
						}
					}
				}
			}
		}
	}

	/**
	 * Falls back from the first index query to the second, and with neither returning data shows
	 * the completion dialog in initVip0ViewData.
	 */
	private void initReUndoOnceTestData() {
		proIndexList_All = proService.getAllUndoProbsIndex_Brief(true);
		if (proIndexList_All == null) {
			initReDoneOnceTestData();
		}
	}

	private void initReDoneOnceTestData() {
		proIndexList_All = proService.getAllUndoProbsIndex_Brief(false);
		if (proIndexList_All == null) {
			initVip0ViewData();
		}
	}

	private void initVip0ViewData() {
		ProblemService.ST_TestCount testCount =	proService.new ST_TestCount();
		proService.getSelectTestCount_FromTestTbl(testCount);
		// The dialog appears only when at least one question was recorded, which also keeps allNum
		// from being a zero divisor; for example 30 right of allNum 40 gives 75%.
		if (testCount.allNum > 0) {
			String strDoneInfo;
			if (4 == proService.getExamProTypeID()) {
				strDoneInfo = "真棒，你已完成 " + String.valueOf(testCount.rightNum + testCount.errNum) +
						" 道题目的练习，正确率为 " + String.valueOf((testCount.rightNum)*100/(testCount.allNum)) + "%";
				String strReDoInfo = strDoneInfo + "\n\n您可以选择重新练习：将清除所有的每日一练的记录，并重新进行练习。"
						+ "\n\n您也可以选择查看练习记录。\n\n重新进行练习请选择是；\n查看练习记录，请选择否。\n\n当然，"
						+ "您也可以选择项目管理高级题库进行练习。\n\n";
				showRedoDialog(strReDoInfo);
			}
			else {
				strDoneInfo = "真棒，你已完成 " + String.valueOf(testCount.rightNum + testCount.errNum) +
						" 道题目的练习，正确率为 " + String.valueOf((testCount.rightNum)*100/(testCount.allNum)) + "%";
				String strReDoInfo = strDoneInfo + "\n\n您可以选择重新练习：将清除所有的每日一练的记录，并重新进行练习。"
						+ "\n\n您也可以选择查看练习记录。\n\n重新进行练习请选择是；\n查看练习记录，请选择否。\n\n";
				showRedoDialog(strReDoInfo);
			}
		}
	}

	/**
	 * show dialog
	 */
	private void showRedoDialog(String strMessageInfo) {
		if (mActivity == null) {
			mActivity = this;
		}

		if (userCtrlService == null) {
			userCtrlService = new UserCtrlService(mActivity);
		}
		// Users at any level other than 1002 get the registration steps screen from
		// UserCtrlService with the same message; level 1002 gets the reset dialog built here.
		if (m_userVipLevel != 1002) {
			userCtrlService.showRegStepsInfo(m_viewFlow, this.getParent(), 
					strMessageInfo + "\n", true);
		}
		else {
			if(diaNiftyBuilder == null) {
				diaNiftyBuilder = NiftyDialogBuilder.getInstance(mActivity);
			}

			// Each showing uses a randomly chosen entry from the global effect array for its
			// animation.
			Effectstype effect = Globe.m_arrEffectstype[(int)(Math.random()*Globe.m_arrEffectstype.length)];
			diaNiftyBuilder
			.withTitle("题库重新练习提醒")
			.withDividerColor("#11000000")
			.withMessage(strMessageInfo)
			.withMessageColor("#575757")
			.isCancelableOnTouchOutside(false)
			.withDuration(Globe.diag_effDuration)
			.withEffect(effect)
			.withButton2Text("是,重新练习")
			.withButton2Color("#95de05")
			.withButton1Text("否,查看记录")
			.withButton1Color("#ffffff")
			.setButton1Click(RedoTestBtnEvent)
			.setButton2Click(RedoTestBtnEvent)
			.show();
		}
	}

	/**
	 * Button1 opens the records and button2 resets progress and restarts this activity.
	 * freeNiftyBuilder runs again after the switch, where it does nothing once the field is
	 * already null.
	 */
	private View.OnClickListener RedoTestBtnEvent
	= new View.OnClickListener()
	{
		public void onClick(View v)
		{
			switch(v.getId())
			{
			case R.id.button1:	//查看测试记录
				freeNiftyBuilder();
				reViewTestLogFunc();
				break;
			case R.id.button2: // redo test exam
				freeNiftyBuilder();
				redoTestExamFunc();
				reStartSelf();
				break;
			default:
				break;	        			
			}
			freeNiftyBuilder();
		}
	};

	/**
	 * Simulation modes switch to their review mode and restart this activity with it;
	 * TEST_MODE_ONCE and TEST_MODE_TYPE open their record screens and close this one. For any
	 * other mode nothing happens.
	 */
	protected void reViewTestLogFunc() {
		if (RalneBexApplication.TEST_MODE_SIMU == mTestRecordMode.getTestMode()) {
			mTestRecordMode.setTestMode(RalneBexApplication.EVALU_MODE_SIMU_LOG);
			reStartSelf();
		}	else if (20 == mTestRecordMode.getTestMode()) {
			mTestRecordMode.setTestMode(RalneBexApplication.EVALU_TYPE_CLASSIC_SELECT);
			reStartSelf();
		}	else if(RalneBexApplication.TEST_MODE_ONCE == mTestRecordMode.getTestMode()) {
			startTestOnceLogActivity();
			finish();
		}	else if(RalneBexApplication.TEST_MODE_TYPE == mTestRecordMode.getTestMode()) {
			startTestTypeLogActivity();
			finish();
		}
	}

	/**
	 * Opens the evaluation screen with a new mode record set to EVALU_MODE_TEST; if the target
	 * activity cannot be resolved a toast is shown instead.
	 */
	protected void startTestOnceLogActivity() {
		Intent intentCollect = new Intent();
		intentCollect.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);                	
		TestModeInfoPar testModePar_evaTest = new TestModeInfoPar();
		testModePar_evaTest.setTestMode(RalneBexApplication.EVALU_MODE_TEST);
		intentCollect.putExtra(MODE_KEY, testModePar_evaTest);	   
		if (mActivity == null) {
			mActivity = this;
		}
		intentCollect.setClass(mActivity, ChoiceTestEvalu_Activity.class);					
		try {
			mActivity.startActivity(intentCollect);
			mActivity.overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
		} catch (ActivityNotFoundException anf) {
			Toast.makeText(mActivity, "ChoiceTestEvalu_Activity Package not found!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Passes the current question type ID so the record screen can show that type only.
	 */
	protected void startTestTypeLogActivity() {
		Intent intentType = new Intent();
		intentType.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);                	
		intentType.putExtra(ChoiceTestTypeRecord_Activity.EXAM_TYPE_ID, mTestRecordMode.getProbType());                	
		if (mActivity == null) {
			mActivity = this;
		}
		intentType.setClass(mActivity, ChoiceTestTypeRecord_Activity.class);					
		try {
			mActivity.startActivity(intentType);
			mActivity.overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
		} catch (ActivityNotFoundException anf) {
			Toast.makeText(mActivity, "ChoiceTestTypeRecord_Activity Package not found!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The current TestModeInfoPar, including any mode changed by reViewTestLogFunc, is passed to
	 * the new instance.
	 */
	protected void reStartSelf() {
		Intent tentOnce = new Intent(this, SelectQActivity_ViewFlow.class);
		tentOnce.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		tentOnce.putExtra(MODE_KEY, mTestRecordMode);
		startActivity(tentOnce);
		finish();
	}

	/**
	 * Raises the global database-written flag before any reset, then resets the stored progress
	 * for the current mode; other modes only get the flag.
	 */
	protected void redoTestExamFunc() {
		Globe.createSingle();
		Globe.setGlb_IsDBWritedFlag(true);
		if(RalneBexApplication.TEST_MODE_SIMU == mTestRecordMode.getTestMode()) {
			redoSimuExam(mTestRecordMode.getTestType(), mTestRecordMode.getStrSimuYear());
		}	else if(RalneBexApplication.TEST_MODE_ONCE == mTestRecordMode.getTestMode()) {
			proService.redoOnceExamTest();
		}	else if(RalneBexApplication.TEST_MODE_TYPE == mTestRecordMode.getTestMode()) {
			redoExamByTypeID();
		}	else if (20 == mTestRecordMode.getTestMode()) {
			proService.resetClassicSimuExam(mTestRecordMode.getStrSimuYear());
		}
	}

	/**
	 * Dismisses the dialog, releases its context and clears the field, so repeated calls are
	 * harmless.
	 */
	protected void freeNiftyBuilder() {
		if (diaNiftyBuilder != null) {
			diaNiftyBuilder.dismiss();
			diaNiftyBuilder.freeOldContext();
			diaNiftyBuilder = null;
		}
	}

	protected void redoExamByTypeID() {
		int examTypeID = mTestRecordMode.getProbType();
		ExamType_Info typeInfo = proService.getTypeInfoByID(examTypeID);
		// Nothing is reset when the type ID has no matching type.
		if (typeInfo != null) {
			//将记录的全部更新为未答题
			proService.redoSelectExamByTypeID(typeInfo);
			proService.SetExamTypeCountByType(proService.getExamProTypeID(), typeInfo, 2, 0);

			// 删除已测试过的记录
			List<ExamType_Info> typeParamList = proService.getTypeListByID(examTypeID);
			if (typeParamList != null) {
				proService.deleteTestRecord(typeParamList, RalneBexApplication.TEST_MODE_ONCE, proService.getExamProTypeID());
			}
		}
	}

	protected void redoSimuExam(int testType, String strSimuYear) {
		proService.resetSimuExam(strSimuYear);
	}

	/**
	 * Builds an analytics key from the question's year, half, number and exam level; a year
	 * containing "上" gives half 1, any other gives 2. For year "2015上", number 12 and level 3 the
	 * key is "year_2015_1_bh_12_level_3". A year shorter than four characters makes substring
	 * throw.
	 */
	public static String getMobUpdateInfo(ChoiceExamInfo choiceExam_ansInfo) {
		String strMobInfo;
		if (choiceExam_ansInfo.getYear().contains("上")) {
			strMobInfo = "year_" + choiceExam_ansInfo.getYear().substring(0, 4) + "_1_bh_" + 
					String.valueOf(choiceExam_ansInfo.getBianhao()) + "_level_" + 
					String.valueOf(choiceExam_ansInfo.getTypeExam());
		}
		else {
			strMobInfo = "year_" + choiceExam_ansInfo.getYear().substring(0, 4) + "_2_bh_" + 
					String.valueOf(choiceExam_ansInfo.getBianhao()) + "_level_" + 
					String.valueOf(choiceExam_ansInfo.getTypeExam());
		}

		return strMobInfo;
	}
}
