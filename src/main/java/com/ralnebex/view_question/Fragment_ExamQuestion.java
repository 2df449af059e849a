/*
 * Shows the question-bank home screen: six tappable rows that each open another screen, plus text
 * fields showing counts read from the question database. The rows are looked up once in
 * onCreateView, and this fragment is the click listener for every row. The counts are queried and
 * redrawn on every onResume, so the numbers change after the user returns from a launched screen.
 * onClick builds an Intent for the tapped row, starts it through the attached activity with a
 * custom enter/exit animation, and shows a toast if no matching activity exists.
 */
package com.ralnebex.view_question;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnebex.Globe;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.ExamType_Activity;
import com.ralnebex.mainview.ExamYear_Activity;
import com.ralnebex.mainview.MyCollectTest_Activity;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex_itpmp.R;
import com.umeng.analytics.MobclickAgent;

public class Fragment_ExamQuestion extends Fragment implements View.OnClickListener {

	/**
	 * Count labels; they are looked up in initCountView on each resume, not in onCreateView.
	 */
	private TextView mCnt_all_txtView, mCnt_my_all, mCnt_my_collect, mCnt_my_beizhu, mCnt_my_Read_txtView, mCnt_simu_all_txtView;
	private View mView;
	private String text = ""; // 传递过来的值
	private boolean m_IsFirstInit = true; // 是否未初始化过
	private RelativeLayout mExamModeDayTestLayout, mExamModeTypeLayout,mExamModeSimuLayout, mExamModeCollectLayout, 
			mExamModeReadLayout, mExamModeBeizhuLayout;
	
