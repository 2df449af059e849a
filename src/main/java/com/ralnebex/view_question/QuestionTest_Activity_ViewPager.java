/*
 * Shows a set of essay-style exam questions as ViewPager pages, one page per master question, each
 * with a master panel and up to five child-question panels that expand and reveal answers.
 * onCreate reads a TestModeInfoPar from the intent under MODE_KEY. initData then picks the
 * question ids for the chosen mode and loads the master records, and initViewPager inflates one
 * page view per record. As the adapter instantiates each page, findView puts that page's widgets
 * into row [page] of the 2-D arrays (column 0 is the master, columns 1 to 5 are children) and
 * setExamTextData fills them, so the arrays exist only after a page has been bound. nowIndex holds
 * the page last bound or clicked, and the read, collect and answer actions act on it. The
 * page-change listener either offers a restart dialog at the last page or counts repeated drags at
 * an edge page to close the activity.
 */
package com.ralnebex.view_question;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ralnebex.Globe;
import com.ralnebex.RalneBexApplication;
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
import com.ralnebex.widgt.BabushkaText.Piece;
import com.ralnebex_itpmp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 问答题练习界面：按页展示题目及其子问题，可展开题目内容并查看答案
 */

public class QuestionTest_Activity_ViewPager extends BaseActivity{

	/**
	 * Intent extra key for the TestModeInfoPar that configures a run; reStartAgain uses the same
	 * key to relaunch this activity with a copy of the current mode.
	 */
	public static String MODE_KEY = "MODE_KEY_PAR_QUESTION";

	private Context mActivity;
	
	// 试题列表
	private int MAX_ONCE_EXAM_CNT = 10;
	/**
	 * Parameters read from the intent. getTestMode selects the id source in initData, the title in
	 * setTitleText and the edge-drag behaviour in the pager listener; when it is null, onCreate
	 * finishes without building a layout.
	 */
	private TestModeInfoPar mTestRecordMode = null;
	/**
	 * Each view array is allocated once, on the first findView call, as
	 * [QuestionsCount][array_size]: one row per page and one column per panel, with 0 the master
	 * and 1 to 5 the children.
	 */
	private TextView[][] txtView_array = null;
	private ImageView[][] arrow_array = null;
	private ImageView[][] questionImg_array = null;
	private RelativeLayout[][] relLayView_array = null;
	/**
	 * Column 0 is never assigned; only columns 1 to 5 hold a child panel's answer-button row, so
	 * code only reads it with a panel index above 0.
	 */
	private LinearLayout[][] lineLayView_array = null;
	//答案处理
	private TextView[][] txtAnswerInfo_array = null;
	/**
	 * The answer button's label also serves as its state: showAnsInfoDiag hides the answer when
	 * the label contains "隐藏" and shows it otherwise. Column 0 is left unset, as in
	 * txtAnswerInfo_array.
	 */
	private Button[][] txtBtnAnswer_array = null;
	
	/**
	 * Panel count per page, set to 6 in onCreate; every loop over panels and the child clamp in
	 * setExamInfo use it as the bound.
	 */
	private int array_size;
	// pager相关控制
	private int QuestionsCount;
	/**
	 * Rebound by findView to the title view of the page being instantiated, so setTitleText writes
	 * into the page that was just bound.
	 */
	private BabushkaText titleText;
	/**
	 * Assigned only in the FORM and CHART branches of setTitleText, and used as the restart
	 * dialog's title.
	 */
	private String m_strTitle;
	private ViewPager viewPager_questi;// Pager控件
	private ArrayList<View> viewList_questi;// Pager中的控件列表
	private View view_slipping;// Pager中各个子控件
	
	/**
	 * true means the panel's next header click expands it; findView resets a page's whole row to
	 * true each time the page is bound.
	 */
	private boolean[][] isArrowClick = null;

	 Bitmap bitmap = null;
	// 题库id列表
	List<Integer> probIndexList_All = null;
	/**
	 * Ids chosen for this run, in display order; initQuestionTestIdx clears and refills it, and
	 * initQuestionTestRecord loads the master records from it.
	 */
	List<Integer> probIndexList_Selected = new ArrayList<Integer>();

	private ProblemService proService;
	private List<ChoiceExamInfo> probQListData_Master = null;// 父级题目数据
	/**
	 * Shared across pages and overwritten by every getQuestions_Child call, so it holds the
	 * children of whichever master was loaded last, and callers reload it before indexing.
	 */
	private List<ChoiceExamInfo> probQListData_Child = null;// 子级题目数据
	
	/**
	 * Created lazily and reused for every decrypt3 call on question, caption and answer text.
	 */
	private EptData desptCrt = null;
	private Button[][] btnFuncArray = null;
	/**
	 * Number of counted edge drags on the same edge page; do_exitMyself acts only once this is
	 * above 4.
	 */
	private int m_autoExit = 0;
	/**
	 * Time at which the exit was armed; a further counted edge drag within 2000 ms of it finishes
	 * the activity.
	 */
	private long mExitTime = 0;
	/**
	 * Because the ViewPager also instantiates neighbouring pages off screen, binding alone can
	 * leave this pointing at a page that is not visible; every click handler therefore sets it to
	 * its own page first.
	 */
	private int nowIndex;// 从0开始，nowIndex表示在ViewPager中目前位置
	/**
	 * Edge page of the last counted drag, -1 before any; a counted drag at a different edge page
	 * resets m_autoExit.
	 */
	protected int m_lastPageIdx = -1;

	/**
	 * Set when the last panel (index 5) is expanded and cleared when it collapses; findView also
	 * clears it on every page bind.
	 */
	private boolean isAutoScrolled;
	private boolean areMenusShowing;
	
	private PhotoViewAttacher mPhotoAttacher;
	//手势相关处理
    private float startX;
	private float startY;
	private float endX;
	private float endY;

