/*
 * Shows one list of per-category record groups, chosen by the START_COLLECT_EXAM extra, and lets
 * the user open a category or wipe the whole list. onCreate reads the start type and wires the
 * list and the clear button. onResume reloads the rows through ProblemService into m_recordList,
 * which the inner adapter reads directly. The same m_startType value drives four switches: the
 * title, the query, the test mode and target screen for a clicked row, and the delete call when
 * clearing. Clearing goes through a confirmation dialog whose builder is held in diaNiftyBuilder
 * and released after a button press and in onDestroy.
 */
package com.ralnebex.mainview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnebex.Globe;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.dialog.effect.Effectstype;
import com.ralnebex.dialog.effect.NiftyDialogBuilder;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.view_question.QuestionTest_ViewFlow;
import com.ralnebex.view_select.SelectQActivity_ViewFlow;
import com.ralnebex_itpmp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的题库：按章节统计的收藏、已阅、批注列表，点击进入该类的题目，可全部清空。
 * START_COLLECT_EXAM 1001 选择题收藏，1002 案例收藏，1003 案例已阅，1004 选择题批注，1005 案例批注。
 */
public class MyCollectTest_Activity extends BaseActivity {

	/**
	 * Values outside 1002 to 1005 take the default branches of the title, query and delete
	 * switches. startCollectTest, however, sends only 1001 and 1004 to the choice screen, so an
	 * unknown value opens the case screen.
	 */
	private int m_startType = 1001;
	private ProblemService proService = null;
	private ListView lvCollect;
	private TextView txtEmpty;
	private CollectTypeAdapter m_adapter;
	/**
	 * One instance for the activity's whole life, read by the adapter, the row click listener and
	 * the clear button. It is only emptied and refilled in initCollectData, so the adapter never
	 * has to be replaced.
	 */
	private List<TestRecordInfo> m_recordList = new ArrayList<TestRecordInfo>();
	/**
	 * Set only while a clear dialog is shown; freeNiftyRes sets it back to null.
	 */
	private NiftyDialogBuilder diaNiftyBuilder = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_collect_list);
		Intent intent = getIntent();
		if (intent != null) {
			// Without the extra, getIntExtra returns 1001 and the screen lists choice-question
			// collections.
			m_startType = intent.getIntExtra("START_COLLECT_EXAM", 1001);
		}
		proService = RalneBexApplication.getSingleDBInstance(this);

		initPubView();
		setTitleText();
		txtEmpty = (TextView) findViewById(R.id.tv_collect_empty);
		lvCollect = (ListView) findViewById(R.id.lv_collect_type);
		m_adapter = new CollectTypeAdapter();
		// The adapter is attached while m_recordList is still empty; the first rows arrive when
		// onResume calls initCollectData.
		lvCollect.setAdapter(m_adapter);
		lvCollect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int pos, long rowid) {
				// pos indexes m_recordList directly, which holds because no header views are added
				// to this ListView.
				startCollectTest(m_recordList.get(pos));
			}
		});
		findViewById(R.id.btn_clear_all).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clear does nothing on an empty list, so no dialog opens when there is nothing to
				// delete.
				if (m_recordList.size() > 0) {
					showDiag_ClearAll();
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		initCollectData();		// 从题目界面回来时，收藏/已阅/批注可能已改变
	}

	@Override
	protected void onDestroy() {
		// Dismisses any clear dialog that is still open and lets the builder drop its context
		// before the activity goes.
		freeNiftyRes();
		super.onDestroy();
	}

	private void setTitleText() {
		String strTitle;
		// 1002, 1003 and 1005 put the case-analysis prefix before the mode string. 1004 uses the
		// plain annotation title, and 1001 or any other value uses the collection title.
		switch (m_startType) {
		case 1002:
			strTitle = "案例分析_" + getResources().getString(R.string.exam_mode_collect);
			break;
		case 1003:
			strTitle = "案例分析_" + getResources().getString(R.string.exam_mode_read);
			break;
		case 1004:
			strTitle = getResources().getString(R.string.exam_mode_beizhu);
			break;
		case 1005:
			strTitle = "案例分析_" + getResources().getString(R.string.exam_mode_beizhu);
			break;
		default:
			strTitle = getResources().getString(R.string.exam_mode_collect);
			break;
		}
		setBabTitleText(strTitle, R.color.titleColor_first);
	}

	private void initCollectData() {
		List<TestRecordInfo> recordList;
		// Each type picks its own grouped query. 1004 and 1005 share the annotation query and
		// differ only in the table constant passed to it.
		switch (m_startType) {
		case 1002:
			recordList = proService.getCollectRecord_GroupByType_Question();
			break;
		case 1003:
			recordList = proService.getReadRecord_GroupByType_Question();
			break;
		case 1004:
			recordList = proService.getBeizhuRecord_GroupByType(TestRecordInfo.COLLECT_TBL_SELECT);
			break;
		case 1005:
			recordList = proService.getBeizhuRecord_GroupByType(TestRecordInfo.COLLECT_TBL_QUESTION);
			break;
		default:
			recordList = proService.getSelCollectRecord_GroupByType(TestRecordInfo.COLLECT_TBL_SELECT);
			break;
		}
		// The list is refilled in place rather than replaced because the adapter and listeners
		// hold this field. A null result leaves it empty, which shows the empty hint.
		m_recordList.clear();
		if (recordList != null) {
			m_recordList.addAll(recordList);
		}
		txtEmpty.setVisibility(m_recordList.size() > 0 ? View.GONE : View.VISIBLE);
		m_adapter.notifyDataSetChanged();
	}

	// 进入该类题目：888 为全部
	private void startCollectTest(TestRecordInfo recordInfo) {
		TestModeInfoPar testModePar = new TestModeInfoPar();
		// 1003 opens in read mode, 1004 and 1005 in annotation mode, and every other type in
		// collection mode.
		if (1003 == m_startType) {
			testModePar.setTestMode(RalneBexApplication.TEST_MODE_QA_READ);
		} else if (1004 == m_startType || 1005 == m_startType) {
			testModePar.setTestMode(RalneBexApplication.TEST_MODE_BEIZHU);
		} else {
			testModePar.setTestMode(RalneBexApplication.TEST_MODE_COLLECT);
		}
		// The row's id goes in as the problem type, together with its two type levels and its
		// display text.
		testModePar.setProbType(recordInfo.getId());
		testModePar.setProbType1(recordInfo.getType1());
		testModePar.setProbType2(recordInfo.getType2());
		testModePar.setProbType_str(recordInfo.getExamType());

		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// Only 1001 and 1004 open SelectQActivity_ViewFlow; 1002, 1003, 1005 and any unknown type
		// open QuestionTest_ViewFlow. Each target receives the parameter under its own MODE_KEY.
		if (1001 == m_startType || 1004 == m_startType) {
			intent.setClass(this, SelectQActivity_ViewFlow.class);
			intent.putExtra(SelectQActivity_ViewFlow.MODE_KEY, testModePar);
		} else {
			intent.setClass(this, QuestionTest_ViewFlow.class);
			intent.putExtra(QuestionTest_ViewFlow.MODE_KEY, testModePar);
		}
		startActivity(intent);
		// overridePendingTransition has to follow startActivity to apply to this transition.
		overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
	}

	private void showDiag_ClearAll() {
		// The builder is stored so freeNiftyRes can dismiss it later. Both buttons share
		// clear_listener_nifty, which tells them apart by view id, and touching outside the dialog
		// does not cancel it.
		diaNiftyBuilder = NiftyDialogBuilder.getInstance(this);
		diaNiftyBuilder.withTitle("清空记录").withDividerColor("#11000000").withMessage("确认清空该列表的全部题目记录嘛")
				.withMessageColor("#575757").isCancelableOnTouchOutside(false).withDuration(Globe.diag_effDuration)
				.withEffect(Effectstype.Slidetop).withButton1Text("确认清空").withButton1Color("#ffffff")
				.setButton1Click(clear_listener_nifty).withButton2Text("取消")
				.setButton2Click(clear_listener_nifty).show();
	}

	private View.OnClickListener clear_listener_nifty = new View.OnClickListener() {
		public void onClick(View v) {
			// Only the confirm button deletes; any other click falls through to closing the
			// dialog.
			if (v.getId() == R.id.button1) {
				// Mirrors the switch in initCollectData. 1003 clears all read records with no
				// table argument, and the other types pick the collect or annotation table.
				switch (m_startType) {
				case 1002:
					proService.deleteAllCollectExam(TestRecordInfo.COLLECT_TBL_QUESTION);
					break;
				case 1003:
					proService.deleteAllReadExam();
					break;
				case 1004:
					proService.deleteAllExamBeizhu(TestRecordInfo.COLLECT_TBL_SELECT);
					break;
				case 1005:
					proService.deleteAllExamBeizhu(TestRecordInfo.COLLECT_TBL_QUESTION);
					break;
				default:
					proService.deleteAllCollectExam(TestRecordInfo.COLLECT_TBL_SELECT);
					break;
				}
				// Reloads at once so the list and empty hint update without waiting for onResume.
				initCollectData();
			}
			freeNiftyRes();
		}
	};

	/**
	 * Safe to call twice: a call from onDestroy after a button press finds the field already null
	 * and does nothing.
	 */
	private void freeNiftyRes() {
		if (diaNiftyBuilder != null) {
			diaNiftyBuilder.dismiss();
			diaNiftyBuilder.freeOldContext();
			diaNiftyBuilder = null;
		}
	}

	/**
	 * Keeps no copy of the data and reads the enclosing m_recordList directly, so
	 * notifyDataSetChanged after each refill is enough.
	 */
	class CollectTypeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return m_recordList.size();
		}

		@Override
		public Object getItem(int position) {
			return m_recordList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Returns the record's own id, not the position.
			return m_recordList.get(position).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated once and then reused. Both text views are rewritten on every call,
			// so a recycled row shows no stale text.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.my_collect_list_item, null);
			}
			TestRecordInfo recordInfo = m_recordList.get(position);
			((TextView) convertView.findViewById(R.id.tv_collect_type)).setText(recordInfo.getExamType());
			((TextView) convertView.findViewById(R.id.tv_collect_count)).setText("共" + recordInfo.getiAllCount() + "题");
			return convertView;
		}
	}
}