	/**
	 * Counts filled by initCountData: main and sub question totals, read, collected, annotated,
	 * and simulation sets; all are 0 until the first resume.
	 */
	private int m_iAllQuesti_M, m_iAllQuesti_S, m_iReadCnt, m_iCollect, m_iBeizhu, m_iAllSimuCnt;
	/**
	 * mActivity is the attached activity, used to start screens and cast to Activity for the
	 * transition; mContext is the application context, used for intents, toasts and analytics
	 * events.
	 */
	protected Context mActivity, mContext;
	/**
	 * Set to true only after the read or collected screen has started successfully.
	 */
	private boolean m_NeedResetWriteFlag = false;
	
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = activity;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// mContext is set only here, so onClick depends on it; this holds because clicks can only
		// arrive after the activity has been created.
		mContext = getActivity().getApplicationContext();
	}

	public void onCreate(Bundle savedInstanceState) {
		Bundle args = getArguments();
		// Missing arguments give an empty string; a Bundle without the "text" key still yields
		// null from getString.
		text = args != null ? args.getString("text") : "";
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated without a parent, so the XML root's layout params are not resolved against the
		// container.
		View rootView = inflater.inflate(R.layout.fragment_question, null);

		mView = rootView;
		// initView must run before initEvents, which attaches listeners to the layouts that
		// initView looks up.
		initView(rootView);
		initEvents();	
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Labels are found from the saved root view, so mView must already be set; onCreateView
		// runs before onResume, which ensures this.
		initCountView(mView);
		// Counts are queried again on every resume, so returning from a practice or collection
		// screen shows updated totals.
		initCountData();
		refreshCountView();
		MobclickAgent.onPageStart("Fragment_ExamQA");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Fragment_ExamQA");
	}
	
	/**
	 * Formats each count into its label; with all counts zero, the first label reads "共0大题，0小题".
	 * The "my" total is collected plus annotated: 4 collected and 2 annotated show "共6题".
	 */
	private void refreshCountView(){
		// 各个题库总题数
		mCnt_all_txtView.setText("共" + String.valueOf(m_iAllQuesti_M) + "大题，"
				+ String.valueOf(m_iAllQuesti_S) + "小题");
		mCnt_my_Read_txtView.setText(" 已阅" + String.valueOf(m_iReadCnt) + "题");			// 已阅的题
		mCnt_my_all.setText(" 共" + String.valueOf(m_iCollect + m_iBeizhu) + "题");			// 我的题
		mCnt_my_collect.setText(" 收藏" + String.valueOf(m_iCollect) + "题");					// 我的收藏
		mCnt_my_beizhu.setText(" 批注" + String.valueOf(m_iBeizhu) + "题");					// 我的批注
		mCnt_simu_all_txtView.setText("共" + String.valueOf(m_iAllSimuCnt) + "套考题");		// 模拟考试
	}
	private void initCountData(){
		// Shared database service obtained through the attached activity; each count below is a
		// separate query.
		ProblemService proService = ProblemService.createSingleDB(mActivity);
		m_iAllQuesti_M = proService.countAll_QA_M();
		m_iAllQuesti_S = proService.countAll_QA_S();
		m_iReadCnt = proService.countAllRead_QA();
		m_iCollect = proService.countAllCollect_QA();
		// The annotated count is limited to the question table by passing the collect-table
		// constant.
		m_iBeizhu = proService.countAllSelBeizhu(TestRecordInfo.COLLECT_TBL_QUESTION);
		m_iAllSimuCnt=proService.countAllSimu_QA();
		refreshCountView();
	}
	private void initCountView(View myVM) {
		mCnt_all_txtView = (TextView) myVM.findViewById(R.id.questitxtcnt_all);
		mCnt_my_all = (TextView) myVM.findViewById(R.id.questitxtcnt_myall);
		mCnt_my_collect = (TextView) myVM.findViewById(R.id.questxtcnt_collect);
		mCnt_my_beizhu = (TextView) myVM.findViewById(R.id.seltxtcnt_beizhu);
		mCnt_my_Read_txtView = (TextView) myVM.findViewById(R.id.question_readCnt);
		mCnt_simu_all_txtView = (TextView) myVM.findViewById(R.id.questitxtcnt_simu_all); // 模拟考试，一共多少套题
	}

	private void initView(View view) {
		mExamModeDayTestLayout = (RelativeLayout) view.findViewById(R.id.exam_mode_daytest);
		mExamModeTypeLayout = (RelativeLayout) view.findViewById(R.id.exam_mode_type);
		mExamModeSimuLayout = (RelativeLayout) view.findViewById(R.id.exam_mode_simu);
		mExamModeCollectLayout = (RelativeLayout) view.findViewById(R.id.exam_mode_mycollect);
		mExamModeReadLayout = (RelativeLayout) view.findViewById(R.id.exam_mode_read);
		mExamModeBeizhuLayout = (RelativeLayout) view.findViewById(R.id.exam_mode_mybeizhu);
	}

	private void initEvents() {

		mExamModeDayTestLayout.setOnClickListener(this);
		mExamModeTypeLayout.setOnClickListener(this);
		mExamModeSimuLayout.setOnClickListener(this);
		mExamModeCollectLayout.setOnClickListener(this);
		mExamModeReadLayout.setOnClickListener(this);
		mExamModeBeizhuLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Two intents are built on every click; only the annotation row uses newIntent, and every
		// other row uses activityIntent.
		Intent activityIntent = new Intent();
		Intent newIntent = new Intent();
		
		switch (v.getId()) {
		case R.id.exam_mode_daytest: 			// 每日一测
			// The intent asks for no default transition; the app's own enter and exit animations
			// are applied right after startActivity.
			activityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activityIntent.setClass(mContext, QuestionTest_ViewFlow.class);
			// The daily test passes a parcelable mode object with only the once mode set;
			// QuestionTest_ViewFlow reads it under MODE_KEY and closes if it is absent.
			TestModeInfoPar testModePar = new TestModeInfoPar();
			testModePar.setTestMode(RalneBexApplication.TEST_MODE_ONCE);
			activityIntent.putExtra(QuestionTest_ViewFlow.MODE_KEY, testModePar);
			try {
				// The transition override has to follow startActivity and needs an Activity, hence
				// the cast of the attached context.
				this.mActivity.startActivity(activityIntent);
				((Activity) this.mActivity).overridePendingTransition(
						R.anim.activity_enter, R.anim.activity_exit);
			} catch (ActivityNotFoundException e) {
				// A missing target activity is reported by a toast instead of crashing the
				// fragment.
				Toast.makeText(this.mContext,
						"QuestionTest_ViewFlow Package not found!",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.exam_mode_type:				// 章节练习
			activityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activityIntent.setClass(mContext, ExamType_Activity.class);
			// Tells ExamType_Activity it was opened for this question bank through the QA type
			// mode.
			activityIntent.putExtra("START_TYPE_EXAM", ProblemService.TYPE_MODE_QA);
			try {
				this.mActivity.startActivity(activityIntent);
				((Activity) this.mActivity).overridePendingTransition(
						R.anim.activity_enter, R.anim.activity_exit);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this.mContext,
						"ExamType_Activity Package not found!",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.exam_mode_read:
			MobclickAgent.onEvent(mContext, "exam_mode_read_qa");
			activityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activityIntent.setClass(mContext, MyCollectTest_Activity.class);
			// The read, collected and annotated rows all open MyCollectTest_Activity; only the
			// START_COLLECT_EXAM code differs: 1003 here, 1002 for collected and 1005 for
			// annotated.
			activityIntent.putExtra("START_COLLECT_EXAM", 1003);
			try {
				this.mActivity.startActivity(activityIntent);
				((Activity) this.mActivity).overridePendingTransition(
						R.anim.activity_enter, R.anim.activity_exit);
				// Set only after a successful start, so a failed launch leaves the flag false.
				this.m_NeedResetWriteFlag = true;
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this.mContext,
						"MyCollectTest_Activity Package not found!",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.exam_mode_mycollect:	// 我的收藏
			MobclickAgent.onEvent(mContext, "exam_mode_mycollect_qa");
			activityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activityIntent.setClass(mContext, MyCollectTest_Activity.class);
			activityIntent.putExtra("START_COLLECT_EXAM", 1002);
			try {
				this.mActivity.startActivity(activityIntent);
				((Activity) this.mActivity).overridePendingTransition(
						R.anim.activity_enter, R.anim.activity_exit);
				this.m_NeedResetWriteFlag = true;
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this.mContext,
						"MyCollectTest_Activity Package not found!",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.exam_mode_mybeizhu:		// 我的批注
			newIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			newIntent.setClass(mContext, MyCollectTest_Activity.class);
			newIntent.putExtra("START_COLLECT_EXAM", 1005);
			try {
				this.mActivity.startActivity(newIntent);
				((Activity) this.mActivity).overridePendingTransition(
						R.anim.activity_enter, R.anim.activity_exit);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this.mContext,
						"MyCollectTest_Activity Package not found!",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.exam_mode_simu:
			activityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activityIntent.setClass(mContext, ExamYear_Activity.class);
			// The simulation row opens the year list in the question view type.
			activityIntent.putExtra(Globe.ACTIVITY_YEAR_VIEW_TYPE, Globe.yearViewType_Question);
			try {
				this.mActivity.startActivity(activityIntent);
				((Activity) this.mActivity).overridePendingTransition(
						R.anim.activity_enter, R.anim.activity_exit);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this.mContext,
						"ExamYear_Activity Package not found!",
						Toast.LENGTH_SHORT).show();
			}
			break;
			default:
		}
	}
}