	// 翻页状态处理
	private OnPageChangeListener pagerChangedAdp = new OnPageChangeListener() {

		// true after a scroll settles on the first or last page; onPageScrolled runs its edge
		// logic only while this is set.
		private boolean isScroll;// 是否停在首页或末页
		// Cleared when a drag starts (state 1), so that each drag counts at most once toward auto
		// exit.
		private boolean isEdgeCounted;// 本次拖动是否已计数

		@Override
		public void onPageSelected(int position) {
			// Marks one ViewPager child as selected by comparing the child's index with the
			// selected page position.
			for (int i = 0; i < viewPager_questi.getChildCount(); i++) {
				if (i == position) {
					(viewPager_questi.getChildAt(i)).setSelected(true);
				} else {
					(viewPager_questi.getChildAt(i)).setSelected(false);
				}
			}
			viewPager_questi.getChildCount();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			boolean isToLeft = false;
			boolean isToRight = false;
			// The states 0, 1 and 2 are ViewPager's SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING and
			// SCROLL_STATE_SETTLING.
			switch (state) {
			case 0:// 滑动结束
				// 右
				if (viewPager_questi.getCurrentItem() == viewPager_questi
						.getAdapter().getCount() - 1) {
					isToRight = true;
					// 左
				} else if (viewPager_questi.getCurrentItem() == 0) {
					isToLeft = true;
				}
				if (isToRight || isToLeft) {// 滑动到最左边，最右边
					isScroll = true;
				} else {
					// Settling on a middle page disarms edge handling and clears the exit count,
					// so drags on one edge are counted only while the pager stays there.
					isScroll = false;
					m_autoExit = 0;
				}
				break;
			case 1:// 正在滑动
				isEdgeCounted = false;
				break;
			case 2:// 滑动结束，但并未切换完毕或没有开始加载
				break;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// onPageScrolled fires many times during one drag; isScroll comes from the last idle
			// state, so the edge checks see the page where the drag began.
			if (isScroll) {
				// In once and type modes, dragging at the last page opens the restart dialog
				// instead of counting toward an exit.
				if ((RalneBexApplication.TEST_MODE_ONCE == mTestRecordMode.getTestMode())
						|| (RalneBexApplication.TEST_MODE_TYPE == mTestRecordMode.getTestMode())) {

					// 在最后一页时，再向右滑动，弹出提示框
					if (position == probQListData_Master.size() - 1) {
						showNextExamDiag();// 如果是最后一题，弹出提问是否要继续再做一遍
					}
				} else {
					// In other modes, each edge drag at the same edge page counts once toward an
					// auto exit, and moving to a different edge page resets the count.
					if (!isEdgeCounted && (position == 0 || position == probQListData_Master.size() - 1)) {
						isEdgeCounted = true;
						// Example at page 0 with m_lastPageIdx at -1: the first drag resets the
						// count to 0, then drags 2 to 6 raise it to 5; the sixth drag arms the
						// exit and a seventh within two seconds finishes.
						if (m_lastPageIdx == position) {// 如果两次为同一位置
							m_autoExit++;
						} else {
							m_autoExit = 0;// 如果有跳动，清除记录。
						}
						// Runs before m_lastPageIdx is updated, so that the count checked already
						// includes this drag.
						do_exitMyself();
						m_lastPageIdx = position;// 记下最后停的位置
					}
				}

			} else {
				// Any scroll that did not begin from a settled edge page resets the exit count.
				m_autoExit = 0;
			}
		}

	};
	// 适配器PagerAdapter控制(多个View构成一个容器view)
	PagerAdapter pagerAdapter = new PagerAdapter() {
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity comparison works because instantiateItem returns the page view itself as
			// the key object.
			return view == object;
		}

		@Override
		public int getCount() {
			return viewList_questi.size();
		};

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; it stays in viewList_questi and is added and bound again
			// when the page returns, which resets its arrow state and hides its answer rows.
			container.removeView(viewList_questi.get(position));
		}

		@Override
		public int getItemPosition(Object object) {
			// Keeps the default, under which existing pages are never repositioned or rebuilt
			// after a data change.
			return super.getItemPosition(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// null is returned when the view list is missing or the position is out of range, and
			// no view is added then.
			Object objRet = null;
			// 批量数据未加载之前，有时会进此处取数据，直接返回是不行的
			if ((position >= 0) && (viewList_questi != null)
					&& (position < viewList_questi.size())) {
				container.addView(viewList_questi.get(position), 0);

				// Must run before setExamTextData, which reads this page's array row and the
				// titleText, txtTitle and button fields that findView sets.
				findViewPager(viewList_questi.get(position), position);
				
				setExamTextData(position);

				objRet = viewList_questi.get(position);
			}
			return objRet;
		}
	};

	
	/**
	 * Called on every page instantiation. findView must fill the page's arrow row before
	 * setArrowImage reads it, and initPubView runs after both.
	 */
	protected void findViewPager(View viewOfPager, int iPos) {
		findView(viewOfPager, iPos);
		setArrowImage(iPos);
		initPubView();
	}

	
	/**
	 * Builds one page view per master record; when probQListData_Master is null or empty the list
	 * stays empty and the pager shows nothing. An OutOfMemoryError during inflation asks the
	 * activity to finish.
	 */
	private void initViewPager() {
		viewPager_questi = (ViewPager) findViewById(R.id.viewpager_questi);
		LayoutInflater inflater = getLayoutInflater();
		viewList_questi = new ArrayList<View>();
		for (int i = 0; (null != probQListData_Master)
				&& (i < probQListData_Master.size()) ; i++) {
			try {
				view_slipping = inflater.inflate(
						R.layout.question_test_activity_info, null);
			} catch (OutOfMemoryError ex) {
				ex.printStackTrace();
				finish();
			}
			viewList_questi.add(view_slipping);
		}
		// The adapter is attached only after the list is filled, because getCount reads
		// viewList_questi.
		viewPager_questi.setAdapter(pagerAdapter);
		viewPager_questi.setOnPageChangeListener(pagerChangedAdp);
	}

