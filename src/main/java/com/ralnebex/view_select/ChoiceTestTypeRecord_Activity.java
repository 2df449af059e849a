/*
 * Shows the practice records for one question type. The type id arrives as an intent extra and is
 * looked up through ProblemService. The type's records, grouped by type, are fed to a
 * TestRecordInfoAdapter in a ListView. When the type is found, the title bar shows its name. An
 * empty or null record list brings up a toast prompting the user to practise.
 */
package com.ralnebex.view_select;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex_itpmp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 某一题型的练习记录
 */
public class ChoiceTestTypeRecord_Activity extends BaseActivity {
	/**
	 * Intent extra key under which callers pass the question type id; a missing extra reads as -1.
	 */
	public static final String EXAM_TYPE_ID = "EXAM_TYPE_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because the platform rejects
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choice_test_type_record);
		initPubView();

		int iTypeID = getIntent().getIntExtra(EXAM_TYPE_ID, -1);
		ProblemService proService = ProblemService.createSingleDB(this);
		ExamType_Info typeInfo = proService.getTypeInfoByID(iTypeID);
		// Stays null when the type id matches no type, and in that case the empty-record toast
		// below fires.
		List<TestRecordInfo> recordList = null;
		if (typeInfo != null) {
			setBabTitleText("学习报告_" + typeInfo.getTypeInfo(), R.color.titleColor_main);
			recordList = proService.getTestRecord_GroupByType(null, TestRecordInfo.GROUP_WITH_TYPE, RalneBexApplication.TEST_MODE_REC_ALL, typeInfo);
		}
		ListView lvRecord = (ListView) findViewById(R.id.lv_type_record);
		lvRecord.setAdapter(new TestRecordInfoAdapter(this, recordList, null, RalneBexApplication.TEST_MODE_REC_ALL, false));
		if (recordList == null || recordList.size() <= 0) {
			WarnUtils.toast(this, "该题型还没有练习记录，赶快去做练习吧");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the call in onPause so MobclickAgent can time each visit to this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
