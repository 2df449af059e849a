/*
 * Runs a question-answer test screen. The TestModeInfoPar passed under MODE_KEY decides which
 * question ids are loaded; some or all of those ids are then chosen, and the matching questions
 * are loaded and given to a paged ViewFlow adapter. onCreate closes at once if no mode arrived.
 * Otherwise initData fills the id list for that mode, initQuestionTestIdx picks ids, and
 * initQuestionTestRecord loads the questions. init_ViewFlow must run afterwards because it hands
 * the loaded list to the adapter.
 */
package com.ralnebex.view_question;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.widgt.viewflow.ViewFlow;
import com.ralnebex_itpmp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * 题库试题考试界面. 包括：每日一测，章节练习等等
 */
public class QuestionTest_ViewFlow extends BaseActivity {

	/**
	 * Extra key that Fragment_ExamQuestion uses when it builds the daily-test intent.
	 */
	public static String MODE_KEY = "MODE_KEY_PAR_QUESTION";
	
	private List<ChoiceExamInfo> probQListData_Master; // 所有试题
	private QuestionExamViewFlow_Adapter m_viewAdapter;
	private Context mActivity;
	private ProblemService proService;

	/**
	 * Upper limit on questions drawn, applied only in the once mode; other modes take every id.
	 */
	private int MAX_ONCE_EXAM_CNT = 5; 						// 每次刷题目的总数量
	private int QuestionsCount ;	// 题目总数
	private TestModeInfoPar mTestRecordMode = null;
	
