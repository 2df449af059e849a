/*
 * Shows the result of one finished practice run from the TestReportInfoPar passed under
 * REPORT_MODE_KEY: a header with the date and accuracy, and a per-type list built by
 * getRecordList. The activity result tells the caller what to do next through RET_EVALU_VALUE, -1
 * to stop or 1 to practice again, plus the report's test mode when a report is present. A result
 * of -1 is set during onCreate so that leaving with the back key also means stop; the buttons
 * overwrite it before finishing.
 */
package com.ralnebex.view_select;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.model.TestRecordPar;
import com.ralnebex.model.TestReportInfoPar;
import com.ralnebex_itpmp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 练习结束后的评估报告：按题型列出本次作答情况，可以再练一次或者结束练习
 */
public class ChoiceTestReport_Activity extends BaseActivity implements View.OnClickListener {
	public static final String REPORT_MODE_KEY = "REPORT_MODE_KEY";
	public static final String REPORT_FLAG_AGAIN_KEY = "REPORT_FLAG_AGAIN_KEY";

	private TestReportInfoPar mReportInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choice_test_report);
		// The report is read before the default result is set, so that result can carry the
		// report's test mode.
		mReportInfo = getIntent().getParcelableExtra(REPORT_MODE_KEY);
		// The again button is shown only when the caller passes 1 here; any other value or a
		// missing extra hides it.
		int iAgainFlag = getIntent().getIntExtra(REPORT_FLAG_AGAIN_KEY, 0);
		// 直接返回时按结束练习处理
		setEvaluResult(-1);

		initPubView();
		setBabTitleText("练习结果评估分析报告", R.color.titleColor_main);

		TextView txtInfo = (TextView) findViewById(R.id.report_info);
		ListView lvReport = (ListView) findViewById(R.id.lv_report);
		Button btnAgain = (Button) findViewById(R.id.btn_report_again);
		Button btnQuit = (Button) findViewById(R.id.btn_report_quit);
		btnAgain.setOnClickListener(this);
		btnQuit.setOnClickListener(this);
		if (1 != iAgainFlag) {
			btnAgain.setVisibility(View.GONE);
		}

		if (mReportInfo != null) {
			String strInfo = mReportInfo.getStrDate() + "  正确率 " + mReportInfo.getiRate() + "%";
			txtInfo.setText(strInfo);
			// The report date and the fixed one-run record mode are passed to the shared record
			// adapter.
			lvReport.setAdapter(new TestRecordInfoAdapter(this, getRecordList(),
					mReportInfo.getStrDate(), RalneBexApplication.TEST_MODE_REC_ONCE, true));
		}
	}

	// 转换为列表适配器使用的记录，最后一行为统计汇总
	private List<TestRecordInfo> getRecordList() {
		List<TestRecordInfo> recordList = new ArrayList<TestRecordInfo>();
		ArrayList<TestRecordPar> parList = mReportInfo.getTestRecordList();
		// A report without records gives an empty list rather than null, so the adapter still has
		// something to bind.
		if (parList == null) {
			return recordList;
		}
		for (TestRecordPar testPar : parList) {
			TestRecordInfo recordInfo = new TestRecordInfo();
			recordInfo.setId(testPar.getId());
			recordInfo.setExamType(testPar.getExamType());
			recordInfo.setiRightCount(testPar.getiRightCount());
			recordInfo.setiWrongCount(testPar.getiWrongCount());
			recordInfo.setiRate(testPar.getiRate());
			recordInfo.setExamID_List(testPar.getExamID_List());
			recordList.add(recordInfo);
		}
		return recordList;
	}

	// -1 结束练习，1 再练一次
	private void setEvaluResult(int iValue) {
		Intent intent = new Intent();
		intent.putExtra("RET_EVALU_VALUE", iValue);
		// Without a report, only the value is returned.
		if (mReportInfo != null) {
			intent.putExtra("RET_EVALU_TEST_MODE", mReportInfo.getTestMode());
		}
		setResult(RESULT_OK, intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_report_again:
			setEvaluResult(1);
			finish();
			break;
		case R.id.btn_report_quit:
			setEvaluResult(-1);
			finish();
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
}
