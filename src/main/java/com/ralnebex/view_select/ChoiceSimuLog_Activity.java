/*
 * Builds the answer sheet for a mock exam from the SimuModeInfoPar passed under SIMU_MODE_KEY.
 * Only slots that hold a question are kept, and right, wrong and undone answers are counted for
 * the header. mBianhaoList and mResultList are parallel lists filled together, so one position
 * gives SimuLogAdapter both a question number and its result. Tapping a cell returns that question
 * number to the caller as the activity result and closes the sheet.
 */
package com.ralnebex.view_select;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.SimuModeInfoPar;
import com.ralnebex_itpmp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 模拟考试答题卡：按题号显示作答结果，点击题号返回到该题
 */
public class ChoiceSimuLog_Activity extends BaseActivity {
	public static final String SIMU_MODE_KEY = "SIMU_MODE_KEY";

	private SimuModeInfoPar mSimuModePar;
	//答题卡中出现的题号及结果 -1-无此题 0-未做 1-做错 2-做对
	private List<Integer> mBianhaoList = new ArrayList<Integer>();
	private List<Integer> mResultList = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choice_simu_log);
		mSimuModePar = getIntent().getParcelableExtra(SIMU_MODE_KEY);
		initPubView();

		// Without the parameter all counts stay zero, the grid is empty and no title is set.
		int iRight = 0, iWrong = 0, iUndo = 0;
		if (mSimuModePar != null) {
			setBabTitleText(mSimuModePar.getStrSimuYear() + "_答题卡", R.color.titleColor_main);
			int[] simuResult = mSimuModePar.getSimuResultArray();
			// The loop stops at whichever is shorter, the array or the length the parameter
			// reports. For example, results {2, -1, 1, 0} give question numbers 1, 3 and 4, with
			// one right, one wrong and one undone.
			for (int i = 0; simuResult != null && i < simuResult.length && i < mSimuModePar.getSimuArrarLen(); i++) {
				if (simuResult[i] == -1) {
					continue;
				}
				mBianhaoList.add(i + 1);
				mResultList.add(simuResult[i]);
				if (2 == simuResult[i]) {
					iRight++;
				} else if (1 == simuResult[i]) {
					iWrong++;
				} else {
					// Any value other than 1 or 2, including 0, counts as undone.
					iUndo++;
				}
			}
		}
		TextView txtInfo = (TextView) findViewById(R.id.simu_log_info);
		txtInfo.setText("答对 " + iRight + " 题，答错 " + iWrong + " 题，未做 " + iUndo + " 题");

		GridView gridView = (GridView) findViewById(R.id.simu_log_grid);
		gridView.setAdapter(new SimuLogAdapter());
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The extra holds the one-based question number, not the grid position.
				intent.putExtra("SIMU_RET_INDEX", mBianhaoList.get(position));
				setResult(RESULT_OK, intent);
				finish();
			}
		});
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

	class SimuLogAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mBianhaoList.size();
		}

		@Override
		public Object getItem(int position) {
			return mBianhaoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item ids are the question numbers.
			return mBianhaoList.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.choice_simu_log_item, null);
			}
			TextView txtItem = (TextView) convertView.findViewById(R.id.simu_log_item);
			txtItem.setText(String.valueOf(mBianhaoList.get(position)));
			int iResult = mResultList.get(position);
			// Each result code gets its own background color, and undone uses the last one.
			if (2 == iResult) {
				txtItem.setBackgroundColor(Color.rgb(0x2E, 0x9E, 0x4F));
			} else if (1 == iResult) {
				txtItem.setBackgroundColor(Color.rgb(0xD9, 0x3A, 0x3A));
			} else {
				txtItem.setBackgroundColor(Color.rgb(0x88, 0x88, 0x88));
			}
			return convertView;
		}
	}
}