	/**
	 * Ids from the mode's query; stays null when no branch ran or the query returned null, and
	 * initData treats null like an empty list.
	 */
	List<Integer> probIndexList_All = null;
	/**
	 * Ids actually used; cleared and refilled in initQuestionTestIdx.
	 */
	List<Integer>probIndexList_Selected = new ArrayList<Integer>();		// 用来取试题的索引

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);		
		mActivity = this;
		Intent getIntent = getIntent();
		if (getIntent != null) mTestRecordMode = getIntent.getParcelableExtra(MODE_KEY);

		if(mTestRecordMode==null){
			// Without a mode no questions can be chosen, so the screen closes before any layout is
			// set.
			finish();
		}else {
			setContentView(R.layout.question_test_viewflow);
			// Data and pager are set up only when ToolUtils.checkPacName returns true; otherwise
			// the layout stays empty and the adapter stays null.
			if (ToolUtils.checkPacName(mActivity)) {
				initData();
				init_ViewFlow();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Null when setup was skipped, as after closing for a missing mode.
		if (m_viewAdapter != null) {
			m_viewAdapter.destroy();					// 回收试题List
		}
		super.onDestroy();
	}
	private void initData() {
		proService = ProblemService.createSingleDB(this);
		int examTypeID=proService.getExamProTypeID();

		// 根据不同的测试模式，重新获得真正的试题.
		if (RalneBexApplication.TEST_MODE_ONCE == mTestRecordMode.getTestMode()) {
			initReUndoOnceTestData();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("type_level", String.valueOf(examTypeID));
			MobclickAgent.onEvent(this, "exam_mode_once_question", map);
		} else if ((RalneBexApplication.TEST_MODE_TYPE == mTestRecordMode.getTestMode())
				|| (RalneBexApplication.TEST_MODE_FORM==mTestRecordMode.getTestMode())
				|| (RalneBexApplication.TEST_MODE_CHART==mTestRecordMode.getTestMode())) {
			// The type, form and chart modes share the chapter query; only the type mode passes
			// true.
			initQAData_ByType(RalneBexApplication.TEST_MODE_TYPE == mTestRecordMode.getTestMode() ? true : false); // 这里需要区分
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("exam_type", String.valueOf(examTypeID));
			MobclickAgent.onEvent(this, "exam_mode_type_question", map);
		} else if (RalneBexApplication.TEST_MODE_SIMU == mTestRecordMode.getTestMode()) {
			initSimuTestByYear(mTestRecordMode.getTestType(), mTestRecordMode.getStrSimuYear());
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("type_level", String.valueOf(examTypeID));
			MobclickAgent.onEvent(this, "exam_mode_simu_question", map);
		} else if (RalneBexApplication.TEST_MODE_COLLECT == mTestRecordMode.getTestMode()) {
			initMyCollectData();
		}else if (RalneBexApplication.TEST_MODE_BEIZHU == mTestRecordMode.getTestMode()) {
			probIndexList_All = proService.getQuesID_MyBeizhu(mTestRecordMode);
		}else if(RalneBexApplication.TEST_MODE_QA_READ == mTestRecordMode.getTestMode()){
			initMyReadData();
		}
		
		// Ids are picked and questions loaded only after the mode branch has filled the list; a
		// null or empty list only shows a toast and leaves the question list null.
		if (probIndexList_All != null && probIndexList_All.size() > 0) {
			initQuestionTestIdx(); // 确保所有操作完全后，再初始化题目.
			initQuestionTestRecord();
		} else {
			WarnUtils.toast(this, "题库没有题目信息！");
		}
	}
	private void init_ViewFlow() {
		ViewFlow viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		m_viewAdapter = new QuestionExamViewFlow_Adapter(this,probQListData_Master, mTestRecordMode);
		viewFlow.setAdapter(m_viewAdapter, 0);
	}

	
	// 根据章节获得试题.
	private void initQAData_ByType(boolean bIsNeedExamTypeFlag) {
		probIndexList_All = proService.getQuesIDx_ByType(mTestRecordMode.getProbType(), bIsNeedExamTypeFlag, true, true);
		// A null result from the first query is retried once with the last two flags false; an
		// empty list is not retried.
		if (probIndexList_All == null) { // 但在为空时,这里再循环一次
			probIndexList_All = proService.getQuesIDx_ByType(mTestRecordMode.getProbType(), bIsNeedExamTypeFlag, false, false);
		}
	}

	// 我的收藏
	private void initMyCollectData(){
		probIndexList_All = proService.getMyCollectIdx_MQ(mTestRecordMode);
	}
	// 已阅的题
	private void initMyReadData(){
		probIndexList_All = proService.getMyReadIdx_MQ(mTestRecordMode);
	}

	// 初始化真正的考试题目.
	private void initQuestionTestRecord() {
		// Loads the questions for the selected ids, passing true only in the type mode, as
		// initData does for the chapter query.
		probQListData_Master = proService.getQuestions_Master(probIndexList_Selected,
				RalneBexApplication.TEST_MODE_TYPE == mTestRecordMode.getTestMode() ? true : false);
		
		
		if ( (null == probQListData_Master) || (probQListData_Master.size() <= 0)) {
			WarnUtils.toast(this, "题库没有相应题目内容！");
		}
	}

	// 初始化抽取到的题的索引.
	private void initQuestionTestIdx() {
		QuestionsCount =  probIndexList_All.size(); 											// 取所有的题目，避免超过上限.
		if (RalneBexApplication.TEST_MODE_ONCE == mTestRecordMode.getTestMode()) { 					// 如果小于 一定数量(5) ，那就取所有的题目
			// Limits the count to MAX_ONCE_EXAM_CNT: 12 ids give 5, and 3 ids give 3.
			QuestionsCount = QuestionsCount > MAX_ONCE_EXAM_CNT ? MAX_ONCE_EXAM_CNT
																: QuestionsCount;
		}
		probIndexList_Selected.clear();
		Vector<Integer> hasDo = new Vector<Integer>();
		for (int j = 0; j < QuestionsCount; j++) {
			int i =  j;
			if (mTestRecordMode != null) {
				if(RalneBexApplication.TEST_MODE_ONCE == mTestRecordMode.getTestMode()){	/* 只有这种模式才需要打乱 */
					// Random positions are redrawn until an unused one comes up, so every pick is
					// distinct. With 12 ids the picks might be positions 7, 2, 11, 0, 5; with 3
					// ids all three are taken in shuffled order. The loop ends because
					// QuestionsCount never exceeds the list size.
					i = (int) (Math.random() * probIndexList_All.size());
					while (hasDo.contains(i)) {
						i = (int) (Math.random() * probIndexList_All.size());
					}
					hasDo.add(i);
				}
			}
			// Outside the once mode, i equals j, so ids are taken in query order.
			probIndexList_Selected.add(probIndexList_All.get(i)); 						// 获得查询试题的索引号.
		}
	}

	// 取所负责的全部题目
	private void initReUndoOnceTestData() {  
		probIndexList_All = proService.getAllUndoIdx_MQ(true);
		if (probIndexList_All == null) { 													// 但在为空时,这里再循环一次
			// A null result is retried once with false; an empty list is kept.
			probIndexList_All = proService.getAllUndoIdx_MQ(false);
		}
	}
	// 模拟考试，根据年份
	private void initSimuTestByYear(int testType, String strSimuYear){
		boolean isExistsRecd = proService.isExistsSimuProbByYear_Question(testType, strSimuYear);
		if(isExistsRecd==false){ 	// 数据库里面没有
			// finish() does not stop this method; the id list stays null, so initData shows its
			// empty-list toast and onCreate still builds the pager.
			finish();
		}else{
			probIndexList_All = proService.getSimuProbsByYear_Question(testType, strSimuYear, false);
		}
	}
	// 友盟在activity中，需要在onResume和onPause方法中执行
	@Override
	public void onResume() {
		super.onResume();
		// The analytics agent is told of each resume and pause of this activity.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
