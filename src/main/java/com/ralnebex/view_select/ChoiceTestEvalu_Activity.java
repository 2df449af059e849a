/*
 * Shows practice statistics from the local database: a per-type table in every mode, plus either
 * the daily practice records or, in mock exam mode, only the mock exam totals. The mode comes from
 * the TestModeInfoPar passed under SelectQActivity_ViewFlow.MODE_KEY and falls back to the
 * practice evaluation mode. The header text is taken from the final entry of the summary list.
 */
package com.ralnebex.view_select;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex_itpmp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 学习评估（模式10）：每日练习记录和按题型统计；考试报告（模式11）：模拟考试按题型统计
 */
public class ChoiceTestEvalu_Activity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choice_test_evalu);
		initPubView();

		// This default applies when the screen is opened without a parameter.
		int iTestMode = RalneBexApplication.EVALU_MODE_TEST;
		TestModeInfoPar testModePar = getIntent().getParcelableExtra(SelectQActivity_ViewFlow.MODE_KEY);
		if (testModePar != null) {
			iTestMode = testModePar.getTestMode();
		}
		ProblemService proService = ProblemService.createSingleDB(this);
		TextView txtInfo = (TextView) findViewById(R.id.evalu_info);
		ListView lvDay = (ListView) findViewById(R.id.lv_evalu_day);
		ListView lvType = (ListView) findViewById(R.id.lv_evalu_type);

		List<TestRecordInfo> typeList = proService.getTestRecord_GroupByType(null,
				TestRecordInfo.GROUP_WITH_TYPE, iTestMode, null);
		lvType.setAdapter(new TestRecordInfoAdapter(this, typeList, null, iTestMode, false));

		List<TestRecordInfo> sumList;
		// Mock exam mode hides the day section and its title, and takes its totals from the mock
		// exam records instead.
		if (RalneBexApplication.EVALU_MODE_SIMU == iTestMode) {
			setBabTitleText("考试报告", R.color.titleColor_main);
			findViewById(R.id.evalu_day_title).setVisibility(View.GONE);
			lvDay.setVisibility(View.GONE);
			sumList = proService.getSimuTestRecord(null, RalneBexApplication.TEST_MODE_SIMU);
		} else {
			setBabTitleText("学习评估", R.color.titleColor_main);
			sumList = proService.getDayTestRecord();
			lvDay.setAdapter(new DayTestRecordInfoAdapter(this, sumList, null));
		}

		// 最后一行为统计汇总
		if (sumList != null && sumList.size() > 0) {
			TestRecordInfo recAll = sumList.get(sumList.size() - 1);
			txtInfo.setText("共答对 " + recAll.getiRightCount() + " 题，答错 " + recAll.getiWrongCount()
					+ " 题，正确率 " + recAll.getiRate() + "%");
		} else {
			// With no records, both the header and a toast say so.
			txtInfo.setText("还没有练习记录");
			WarnUtils.toast(this, "还没有练习记录，赶快去做练习吧");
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
}
