/*
 * Wrong-answer notebook with two lists: ordinary wrong questions grouped by type, and classic
 * exam-area wrong questions. Tapping a row packs that group's type ids, the test mode and the two
 * checkbox switches into a TestModeInfoPar, then starts SelectQActivity_ViewFlow for a result.
 * When that screen returns, both lists are reloaded from the database. The clear button opens a
 * confirmation dialog whose confirm button deletes every wrong record and reloads. loadWrongData
 * is the one refresh path, so the list fields read by the row-click handlers always match the
 * adapters.
 */
package com.ralnebex.view_select;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnebex.Globe;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.dialog.effect.Effectstype;
import com.ralnebex.dialog.effect.NiftyDialogBuilder;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex_itpmp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 错题本：按题型列出答错的题目，点击进入错题练习，可以清空全部错题
 */
public class ChoiceWrong_Activity extends BaseActivity implements View.OnClickListener {
	/**
	 * Database singleton obtained in onCreate; every read and the bulk delete go through it.
	 */
	private ProblemService proService;
	/**
	 * Backs lvWrong and is reassigned on every reload, so a tapped row position maps to the latest
	 * query result.
	 */
	private List<TestRecordInfo> mWrongList;
	private List<TestRecordInfo> mClassicWrongList;
	private ListView lvWrong, lvWrongClassic;
	private TextView txtWrongClassic;
	private CheckBox chkWrongSwitch, chkWrongShow;
	/**
	 * Held only while the clear-confirmation dialog is open; clearListener dismisses it and sets
	 * it back to null.
	 */
	private NiftyDialogBuilder diaNiftyBuilder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choice_wrong);
		initPubView();
		setBabTitleText("我的错题", R.color.titleColor_main);
		proService = ProblemService.createSingleDB(this);

		chkWrongSwitch = (CheckBox) findViewById(R.id.chk_wrong_switch);
		chkWrongShow = (CheckBox) findViewById(R.id.chk_wrong_show);
		lvWrong = (ListView) findViewById(R.id.lv_wrong);
		lvWrongClassic = (ListView) findViewById(R.id.lv_wrong_classic);
		txtWrongClassic = (TextView) findViewById(R.id.txt_wrong_classic);
		Button btnClear = (Button) findViewById(R.id.btn_wrong_clear);
		btnClear.setOnClickListener(this);

		lvWrong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startWrongTest(mWrongList.get(position), RalneBexApplication.TEST_MODE_WRONG);
			}
		});
		lvWrongClassic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startWrongTest(mClassicWrongList.get(position), RalneBexApplication.TEST_MODE_WRONG_CLASS);
			}
		});
		// Must come after the list-view lookups because it sets their adapters.
		loadWrongData();
	}

	private void loadWrongData() {
		mWrongList = proService.getTestRecord_GroupByType(null, TestRecordInfo.GROUP_WITH_WRONG, RalneBexApplication.TEST_MODE_WRONG, null);
		mClassicWrongList = proService.getClassicTestRecord_GroupByType();
		lvWrong.setAdapter(new WrongRecordInfoAdapter(this, mWrongList));
		lvWrongClassic.setAdapter(new WrongRecordInfoAdapter(this, mClassicWrongList));
		// The classic section header and list are hidden only when that query returns null; an
		// empty non-null list still shows them.
		int iClassicVisible = (mClassicWrongList == null) ? View.GONE : View.VISIBLE;
		txtWrongClassic.setVisibility(iClassicVisible);
		lvWrongClassic.setVisibility(iClassicVisible);
		// The toast needs both lists to be null; empty but non-null lists do not trigger it.
		if (mWrongList == null && mClassicWrongList == null) {
			WarnUtils.toast(this, "没有错题记录，继续保持噢");
		}
	}

	// 错题练习：5-选择题错题 22-考试专区错题
	private void startWrongTest(TestRecordInfo recordInfo, int iTestMode) {
		// Builds the mode parameters from the tapped group: the record id as the main type, both
		// sub-types, the type label, and each checkbox turned into a 1 or 0 flag.
		TestModeInfoPar testModePar = new TestModeInfoPar();
		testModePar.setTestMode(iTestMode);
		testModePar.setProbType(recordInfo.getId());
		testModePar.setProbType1(recordInfo.getType1());
		testModePar.setProbType2(recordInfo.getType2());
		testModePar.setProbType_str(recordInfo.getExamType());
		testModePar.setWrongSwitchOn(chkWrongSwitch.isChecked() ? 1 : 0);
		testModePar.setWrongSwitchOn_show(chkWrongShow.isChecked() ? 1 : 0);
		Bundle mBundle = new Bundle();
		mBundle.putParcelable(SelectQActivity_ViewFlow.MODE_KEY, testModePar);
		// Started with request code FROM_WRONG_TO_QA so onActivityResult can recognise the return
		// and refresh both lists.
		ActivityUtils.to_back(this, SelectQActivity_ViewFlow.class, mBundle, RalneBexApplication.FROM_WRONG_TO_QA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 错题练习回来后刷新列表
		if (RalneBexApplication.FROM_WRONG_TO_QA == requestCode) {
			loadWrongData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_wrong_clear:
			// A fresh builder is taken each time the clear button is pressed; clearListener
			// releases it afterwards.
			diaNiftyBuilder = NiftyDialogBuilder.getInstance(this);
			diaNiftyBuilder.withTitle("清空错题").withDividerColor("#11000000")
			.withMessage("清空后错题记录将全部删除，您确认清空错题嘛").withMessageColor("#575757")
			.isCancelableOnTouchOutside(false).withDuration(Globe.diag_effDuration).withEffect(Effectstype.Slidetop)
			.withButton1Text("确认，清空错题").withButton1Color("#ffffff").setButton1Click(clearListener)
			.withButton2Text("取消").setButton2Click(clearListener).show();
			break;
		default:
			break;
		}
	}

	/**
	 * Both dialog buttons share this listener and are told apart by view id. Only button1 deletes.
	 * Either button dismisses the dialog, releases its context and drops the builder reference.
	 */
	private View.OnClickListener clearListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.button1) {
				proService.deleteAllWrongSelect();
				WarnUtils.toast(ChoiceWrong_Activity.this, "错题已清空");
				// Reloading after the delete makes the lists and the click positions reflect the
				// emptied tables.
				loadWrongData();
			}
			diaNiftyBuilder.dismiss();
			diaNiftyBuilder.freeOldContext();
			diaNiftyBuilder = null;
		}
	};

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