	/**
	 * The first call with m_autoExit above 4 only records the time. A later call within 2000 ms
	 * finishes the activity, while a call after that records the time again.
	 */
	private void do_exitMyself() {
		if (m_autoExit > 4) {// 在最两边的页面多次滑动
			long currentTime = System.currentTimeMillis();
			if (currentTime - mExitTime > 2000) {
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
		}
	}

	private TextView m_btnSetReadView;// 设为已读
	private TextView m_btnCollectView;
	/**
	 * Binds one page's widgets into row iPos of every array and attaches listeners that carry
	 * iPos. The arrays are sized once with QuestionsCount rows, so iPos must stay below that
	 * count.
	 */
	private void findView(View viewOfPager, int iPos) {
		// The read and collect buttons are looked up on the page itself. They are bound with that
		// page's position, which a click makes nowIndex.
		m_btnSetReadView = (TextView) viewOfPager.findViewById(R.id.btn_func_read);
		m_btnSetReadView.setOnClickListener(new MybtnFuncClicker(iPos,
				R.id.btn_func_read, 1));
		 m_btnCollectView = (TextView) viewOfPager.findViewById(R.id.btn_func_collect);
		m_btnCollectView.setOnClickListener(new MybtnFuncClicker(iPos,
				R.id.btn_func_collect, 1));
		titleText = (BabushkaText) viewOfPager.findViewById(R.id.activity_title);
		txtTitle = (TextView) viewOfPager.findViewById(R.id.txtExamTitle);

		 isAutoScrolled = false;
		// 按钮
		if (null == btnFuncArray) {
			// Allocated only on the first bind; later pages reuse the same array and fill their
			// own row.
			btnFuncArray = new Button[QuestionsCount][array_size];
		}
		// Columns are matched by index across all arrays: button 0 heads the master panel and
		// buttons 1 to 5 head the child panels, and clicks pass the view id that btnFuncEvent maps
		// back to a column.
		btnFuncArray[iPos][0] = (Button) viewOfPager
				.findViewById(R.id.btn_question);
		btnFuncArray[iPos][0].setOnClickListener(new MybtnFuncClicker(iPos,
				R.id.btn_question, 1));
		btnFuncArray[iPos][1] = (Button) viewOfPager
				.findViewById(R.id.btn_ques1);
		btnFuncArray[iPos][1].setOnClickListener(new MybtnFuncClicker(iPos,
				R.id.btn_ques1, 1));
		btnFuncArray[iPos][2] = (Button) viewOfPager
				.findViewById(R.id.btn_ques2);
		btnFuncArray[iPos][2].setOnClickListener(new MybtnFuncClicker(iPos,
				R.id.btn_ques2, 1));
		btnFuncArray[iPos][3] = (Button) viewOfPager
				.findViewById(R.id.btn_ques3);
		btnFuncArray[iPos][3].setOnClickListener(new MybtnFuncClicker(iPos,
				R.id.btn_ques3, 1));
		btnFuncArray[iPos][4] = (Button) viewOfPager
				.findViewById(R.id.btn_ques4);
		btnFuncArray[iPos][4].setOnClickListener(new MybtnFuncClicker(iPos,
				R.id.btn_ques4, 1));
		btnFuncArray[iPos][5] = (Button) viewOfPager
				.findViewById(R.id.btn_ques5);
		btnFuncArray[iPos][5].setOnClickListener(new MybtnFuncClicker(iPos,
				R.id.btn_ques5, 1));

		// 文本
		if (null == txtView_array) {
			txtView_array = new TextView[QuestionsCount][array_size];
		}
		txtView_array[iPos][0] = (TextView) viewOfPager
				.findViewById(R.id.txt_questionInfo);
		txtView_array[iPos][1] = (TextView) viewOfPager
				.findViewById(R.id.txt_ques1);
		txtView_array[iPos][2] = (TextView) viewOfPager
				.findViewById(R.id.txt_ques2);
		txtView_array[iPos][3] = (TextView) viewOfPager
				.findViewById(R.id.txt_ques3);
		txtView_array[iPos][4] = (TextView) viewOfPager
				.findViewById(R.id.txt_ques4);
		txtView_array[iPos][5] = (TextView) viewOfPager
				.findViewById(R.id.txt_ques5);

		// 图片
		if (null == questionImg_array) {
			questionImg_array = new ImageView[QuestionsCount][array_size];
		}
		questionImg_array[iPos][0] = (ImageView) viewOfPager
				.findViewById(R.id.questi_image);
		questionImg_array[iPos][1] = (ImageView) viewOfPager
				.findViewById(R.id.questi_image1);
		questionImg_array[iPos][2] = (ImageView) viewOfPager
				.findViewById(R.id.questi_image2);
		questionImg_array[iPos][3] = (ImageView) viewOfPager
				.findViewById(R.id.questi_image3);
		questionImg_array[iPos][4] = (ImageView) viewOfPager
				.findViewById(R.id.questi_image4);
		questionImg_array[iPos][5] = (ImageView) viewOfPager
				.findViewById(R.id.questi_image5);

		// Long-click listeners get the panel index i as their id, not a view id; onLongClick
		// forwards it to imageFuncEvent as the panel number.
		for (int i = 0; i < array_size; i++) {
			questionImg_array[iPos][i].setOnLongClickListener(
					new MybtnFuncClicker(iPos, i, 2));
		}

		// 面板
		if (null == relLayView_array) {
			relLayView_array = new RelativeLayout[QuestionsCount][array_size];
		}
		relLayView_array[iPos][0] = (RelativeLayout) viewOfPager
				.findViewById(R.id.ques_view0);
		relLayView_array[iPos][1] = (RelativeLayout) viewOfPager
				.findViewById(R.id.ques_view1);
		relLayView_array[iPos][2] = (RelativeLayout) viewOfPager
				.findViewById(R.id.ques_view2);
		relLayView_array[iPos][3] = (RelativeLayout) viewOfPager
				.findViewById(R.id.ques_view3);
		relLayView_array[iPos][4] = (RelativeLayout) viewOfPager
				.findViewById(R.id.ques_view4);
		relLayView_array[iPos][5] = (RelativeLayout) viewOfPager
				.findViewById(R.id.ques_view5);

		// Only columns 1 to 5 are filled, because the master panel has no answer-button row.
		if (null == lineLayView_array) {
			lineLayView_array = new LinearLayout[QuestionsCount][array_size];
		}
		lineLayView_array[iPos][1] = (LinearLayout) viewOfPager
				.findViewById(R.id.ques_funbtn1);
		lineLayView_array[iPos][2] = (LinearLayout) viewOfPager
				.findViewById(R.id.ques_funbtn2);
		lineLayView_array[iPos][3] = (LinearLayout) viewOfPager
				.findViewById(R.id.ques_funbtn3);
		lineLayView_array[iPos][4] = (LinearLayout) viewOfPager
				.findViewById(R.id.ques_funbtn4);
		lineLayView_array[iPos][5] = (LinearLayout) viewOfPager
				.findViewById(R.id.ques_funbtn5);

		// txt
		if (null == txtAnswerInfo_array) {
			txtAnswerInfo_array = new TextView[QuestionsCount][array_size];
		}
		// Answer texts and buttons exist only for child panels, so columns 1 to 5 are filled here
		// too.
		txtAnswerInfo_array[iPos][1] = (TextView) viewOfPager
				.findViewById(R.id.txtAnsInfo1);
		txtAnswerInfo_array[iPos][1].setOnClickListener(new MybtnFuncClicker(
				iPos, R.id.txtAnsInfo1, 1));
		txtAnswerInfo_array[iPos][2] = (TextView) viewOfPager
				.findViewById(R.id.txtAnsInfo2);
		txtAnswerInfo_array[iPos][2].setOnClickListener(new MybtnFuncClicker(
				iPos, R.id.txtAnsInfo2, 1));
		txtAnswerInfo_array[iPos][3] = (TextView) viewOfPager
				.findViewById(R.id.txtAnsInfo3);
		txtAnswerInfo_array[iPos][3].setOnClickListener(new MybtnFuncClicker(
				iPos, R.id.txtAnsInfo3, 1));
		txtAnswerInfo_array[iPos][4] = (TextView) viewOfPager
				.findViewById(R.id.txtAnsInfo4);
		txtAnswerInfo_array[iPos][4].setOnClickListener(new MybtnFuncClicker(
				iPos, R.id.txtAnsInfo4, 1));
		txtAnswerInfo_array[iPos][5] = (TextView) viewOfPager
				.findViewById(R.id.txtAnsInfo5);
		txtAnswerInfo_array[iPos][5].setOnClickListener(new MybtnFuncClicker(
				iPos, R.id.txtAnsInfo5, 1));

		if (null == txtBtnAnswer_array) {
			txtBtnAnswer_array = new Button[QuestionsCount][array_size];
		}
		txtBtnAnswer_array[iPos][1] = (Button) viewOfPager
				.findViewById(R.id.menu_answer1);
		txtBtnAnswer_array[iPos][1].setOnClickListener(new MybtnFuncClicker(
				iPos, R.id.menu_answer1, 1));
		txtBtnAnswer_array[iPos][2] = (Button) viewOfPager
				.findViewById(R.id.menu_answer2);
		txtBtnAnswer_array[iPos][2].setOnClickListener(new MybtnFuncClicker(
				iPos, R.id.menu_answer2, 1));
		txtBtnAnswer_array[iPos][3] = (Button) viewOfPager
				.findViewById(R.id.menu_answer3);
		txtBtnAnswer_array[iPos][3].setOnClickListener(new MybtnFuncClicker(
				iPos, R.id.menu_answer3, 1));
		txtBtnAnswer_array[iPos][4] = (Button) viewOfPager
				.findViewById(R.id.menu_answer4);
		txtBtnAnswer_array[iPos][4].setOnClickListener(new MybtnFuncClicker(
				iPos, R.id.menu_answer4, 1));
		txtBtnAnswer_array[iPos][5] = (Button) viewOfPager
				.findViewById(R.id.menu_answer5);
		txtBtnAnswer_array[iPos][5].setOnClickListener(new MybtnFuncClicker(
				iPos, R.id.menu_answer5, 1));

		// 箭头

		if (null == arrow_array) {
			arrow_array = new ImageView[QuestionsCount][array_size];
		}
		arrow_array[iPos][0] = (ImageView) viewOfPager
				.findViewById(R.id.arrow_question);
		arrow_array[iPos][1] = (ImageView) viewOfPager
				.findViewById(R.id.arrow_ques1);
		arrow_array[iPos][2] = (ImageView) viewOfPager
				.findViewById(R.id.arrow_ques2);
		arrow_array[iPos][3] = (ImageView) viewOfPager
				.findViewById(R.id.arrow_ques3);
		arrow_array[iPos][4] = (ImageView) viewOfPager
				.findViewById(R.id.arrow_ques4);
		arrow_array[iPos][5] = (ImageView) viewOfPager
				.findViewById(R.id.arrow_ques5);
		

		if (null == isArrowClick) {
			isArrowClick = new boolean[QuestionsCount][array_size];
		}
		// Every panel on a freshly bound page starts collapsed, so its first header click expands
		// it.
		for (int i = 0; i < array_size; i++) {
			isArrowClick[iPos][i] = true;
		}
	}

	/**
	 * Both dialog buttons share redo_listener_nifty, which tells them apart by view id. The dialog
	 * cannot be dismissed by touching outside, so the user must choose.
	 */
	protected void showNextExamDiag() {
		diaNiftyBuilder = NiftyDialogBuilder.getInstance(mActivity);
		final Effectstype effect = Effectstype.Slidetop;
		diaNiftyBuilder.withTitle(m_strTitle)
				.withDividerColor("#11000000")
				.withMessage("真棒，已到最后一题，您想再来一次练习嘛")
				.withMessageColor("#575757")
				.isCancelableOnTouchOutside(false).withDuration(Globe.diag_effDuration)
				.withEffect(effect).withButton1Text("加油，再来一次!")
				.withButton1Color("#ffffff").setButton1Click(redo_listener_nifty)
				.setButton2Click(redo_listener_nifty).withButton2Text("闪人，下次再练!")
				.show();
	}

	/**
	 * Every arrow on the page gets the same bitmap from the shared BitmapCache.
	 */
	private void setArrowImage(int iPos) {
		BitmapCache bcach = BitmapCache.getInstance();
		for (int i = 0; i < array_size; i++) {
			arrow_array[iPos][i].setImageBitmap(bcach.getBitmap(
					R.drawable.arrow_new, this));
		}
	}

	/**
	 * Does nothing once diaNiftyBuilder is null, so onDestroy can call it even after a dialog
	 * button already released the dialog.
	 */
	protected void freeNiftyRes() {
		if (null != diaNiftyBuilder) {
			diaNiftyBuilder.dismiss();
			diaNiftyBuilder.freeOldContext();
			diaNiftyBuilder = null;
		}
	}

	private NiftyDialogBuilder diaNiftyBuilder = null;
	/**
	 * button1 starts a fresh run of the same mode and button2 leaves the activity; both release
	 * the dialog.
	 */
	private View.OnClickListener redo_listener_nifty = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button1:
				reStartAgain();
				freeNiftyRes();
				break;
			case R.id.button2:
				freeNiftyRes();
				finish();
				break;
			}
		}
	};

	/**
	 * Relaunches this activity with a new TestModeInfoPar that carries only the test mode, problem
	 * type and type label. Finishing the current instance leaves a single copy, and the
	 * no-animation flag hides the swap.
	 */
	protected void reStartAgain() {
		Intent tentOnce = new Intent();
		tentOnce.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		TestModeInfoPar testModePar = new TestModeInfoPar();
		if (null != mTestRecordMode) {
			testModePar.setTestMode(mTestRecordMode.getTestMode());
			testModePar.setProbType(mTestRecordMode.getProbType());
			testModePar.setProbType_str(mTestRecordMode.getProbType_str());
		}
		tentOnce.putExtra(MODE_KEY, testModePar);

		tentOnce.setClass(this, QuestionTest_Activity_ViewPager.class);
		startActivity(tentOnce);
		finish();
	}

	

	private int indexOfTitle = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, which is why it comes first
		// here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mActivity = this;
		Intent intent = getIntent();
		if (intent != null) {
			mTestRecordMode = intent.getParcelableExtra(MODE_KEY);
		}
		// Without mode parameters there is nothing to load; finish is requested and no layout or
		// adapter is set up.
		if (mTestRecordMode == null) {
			finish();
		} else {
			setContentView(R.layout.question_test_activity_vp);
			array_size = 6;
			indexOfTitle = 1;

			// When ToolUtils.checkPacName returns false, no data is loaded and no adapter is set,
			// so the layout stays empty.
			if (ToolUtils.checkPacName(mActivity)) {
				initData();
				initViewPager();
			}
			
		}
	}

	/**
	 * Fills probIndexList_All from the source matching the test mode, logs an analytics event,
	 * then selects this run's ids and loads their master records. A mode that matches no branch
	 * leaves the list null, which ends in the toast below.
	 */
	private void initData() {
		proService = ProblemService.createSingleDB(this);
		if (null == userCtrlService) {
			userCtrlService = new UserCtrlService(mActivity);
		}
		boolean bExamType = false;
		
		
		// Used only as the analytics value for the events logged in the mode branches.
		int examTypeID = proService.getExamProTypeID();
		if (RalneBexApplication.TEST_MODE_ONCE == mTestRecordMode.getTestMode()) {
			initReUndoOnceTestData();
			
			HashMap<String, String> onceTestType = new HashMap<String, String>();
			onceTestType.put("type_level", String.valueOf(examTypeID));
			MobclickAgent.onEvent(this, "exam_mode_once_question",
					onceTestType);
		} else if ((RalneBexApplication.TEST_MODE_TYPE == mTestRecordMode.getTestMode())
				|| (RalneBexApplication.TEST_MODE_FORM == mTestRecordMode.getTestMode()) || (RalneBexApplication.TEST_MODE_CHART == mTestRecordMode.getTestMode())) {
			// In TYPE mode the exam-type flag is passed as true; in FORM and CHART modes it is
			// false.
			if (RalneBexApplication.TEST_MODE_TYPE == mTestRecordMode.getTestMode()) {
				bExamType = true;
			}
			
			initQAData_ByType(bExamType);

			// 保存考点类型选择信息
			HashMap<String, String> secType = new HashMap<String, String>();
			secType.put("exam_type", String.valueOf(examTypeID));
			MobclickAgent.onEvent(this, "exam_mode_type_question",
					secType);
		} else if (RalneBexApplication.TEST_MODE_SIMU == mTestRecordMode.getTestMode()) {// 历史考试，按年份考题
			// initSimuTestByYear may call finish and leave the list null; the activity still runs
			// to the empty-list check below.
			initSimuTestByYear(mTestRecordMode.getTestType(), mTestRecordMode.getStrSimuYear());
			
			HashMap<String, String> hisType = new HashMap<String, String>();
			hisType.put("type_level", String.valueOf(examTypeID));
			MobclickAgent.onEvent(this, "exam_mode_simu_question", hisType);
		}else if (RalneBexApplication.TEST_MODE_COLLECT == mTestRecordMode.getTestMode()) {// 我的收藏
			HashMap<String, String> collectType = new HashMap<String, String>();
			collectType.put("exam_type", String.valueOf(examTypeID));
			MobclickAgent.onEvent(this, "exam_view_mycollect_question",
					collectType);
			initMyCollectData();
		} else if (RalneBexApplication.TEST_MODE_QA_READ == mTestRecordMode.getTestMode()) {// 已读考题
			initMyReadData();
		}
		
		
		// When no ids were found, the method returns with probQListData_Master null, so
		// initViewPager builds zero pages.
		if ((null == probIndexList_All) || probIndexList_All.size() <= 0) {
			WarnUtils.toast(this, "题库没有题目信息！");
			return;
		}

		// Ids must be selected before the master records are loaded, since initQuestionTestRecord
		// reads probIndexList_Selected.
		initQuestionTestIdx();
		initQuestionTestRecord();
		
		if ((null == probQListData_Master) || probQListData_Master.size() <= 0) {
			WarnUtils.toast(this, "题库没有相应题目内容！");
			return;
		}
		nowIndex = 0;
		// nowIndex is replaced by iSimuIndex whenever that is not -1.
		if (-1 != iSimuIndex) {
			nowIndex = iSimuIndex;
		}
	}

	/**
	 * When the query with both trailing flags true returns null, it is retried with them false.
	 */
	private void initQAData_ByType(boolean bIsNeedExamTypeFlag) {
		probIndexList_All = proService.getQuesIDx_ByType(mTestRecordMode.getProbType(), bIsNeedExamTypeFlag,true,true);
		if(probIndexList_All == null){
			probIndexList_All = proService.getQuesIDx_ByType(mTestRecordMode.getProbType(), bIsNeedExamTypeFlag, false, false);
		}
	}

	private void initMyCollectData() {
		probIndexList_All = proService.getMyCollectIdx_MQ(mTestRecordMode); // 所有收藏
	}

	private void initMyReadData() {
		probIndexList_All = proService.getMyReadIdx_MQ(mTestRecordMode);// 已读考题
	}

	/**
	 * Rebuilds the title from coloured pieces: a mode-specific prefix, then
	 * ":position+1/QuestionsCount". For example, position 2 of 10 ends in ":3/10".
	 */
	private void setTitleText(int position) {
		titleText.reset();
		if (RalneBexApplication.TEST_MODE_ONCE == mTestRecordMode.getTestMode()) { // 每日一练
			titleText.addPiece(new Piece.Builder(getResources().getString(R.string.exam_mode_daytest))
					.textColor(getResources().getColor(R.color.titleColor_main)).build());
		} else if (RalneBexApplication.TEST_MODE_TYPE == mTestRecordMode.getTestMode()) {// 按考点类型进行考题
			titleText.addPiece(new Piece.Builder(mTestRecordMode.getProbType_str())
					.textColor(getResources().getColor(R.color.titleColor_main)).build());
		} else if (RalneBexApplication.TEST_MODE_SIMU == mTestRecordMode.getTestMode()) {// 历史考题
			// The returned string is ignored here; only the pieces that getTitleWithType adds to
			// titleText appear.
			getTitleWithType(mTestRecordMode.getTestType());
		} else if (RalneBexApplication.TEST_MODE_COLLECT == mTestRecordMode.getTestMode()) {// 我的收藏
			titleText.addPiece(
					new Piece.Builder(getResources().getString(R.string.exam_mode_collect)+"_")
					.textColor(getResources().getColor(R.color.titleColor_first)).build());
			titleText.addPiece(new Piece.Builder(mTestRecordMode.getProbType_str())
					.textColor(getResources().getColor(R.color.titleColor_main)).build());
		} else if (RalneBexApplication.TEST_MODE_QA_READ == mTestRecordMode.getTestMode()) {//已读
			titleText.addPiece(
					new Piece.Builder(getResources().getString(R.string.exam_mode_read)+"_")
					.textColor(getResources().getColor(R.color.titleColor_first)).build());
			titleText.addPiece(new Piece.Builder(mTestRecordMode.getProbType_str())
					.textColor(getResources().getColor(R.color.titleColor_main)).build());
		}else if(RalneBexApplication.TEST_MODE_FORM == mTestRecordMode.getTestMode()){//公式练习
			m_strTitle = "公式练习_" + mTestRecordMode.getProbType_str();
			titleText.addPiece(
					new Piece.Builder(getResources().getString(R.string.exam_subj_calcu)+"_")
					.textColor(getResources().getColor(R.color.titleColor_first)).build());
			titleText.addPiece(new Piece.Builder(mTestRecordMode.getProbType_str())
					.textColor(getResources().getColor(R.color.titleColor_main)).build());
		} else if(RalneBexApplication.TEST_MODE_CHART == mTestRecordMode.getTestMode()){//章节练习
			m_strTitle = "章节练习_" + mTestRecordMode.getProbType_str();
			titleText.addPiece(new Piece.Builder("章节重点_")
					.textColor(getResources().getColor(R.color.titleColor_first)).build());
			titleText.addPiece(new Piece.Builder(mTestRecordMode.getProbType_str())
					.textColor(getResources().getColor(R.color.titleColor_main)).build());
			
		}
		titleText.addPiece(
				new Piece.Builder(":" + String.valueOf(position + 1) + "/" + String.valueOf(QuestionsCount))
				.textColor(getResources().getColor(R.color.titleColor_second)).build());
		titleText.display();
	}

	/**
	 * Adds the year piece, then one suffix: the app name when AppInitCfg.getAppListPos() is 2 or
	 * more, otherwise a fixed label for type3 1 or 4. Any other type3 gets only the year, and null
	 * is returned.
	 */
	private String getTitleWithType(int type3) {
		String title = null;
		titleText.addPiece(new Piece.Builder(mTestRecordMode.getStrSimuYear())
				.textColor(getResources().getColor(R.color.titleColor_first)).build());
		if (AppInitCfg.getAppListPos() >= 2) {
			title = mTestRecordMode.getStrSimuYear()
					+ "_" + AppInitCfg.getAppName();
			titleText.addPiece(new Piece.Builder("_"+AppInitCfg.getAppName())
					.textColor(getResources().getColor(R.color.titleColor_main)).build());
		} else if (type3 == 1) {
			title = mTestRecordMode.getStrSimuYear()
					+ "_信息系统真题";
			titleText.addPiece(new Piece.Builder("_信息系统真题")
					.textColor(getResources().getColor(R.color.titleColor_main)).build());
		} else if (type3 == 4) {
			title = mTestRecordMode.getStrSimuYear()
					+ "_系统集成真题";
			titleText.addPiece(new Piece.Builder("_系统集成真题")
					.textColor(getResources().getColor(R.color.titleColor_main)).build());
		}
		return title;
	}

	/**
	 * Fills one bound page and sets nowIndex to its position. The page's fields and array row must
	 * already be set by findView.
	 */
	private void setExamTextData(int position) {
		nowIndex = position;
		ChoiceExamInfo questin_master = probQListData_Master.get(nowIndex);
		setTitleText(position);
		
		// Produces "<exam-type title>_<year>_第<bianhao>题", built from the master record's exam
		// type, year and number.
		txtTitle.setText(RalneBexApplication.getExamYearTitleByType(questin_master.getTypeExam())
				+ "_"
				+ (questin_master.getYear())
				+ "_"
				+ ("第")
				+ (questin_master.getBianhao()) +"题");
		if (questin_master.getRead_Flag() == 1) {
			setReadBtnText(1);
		} else {
			setReadBtnText(0);
		}
		// In collect mode the collect button becomes a remove button, which matches
		// btnFuncOnClick_Collect clearing the flag in that mode.
		if(RalneBexApplication.TEST_MODE_COLLECT == mTestRecordMode.getTestMode()){
			m_btnCollectView.setText("取消收藏");
		}
		setExamText_Master(position, questin_master);

		setExamText_Children(position, questin_master.getId(),
				questin_master.getYear());
		// Every bind hides the answer rows of panels 1 to 5, so a rebound page starts with no
		// answer areas shown.
		for (int i = 1; i < array_size; i++) {
			lineLayView_array[position][i].setVisibility(View.GONE);
		}
	}

	private void setReadBtnText(int read_Flag) {
		if (read_Flag == 1) {
			m_btnSetReadView.setText("初始化为未读");
		} else {
			m_btnSetReadView.setText("标记已读");
		}
	}

	/**
	 * 加载子问题并设置各子问题面板的显示状态
	 * @param iPosition 页面位置
	 * @param master_id 主数据id
	 * @param strYear 考题年份
	 */
	private void setExamText_Children(int iPosition, int master_id,
			String strYear) {
		// Overwrites the shared child list with this master's children; a null result leaves the
		// panels unchanged.
		probQListData_Child = proService.getQuestions_Child(false, master_id,
				strYear);
		if (null == probQListData_Child) {
			return;
		}
		int i = 0;
		for (i = 0; i < probQListData_Child.size(); i++) {
			ChoiceExamInfo examChildInfo = probQListData_Child.get(i);
			// Child i fills panel i+1. setExamInfo clamps the panel to 5, so with seven children,
			// children five to seven all write into panel 5 and the last one stays.
			setExamInfo(iPosition, examChildInfo, i + 1);
			if (i + 1 < array_size) {
				relLayView_array[iPosition][i + 1].setVisibility(View.VISIBLE);
			}
		}
		// 多余的子问题面板隐藏
		for (i = probQListData_Child.size(); i < array_size - 1; i++) {
			if (i + 1 < array_size) {
				relLayView_array[iPosition][i + 1].setVisibility(View.GONE);
			}
		}
	}

	private void setExamText_Master(int position,
			ChoiceExamInfo questin_master) {
		setExamInfo(position, questin_master, 0);
	}

	/**
	 * The second argument is true only in TYPE mode; the records come back for the ids in
	 * probIndexList_Selected.
	 */
	private void initQuestionTestRecord() {
		probQListData_Master = proService.getQuestions_Master(
				probIndexList_Selected, RalneBexApplication.TEST_MODE_TYPE == mTestRecordMode.getTestMode());
	}

	// 选出本次练习的题目id，每日一练时随机且不重复选题
	private void initQuestionTestIdx() {
		// The count starts at the number of available ids. Once and type modes cap it at 10, so 37
		// available ids give a 10-question run, while other modes use all of them.
		QuestionsCount = probIndexList_All.size();
		if((RalneBexApplication.TEST_MODE_ONCE == mTestRecordMode.getTestMode())
				|| (RalneBexApplication.TEST_MODE_TYPE == mTestRecordMode.getTestMode())){
			
			QuestionsCount = (QuestionsCount > MAX_ONCE_EXAM_CNT) ? MAX_ONCE_EXAM_CNT
					: QuestionsCount;
		}
		probIndexList_Selected.clear();
		Vector<Integer> oldId = new Vector<Integer>();
		for (int i = 0; i < QuestionsCount; i++) {
			int id = i;
			if (null != mTestRecordMode
					&& (RalneBexApplication.TEST_MODE_ONCE == mTestRecordMode.getTestMode())) {// 随机一次
				// Once mode draws random indices into probIndexList_All and redraws on a repeat.
				// The loop always ends because QuestionsCount never exceeds the list size, so an
				// unused index always remains.
				id = (int) (Math.random() * probIndexList_All.size());
				while (oldId.contains(Integer.valueOf(id))) {// 避免重复选题
					id = (int) (Math.random() * probIndexList_All.size());
				}
				oldId.add(Integer.valueOf(id));
			}
			// Other modes take the first QuestionsCount ids in list order.
			probIndexList_Selected.add(probIndexList_All.get(id));
		}
	}

	private void initReUndoOnceTestData() {// 未做过的题目
		boolean hasArray8Question = true;
		// When the query with the flag set returns null, it is retried with the flag false.
		probIndexList_All = proService.getAllUndoIdx_MQ(hasArray8Question);
		if(probIndexList_All == null){
			probIndexList_All = proService.getAllUndoIdx_MQ(false);
		}
	}

	private int iSimuIndex;

	private void initSimuTestByYear(int type3, String strSimuYear) {
		boolean isExistsRecd = proService.isExistsSimuProbByYear_Question(type3, strSimuYear);
		// Finishes when the year has no records, leaving probIndexList_All null.
		if (!isExistsRecd) {
			finish();
		} else {

			probIndexList_All = proService.getSimuProbsByYear_Question(type3,
					strSimuYear, false);
		}
	}

	/**
	 * Long-click action for a panel image. It returns quietly when the panel has no record, such
	 * as panel 4 on a page with two children.
	 */
	public void imageFuncEvent(int iPosition, int iViewPos) {
		ChoiceExamInfo examInfo = getCurrentExamInfo(iPosition, iViewPos);
		if (null == examInfo) {
			return;
		}
		examInfo.setInfo_type(1002);
		ToolUtils.pub_showImageView_Effect("", mActivity, examInfo, null);
	}

	/**
	 * Panel 0 is the page's master question. Panel n is child n-1 of that master, whose child
	 * list is reloaded here.
	 */
	private ChoiceExamInfo getCurrentExamInfo(int iPosition, int iViewPos) {
		ChoiceExamInfo examInfo_Out = null;
		if (iViewPos == 0) {
			examInfo_Out = probQListData_Master.get(iPosition);
		} else {
			ChoiceExamInfo master = probQListData_Master.get(iPosition);
			probQListData_Child = proService.getQuestions_Child(false, master.getId(), master.getYear());
			// Guards against panels past the end of the reloaded child list and against a null
			// result.
			if (null != probQListData_Child && iViewPos - 1 < probQListData_Child.size()) {
				examInfo_Out = probQListData_Child.get(iViewPos - 1);
			}
		}
		return examInfo_Out;
	}

	/**
	 * Fills one panel. For example, panel 2 with a score of 5 gets the header "【问题2】 5分", and an
	 * iPos of 6 or more is clamped to 5.
	 */
	private void setExamInfo(int position,
			 ChoiceExamInfo questin_master, int iPos) {
		if (null == desptCrt) {
			desptCrt = new EptData();
		}
		if (iPos == 0) {
			btnFuncArray[position][0].setText("【题目信息】 " + questin_master.getScore()
					+ "分");
		} else {
			 if (iPos >= array_size) {
			 iPos = array_size - 1;
			}
			btnFuncArray[position][iPos].setText("【问题" + String.valueOf(iPos)
					+ "】 " + questin_master.getScore() + "分");
		}

		// Every panel has its own image view, so each panel's load runs to its end.
		// Image questions take the year, type and file name from the master. For a child, the
		// master is found by master_id, and the child's number is copied onto it as bianhao2.
		if (questin_master.getIsBlobFlag() == 1) {
			int typeExam = 0;
			String strYear = "";
			String strFileName = "";
			ChoiceExamInfo currExamInfo = null;
			// A child is matched to its master by master_id; when none matches, strYear stays ""
			// and no image load starts.
			if (iPos != 0) {
				for (int i = 0; i < probQListData_Master.size(); i++) {
					ChoiceExamInfo examInfo = probQListData_Master.get(i);
					if (examInfo.getId() == questin_master.getMaster_id()) {
						examInfo.getBianhao();
						int bh2 = questin_master.getBianhao();
						examInfo.setBianhao2(bh2);
						strYear = examInfo.getYear();
						typeExam = examInfo.getTypeExam();
						strFileName = examInfo.getImgFileName();
						currExamInfo = examInfo;
						break;
					}
				}
			} else {
				currExamInfo = questin_master;
				questin_master.getBianhao();
				strYear = questin_master.getYear();
				typeExam = questin_master.getTypeExam();
				strFileName = questin_master.getImgFileName();
			}
			// Only a year that contains "上" or "下" starts the asynchronous image load into this
			// panel's image view.
			if (strYear.contains("上") || strYear.contains("下")) {

				new BitmapWorkerTask(this,
						questionImg_array[position][iPos], strFileName,
						typeExam, ProblemService.TYPE_MODE_QA, currExamInfo).execute(new String[] { "" });
			}
			// Image questions may also carry a caption in examInfo2, which is decrypted and shown
			// in the panel's text view.
			if (null != questin_master.getExamInfo2()
					&& !(questin_master.getExamInfo2().equals(""))) {
				txtView_array[position][iPos].setText(desptCrt
						.decrypt3(questin_master.getExamInfo2()).trim());
			}
			txtView_array[position][iPos].setVisibility(View.VISIBLE);
		} else {
			// Text questions show decrypted examInfo. Any exception is printed and the panel keeps
			// its previous text.
			try {
				String strExam = desptCrt
						.decrypt3(questin_master.getExamInfo()).trim();
				txtView_array[position][iPos].setText(strExam);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Toggles one panel open or closed. For a child panel, it first reloads and refills the
	 * children so that probQListData_Child matches this page, and returns when the panel has no
	 * child.
	 */
	private void btnFuncOnClickM(int iPosition, int iPos) {
		if (null == probQListData_Master) {
			return;
		}
		if (probQListData_Master.size() <= 0) {
			return;
		}
		nowIndex = iPosition;
		ChoiceExamInfo questinInfo;
		if (iPos == 0) {
			questinInfo = probQListData_Master.get(nowIndex);
		} else {
			setExamText_Children(iPosition, probQListData_Master.get(nowIndex)
					.getId(), probQListData_Master.get(nowIndex).getYear());
			if ((null == probQListData_Child)
					|| (iPos - 1 >= probQListData_Child.size())) {
				return;
			}
			questinInfo = probQListData_Child.get(iPos - 1);
			// The answer row is shown before the toggle; the collapse branch below hides it again.
			lineLayView_array[iPosition][iPos].setVisibility(View.VISIBLE);
			
		}

		// A true value means the panel opens: the arrow rotates clockwise and either the image or
		// the text is shown.
		if (isArrowClick[iPosition][iPos]) {
			isArrowClick[iPosition][iPos] = false;
			showClockwise(arrow_array[iPosition][iPos]);
			if (questinInfo.getIsBlobFlag() == 1) {
				questionImg_array[iPosition][iPos].setVisibility(View.VISIBLE);
				// An image question with no caption hides its text view, so only the picture
				// shows.
				if (questinInfo.getExamInfo2() == null
						|| questinInfo.getExamInfo2().equals("")) {
					txtView_array[iPosition][iPos].setVisibility(View.GONE);
				} else {
					txtView_array[iPosition][iPos].setVisibility(View.VISIBLE);
				}
			} else {
				txtView_array[iPosition][iPos].setVisibility(View.VISIBLE);
				questionImg_array[iPosition][iPos].setVisibility(View.GONE);
			}
			if (iPos == array_size - 1) {
				isAutoScrolled = true;
			}
		} else {
			// Collapsing rotates the arrow back, then hides the text, the image and, for child
			// panels, the answer row.
			isArrowClick[iPosition][iPos] = true;
			showAnticlockwise(arrow_array[iPosition][iPos]);
			txtView_array[iPosition][iPos].setVisibility(View.GONE);
			questionImg_array[iPosition][iPos].setVisibility(View.GONE);
			if (iPos > 0) {
				lineLayView_array[iPosition][iPos].setVisibility(View.GONE);
			}
			if (iPos == array_size - 1) {

				isAutoScrolled = false;
			}
		}

	}

	/**
	 * Maps a clicked view id to its panel action. Among the answer texts only txtAnsInfo1 has a
	 * case; clicks on the others reach default and do nothing.
	 */
	private void btnFuncEvent(int iPos, int viewid) {
		switch (viewid) {
		case R.id.btn_question:
			btnFuncOnClickM(iPos, 0);
			break;
		case R.id.btn_ques1:
			btnFuncOnClickM(iPos, 1);
			break;
		case R.id.txtAnsInfo1:
			btnFuncOnClick_showAns(iPos, 1);
			break;
		case R.id.menu_answer1:
			btnFuncOnClick_showAns(iPos, 1);
			break;
		case R.id.btn_ques2:
			btnFuncOnClickM(iPos, 2);
			break;
		case R.id.menu_answer2:
			btnFuncOnClick_showAns(iPos, 2);
			break;
		case R.id.btn_ques3:
			btnFuncOnClickM(iPos, 3);
			break;
		case R.id.menu_answer3:
			btnFuncOnClick_showAns(iPos, 3);
			break;
		case R.id.btn_ques4:
			btnFuncOnClickM(iPos, 4);
			break;
		case R.id.menu_answer4:
			btnFuncOnClick_showAns(iPos, 4);
			break;
		case R.id.btn_ques5:
			btnFuncOnClickM(iPos, 5);
			break;
		case R.id.menu_answer5:
			btnFuncOnClick_showAns(iPos, 5);
			break;
		case R.id.btn_func_read:
			btnSetReadFlag();
			break;
		case R.id.btn_func_collect:
			btnFuncOnClick_Collect();
			break;
		default:
			break;
		}

	}

	/**
	 * Toggles the read flag between 0 and 1, both in storage and on the in-memory record, so
	 * setExamTextData shows the matching label when the page is next bound.
	 */
	private void btnSetReadFlag() {
		// Read and collect act on nowIndex, which the clicked button's handler sets to its page.
		ChoiceExamInfo choiceExam_ansInfo = probQListData_Master.get(nowIndex);
		int exam_id = choiceExam_ansInfo.getId();
		int readFlag = choiceExam_ansInfo.getRead_Flag();
		int type3ID = Integer.valueOf(choiceExam_ansInfo.getType());
		if (readFlag == 0) {
			proService.setEQ_ReadFlag(exam_id, 1, type3ID);
			WarnUtils.toast(this, "标记该题已读成功");
			choiceExam_ansInfo.setRead_Flag(1);

		} else {
			proService.setEQ_ReadFlag(exam_id, 0, type3ID);
			WarnUtils.toast(this, "该题已初始化为未读");
			choiceExam_ansInfo.setRead_Flag(0);

		}

	}

	/**
	 * Outside collect mode this adds the master question to favourites and logs it; inside collect
	 * mode it clears the flag.
	 */
	private void btnFuncOnClick_Collect() {

		ChoiceExamInfo choiceExam_ansInfo = probQListData_Master.get(nowIndex);
		int exam_id = choiceExam_ansInfo.getId();
		if(RalneBexApplication.TEST_MODE_COLLECT != mTestRecordMode.getTestMode()){
			proService.setIsCollect(exam_id, 1);
			WarnUtils.toast(this, "已添加到我的收藏题库");
			
			// 个人收藏考题统计
			HashMap<String, String> qaExam = new HashMap<String, String>();
			String examMobInfo = SelectQActivity_ViewFlow
					.getMobUpdateInfo(choiceExam_ansInfo);
			qaExam.put("qa_exam", examMobInfo);
			MobclickAgent.onEvent(this, "exam_my_add_collect_qa", qaExam);
			
		}else{
			proService.setIsCollect(exam_id, 0);
			WarnUtils.toast(this, "已取消该题收藏");
		}
		
	}

	/**
	 * Shows or hides a child panel's answer. Panel 0 has none. Without the answer-show flag or
	 * access for the question's year, a registration prompt is shown instead; otherwise the
	 * children are reloaded so the index matches this page.
	 */
	private void btnFuncOnClick_showAns(int iPosition, int iPos) {
		if (null == probQListData_Master) {
			return;
		}
		if (probQListData_Master.size() <= 0) {
			return;
		}
		nowIndex = iPosition;
		ChoiceExamInfo quesMaster = probQListData_Master.get(nowIndex);
		int master_id = quesMaster.getId();
		ChoiceExamInfo questinInfo;

		if (iPos == 0) {
			return;
		} else {
			if (null == userCtrlService) {
				userCtrlService = new UserCtrlService(mActivity);
			}
			if (!userCtrlService.CheckQAAnsShowFlag()
					&& !userCtrlService.CheckUserAnsInfoCliPrivate(
							quesMaster.getYear(), 0)) {
				String strShowMsg = "亲，您还没注册，注册用户享受全量题目练习和更多功能。\n\n";
				userCtrlService.showRegStepsInfo(txtTitle, getParent(), strShowMsg,
						true);
				return;
			} else {
				setExamText_Children(iPosition, master_id, quesMaster.getYear());
			}
			if (iPos - 1 >= probQListData_Child.size()) {
				return;
			}
			questinInfo = probQListData_Child.get(iPos - 1);
			// The answer-view counter is updated before the panel toggles, on every answer button
			// click, including one that hides the answer.
			proService.UpdateTestCnt(TestRecordInfo.COLLECT_TBL_QUESTION, 1, 1);
			showAnsInfoDiag(questinInfo, iPos);
		}
	}

	/**
	 * Uses nowIndex, which the caller has just set to the clicked page, to pick the row.
	 */
	private void showAnsInfoDiag(ChoiceExamInfo questinInfo, int iPos) {
		// 隐藏答案
		if (txtBtnAnswer_array[nowIndex][iPos].getText().toString()
				.contains("隐藏")) {
			txtBtnAnswer_array[nowIndex][iPos].setText("查看答案");
			txtAnswerInfo_array[nowIndex][iPos].setVisibility(View.GONE);
		} else {
			MobclickAgent.onEvent(this, "exam_show_answer_question");
			if (null == desptCrt) {
				desptCrt = new EptData();
			}
			String strExam;

			// 参考答案及解析
			strExam = "参考答案：\n " + desptCrt.decrypt3(questinInfo.getAnswer())
					+ "\n";
			String ansInfo = questinInfo.getAnswer_info();
			if ((null != ansInfo) && !ansInfo.equals("")
					&& !ansInfo.equals("null")) {
				ansInfo = desptCrt.decrypt3(ansInfo);
				if (!ansInfo.equals("") && !ansInfo.equals("null")) {
					strExam += ("\n题目解析：\n" + ansInfo.trim());
				} else {
					strExam += ("\n题目解析：\n" + Globe.showAnsIsNull);
				}
			}

			txtBtnAnswer_array[nowIndex][iPos].setText("隐藏答案");
			txtAnswerInfo_array[nowIndex][iPos].setText(strExam);
			txtAnswerInfo_array[nowIndex][iPos].setVisibility(View.VISIBLE);

		}
	}

	/**
	 * fillAfter keeps the arrow at its final angle after the animation; clockwise marks an opened
	 * panel and anticlockwise a closed one.
	 */
	private void showClockwise(ImageView arrow) {
		Animation operatingAnim = AnimationUtils.loadAnimation(this,
				R.anim.arrow_shun);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		operatingAnim.setFillAfter(true);
		if (operatingAnim != null) {
			arrow.startAnimation(operatingAnim);
		}
	}

	private void showAnticlockwise(ImageView arrow) {
		Animation operatingAnim = AnimationUtils.loadAnimation(this,
				R.anim.arrow_ni);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		operatingAnim.setFillAfter(true);
		if (operatingAnim != null) {
			arrow.startAnimation(operatingAnim);
		}
	}

	/**
	 * Carries the page position and an id into both click paths: a view id for clicks, and a panel
	 * index for the image long clicks set up in findView.
	 */
	private class MybtnFuncClicker implements View.OnClickListener,
			View.OnLongClickListener {
		private int iPosition = 0;
		private int btn_id = 0;
		private int view_type;

		public MybtnFuncClicker(int iPos, int viewID, int viewType) {
			iPosition = iPos;
			btn_id = viewID;
			view_type = viewType;
		}

		@Override
		public void onClick(View v) {
			// nowIndex is set before dispatch, so the read and collect actions work on the page
			// whose button was pressed.
			nowIndex = iPosition;
			btnFuncEvent(iPosition, btn_id);
		}

		@Override
		public boolean onLongClick(View v) {
			imageFuncEvent(iPosition, btn_id);
			// Returning false leaves the long click unconsumed.
			return false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics session tracking is paired with the activity's resume and pause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {

		// Any open dialog is dismissed and released before the activity is torn down.
		freeNiftyRes();
		super.onDestroy();
	}

	public UserCtrlService userCtrlService = null;
	private Effectstype[] m_arrEffectstype = new Effectstype[] {
			Effectstype.Fadein, Effectstype.Fall, Effectstype.Fliph,
			Effectstype.Flipv, Effectstype.Newspager,
			Effectstype.RotateBottom, Effectstype.RotateLeft,
			Effectstype.Sidefill, Effectstype.SlideBottom,
			Effectstype.Slideleft, Effectstype.Slideright,
			Effectstype.Slidetop, Effectstype.Slit,
			Effectstype.Shake };

	/**
	 * Rebound to the bound page's title text view in findView; btnFuncOnClick_showAns also passes
	 * it to the registration prompt.
	 */
	private TextView txtTitle;

}
