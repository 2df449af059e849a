/*
 * Drives a page-flipping view of multiple-choice exam questions: each page is inflated once into a
 * ViewHolder, and showExamText then fills in the title, the decoded stem, options A to D and any
 * earlier answer for the holder's current index. Click listeners send taps on options, the
 * floating menu, notes, collect and back buttons to methods on this adapter, which all share
 * m_choiceInfo_List and the mode held in mSelect_testModeParInfo. Answers are written into the
 * question objects in place and, in counted modes, stored through ProblemService at once by
 * addTestRecords. On leaving, a background thread writes the round and posts msg_add_record, whose
 * handler opens the report activity. The constructor's permission checks decide view-only mode and
 * may start a countdown that closes the activity.
 */
package com.ralnebex.view_select;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnebex.AppInitCfg;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.Globe;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.dept.EptData;
import com.ralnebex.dialog.effect.Effectstype;
import com.ralnebex.dialog.effect.NiftyDialogBuilder;
import com.ralnebex.menu_anim.ShrinkRelativeLayout;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.SimuModeInfoPar;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.model.TestRecordPar;
import com.ralnebex.model.TestReportInfoPar;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.BitmapUtils;
import com.ralnebex.tool.BitmapWorkerTask;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.userctrl.UserCtrlService;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex_itpmp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectQActivity_ViewFlow_Adapter extends BaseAdapter{
	/**
	 * Posted by the background writer in showTestResultDialog once the records are stored, so that
	 * the report is opened on the handler's thread.
	 */
	public  static final int msg_add_record = 1;
	/**
	 * Tick message of the no-permission countdown; checkFormPri posts it first, and the handler
	 * keeps re-posting it every 2 seconds.
	 */
	private static final int msg_timer_test_1S = 10001;
	private Activity mCont=null;
	/**
	 * Page count fixed at construction from the list size (0 for a null list); getCount returns it
	 * and getLocalTestRecordList loops over it.
	 */
	private int mRecordCount=0;
	//当前用户选择的模式
	private TestModeInfoPar mSelect_testModeParInfo=null;
	/**
	 * Cleared on every page render, on next and on previous; set to true only inside showAnswer.
	 */
	protected  boolean m_IsShowAnswerFlag = false; //是否显示答案
	/**
	 * Set by do_next, do_prev and submit_beizhu; the clear-note dialog listener reads it to find
	 * which question's note to erase.
	 */
	private int  m_currPos; //当前考题序列
	/**
	 * Set by checkUserTestPrivate; when true, answerProblem_btn shows the registration prompt
	 * instead of grading, and showAnswerEvent may do the same.
	 */
	private boolean m_bJustViewModeFlag=false; //只看模式 处理，
	private UserCtrlService  userCtrlService;
	/**
	 * Seeded from the second entry of the test-count list (right plus wrong) and raised by one per
	 * graded answer in modes 7, 11 and 12 while under 50; 50 is the gate for view-only users.
	 */
	private int m_simuTestCount=0;
	private boolean  mAnswerFlag =false; //是否已经作答过题目 用于显示做题记录
	private BitmapWorkerTask  m_bitWorkerTask;
	/**
	 * Computed once by isTestMode in the constructor; reSetTestMode does not recompute it.
	 */
	boolean  m_isTestMode =false;
	/**
	 * Java int fields start at 0; last_selBtn gets the 0 to 3 option index after each graded
	 * answer so the next answer can clear its highlight.
	 */
	int  last_selBtn ,last_selIndex,last_selTxt; //上一次选择的  
	private  ACache  mCache;
	private  ProblemService  proService=null;
	/**
	 * Guard inside addTestRecords: once a batch with at least one graded answer is written it
	 * becomes true and further calls do nothing until a caller resets it.
	 */
	private boolean  m_bIsAdded = false;
	protected int m_timeDownAutoCnt=0;//自动下一题计数
	private  boolean is_auto_nexting=false;  //是否在自动下一题的转换中
	/**
	 * Counts from the last batch processed by addTestRecords, not a running total; the report rate
	 * and the msg_add_record check use them.
	 */
	private int m_errorNum=0;
	private int m_rightNum=0;
	private  List<ChoiceExamInfo> m_choiceInfo_List=null;
	private EptData desptCrt;
	private NiftyDialogBuilder diaNiftyBuilder;
	/**
	 * Answers waiting to be stored; answerProblem_btn keeps at most one entry per question id and
	 * flushes it right away.
	 */
	List<ChoiceExamInfo>  probListSimu = new ArrayList<ChoiceExamInfo>(); //待保存的作答记录
	/**
	 * Null when ProgressDialog.show ran out of memory, which is why the handler checks before
	 * dismissing.
	 */
	private  ProgressDialog proDialog=null;
	/**
	 * Number of countdown ticks seen; the handler finishes the activity at 15.
	 */
	private int  mTimeDownCnt=0; //无权限时的计时次数 达到上限后退出
	/**
	 * Read from the running table minus 10 in the constructor.
	 */
	private  int m_iTimerDownCount=10;
	/**
	 * Consecutive taps past the first or last page; do_exitMyself only acts once it exceeds 1, and
	 * a normal move resets it to 0.
	 */
	private int m_autoExit=0;
	private long  mExitTime=0; 
	/**
	 * One of the Globe.TEST_AUTO_NEXT_* values read from the running table; answerProblem_btn uses
	 * it to decide whether to open the answer menu.
	 */
	private int m_AutoNextValue; //自动下一题
	/**
	 * Makes showTestResultDialog run only once for this adapter.
	 */
	private boolean  mShowTestResultDialog = false;
	private boolean  m_bIsNeedVipFlag =false;  //是否需要VIP才能做的
	/**
	 * Copy of the answer list handed to the background writer, so that addTestRecords' clear()
	 * empties the copy rather than the list the pages show.
	 */
	List<ChoiceExamInfo> probList_AddProc = new ArrayList<ChoiceExamInfo>();
	private boolean  mShowTestRecord=false; //是否已经显示错题纠错的记录了
	private boolean m_timerDown_isStarted=false; //计时是否已启动
	/**
	 * Entry 0 and entry 1 are stored separately in testCount and testCount_Simu by
	 * checkUserTestPrivate.
	 */
	private  List<ProblemService.ST_TestCount> m_testCountList =null;  
	private ProblemService.ST_TestCount  testCount =null;
	private ProblemService.ST_TestCount  testCount_Simu=null;
	/**
	 * True once the cached share type is 188; it then overrides the view-only and form-permission
	 * checks and grants the full answer text.
	 */
	private boolean m_isAppShareType = false;
	/**
	 * Built with the no-argument Handler constructor, so messages run on the looper of the thread
	 * that creates the adapter.
	 */
	Handler  handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case msg_add_record:
			 
				// Dismisses the progress dialog shown by showTestResultDialog; the null check
				// covers the out-of-memory path, where no dialog exists.
				if (proDialog!=null) proDialog.dismiss();
				// The background thread has just run addTestRecords, so these counts describe the
				// batch it wrote; nothing is opened when no answer was graded.
				if ((m_errorNum+m_rightNum) > 0){	
					showTestRecord(false);
				}

				break;	
			case msg_timer_test_1S:
				// The first tick arrives 3 seconds after checkFormPri fails and later ticks 2
				// seconds apart, so tick n lands at 3 + 2(n - 1) seconds; tick 12 is at 25 s and
				// tick 15 at 31 s.
				mTimeDownCnt++;
				// Breaking before the re-post stops the chain once the activity is finishing.
				if(mTimeDownCnt>=15){
					mCont.finish();
					break;
				}
				// Shown once, on the 12th tick, three ticks before the forced exit.
				if(mTimeDownCnt==12){
					userCtrlService.startUserAuthReqDiag(null, "亲，注册用户可以使用考试专区功能，联系群主分分钟完成注册开通噢");
				}
				handler.sendEmptyMessageDelayed(msg_timer_test_1S, 2000); //每2秒计数一次
				break;	
			}
		}
	};
	//清除批注的确认对话框按钮
	private View.OnClickListener clear_pizhu_listener_nifty = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button1: {
				// m_currPos was set by submit_beizhu just before the dialog opened, so this is the
				// question whose note was submitted empty.
				ChoiceExamInfo  examInfoTmp =  m_choiceInfo_List.get(m_currPos);
				// updateExamBeizhu returning 1 is taken as success; only then is the toast shown.
				if (1 == proService.updateExamBeizhu(examInfoTmp.getId(), "", TestRecordInfo.COLLECT_TBL_SELECT))
					WarnUtils.toast(mCont, "您的批注清除成功！");
				break;
			}
			}
			// The reference is dropped after freeing the context, so the next note dialog obtains
			// its builder again through getInstance.
			diaNiftyBuilder.dismiss();
			diaNiftyBuilder.freeOldContext();
			diaNiftyBuilder = null;
		}
	};
	
	/**
	 * Builds the page title as coloured pieces: a prefix in titleColor_first, the mode's main
	 * label in titleColor_main, then ":current/total" in titleColor_second. The text depends only
	 * on the mode, the mode's strings and the holder's index.
	 */
	private  void setTitleText(ViewHolder  currViewHolder){
		
		
		int currPos = currViewHolder.currDataList_Index; //记住不能把currViewHolder设为成员变量，其实getview里会被重新赋值，不会出错
		// Holders are reused across pages, so the pieces from the previous page are removed before
		// new ones are added.
		currViewHolder.titleText.reset();
		if(RalneBexApplication.TEST_MODE_ONCE == mSelect_testModeParInfo.getTestMode())
		{
			
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(DateUtils.getCurrentDayStr()+"_")
			.textColor(mCont.getResources().getColor(R.color.titleColor_first))
			.build());
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder("每日一练")
			.textColor(mCont.getResources().getColor(R.color.titleColor_main))
			.build());
			
		} else if (RalneBexApplication.TEST_MODE_REC_ONCE == mSelect_testModeParInfo.getTestMode() ) {
			
			// A report without a test date is labelled as the overall summary instead of a dated
			// one.
			if (null == mSelect_testModeParInfo.getStrTestDate()){
				currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder("统计汇总_")
				.textColor(mCont.getResources().getColor(R.color.titleColor_first))
				.build());
			}else{
				currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(mSelect_testModeParInfo.getStrTestDate()+"_")
				.textColor(mCont.getResources().getColor(R.color.titleColor_first))
				.build());
			}
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder("学习报告")
			.textColor(mCont.getResources().getColor(R.color.titleColor_main))
			.build());
		}else if (RalneBexApplication.TEST_MODE_REC_ALL == mSelect_testModeParInfo.getTestMode()){
			
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder("学习报告_")
			.textColor(mCont.getResources().getColor(R.color.titleColor_first))
			.build());
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(mSelect_testModeParInfo.getProbType_str())
			.textColor(mCont.getResources().getColor(R.color.titleColor_main))
			.build());
		
		} else if (RalneBexApplication.TEST_MODE_TYPE == mSelect_testModeParInfo.getTestMode()){
		
			
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(mSelect_testModeParInfo.getProbType_str())
			.textColor(mCont.getResources().getColor(R.color.titleColor_main))
			.build());
		} else  if (RalneBexApplication.TEST_MODE_FORM == mSelect_testModeParInfo.getTestMode()){
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder( mCont.getResources().getString(R.string.exam_subj_calcu)+"_")
			.textColor(mCont.getResources().getColor(R.color.titleColor_first))
			.build());
			
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(mSelect_testModeParInfo.getProbType_str())
			.textColor(mCont.getResources().getColor(R.color.titleColor_main))
			.build());
		} else if ( RalneBexApplication.TEST_MODE_CHART  == mSelect_testModeParInfo.getTestMode()){
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder( "章节重点_")
			.textColor(mCont.getResources().getColor(R.color.titleColor_first))
			.build());
			
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(mSelect_testModeParInfo.getProbType_str())
			.textColor(mCont.getResources().getColor(R.color.titleColor_main))
			.build());
			
		} else if ((RalneBexApplication.TEST_MODE_WRONG == mSelect_testModeParInfo.getTestMode()) 
				|| (RalneBexApplication.TEST_MODE_WRONG_CLASS == mSelect_testModeParInfo.getTestMode())) {
			
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder("错题_")
			.textColor(mCont.getResources().getColor(R.color.titleColor_first))
			.build());
			
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(mSelect_testModeParInfo.getProbType_str())
			.textColor(mCont.getResources().getColor(R.color.titleColor_main))
			.build());
		} else if (RalneBexApplication.TEST_MODE_COLLECT == mSelect_testModeParInfo.getTestMode()){
			
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder("收藏_")
			.textColor(mCont.getResources().getColor(R.color.titleColor_first))
			.build());
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(mSelect_testModeParInfo.getProbType_str())
			.textColor(mCont.getResources().getColor(R.color.titleColor_main))
			.build());
			
		} else if (RalneBexApplication.TEST_MODE_SIMU == mSelect_testModeParInfo.getTestMode() || 20 == mSelect_testModeParInfo.getTestMode()){
			
			 currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(getSimuType_TitleWithType(mSelect_testModeParInfo.getTestType()))
			 .textColor(mCont.getResources().getColor(R.color.titleColor_main))
			 .build());
		 } else if (RalneBexApplication.EVALU_MODE_SIMU == mSelect_testModeParInfo.getTestMode() || RalneBexApplication.EVALU_MODE_SIMU_LOG == mSelect_testModeParInfo.getTestMode()
				 || RalneBexApplication.EVALU_TYPE_CLASSIC_SELECT == mSelect_testModeParInfo.getTestMode()){
			
			 currViewHolder.titleText.reset();
			 // Without a type string the title is built from the simulated paper year; with one it
			 // becomes a report title carrying that string.
			 if (null == mSelect_testModeParInfo.getProbType_str()) {
				 currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(getSimuType_TitleWithType(mSelect_testModeParInfo.getTestType()))
				 .textColor(mCont.getResources().getColor(R.color.titleColor_main))
				 .build());
			}else {
				 	currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder( "考试报告_")
				 	.textColor(mCont.getResources().getColor(R.color.titleColor_first))
				 	.build());
				 	currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(mSelect_testModeParInfo.getProbType_str())
				 	.textColor(mCont.getResources().getColor(R.color.titleColor_main))
				 	.build());
			}
			
		} else if (RalneBexApplication.EVALU_MODE_TEST == mSelect_testModeParInfo.getTestMode()){
			
			 currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder( "学习报告_")
			 .textColor(mCont.getResources().getColor(R.color.titleColor_first))
			 .build());
			 currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder( mSelect_testModeParInfo.getProbType_str())
			 .textColor(mCont.getResources().getColor(R.color.titleColor_main))
			 .build());
		}  else  if(RalneBexApplication.EVALU_MODE_SIMU  == mSelect_testModeParInfo.getTestMode()){
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder( "考试报告_")
			 .textColor(mCont.getResources().getColor(R.color.titleColor_first))
			 .build());
			 currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder( mSelect_testModeParInfo.getProbType_str())
			 .textColor(mCont.getResources().getColor(R.color.titleColor_main))
			 .build());
		}else if (RalneBexApplication.TEST_MODE_BEIZHU == mSelect_testModeParInfo.getTestMode()) {
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(mCont.getResources().getString(R.string.exam_mode_beizhu)+"_")
			.textColor(mCont.getResources().getColor(R.color.titleColor_first))
			.build());
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(mSelect_testModeParInfo.getProbType_str())
			.textColor(mCont.getResources().getColor(R.color.titleColor_main))
			.build());
		}else 
		{
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(DateUtils.getCurrentDayStr()+"_")
			.textColor(mCont.getResources().getColor(R.color.titleColor_first))
			.build());
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(mCont.getResources().getString(R.string.exam_mode_daytest))
			.textColor(mCont.getResources().getColor(R.color.titleColor_main))
			.build());
		}
		// The page position is 1-based; index 4 in a 50-question list shows ":5/50".
		currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(":"+String.valueOf(currPos+1)+"/"+String.valueOf(mRecordCount))
			.textColor(mCont.getResources().getColor(R.color.titleColor_second))
			.build());
			
		currViewHolder.titleText.display();
	}
  //2秒内连续触发两次则退出
	private  void do_exitMyself(){
		if (m_autoExit > 1){
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				mExitTime = System.currentTimeMillis();
			}else
			{
				mCont.finish();
			}
		}

	}
	
	/**
	 * Only the most recently started image task is held in m_bitWorkerTask, so that is the one
	 * cancelled here.
	 */
	public void destroy(){
		if (m_bitWorkerTask != null){
			m_bitWorkerTask.cancel(true);
			m_bitWorkerTask = null;
		}
	}
	
	/**
	 * Changes the mode on the shared TestModeInfoPar, so every later render and click branch uses
	 * the new value; m_isTestMode keeps the value computed at construction.
	 */
	public  void reSetTestMode(int testMode_New){
		mSelect_testModeParInfo.setTestMode(testMode_New);
	}
	
	/**
	 * The order matters: proService must exist before the timer and auto-next values are read, the
	 * mode must be stored before isTestMode, and checkUserTestPrivate must run before checkFormPri
	 * because it sets m_isAppShareType.
	 */
	public SelectQActivity_ViewFlow_Adapter(SelectQActivity_ViewFlow choiceQActivity_ViewFlow,List<ChoiceExamInfo> probList,TestModeInfoPar testRecordMode,boolean m_bIsNeedVipFlag,ACache cache){
		// The field starts as null, so every new adapter obtains its database service here.
		if (proService==null) proService = ProblemService.createSingleDB(choiceQActivity_ViewFlow);
		mCache = cache;
		m_choiceInfo_List=probList;
		this.mCont = choiceQActivity_ViewFlow;
		this.mSelect_testModeParInfo = testRecordMode;
		mRecordCount = (probList != null) ? probList.size() : 0;
		m_isTestMode  = isTestMode();
		 // The running-table value minus 10; for example, a stored 40 gives 30.
		 m_iTimerDownCount =proService.getTimeDownCountFromRunningTbl() - 10;
		m_AutoNextValue = proService.getTestAutoNextValFromRunningTbl();
		this.m_bIsNeedVipFlag = m_bIsNeedVipFlag;
		checkUserTestPrivate();//检测用户做题权限
		checkFormPri();
	}
	@Override
	public int getCount() {
		return mRecordCount;
	}

	@Override
	public Object getItem(int position) {
		// Pages are addressed by position alone; listeners read the holder's currDataList_Index
		// rather than an item object.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Inflates and wires a page only when no recycled view is given; a recycled view keeps its
	 * listeners and holder, and only the index and content are refreshed.
	 */
	@SuppressWarnings("static-access")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mCont.getLayoutInflater().inflate(R.layout.choice_viewflow_info, null);
			 
			viewHolder.txtSimuBtn = (TextView) convertView.findViewById(R.id.btnSimuFun);
			// The score button is wired only in the simulated-style modes; in every other mode it
			// is hidden for the life of the view.
			if (mSelect_testModeParInfo.getTestMode() == RalneBexApplication.TEST_MODE_SIMU  
					|| mSelect_testModeParInfo.getTestMode() == RalneBexApplication.EVALU_MODE_SIMU_LOG
					|| 20 == mSelect_testModeParInfo.getTestMode()
					|| RalneBexApplication.EVALU_TYPE_CLASSIC_SELECT == mSelect_testModeParInfo.getTestMode()) {
				viewHolder.txtSimuBtn.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder,R.id.btnSimuFun , position));
			}else{
				viewHolder.txtSimuBtn.setVisibility(View.GONE);
			}
			

			// The holder is stored on the view so a recycled convertView can be mapped back to it
			// in the else branch.
			convertView.setTag(viewHolder);
			viewHolder.view_ChoiceBtn = (LinearLayout)convertView.findViewById(R.id.choice_txtBtn);
			viewHolder.btnBack = (TextView)convertView.findViewById(R.id.activity_back);

			viewHolder.titleText = (BabushkaText)convertView.findViewById(R.id.activity_title);
			viewHolder.examTitle= (BabushkaText)convertView.findViewById(R.id.txtExamTitle);
			viewHolder.txtContent = (TextView)convertView.findViewById(R.id.txtFillContent);
			viewHolder.examImageView = (ImageView)convertView.findViewById(R.id.examImageView);
			// Separate listener objects for click and long click, each with its own tap timer;
			// type 1 marks the stem image and type 2 the answer image.
			viewHolder.examImageView.setOnClickListener(new MyImagViewClickEvent(viewHolder,1));
			viewHolder.examImageView.setOnLongClickListener(new MyImagViewClickEvent(viewHolder,1));
			viewHolder.examImageAnswerView = (ImageView)convertView.findViewById(R.id.examImageAnswerView);
			viewHolder.examImageAnswerView.setOnClickListener(new MyImagViewClickEvent(viewHolder,2));
			viewHolder.examImageAnswerView.setOnLongClickListener(new MyImagViewClickEvent(viewHolder,2));
			viewHolder.txtAnswer = (TextView)convertView.findViewById(R.id.txtFillAnswer);
			viewHolder.txtAnswerA = (TextView)convertView.findViewById(R.id.ansTextA);
			viewHolder.txtAnswerB = (TextView)convertView.findViewById(R.id.ansTextB);
			viewHolder.txtAnswerC = (TextView)convertView.findViewById(R.id.ansTextC);
			viewHolder.txtAnswerD = (TextView)convertView.findViewById(R.id.ansTextD);
			// Index 0 to 3 maps to A to D; answer code uses these arrays with the 0-based option
			// index.
			viewHolder.arr_txtView = new TextView[4];
			viewHolder.arr_txtView[0] =  viewHolder.txtAnswerA;
			viewHolder.arr_txtView[1] =  viewHolder.txtAnswerB;
			viewHolder.arr_txtView[2] =  viewHolder.txtAnswerC;
			viewHolder.arr_txtView[3] =  viewHolder.txtAnswerD;
			viewHolder.txt_btnA = (TextView)convertView.findViewById(R.id.txt_btnA);
			viewHolder.txt_btnB = (TextView)convertView.findViewById(R.id.txt_btnB);
			viewHolder.txt_btnC = (TextView)convertView.findViewById(R.id.txt_btnC);
			viewHolder.txt_btnD = (TextView)convertView.findViewById(R.id.txt_btnD);
			viewHolder.txt_btnA.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder,R.id.txt_btnA , position));
			viewHolder.txt_btnB.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder,R.id.txt_btnB , position));
			viewHolder.txt_btnC.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder,R.id.txt_btnC , position));
			viewHolder.txt_btnD.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder,R.id.txt_btnD , position));
			viewHolder.arr_txtBtn = new TextView[4];
			viewHolder.arr_txtBtn[0] =  viewHolder.txt_btnA;
			viewHolder.arr_txtBtn[1] =  viewHolder.txt_btnB;
			viewHolder.arr_txtBtn[2] =  viewHolder.txt_btnC;
			viewHolder.arr_txtBtn[3] =  viewHolder.txt_btnD;
			
			viewHolder.btnBack.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder,R.id.activity_back , position));
			// Must run before showExamText, which reads txtBtnShowAns and shrinkRelativeLayout set
			// up here.
			this.initMenuAnim(viewHolder, convertView, position);
			viewHolder.areMenusShowing=false;
			
			viewHolder.btnBeizhu_dis = (Button)convertView.findViewById(R.id.menu_beizhu_show);
			viewHolder.btnBeizhu_submit = (Button)convertView.findViewById(R.id.menu_beizhu_submit);
			viewHolder.edtBeizhu= (EditText)convertView.findViewById(R.id.beizhu_edit_view);
			viewHolder.btnBeizhu_dis.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder,R.id.menu_beizhu_show, position));
			viewHolder.btnBeizhu_submit.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder,R.id.menu_beizhu_submit, position));
			
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
			
		}
		// Updated on every bind; the listeners hold the holder, not the position, so they act on
		// whichever question the view now shows.
		viewHolder.currDataList_Index = position;
		showExamText(viewHolder);	
		return convertView;
	}
	
	//检测用户做题权限 只有VIP才能做的题目
	private  boolean checkFormPri(){
		 
		boolean  bRet =true ;
		if (20 == mSelect_testModeParInfo.getTestMode() || 
				8 == mSelect_testModeParInfo.getTestMode() || 
				21 == mSelect_testModeParInfo.getTestMode() ||
				23 == mSelect_testModeParInfo.getTestMode() || 
				m_bIsNeedVipFlag ){
			 if (userCtrlService == null) 
			 userCtrlService = new UserCtrlService(mCont);
			if (!userCtrlService.CheckUserFormPri() && !m_isAppShareType){	
				bRet= false;				
				handler.sendEmptyMessageDelayed(msg_timer_test_1S, 3000); //无权限时启动计时 到时自动退出 			
			}
		}
		return bRet;
	}
	
	//显示考题内容
	private void showExamText(ViewHolder  viewHolder_info ){
		if (viewHolder_info == null) 	return;
	    int currPos = viewHolder_info.currDataList_Index;//记住不能把currViewHolder设为成员变量，其实getview里会被重新赋值，不会出错
		// An index outside the list, or a null list, leaves the page unchanged.
		if (m_choiceInfo_List==null || currPos >= m_choiceInfo_List.size() || currPos<0) return;
		m_IsShowAnswerFlag = false;//初始为隐藏答案
		ChoiceExamInfo pro = m_choiceInfo_List.get(currPos);
		//txtBtnShowAns切换查看答案和隐藏答案
		if (pro!=null){
			viewHolder_info.txtBtnShowAns.setText("查看答案");
			viewHolder_info.view_ChoiceBtn.setVisibility(View.VISIBLE);
			 viewHolder_info.yourChoiceStr = "";
			//模拟类模式显示成绩按钮
			if (mSelect_testModeParInfo.getTestMode() == RalneBexApplication.TEST_MODE_SIMU || mSelect_testModeParInfo.getTestMode() == RalneBexApplication.EVALU_MODE_SIMU_LOG 
					|| mSelect_testModeParInfo.getTestMode() == 20 
					|| mSelect_testModeParInfo.getTestMode() == RalneBexApplication.EVALU_TYPE_CLASSIC_SELECT)
				viewHolder_info.txtSimuBtn.setVisibility(View.VISIBLE);
			
			
			// A visible show-answer button means the floating menu is open, so it is closed before
			// the new question is drawn.
			if (viewHolder_info.txtBtnShowAns.getVisibility()==View.VISIBLE)//说明未收起  显示的是悬浮菜单
			{
				this.closeMenuAnim(viewHolder_info);
			}
			
			setTitleText(viewHolder_info);
			viewHolder_info.examTitle.reset();
			// Modes 20, EVALU_TYPE_CLASSIC_SELECT and TEST_MODE_WRONG_CLASS use a title with the
			// source number in brackets; all others use year and number.
			if (20  != mSelect_testModeParInfo.getTestMode() && 
					RalneBexApplication.EVALU_TYPE_CLASSIC_SELECT  != mSelect_testModeParInfo.getTestMode() &&
					RalneBexApplication.TEST_MODE_WRONG_CLASS != mSelect_testModeParInfo.getTestMode()){
				// When AppInitCfg.getAppListPos() returns 9, the exam-type year title is left out.
				if (AppInitCfg.getAppListPos() == 9)
				{
						viewHolder_info.examTitle.addPiece(new BabushkaText.Piece.Builder(pro.getYear()+"_")
						.textColor(mCont.getResources().getColor(R.color.black))
						.build());
				}else{
					viewHolder_info.examTitle.addPiece(new BabushkaText.Piece.Builder(RalneBexApplication.getExamYearTitleByType(pro.getTypeExam())+"_"+pro.getYear()+"_")
					.textColor(mCont.getResources().getColor(R.color.black))
					.build());
				}
				viewHolder_info.examTitle.addPiece(new BabushkaText.Piece.Builder("第"+pro.getBianhao()+"题")
				.textColor(mCont.getResources().getColor(R.color.red))
				.build());
				
				
				 
			}else{
				 
				
				 
				 viewHolder_info.examTitle.addPiece(new BabushkaText.Piece.Builder(pro.getYear()+"_第"+pro.getBianhao()+"题")
				 .textColor(mCont.getResources().getColor(R.color.black))
				 .build());
				
				 viewHolder_info.examTitle.addPiece(new BabushkaText.Piece.Builder("（"+pro.getSrc_bianhao()+"）")
				 .textColor(mCont.getResources().getColor(R.color.red))
				 .build());
			}
			viewHolder_info.examTitle.display();
			 // The decoder is created on first use and then reused for every page and option.
			 if (desptCrt==null) desptCrt =new  EptData();
			try {
				// Stem text is stored encoded and passed through decrypt3; an empty stored value
				// or an empty decoded result skips setText.
				if(StringUtil.isNotEmpty(pro.getExamInfo())){
					String  strExam=desptCrt.decrypt3(pro.getExamInfo());
					if (StringUtil.isNotEmpty(strExam)){
						 strExam = strExam.trim();
						 viewHolder_info.txtContent.setText(strExam);
					}
				}
				
			} catch (Exception e) {
				 
				e.printStackTrace();
			}
			
			// An image exists when a file name is set or the blob flag is 1; it loads
			// asynchronously, and a second stem text in getExamInfo2 then replaces the first.
			if(StringUtil.isNotEmpty(pro.getImgFileName()) || 1 == pro.getIsBlobFlag() ){
				m_bitWorkerTask = new  BitmapWorkerTask(mCont,viewHolder_info.examImageView,null,mSelect_testModeParInfo.getTestMode(),1001,pro);
				m_bitWorkerTask.execute("");
				if (StringUtil.isNotEmpty(pro.getExamInfo2())){
					  String  strExam=desptCrt.decrypt3(pro.getExamInfo2());
					  if(StringUtil.isNotEmpty(strExam)){
						  strExam = strExam.trim();
						  viewHolder_info.txtContent.setText(strExam);
					  }					
				}
				viewHolder_info.examImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			}else{
				viewHolder_info.examImageView.setVisibility(View.GONE);
			}
			viewHolder_info.examImageAnswerView.setVisibility(View.GONE);
			//解析部分
			
			viewHolder_info.txtAnswer.setText( "参考答案："+pro.getAnswer());
			viewHolder_info.txtAnswer.setVisibility(View.GONE);
			viewHolder_info.examImageAnswerView.setVisibility(View.GONE);
			// Each option is decoded and trimmed; the next four lines reset the colours that a
			// previous question may have left.
			viewHolder_info.txtAnswerA.setText("A、"+desptCrt.decrypt3(pro.getA()).trim());
			viewHolder_info.txtAnswerB.setText("B、"+desptCrt.decrypt3(pro.getB()).trim());
			viewHolder_info.txtAnswerC.setText("C、"+desptCrt.decrypt3(pro.getC()).trim());
			viewHolder_info.txtAnswerD.setText("D、"+desptCrt.decrypt3(pro.getD()).trim());
			viewHolder_info.txtAnswerA.setTextColor(mCont.getResources().getColor(R.color.examtext));
			viewHolder_info.txtAnswerB.setTextColor(mCont.getResources().getColor(R.color.examtext));
			viewHolder_info.txtAnswerC.setTextColor(mCont.getResources().getColor(R.color.examtext));
			viewHolder_info.txtAnswerD.setTextColor(mCont.getResources().getColor(R.color.examtext));
			// 0 means no answer is shown; 1 and 2 below mark wrong and right.
			viewHolder_info.yourAnsResult = 0;
			int  yourAnsPos =-1;
			String[]  yourAnsStrArr = {"A","B","C","D"};
			// Simulated modes read your_answer (1 to 4, 0 if unanswered) with simu_result.
			// Example: your_answer 3 and simu_result 1 make option C red, set yourAnsPos to 2 and
			// the choice to "C". A right answer is coloured blue, but yourAnsPos stays -1, so no
			// tick icon is drawn.
			if(RalneBexApplication.TEST_MODE_SIMU == mSelect_testModeParInfo.getTestMode() ||
			   RalneBexApplication.EVALU_MODE_SIMU == mSelect_testModeParInfo.getTestMode() || 
			   RalneBexApplication.EVALU_MODE_SIMU_LOG == mSelect_testModeParInfo.getTestMode() ||
			   20 == mSelect_testModeParInfo.getTestMode() ||
			   RalneBexApplication.EVALU_TYPE_CLASSIC_SELECT == mSelect_testModeParInfo.getTestMode()){
							
					if (pro.getYour_answer() <= 4 && pro.getYour_answer()> 0 ){ //没有作答的话 为0
						if (1==pro.getSimu_result()){ //做错了
							viewHolder_info.arr_txtView[pro.getYour_answer()-1].setTextColor(mCont.getResources().getColor(R.color.red));	
							viewHolder_info.yourAnsResult = 1; 
							yourAnsPos = pro.getYour_answer()-1;
						}else if (2==pro.getSimu_result()){ //做对了
							viewHolder_info.arr_txtView[pro.getYour_answer()-1].setTextColor(mCont.getResources().getColor(R.color.blue));
							viewHolder_info.yourAnsResult = 2; 
						}
						viewHolder_info.yourChoiceStr = yourAnsStrArr[pro.getYour_answer()-1];
					}
						
			}else if (RalneBexApplication.TEST_MODE_COLLECT == mSelect_testModeParInfo.getTestMode() ||
					  ((RalneBexApplication.TEST_MODE_WRONG == mSelect_testModeParInfo.getTestMode() || RalneBexApplication.TEST_MODE_WRONG_CLASS == mSelect_testModeParInfo.getTestMode())
					   && mSelect_testModeParInfo.getWrongSwitchOn_show() == 1)){
				//收藏 和错题开关打开时 不显示作答
			}else if (RalneBexApplication.TEST_MODE_CHART == mSelect_testModeParInfo.getTestMode() ||
					 RalneBexApplication.TEST_MODE_FORM  == mSelect_testModeParInfo.getTestMode()) {	
				
				if (pro.getYour_answer() <= 4 && pro.getYour_answer() >= 1){
					if (2==pro.getFlag_result()){ //做对了
						viewHolder_info.arr_txtView[pro.getYour_answer()-1].setTextColor(mCont.getResources().getColor(R.color.blue));
						viewHolder_info.yourAnsResult = 2;
						viewHolder_info.yourChoiceStr = yourAnsStrArr[pro.getYour_answer()-1];
					}else if (1==pro.getFlag_result()){ //做错了
						viewHolder_info.arr_txtView[pro.getYour_answer()-1].setTextColor(mCont.getResources().getColor(R.color.red));	
						viewHolder_info.yourAnsResult = 1;
						yourAnsPos = pro.getYour_answer()-1;
						viewHolder_info.yourChoiceStr = yourAnsStrArr[yourAnsPos]; 
					}
				}
			}else{
				if (pro.getSel_answer() <=3 && pro.getSel_answer() >= 0  ){
					if (2==pro.getFlag_result()){ //做对了
						viewHolder_info.arr_txtView[pro.getSel_answer()].setTextColor(mCont.getResources().getColor(R.color.blue));
						viewHolder_info.yourAnsResult = 2;
						viewHolder_info.yourChoiceStr = yourAnsStrArr[pro.getSel_answer()];
						yourAnsPos = pro.getSel_answer();
						
					}else if (1==pro.getFlag_result()){ //做错了
						viewHolder_info.arr_txtView[pro.getSel_answer()].setTextColor(mCont.getResources().getColor(R.color.red));	
						viewHolder_info.yourAnsResult = 1;
						yourAnsPos = pro.getSel_answer();
						viewHolder_info.yourChoiceStr = yourAnsStrArr[yourAnsPos]; 
					}
				}	
			}
			
			
			//恢复选项默认图标
			BitmapUtils.setTxtBtnDrawables(mCont,viewHolder_info.arr_txtBtn[0],R.drawable.payeco_plugin_radiobt_bg);
			BitmapUtils.setTxtBtnDrawables(mCont,viewHolder_info.arr_txtBtn[1],R.drawable.payeco_plugin_radiobt_bg);
			BitmapUtils.setTxtBtnDrawables(mCont,viewHolder_info.arr_txtBtn[2],R.drawable.payeco_plugin_radiobt_bg);
			BitmapUtils.setTxtBtnDrawables(mCont,viewHolder_info.arr_txtBtn[3],R.drawable.payeco_plugin_radiobt_bg);
			
			// -1 means no earlier answer to mark in the current mode.
			if (-1!=yourAnsPos){
				//显示对钩 2-对  1这里为 x 
				if (2 == viewHolder_info.yourAnsResult){
					BitmapUtils.setTxtBtnDrawables(mCont,viewHolder_info.arr_txtBtn[yourAnsPos],R.drawable.payeco_plugin_checkbox_checked);
				}else if(1 == viewHolder_info.yourAnsResult){
					BitmapUtils.setTxtBtnDrawables(mCont,viewHolder_info.arr_txtBtn[yourAnsPos],R.drawable.umeng_socialize_x_button);
				}
			}
			//显示补注
			
			
			display_beizhu(viewHolder_info,false);
		}
		
	}
	
	private void initTimer10SDown(){
		if(m_isTestMode){
			
		}
	}
	
		
	//显示考试分析结果窗口
	private  void  showTestResultDialog(){
		if (!mShowTestResultDialog ){
			mShowTestResultDialog = true;
			 
			  try{
				  proDialog = ProgressDialog
					.show(mCont, "练习结果评估分析报告", "加载中，请稍后……");
			  }catch(OutOfMemoryError e){
				  proDialog = null;
				  e.printStackTrace();
			  }
		  
			  // When no answers are pending, the full question list is the source; copying it
			  // keeps addTestRecords' final clear() from emptying the displayed list.
			  List<ChoiceExamInfo> probListTmp; 
				if (probListSimu.size() > 0)
					probListTmp = probListSimu;
				else
					probListTmp = m_choiceInfo_List;
				probList_AddProc.clear();
				for (int i = 0; i < probListTmp.size(); i++) {
					ChoiceExamInfo pro = probListTmp.get(i);
					probList_AddProc.add(pro);
				}
				// The records are written off the UI thread. The msg_add_record message then
				// dismisses the progress dialog and opens the report back on the handler's thread.
				// Each answer was already written, so the guard is reset for the whole round to be
				// counted (records already written are skipped by AddTestRecord).
				m_bIsAdded = false;
				new Thread(new Runnable() {
					public void run() {
						addTestRecords(probList_AddProc);
						handler.sendEmptyMessage(msg_add_record);
					}
				}).start();
		}
	}
	 
	
	/**
	 * Opens the report at most once per adapter, and only in the once and type modes; the message
	 * handler calls it after the background write.
	 */
	protected void showTestRecord(boolean isUserCanceled) {
		// 显示错题纠错的记录
		if ((RalneBexApplication.TEST_MODE_ONCE == mSelect_testModeParInfo.getTestMode() ||
			RalneBexApplication.TEST_MODE_TYPE == mSelect_testModeParInfo.getTestMode()) && !mShowTestRecord){
			mShowTestRecord = true;
			startTestReportLogActivity(isUserCanceled);
		}
		
	}
	
	/**
	 * Example rate: 7 right and 3 wrong give 700 / 10 = 70. The cancel flag is stored as 1 when
	 * the user ended early and -1 otherwise, and the activity is started for a result with
	 * FROM_QA_TO_EVALU.
	 */
	private  void startTestReportLogActivity(boolean isUserCanceled){
		if ((RalneBexApplication.TEST_MODE_ONCE == mSelect_testModeParInfo.getTestMode() ||
			 RalneBexApplication.TEST_MODE_TYPE == mSelect_testModeParInfo.getTestMode() ) && 
						(m_errorNum+m_rightNum) > 0){	
			
			ArrayList<TestRecordPar>  testRecordList = getLocalTestRecordList();
			TestReportInfoPar testRptInfo = new TestReportInfoPar();
			testRptInfo.setStrDate(DateUtils.getCurrentDayStr());
			testRptInfo.setListSize(testRecordList.size());
			testRptInfo.setTestMode(mSelect_testModeParInfo.getTestMode());
			testRptInfo.setiRate(m_rightNum*100/(m_errorNum+m_rightNum));
			if (isUserCanceled )
				testRptInfo.setIsUserCanceled(1); //1-用户自己终止  -1-做题结束
			else
				testRptInfo.setIsUserCanceled(-1);
			
			testRptInfo.setTestRecordList(testRecordList);
			Bundle mBundle = new Bundle();
			mBundle.putParcelable(ChoiceTestReport_Activity.REPORT_MODE_KEY, testRptInfo);
			mBundle.putInt(ChoiceTestReport_Activity.REPORT_FLAG_AGAIN_KEY, 1);
			ActivityUtils.to_back(mCont, ChoiceTestReport_Activity.class, mBundle, RalneBexApplication.FROM_QA_TO_EVALU);
		}
		
	}
	
	
	/**
	 * Groups the graded questions (flag 1 or 2) by the type1/type2 pair of their type, counting
	 * right, wrong and rate per group and keeping each question id. It then appends a summary row
	 * with id 888 and the overall totals, and copies every row into parcelable TestRecordPar
	 * objects.
	 */
	private  ArrayList<TestRecordPar>  getLocalTestRecordList(){
		//按题型分类统计本次作答记录
		ArrayList<TestRecordPar> allPoiInfo=null;
		ArrayList<TestRecordInfo>  testRecordList = new ArrayList<TestRecordInfo>();
		ArrayList<Integer>  examID_list =null;
		ArrayList<Integer>  examID_list_all =null; //全部作答题的id集合
		int  iRightCount =0, iWrongCount =0;
		
		for (int i=0;i<mRecordCount;i++){
			ChoiceExamInfo  choiceInfo =   m_choiceInfo_List.get(i);
			if (choiceInfo.getFlag_result()==1 || choiceInfo.getFlag_result()==2){
				// The type is stored as text; a non-numeric value makes Integer.valueOf throw.
				int  typeID=Integer.valueOf(choiceInfo.getType());
				ExamType_Info typeInfo  = proService.getTypeInfoByID(typeID);
				if (typeInfo!=null){
					if (examID_list_all == null) examID_list_all = new ArrayList<Integer>();
					boolean isFound=false;
					TestRecordInfo resultRecord =null;
					examID_list =null;
					// Linear search for an existing group with the same type1 and type2; a match
					// reuses its id list and counts.
					for (int j=0;j<testRecordList.size(); j++){
						resultRecord = testRecordList.get(j);
						if (resultRecord.getType1() == typeInfo.getType1() &&
							resultRecord.getType2() == typeInfo.getType2()){
							isFound=true;
							examID_list =resultRecord.getExamID_List();
							break;
						}
					}
					
					if(!isFound){
						resultRecord = new  TestRecordInfo();
						resultRecord.setId(typeID);
						examID_list = new  ArrayList<Integer>();
						ExamType_Info typeInfo2  = proService.getType2InfoByID(typeID);
						// A type with no second-level info is skipped before anything is counted,
						// so the question appears neither in a group nor in the totals.
						if (typeInfo2 == null) continue;
						resultRecord.setExamType(typeInfo2.getTypeInfo());
						resultRecord.setType1(typeInfo.getType1());
						resultRecord.setType2(typeInfo.getType2());
						resultRecord.setExamID_List(examID_list);
					}
					//每一道作答题的id
					examID_list.add(choiceInfo.getId());
					examID_list_all.add(choiceInfo.getId());
					if (1 == choiceInfo.getFlag_result()){
						resultRecord.setiWrongCount(resultRecord.getiWrongCount() +1);
						iWrongCount++;
					}else if(2 == choiceInfo.getFlag_result()){
						resultRecord.setiRightCount(resultRecord.getiRightCount()+1);
						iRightCount++;
					}else{
						continue;
					}
					// Recomputed after each answer with integer division; for example, 2 right and
					// 1 wrong give 200 / 3 = 66.
					int  iRate = (resultRecord.getiRightCount()*100)/(resultRecord.getiRightCount()+resultRecord.getiWrongCount());
					resultRecord.setiRate(iRate);
					// A new group is added only after its first answer is counted, so no group is
					// ever empty.
					if(!isFound) testRecordList.add(resultRecord);
				}
			}
		}
		// Sorted before the summary row is appended, so the summary is always last.
		proService.sortTestRecordList(testRecordList);
		TestRecordInfo  recAll = new  TestRecordInfo();
		recAll.setExamType("统计汇总");
		recAll.setId(888);
		recAll.setiRightCount(iRightCount);
		recAll.setiWrongCount(iWrongCount);
		
		// No graded answers gives a rate of 0 instead of dividing by zero.
		if (iWrongCount+iRightCount <=0) recAll.setiRate(0);
		else recAll.setiRate(iRightCount*100/(iWrongCount+iRightCount));
		//全部考题的ID
		recAll.setExamID_List(examID_list_all);
		testRecordList.add(recAll);
		//转换成对外存储的对象
		allPoiInfo = new ArrayList<TestRecordPar>();
		for (int i=0;i<testRecordList.size();i++){
			TestRecordInfo testRecord = testRecordList.get(i);
			TestRecordPar testPar = new TestRecordPar();
			testPar.setExamType(testRecord.getExamType());
			testPar.setId(testRecord.getId());
			testPar.setiRightCount(testRecord.getiRightCount());
			testPar.setiWrongCount(testRecord.getiWrongCount());
			testPar.setiRate(testRecord.getiRate());
			testPar.setExamID_List(testRecord.getExamID_List());
			allPoiInfo.add(testPar);
		}
		return allPoiInfo;	
	}

	/**
	 * Resets the tick count only in counted modes and always marks the timer as started;
	 * answerProblem_btn marks it stopped again.
	 */
	private void initTestTimerDown(ViewHolder  currViewHolder){
		if(m_isTestMode){
			mTimeDownCnt = 0;
			
		}
		m_timerDown_isStarted = true;
	}
	//模拟考试成绩显示
	public void startSimuLogActivity() {
		int[] simuResult;
		int m_per_exam_num=75;
		if (AppInitCfg.getAppListPos() == 9)
			m_per_exam_num=200;
		simuResult = new int[m_per_exam_num]; //每套题目序列号大小
		for (int i = 0; i < m_per_exam_num; i++) {
			simuResult[i] = -1;
		}

		ChoiceExamInfo examInfo;
		for (int i = 0; i < m_choiceInfo_List.size(); i++) {
			examInfo = m_choiceInfo_List.get(i);
			simuResult[examInfo.getBianhao() - 1] = examInfo.getSimu_result();
		}
		
		SimuModeInfoPar simuPar  =new SimuModeInfoPar();
		simuPar.setTestType(mSelect_testModeParInfo.getTestType());
		simuPar.setTestMode(mSelect_testModeParInfo.getTestMode());
		simuPar.setStrSimuYear(mSelect_testModeParInfo.getStrSimuYear());
		simuPar.setSimuArrarLen(m_per_exam_num);
		simuPar.setSimuResultArray(simuResult);
		
		Bundle mBundle = new Bundle();
		mBundle.putParcelable(ChoiceSimuLog_Activity.SIMU_MODE_KEY, simuPar);

		ActivityUtils.to_back(mCont,  ChoiceSimuLog_Activity.class, mBundle, RalneBexApplication.FROM_QA_TO_SIMULOG);
		

	}
	
	//提交我的补注
	private  void submit_beizhu(ViewHolder  m_viewHolder){
		String  myBeizhu = m_viewHolder.edtBeizhu.getText().toString();
		ChoiceExamInfo  examInfoTmp =  m_choiceInfo_List.get(m_viewHolder.currDataList_Index);
		if (StringUtil.isNotEmpty(myBeizhu)){
			if (1  == proService.updateExamBeizhu(examInfoTmp.getId(),myBeizhu,TestRecordInfo.COLLECT_TBL_SELECT))
				WarnUtils.toast(mCont, "您的批注提交成功！");
			HashMap<String, String> map = new HashMap<String, String>();
			String  examMobInfo = getMobUpdateInfo(examInfoTmp)+"_"+myBeizhu;
			map.put("select_exam",examMobInfo);
			MobclickAgent.onEvent(mCont, "add_beizhu_select",map);
		}else{
			// Stored for the dialog listener, which runs later and has no holder.
			m_currPos = m_viewHolder.currDataList_Index;
			showDiag_MyBeizhu("批注信息为空，提交后将清除该题的批注，您确认清除该题批注嘛");
		}
	}
	
	
	/**
	 * Uses the shared builder instance; both buttons call clear_pizhu_listener_nifty, which tells
	 * them apart by view id.
	 */
	private  void  showDiag_MyBeizhu(String  strHint){
		diaNiftyBuilder =NiftyDialogBuilder.getInstance(mCont);
		Effectstype effect = Effectstype.Slidetop;
		diaNiftyBuilder.withTitle("我的批注").withDividerColor("#11000000").withMessage(strHint).withMessageColor("#575757").isCancelableOnTouchOutside(false).withDuration(Globe.diag_effDuration).withEffect(effect)
		.withButton1Text("确认，清除批注").setButton2Click(clear_pizhu_listener_nifty)
		.withButton2Text("放弃修改批注").withButton1Color("#ffffff").setButton1Click(clear_pizhu_listener_nifty).show();
	}
	//显示我的补注
	private void display_beizhu(ViewHolder  m_viewHolder ,boolean isShowSwitch){
		if (isShowSwitch && m_viewHolder.edtBeizhu.getVisibility() != View.VISIBLE){
			m_viewHolder.edtBeizhu.setVisibility(View.VISIBLE);
			m_viewHolder.btnBeizhu_submit.setVisibility(View.VISIBLE);
			String  myBeizhu = m_choiceInfo_List.get(m_viewHolder.currDataList_Index).getMyBeizhuInfo();
			m_viewHolder.edtBeizhu.setText(StringUtil.isNotEmpty(myBeizhu) ? myBeizhu : "");
			
		}else{
			m_viewHolder.edtBeizhu.setVisibility(View.GONE);
			m_viewHolder.btnBeizhu_submit.setVisibility(View.GONE);
		}

		
	}
	
	//检测用户做题权限
	private void checkUserTestPrivate(){
		if(userCtrlService == null) userCtrlService = new UserCtrlService(mCont);
		//模拟考试类 按试卷年份判断权限
		if (7 == mSelect_testModeParInfo.getTestMode() || 12 == mSelect_testModeParInfo.getTestMode()
				|| 11 == mSelect_testModeParInfo.getTestMode()){
			
			 m_bJustViewModeFlag = !userCtrlService.isSimuYearValid(mSelect_testModeParInfo.getStrSimuYear());
				 
			m_testCountList = proService.getFragSelectTestCount_FromTestTbl();
			 // With no count list the method returns here, so the share-type check below is
			 // skipped and the simulated count stays 0.
			 if (m_testCountList == null ) return;
			 testCount = m_testCountList.get(0);
		     testCount_Simu = m_testCountList.get(1);
		     m_simuTestCount = testCount_Simu.rightNum+testCount_Simu.errNum;
			
		} else{
			m_bJustViewModeFlag = !userCtrlService.CheckUserTestPri();
		}
		//分享奖励激活后 不限制做题
		String  myAppShareType = mCache.getAsString("CACHE_KEY_APP_URL_SHARE_TYPE");
		if (StringUtil.isNotEmpty(myAppShareType))
		{
			// A cached value that is not a number makes Integer.valueOf throw.
			int  apOfferType =  Integer.valueOf(myAppShareType);
			if (apOfferType==188){ 
				m_bJustViewModeFlag = false;
				m_isAppShareType = true;
			}
		}
		

	} 
	
	/**
	 * Builds the full answer text: the upper-cased key, then the decoded explanation, or
	 * Globe.showAnsIsNull when the stored or decoded text is empty or the literal "null". As a
	 * side effect, it may raise the stored test count through ProblemService each time it is
	 * called.
	 */
	private String  getAnsExplainInfo(ChoiceExamInfo currChoiceInfo){
		if (desptCrt==null) desptCrt =new  EptData();
		String strExam =  "参考答案是: "+currChoiceInfo.getAnswer().toUpperCase()+"\n";
		String  ansInfo =  currChoiceInfo.getAnswer_info();
		if (ansInfo != null 
			&& !ansInfo.equals("") 
			&& !ansInfo.equals("null")){
			ansInfo = desptCrt.decrypt3(ansInfo);
			if (!ansInfo.equals("") && !ansInfo.equals("null")){
				strExam +="\n题目解析：\n"+ansInfo.trim();
			}else{
				strExam +="\n"+Globe.showAnsIsNull;
			}
			
		}else{
			strExam +="\n"+Globe.showAnsIsNull;
		}
		
		 if(proService.isNeedUpdTestCnt(currChoiceInfo)){
			 proService.UpdateTestCnt(TestRecordInfo.COLLECT_TBL_SELECT, mSelect_testModeParInfo.getTestMode() , 1);
		 }
		return strExam;
	}

	/**
	 * Toggles the answer area: if it is already visible, the menu is closed; otherwise the text is
	 * shown with a result line when the page has an answer. Example: yourChoiceStr "C" with
	 * yourAnsResult 1 prefixes "本题答错，您的答案是：C" in red. When called from the button, the options are
	 * hidden.
	 */
	private void showAnswer(ViewHolder  currView,String strExam,boolean  bIsBtnClicked){
		MobclickAgent.onEvent(mCont, "exam_show_answer");
 
			m_IsShowAnswerFlag=true;
		  if (currView.txtAnswer.getVisibility()==View.VISIBLE){
			  closeMenuAnim(currView);
		  }else{
			  if (!currView.yourChoiceStr.equalsIgnoreCase("")){
				 
				  if( currView.yourAnsResult == 1 ){
					  strExam = "本题答错，您的答案是："+currView.yourChoiceStr+"\n\n"+strExam;
					  currView.txtAnswer.setTextColor(mCont.getResources().getColor(R.color.red)); 
				  }else if (currView.yourAnsResult == 2){
					  strExam = "恭喜您答对了！\n\n"+strExam;
					  currView.txtAnswer.setTextColor(mCont.getResources().getColor(R.color.blue)); 
				  }
			  }
			  currView.txtAnswer.setText(strExam);
			  currView.txtAnswer.setVisibility(View.VISIBLE);
			  currView.txtBtnShowAns.setText("隐藏答案");
			  if (bIsBtnClicked)
			  {//点击答案是按钮的 要把选项隐藏
				  currView.view_ChoiceBtn.setVisibility(View.GONE);
			  }else{
				  currView.txtBtnShowAns.setVisibility(View.VISIBLE);
				  currView.txtBtnCollect.setVisibility(View.VISIBLE);
			  }
			  currView.shrinkRelativeLayout.setVisibility(View.GONE);
			  //模拟类模式隐藏成绩按钮
			  if(RalneBexApplication.TEST_MODE_SIMU == mSelect_testModeParInfo.getTestMode() ||
					  RalneBexApplication.EVALU_MODE_SIMU_LOG == mSelect_testModeParInfo.getTestMode() || 
					  20 == mSelect_testModeParInfo.getTestMode() ||
					  RalneBexApplication.EVALU_TYPE_CLASSIC_SELECT == mSelect_testModeParInfo.getTestMode()){
				 currView.txtSimuBtn.setVisibility(View.GONE);
			  }
		  }

	}
	
	/**
	 * Chooses how much of the answer to reveal. A blacklisted user gets only the registration
	 * steps. A privileged or share-rewarded user gets the full text. Everyone else gets the key
	 * (if the CheckUserSelAnsShowFlag switch allows it) plus the registration text, with extra
	 * rules for modes 7, 11 and 12 and for view-only users.
	 */
	public void showAnswerEvent(ViewHolder  currView,boolean  bIsBtnClicked){
		if (m_choiceInfo_List == null || m_choiceInfo_List.size() <= 0) return;
		if (userCtrlService == null) userCtrlService = new UserCtrlService(mCont);
		if (proService.isBlackUser())
			userCtrlService.showRegStepsInfo(currView.examTitle,mCont.getParent(),"",false);
		else{
			 ChoiceExamInfo  currChoiceInfo = m_choiceInfo_List.get(currView.currDataList_Index);			
			 // The answer image, when named, loads into its own view; this also replaces the task
			 // that destroy() would cancel.
			 if(StringUtil.isNotEmpty(currChoiceInfo.getImgAnswerFileName())){
				 m_bitWorkerTask = new  BitmapWorkerTask(mCont,currView.examImageAnswerView,currChoiceInfo.getImgAnswerFileName(),mSelect_testModeParInfo.getTestMode(),1001,currChoiceInfo);
				 m_bitWorkerTask.execute("");
			 }else{
				 currView.examImageAnswerView.setVisibility(View.GONE);
			 }
			
			if (userCtrlService.CheckUserAnsInfoCliPrivate(currChoiceInfo.getYear(),mSelect_testModeParInfo.getTestMode()) || m_isAppShareType)
			{//有权限 直接显示答案和解析
				String  strExam= getAnsExplainInfo(currChoiceInfo); 
				showAnswer(currView,strExam,bIsBtnClicked);
			}else{
				String  strAnswerExam="";
				if (userCtrlService.CheckUserSelAnsShowFlag()){ //控制开关 是否允许 普通用户 显示答案
					strAnswerExam = "参考答案是: "+currChoiceInfo.getAnswer()+"\n\n";
				}
				strAnswerExam +=Globe.reg_foranswer;
				if(7 == mSelect_testModeParInfo.getTestMode() || 
						11 == mSelect_testModeParInfo.getTestMode()||
						12 == mSelect_testModeParInfo.getTestMode()){ 

					// Once 50 simulated answers are counted the prompt replaces the answer; below
					// that, questions numbered 1 to 5 get the full explanation and later ones the
					// limited text.
					if (50 <= m_simuTestCount)
						userCtrlService.showRegStepsInfo(currView.examTitle,mCont.getParent(),strAnswerExam,true);
					else {		
						if(currChoiceInfo.getBianhao() < 6)	strAnswerExam= getAnsExplainInfo(currChoiceInfo); //前5题 允许出详解
						showAnswer(currView,strAnswerExam,bIsBtnClicked);
					}
				}else if (m_bJustViewModeFlag)
				{
					 userCtrlService.showRegStepsInfo(currView.examTitle,mCont.getParent(),strAnswerExam,true);
				} else{ 
					showAnswer(currView,strAnswerExam,bIsBtnClicked);
				}
				
			}
		}
	}
	
	//choice 选择的答案
	//iAnsPos  对应前面的4个选项A、B、C、D 
	private  void answerProblem_btn(ViewHolder  m_viewHolder,String  choice,int  iAnsPos){
		m_timerDown_isStarted = false; //答题要停止计时
		int currPos = m_viewHolder.currDataList_Index; //记住不能把currViewHolder设为成员变量，其实getview里会被重新赋值，不会出错
		 
		//判断模拟考试 作答是否超过50道题目
		m_viewHolder.yourChoiceStr = "";
		m_viewHolder.yourAnsResult = 0;
		// Example for modes 7, 12 and 11: with m_simuTestCount at 49 the answer is graded and the
		// count becomes 50; the next answer is refused only if view-only, and otherwise graded
		// without raising the count.
		if(7  == mSelect_testModeParInfo.getTestMode() ||
				12 == mSelect_testModeParInfo.getTestMode() || 
				11 == mSelect_testModeParInfo.getTestMode()){
			if (50 <= m_simuTestCount){
				if(m_bJustViewModeFlag){
					userCtrlService.showRegStepsInfo(mCont.getCurrentFocus(),mCont.getParent(),"",true);
					return ;
				}
			
			}else m_simuTestCount++;
			
			
		}else{
			if (m_bJustViewModeFlag){
				userCtrlService.showRegStepsInfo(mCont.getCurrentFocus(),mCont.getParent(),"",true);
				return ;
			}
		}
		
		mAnswerFlag = true;	
		boolean  isAnsWrong = false;
		ChoiceExamInfo  choiceExam_ansInfo = m_choiceInfo_List.get(currPos);
		// Both forms are stored, 0-based sel_answer and 1-based your_answer, because showExamText
		// reads one or the other depending on the mode.
		choiceExam_ansInfo.setSel_answer(iAnsPos);//选项
		String  answer = choiceExam_ansInfo.getAnswer();
		answer = answer.trim();
		choiceExam_ansInfo.setYour_answer(iAnsPos+1);
		
		// In the wrong-question modes the tapped option's own icon and colour are reset; elsewhere
		// the previously tapped option is reset when it differs from this one.
		if (RalneBexApplication.TEST_MODE_WRONG == mSelect_testModeParInfo.getTestMode() 
				|| RalneBexApplication.TEST_MODE_WRONG_CLASS == mSelect_testModeParInfo.getTestMode()){
			BitmapUtils.setTxtBtnDrawables(mCont,m_viewHolder.arr_txtBtn[choiceExam_ansInfo.getSel_answer()],R.drawable.payeco_plugin_radiobt_bg);
			m_viewHolder.arr_txtView[choiceExam_ansInfo.getSel_answer()].setTextColor(mCont.getResources().getColor(R.color.examtext));
		
		}else{
			//避免上次的选择 和这次的选择不同，之前的要消除选择
			if(last_selBtn != -1)
			 if (last_selBtn!= iAnsPos){
				 //设置上一次的选择对象字体颜色 默认
				 
				 	BitmapUtils.setTxtBtnDrawables(mCont,m_viewHolder.arr_txtBtn[last_selBtn],R.drawable.payeco_plugin_radiobt_bg);
					m_viewHolder.arr_txtView[last_selBtn].setTextColor(mCont.getResources().getColor(R.color.examtext));
				 
			 }
		}
		
		//通过判断 自己选择的序号 和答案的index对比  填充结果
		if (choice.equals(answer.toUpperCase())){//做对了
			choiceExam_ansInfo.setFlag_result(2);
		  
				BitmapUtils.setTxtBtnDrawables(mCont,m_viewHolder.arr_txtBtn[iAnsPos],R.drawable.payeco_plugin_checkbox_checked);
			  
				m_viewHolder.yourAnsResult = 2;
		}else{//做错了
			choiceExam_ansInfo.setFlag_result(1);
		  
			BitmapUtils.setTxtBtnDrawables(mCont,m_viewHolder.arr_txtBtn[iAnsPos],R.drawable.umeng_socialize_x_button);
			m_viewHolder.yourAnsResult = 1;
			isAnsWrong = true;
		}
		// Only TEST_MODE_SIMU and mode 20 copy the result into simu_result, which showExamText and
		// startSimuLogActivity read.
		if (mSelect_testModeParInfo != null  &&
			  (RalneBexApplication.TEST_MODE_SIMU == mSelect_testModeParInfo.getTestMode() ||
			  20 == mSelect_testModeParInfo.getTestMode())
			) choiceExam_ansInfo.setSimu_result(choiceExam_ansInfo.getFlag_result());//模拟考需要记住 正确和错误答案
		
		m_viewHolder.yourChoiceStr =   choice;
		

		// Counted modes replace any earlier entry for the same question id, then write at once;
		// the guard is cleared first so addTestRecords accepts this single answer.
		if (m_isTestMode ) { //在线模式下

				m_bIsAdded = false;
				if(isAnsWrong){
						HashMap<String, String> map = new HashMap<String, String>();
						String  examMobInfo = getMobUpdateInfo(choiceExam_ansInfo);
						map.put("select_exam",examMobInfo);
						MobclickAgent.onEvent(mCont, "add_wrong_select",map);
				}
				for (int j=0;j < probListSimu.size();j++)
				{
					ChoiceExamInfo  exam  = probListSimu.get(j);
					if (exam.getId() == choiceExam_ansInfo.getId()){
						probListSimu.remove(j); //先删除
						break;
					}
				}

				probListSimu.add(choiceExam_ansInfo);
				// The list always holds at least this answer here, so every graded answer is
				// written and the list emptied before returning.
				if (probListSimu.size() >= 1)
				{
					addTestRecords(probListSimu);
					probListSimu.clear();
				}
				
				m_timeDownAutoCnt=0;
		} 

		// Remembered so the next tap can clear this option's highlight when a different one is
		// chosen.
		last_selBtn =  iAnsPos;
		last_selIndex = currPos;
		
		// Follows the auto-next setting: 1001 off, 1002 after a right answer, 1003 after a wrong
		// one, 1004 after either. The click opens the floating menu with the answer.
		if (Globe.TEST_AUTO_NEXT_NO_ALL != m_AutoNextValue
				&& (Globe.TEST_AUTO_NEXT_YES_RIGHT == m_AutoNextValue ? 2 == choiceExam_ansInfo.getFlag_result()
						: Globe.TEST_AUTO_NEXT_YES_WRONG != m_AutoNextValue || 1 == choiceExam_ansInfo.getFlag_result())) {
			m_viewHolder.shrinkRelativeLayout.performClick();
		}

	}
	
	private void  auto_next(){ //自动下一题
		 if(is_auto_nexting) return ;
	}
	
	//包括一次性添加考试的所有记录 以及 错题的增减添加
	private  void addTestRecords(List<ChoiceExamInfo>  probList_Result) { 
	 if (!m_bIsAdded){ //防止多次重复添加
			// Reset per call, so after a batch the counts describe that batch alone.
			m_errorNum = 0;
			m_rightNum = 0;
			List<ChoiceExamInfo> probListTmp; 
			if (probList_Result == null)
			{
				if (probListSimu.size() > 0)
					probListTmp = probListSimu;
				else
					probListTmp = m_choiceInfo_List;
			}else{
				probListTmp = probList_Result;
			}
			
			for (int i = 0; i < probListTmp.size(); i++) {
				ChoiceExamInfo pro = probListTmp.get(i);
				if (1 == pro.getFlag_result()) { //0-不操作 1-做错了 2-做对了
					m_errorNum++;
				} else if (2 == pro.getFlag_result()) {
					m_rightNum++;
				}
			}

			if ((m_errorNum + m_rightNum) > 0) {
				
				if (m_isTestMode ) { //在线模式下
					if (userCtrlService == null) userCtrlService = new UserCtrlService(mCont);
					if (20 != mSelect_testModeParInfo.getTestMode() && RalneBexApplication.TEST_MODE_WRONG_CLASS != mSelect_testModeParInfo.getTestMode() )
						proService.AddTestRecord(probListTmp,mSelect_testModeParInfo.getTestMode());
					else
						proService.UpdateClassicTestRcd(probListTmp);
					
				} 
				// Empties the list passed in; callers that must keep their list hand over a copy.
				probListTmp.clear();
				m_bIsAdded = true;
				
			}
	 }
	}
	
	/**
	 * Raises testCnt on the first list entry with the same id and copies the new value onto the
	 * given object.
	 */
	private  void updateTestCnt_Local(ChoiceExamInfo  choiceExam_ansInfo){
		 //本地累加一下
		 int  examID = choiceExam_ansInfo.getId();
		 for (int iPos=0;iPos<m_choiceInfo_List.size();iPos++)
		 {
			 ChoiceExamInfo  examInfo =  m_choiceInfo_List.get(iPos);
			 if (examInfo.getId() == examID )
			 {
				 int  testCnt = examInfo.getTestCnt()+1;
				 examInfo.setTestCnt(testCnt);
				 choiceExam_ansInfo.setTestCnt(testCnt);
				 break;
			 }
		 }
	}
	
	/**
	 * True for the practice, type, chart, form, simulated and mode-20 sessions, and for the
	 * wrong-question modes only when their wrong switch is 1; these are the modes whose answers
	 * are stored.
	 */
	private boolean  isTestMode() {
		if (mSelect_testModeParInfo != null  &&
			(((RalneBexApplication.TEST_MODE_WRONG == mSelect_testModeParInfo.getTestMode() || RalneBexApplication.TEST_MODE_WRONG_CLASS == mSelect_testModeParInfo.getTestMode()) && 
				mSelect_testModeParInfo.getWrongSwitchOn() == 1) || 
			RalneBexApplication.TEST_MODE_ONCE == mSelect_testModeParInfo.getTestMode() || 
			20 == mSelect_testModeParInfo.getTestMode() ||
		    RalneBexApplication.TEST_MODE_TYPE == mSelect_testModeParInfo.getTestMode() ||
		    RalneBexApplication.TEST_MODE_CHART == mSelect_testModeParInfo.getTestMode() ||
		    RalneBexApplication.TEST_MODE_FORM  == mSelect_testModeParInfo.getTestMode()||
		    RalneBexApplication.TEST_MODE_SIMU == mSelect_testModeParInfo.getTestMode())
		   )	
			return true;
		else
			return false;
	}
	
	/**
	 * True only for the once, type and simulated modes.
	 */
	private boolean  isUpdateTestCount() {
		if (mSelect_testModeParInfo != null  &&
				 (RalneBexApplication.TEST_MODE_ONCE == mSelect_testModeParInfo.getTestMode() 
					|| RalneBexApplication.TEST_MODE_TYPE == mSelect_testModeParInfo.getTestMode()  
					|| RalneBexApplication.TEST_MODE_SIMU == mSelect_testModeParInfo.getTestMode()))
			return true;
			else
				return false;
	}

	//收藏和取消收藏   由判断<考试模式_历史收藏>来确定  到底是 收藏  还是 取消收藏
	public  void collectEvent(int currPos){
		if (mSelect_testModeParInfo.getTestMode() ==  RalneBexApplication.TEST_MODE_COLLECT)
			deleteCollect(currPos);
		else 
			addCollect(currPos);
	}
	
	//取消收藏
	public void deleteCollect(int currPos) {
		// Clears the collect flag in the question table, then deletes from the collect table; the
		// toast appears only when rows were deleted.
		ChoiceExamInfo  examInfoTmp =  m_choiceInfo_List.get(currPos);
		proService.SetCollectRecord_selTbl(examInfoTmp.getId() ,0);
		if(proService.deleteCollectRecord_collecTbl(examInfoTmp.getId(),TestRecordInfo.COLLECT_TBL_SELECT) > 0){
			WarnUtils.toast(mCont, "取消收藏成功");
		}
	}
	//添加收藏
	public void addCollect(int currPos){
		HashMap<String, String> map = new HashMap<String, String>();
		ChoiceExamInfo  examInfoTmp =  m_choiceInfo_List.get(currPos);
		int  iRet = proService.AddCollectRecord_toCollectTbl(examInfoTmp.getId(),examInfoTmp.getType(),TestRecordInfo.COLLECT_TBL_SELECT);
		//收藏统计 上报友盟
		String  examMobInfo = getMobUpdateInfo(examInfoTmp);
		map.put("select_exam",examMobInfo);
		MobclickAgent.onEvent(mCont, "add_collect_select",map);
		if(iRet > 0 ){
			WarnUtils.toast(mCont, "已添加到我的收藏题库");
		}

	}
	
	/**
	 * Keeps the first four characters of the year and adds "_上" when the year contains 上, "_下"
	 * otherwise. Example: a year beginning "2012" with 上, number 10 and typeExam 2 gives
	 * "2012_上_bh_10_level_2". A year shorter than four characters makes substring throw.
	 */
	public static String  getMobUpdateInfo(ChoiceExamInfo  choiceExam_ansInfo){
		//格式：2012_上_bh_10_level_2
		String  strMobInfo;
		if (choiceExam_ansInfo.getYear().contains("上")){
				strMobInfo = choiceExam_ansInfo.getYear().substring(0, 4)+"_上" +"_bh_"+String.valueOf(choiceExam_ansInfo.getBianhao())+"_level_"+String.valueOf(choiceExam_ansInfo.getTypeExam());
		}else {
					strMobInfo = choiceExam_ansInfo.getYear().substring(0, 4)+"_下" +"_bh_"+String.valueOf(choiceExam_ansInfo.getBianhao())+"_level_"+String.valueOf(choiceExam_ansInfo.getTypeExam());
		}
		return strMobInfo;
	}
	
	/**
	 * Title from the simulated paper year: below list position 2 the year alone, at 9 the year and
	 * "_", otherwise the year, "_" and the app name.
	 */
	private  String  getSimuType_TitleWithType(int  testType){
		String  strTitle = "";
		
		int appPos = AppInitCfg.getAppListPos();
		if (appPos >= 2)
		{
			if (9 == appPos){ //不显示科目
				strTitle =	mSelect_testModeParInfo.getStrSimuYear()+"_";
			}else{	
				strTitle =	mSelect_testModeParInfo.getStrSimuYear()+"_"+AppInitCfg.getAppName();
			}
			}else{
				strTitle =	mSelect_testModeParInfo.getStrSimuYear() ;
			}
			
		return strTitle;
	}
 
	/**
	 * Hides the answer, restores the show label and clicks the shrink layout, which runs the full
	 * click listener (including checkFormPri) to toggle the menu.
	 */
	private void closeMenuAnim(ViewHolder  viewHolder_info){
		 
		viewHolder_info.txtAnswer.setVisibility(View.GONE);
		viewHolder_info.examImageAnswerView.setVisibility(View.GONE);
		//恢复查看答案
		viewHolder_info.txtBtnShowAns.setText("查看答案");
		viewHolder_info.shrinkRelativeLayout.performClick();
		
		if(mSelect_testModeParInfo.getTestMode() == RalneBexApplication.TEST_MODE_SIMU || 
				mSelect_testModeParInfo.getTestMode() == RalneBexApplication.EVALU_MODE_SIMU_LOG 
				|| mSelect_testModeParInfo.getTestMode() == 20 || 
				mSelect_testModeParInfo.getTestMode() == RalneBexApplication.EVALU_TYPE_CLASSIC_SELECT)
			viewHolder_info.txtSimuBtn.setVisibility(View.VISIBLE);	
		
	}
	
	/**
	 * Loads the two rotation animations and wires the menu controls through the shared click
	 * listener; called once per inflated page.
	 */
	private void initMenuAnim(ViewHolder  viewHolder_info,View convertView,int currPos){
		//menu
 
		viewHolder_info.imageViewPlus= convertView.findViewById(R.id.imageview_plus); 		
		viewHolder_info.shrinkRelativeLayout= (ShrinkRelativeLayout)convertView.findViewById(R.id.relativelayout_shrink); 
		viewHolder_info.animRotateClockwise=AnimationUtils.loadAnimation(mCont, R.anim.rotate_clockwise);
		viewHolder_info.animRotateAntiClockwise=AnimationUtils.loadAnimation(mCont, R.anim.rotate_anticlockwise);
		viewHolder_info.shrinkRelativeLayout.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder_info,R.id.relativelayout_shrink , currPos));
		viewHolder_info.txtBtnShowAns= (Button)convertView.findViewById(R.id.menu_answer);
		viewHolder_info.txtBtnShowAns.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder_info,R.id.menu_answer, currPos));
		viewHolder_info.txtBtnCollect = (Button)convertView.findViewById(R.id.menu_collect);
		viewHolder_info.txtBtnCollect.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder_info,R.id.menu_collect, currPos));
	    if (mSelect_testModeParInfo.getTestMode() == RalneBexApplication.TEST_MODE_COLLECT)
	    	viewHolder_info.txtBtnCollect.setText("取消收藏");
		
	}
	
	/**
	 * Toggles the floating menu. Opening rotates the plus icon, triggers the answer button and
	 * forces the answer and menu buttons visible; closing rotates back, hides them and restores
	 * options and notes. areMenusShowing flips at the end either way.
	 */
	private void showLinearMenus(ViewHolder  viewHolder_info){
		if(! viewHolder_info.areMenusShowing){
			
			viewHolder_info.imageViewPlus.startAnimation(viewHolder_info.animRotateClockwise); //顺时针

			
			// performClick goes through checkFormPri and showAnswerEvent, so the answer may load
			// or the registration prompt may appear here.
			viewHolder_info.txtBtnShowAns.performClick();
			//防止刚点击下一题时 不能查看答案
			viewHolder_info.txtAnswer.setVisibility(View.VISIBLE);
			viewHolder_info.txtBtnShowAns.setVisibility(View.VISIBLE);
			viewHolder_info.txtBtnCollect.setVisibility(View.VISIBLE);
			//补注部分
			viewHolder_info.btnBeizhu_dis.setVisibility(View.VISIBLE);


			viewHolder_info.shrinkRelativeLayout.setVisibility(View.GONE);
			
		}else{
			
			viewHolder_info.imageViewPlus.startAnimation(viewHolder_info.animRotateAntiClockwise); //逆时针

			viewHolder_info.txtBtnShowAns.performClick();
			viewHolder_info.txtBtnShowAns.setVisibility(View.GONE);
			viewHolder_info.txtBtnCollect.setVisibility(View.GONE);
			viewHolder_info.txtAnswer.setVisibility(View.GONE);	
			viewHolder_info.examImageAnswerView.setVisibility(View.GONE);
			
			
			
			viewHolder_info.shrinkRelativeLayout.setVisibility(View.VISIBLE);
		
			viewHolder_info.imageViewPlus.setVisibility(View.VISIBLE);
			
			//补注部分
			viewHolder_info.view_ChoiceBtn.setVisibility(View.VISIBLE);
			viewHolder_info.examImageAnswerView.setVisibility(View.GONE);
			viewHolder_info.btnBeizhu_dis.setVisibility(View.GONE);
			display_beizhu(viewHolder_info,false);

			
		}
		viewHolder_info.areMenusShowing=!viewHolder_info.areMenusShowing;
		
	}
	
	@SuppressWarnings("deprecation")
	public void onMyKeyBackDown() {
		  if ( mSelect_testModeParInfo!=null && 
				(RalneBexApplication.TEST_MODE_ONCE  == mSelect_testModeParInfo.getTestMode() 
					|| RalneBexApplication.TEST_MODE_TYPE == mSelect_testModeParInfo.getTestMode() 	
					|| RalneBexApplication.TEST_MODE_CHART	== mSelect_testModeParInfo.getTestMode() 
					|| (RalneBexApplication.TEST_MODE_FORM == mSelect_testModeParInfo.getTestMode())) 
					&& mAnswerFlag){
			     showTestResultDialog();
		  }else{
			  mCont.finish();
		  }
	}	
	//添加最后真题回答记录
	@SuppressWarnings("static-access")
	public void lastAddRecord() {
		if (probListSimu.size() > 0 ){
			addTestRecords(probListSimu);
			probListSimu.clear();
		}
	}
	
	
	/**
	 * Moves m_currPos forward. On the last question, counted modes with an answer open the result
	 * flow (except the wrong-question modes), others toast, and repeated taps may close the
	 * activity through do_exitMyself.
	 */
	private void do_next(){
		m_timeDownAutoCnt = 0;
		m_IsShowAnswerFlag = false;
		if (this.m_currPos >= (mRecordCount -1)) //到结尾
		{ 
			m_autoExit++;
			if (m_isTestMode) { //在线模式下 检查是否已经做了选择了
				
				
				
				if (mAnswerFlag){
					
					
					if (RalneBexApplication.TEST_MODE_WRONG != mSelect_testModeParInfo.getTestMode() && RalneBexApplication.TEST_MODE_WRONG_CLASS != mSelect_testModeParInfo.getTestMode())
						showTestResultDialog();
					 
				}else{
					WarnUtils.toast(mCont, "已经是最后一题了！");
				}
					
			}else{
				WarnUtils.toast(mCont, "已经是最后一题了！");
			}
			
			do_exitMyself();
		}else 
		{	
			m_autoExit=0; 
			this.m_currPos++;
			
			if (m_currPos >= mRecordCount){
				WarnUtils.toast(mCont, "已经是最后一题了！");
			}
		}

	}
	
	/**
	 * Mirror of do_next: before the first question it toasts and counts toward the double-tap
	 * exit; otherwise it steps back and resets that count.
	 */
	private void do_prev(){
		m_timeDownAutoCnt = 0;
		m_IsShowAnswerFlag = false;
		if (m_currPos <= 0){
			WarnUtils.toast(mCont, "已经是第一题了！");
			m_autoExit++;
			do_exitMyself();
		}else 
		{
			m_autoExit=0;
			this.m_currPos--;
			if (m_choiceInfo_List==null || m_currPos >= m_choiceInfo_List.size()) 
				WarnUtils.toast(mCont, "已经到头啦！");
		}
	}	
	
	
	
	/**
	 * Holds the views of one inflated page plus its per-page state; the page number and answer
	 * fields are rewritten every time the view is bound to another question.
	 */
	class ViewHolder {
		int yourAnsResult; //0-不操作 1-做错了 2-做对了 
		/**
		 * The chosen letter, or "" when none; showAnswer adds the result line only when it is not
		 * empty.
		 */
		String yourChoiceStr;
		int currDataList_Index;
		boolean areMenusShowing=false;

		TextView txtContent;
		TextView txtAnswer;
		BabushkaText  examTitle;
		ImageView examImageView;
		ImageView examImageAnswerView;
		LinearLayout view_ChoiceBtn;
		TextView txtAnswerA;
		TextView txtAnswerB;
		TextView txtAnswerC;
		TextView txtAnswerD;
		TextView txt_btnA;
		TextView txt_btnB;
		TextView txt_btnC;
		TextView txt_btnD;
		TextView[] arr_txtView;
		TextView[] arr_txtBtn;
		TextView txtSimuBtn;		
		TextView btnBack;
		Button btnBeizhu_dis;
		Button btnBeizhu_submit;
		EditText edtBeizhu;
		
		//menu
		
		View imageViewPlus;
		Animation animRotateClockwise;
		Animation animRotateAntiClockwise;
		ShrinkRelativeLayout shrinkRelativeLayout;
		
		Button txtBtnShowAns;
		Button txtBtnCollect;
		BabushkaText titleText;
	}
	
	/**
	 * Shared handler for every button on a page; it acts on the holder's current index at click
	 * time.
	 */
	private class  ChoiceInfoItem_ViewFlow_ClickListen implements View.OnClickListener{
		private int mID;
		private  ViewHolder m_viewHolder;
		private int mPos;
		public ChoiceInfoItem_ViewFlow_ClickListen(ViewHolder  viewHolder_info,int id,int position){
			this.mID=id;
			m_viewHolder = viewHolder_info;
			mPos = m_viewHolder.currDataList_Index;
			
		}
		@Override
		public void onClick(View v) {
			
			// Every tap is ignored while the form permission check fails.
			if (!checkFormPri()) return ;
			// An id of 0 falls back to the tapped view's own id.
			if(mID==0)
				mID=v.getId();
			switch(mID){

			case R.id.activity_back:
				onMyKeyBackDown();
				break;
			case R.id.menu_collect:
				collectEvent(m_viewHolder.currDataList_Index);
				break;
			case R.id.relativelayout_shrink:
				showLinearMenus(m_viewHolder);
                    break;
			case R.id.menu_answer:
            	showAnswerEvent(m_viewHolder,true);
                 break;
            case R.id.btnSimuFun:
            	startSimuLogActivity();
            	break;
            case R.id.menu_beizhu_show:
            	display_beizhu(m_viewHolder,true);
            	break;
            case R.id.menu_beizhu_submit:
            	submit_beizhu(m_viewHolder);
            	break;
            case R.id.txt_btnA: 
            	answerProblem_btn(m_viewHolder,"A",0); //字母和位置
                 break;
            case R.id.txt_btnB: 
            	answerProblem_btn(m_viewHolder,"B",1);
                 break;
            case R.id.txt_btnC: 
            	answerProblem_btn(m_viewHolder,"C",2);
                 break;
            case R.id.txt_btnD: 
            	answerProblem_btn(m_viewHolder,"D",3);
                 break;
                 
			} 			
		}	
	}
	
	/**
	 * Opens the stem image (type 1) or answer image (type 2) enlarged; for type 1 the file name
	 * stays null and only the question object identifies the image.
	 */
	private class MyImagViewClickEvent implements View.OnClickListener , View.OnLongClickListener {
		String   mCurrImgFileName;
		int mCurrImgViewType; //1-图片  2-解析图片
		ViewHolder  mCurrViewHold_MyImageView;
		private long mExitTime ;
		public  MyImagViewClickEvent(ViewHolder  viewHolder , int imgFileType){
			this.mCurrViewHold_MyImageView =viewHolder;
			this.mCurrImgViewType = imgFileType;
		}
		@Override
		public void onClick(View v) { 

			// A single tap only records the time; a second tap within 2 seconds opens the image.
			if (System.currentTimeMillis() - mExitTime> 2000) { //2秒内再次点击才显示大图
				 
				mExitTime = System.currentTimeMillis();
				return ;
			}
			ChoiceExamInfo  choiceExam_ansInfo=m_choiceInfo_List.get(mCurrViewHold_MyImageView.currDataList_Index);
			choiceExam_ansInfo.setInfo_type(1001);
			if (2 == mCurrImgViewType)
        		mCurrImgFileName = m_choiceInfo_List.get(mCurrViewHold_MyImageView.currDataList_Index).getImgAnswerFileName(); 
			ToolUtils.pub_showImageView_Effect("",mCont,choiceExam_ansInfo,mCurrImgFileName);
		}

		

		@Override
		public boolean onLongClick(View v) {
			ChoiceExamInfo  choiceExam_ansInfo=m_choiceInfo_List.get(mCurrViewHold_MyImageView.currDataList_Index);
			choiceExam_ansInfo.setInfo_type(1001);
			if (2 == mCurrImgViewType)
        		mCurrImgFileName = m_choiceInfo_List.get(mCurrViewHold_MyImageView.currDataList_Index).getImgAnswerFileName(); 
			ToolUtils.pub_showImageView_Effect("",mCont,choiceExam_ansInfo,mCurrImgFileName);
			// Returning false leaves the long press unconsumed, so Android may also deliver the
			// click on release.
			return false;
		} 


		
	} 
	
}
