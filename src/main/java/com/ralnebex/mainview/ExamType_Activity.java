/*
 * Browses the question categories one level at a time. m_parentList is a stack of the categories
 * entered: tapping an item with children pushes it and reloads, back pops one and reloads, and
 * tapping a leaf opens practice for it. initTypeData asks ProblemService for the children of the
 * stack's top, or of a root placeholder with id -1, for the chosen question kind. That kind, taken
 * from START_TYPE_EXAM, decides the labels and which practice screen opens.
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

import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TypeListInfo;
import com.ralnebex.view_question.QuestionTest_ViewFlow;
import com.ralnebex.view_select.SelectQActivity_ViewFlow;
import com.ralnebex_itpmp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节练习：按题型分类（一级 -> 二级 -> 三级）列出题数，点最底层分类进入该类练习（模式2）。
 * START_TYPE_EXAM 1001 选择题，1002 案例分析。
 */
public class ExamType_Activity extends BaseActivity {

	/**
	 * Any value other than TYPE_MODE_SELECT is handled as case analysis, both in labels and in the
	 * screen started.
	 */
	private int m_startType = ProblemService.TYPE_MODE_SELECT;		// 1001 选择题  1002 案例分析
	private ProblemService proService = null;
	private ListView lvExamType;
	private ExamTypeAdapter m_adapter;
	/**
	 * The adapter's backing list; it is cleared and refilled in place, so the adapter keeps the
	 * same reference.
	 */
	private List<TypeListInfo> m_typeList = new ArrayList<TypeListInfo>();
	private List<TypeListInfo> m_parentList = new ArrayList<TypeListInfo>();	// 已进入的上级分类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exam_type_list);
		Intent intent = getIntent();
		if (intent != null) {
			m_startType = intent.getIntExtra("START_TYPE_EXAM", ProblemService.TYPE_MODE_SELECT);
		}
		proService = RalneBexApplication.getSingleDBInstance(this);

		findViewById(R.id.activity_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		lvExamType = (ListView) findViewById(R.id.lv_exam_type);
		m_adapter = new ExamTypeAdapter();
		lvExamType.setAdapter(m_adapter);
		lvExamType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int pos, long rowid) {
				// pos indexes m_typeList directly; no header views are added to this list.
				TypeListInfo typeInfo = m_typeList.get(pos);
				if (typeInfo.isHasChildren()) {		// 进入下一级分类
					m_parentList.add(typeInfo);
					initTypeData();
				} else {
					startTypeTest(typeInfo);
				}
			}
		});
		initTypeData();
	}

	// 取当前级别的分类及题数
	private void initTypeData() {
		TypeListInfo parentInfo;
		if (m_parentList.size() > 0) {
			parentInfo = m_parentList.get(m_parentList.size() - 1);
			setBabTitleText(parentInfo.getContentText(), R.color.titleColor_first);
		} else {
			parentInfo = new TypeListInfo();
			// This placeholder with id -1 stands for the top level when no category has been
			// entered.
			parentInfo.setId(-1);
			setBabTitleText(ProblemService.TYPE_MODE_SELECT == m_startType ? "章节练习" : "案例分析_章节练习", R.color.titleColor_first);
		}
		List<TypeListInfo> typeList = proService.getTypeListWithCond(parentInfo, m_startType);
		m_typeList.clear();
		// A null result leaves the list empty instead of failing.
		if (typeList != null) {
			m_typeList.addAll(typeList);
		}
		m_adapter.notifyDataSetChanged();
	}

	// 进入该分类的练习
	private void startTypeTest(TypeListInfo typeInfo) {
		TestModeInfoPar testModePar = new TestModeInfoPar();
		testModePar.setTestMode(RalneBexApplication.TEST_MODE_TYPE);
		// The practice screen is keyed by the category id; the category text is passed along as
		// its readable name.
		testModePar.setProbType(typeInfo.getId());
		testModePar.setProbType_str(typeInfo.getContentText());
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		if (ProblemService.TYPE_MODE_SELECT == m_startType) {
			intent.setClass(this, SelectQActivity_ViewFlow.class);
			intent.putExtra(SelectQActivity_ViewFlow.MODE_KEY, testModePar);
		} else {
			intent.setClass(this, QuestionTest_ViewFlow.class);
			intent.putExtra(QuestionTest_ViewFlow.MODE_KEY, testModePar);
		}
		// The request code lets onActivityResult recognise the return from practice.
		startActivityForResult(intent, RalneBexApplication.FROM_TYPE_TO_TEST);
		overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RalneBexApplication.FROM_TYPE_TO_TEST == requestCode) {
			// Counts change during practice, so the current level is reloaded whatever result code
			// comes back.
			initTypeData();		// 练习回来后刷新题数
		}
	}

	@Override
	public void onBackPressed() {
		// Back climbs one level first. Example: from root into A and then A.2, two presses return
		// to the root and a third closes the screen.
		if (m_parentList.size() > 0) {		// 返回上一级分类
			m_parentList.remove(m_parentList.size() - 1);
			initTypeData();
		} else {
			super.onBackPressed();
		}
	}

	class ExamTypeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return m_typeList.size();
		}

		@Override
		public Object getItem(int position) {
			return m_typeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return m_typeList.get(position).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.exam_type_list_item, null);
			}
			TypeListInfo typeInfo = m_typeList.get(position);
			TextView tvName = (TextView) convertView.findViewById(R.id.tv_type_name);
			TextView tvCount = (TextView) convertView.findViewById(R.id.tv_type_count);
			// Categories that have children get a trailing " >" to show they open another level.
			tvName.setText(typeInfo.getContentText() + (typeInfo.isHasChildren() ? "  >" : ""));
			// Example: 30 questions with 12 undone in choice mode shows "共30题  未做12题"; case mode
			// uses 未阅 in place of 未做.
			tvCount.setText("共" + typeInfo.getNumber_all() + "题  "
					+ (ProblemService.TYPE_MODE_SELECT == m_startType ? "未做" : "未阅") + typeInfo.getNumber_undo() + "题");
			return convertView;
		}
	}
}
