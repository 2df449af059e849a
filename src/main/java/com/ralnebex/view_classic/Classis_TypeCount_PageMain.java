/*
 * Shows how many questions fall under each chapter or each knowledge point, with a drill-down from
 * a chapter to the knowledge points within it. showTypeList is the one place that replaces the
 * list and records whether it holds chapters; the adapter reads mTypeList, and the item click
 * handler checks m_bIsType2List. The two buttons switch between the chapter-grouped and the
 * knowledge-point-grouped counts, and the chapter list is shown first.
 */
package com.ralnebex.view_classic;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex_itpmp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 考点分布：按章节或按知识点统计题目数量，点击章节查看其中各知识点的数量
 */
public class Classis_TypeCount_PageMain extends BaseActivity implements View.OnClickListener {
	private ProblemService proService;
	private List<ExamType_Info> mTypeList;
	private boolean m_bIsType2List = true; //当前显示的是章节列表
	private ListView listView;
	private TypeCountAdapter adapter = new TypeCountAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.classic_type_count);
		initPubView();
		setBabTitleText("考点分布", R.color.titleColor_main);
		proService = ProblemService.createSingleDB(this);

		Button btnType2 = (Button) findViewById(R.id.btn_count_type2);
		Button btnType3 = (Button) findViewById(R.id.btn_count_type3);
		btnType2.setOnClickListener(this);
		btnType3.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.lv_type_count);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only a chapter row drills down. The list it opens is marked as not chapters, so
				// further taps do nothing until a button reloads a grouping.
				if (m_bIsType2List) {
					ExamType_Info typeInfo = mTypeList.get(position);
					showTypeList(proService.getClassicCount_WithinType2(typeInfo.getType1(), typeInfo.getType2()), false);
				}
			}
		});
		showTypeList(proService.getClassicCount_GroupByType2(), true);
	}

	private void showTypeList(List<ExamType_Info> typeList, boolean bIsType2List) {
		// Both fields are set before notifying, so the adapter and the click handler see the same
		// list.
		mTypeList = typeList;
		m_bIsType2List = bIsType2List;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Either button goes back to a top-level grouping. The knowledge-point grouping is also
		// marked as not chapters, so its rows do not drill down.
		switch (v.getId()) {
		case R.id.btn_count_type2:
			showTypeList(proService.getClassicCount_GroupByType2(), true);
			break;
		case R.id.btn_count_type3:
			showTypeList(proService.getClassicCount_GroupByType3(), false);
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
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	class TypeCountAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return (mTypeList != null) ? mTypeList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mTypeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item ids come from the record's own id, not the row position.
			return mTypeList.get(position).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.form_list_item, null);
			}
			ExamType_Info typeInfo = mTypeList.get(position);
			((TextView) convertView.findViewById(R.id.form_type_name)).setText(typeInfo.getTypeInfo());
			// 与查询的排序一致：级别4和2取examCount，其他取examCount2
			int iCount = (proService.getExamProTypeID() == 4 || proService.getExamProTypeID() == 2)
					? typeInfo.getProbCount() : typeInfo.getProbCount2();
			((TextView) convertView.findViewById(R.id.form_type_count)).setText(String.valueOf(iCount));
			return convertView;
		}
	}
}
