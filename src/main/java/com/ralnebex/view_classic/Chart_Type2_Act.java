/*
 * Lists the classic categories from the local question database and opens the swiping detail
 * screen for the one tapped. onCreate loads the list through getTypeList, builds the layout and
 * binds the list to a FormAdapter. The click handler packs the chosen category's mode and type
 * codes into a TestModeInfoPar and passes it to Classic_Detail_ViewFlow under its
 * MODE_KEY_CLASSIC_PUB key. Subclasses reuse the whole screen for another source by setting the
 * three protected fields in their constructors and overriding getTypeList.
 */
package com.ralnebex.view_classic;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.ClassicForm_Type;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex_itpmp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 章节重点：按章节列出图表题的分类，点击进入该章节的内容
 */
public class Chart_Type2_Act extends BaseActivity {
	private List<ClassicForm_Type> mTypeList;
	ListView listView;
	// 子类（经验值）改用自己的模式、标题和提示
	protected int mTestMode = RalneBexApplication.TEST_MODE_CHART;
	protected String mTitle = "章节重点", mEmptyInfo = "没有章节重点的内容";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The list is loaded before the layout is built and may be null, which FormAdapter shows
		// as zero rows.
		mTypeList = getTypeList(ProblemService.createSingleDB(this));
		LinearLayout Layout = Form_Type3_Act.initLayoutView(this, true);
		setContentView(Layout);
		this.initPubView();
		setBabTitleText(mTitle, R.color.titleColor_main);
		listView = new ListView(this);
		Layout.addView(listView);
		listView.setAdapter(new FormAdapter(this, mTypeList));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ClassicForm_Type formType = mTypeList.get(position);
				TestModeInfoPar testModePar = new TestModeInfoPar();
				testModePar.setTestMode(mTestMode);
				// Type3 goes into the plain prob type slot and type1 and type2 into their own
				// slots; the detail screen picks which of them to query by mode.
				testModePar.setProbType(formType.getType3());
				testModePar.setProbType1(formType.getType1());
				testModePar.setProbType2(formType.getType2());
				testModePar.setProbType_str(formType.getTypeInfo());
				Bundle mBundle = new Bundle();
				mBundle.putParcelable(Classic_Detail_ViewFlow.MODE_KEY_CLASSIC_PUB, testModePar);
				ActivityUtils.to(Chart_Type2_Act.this, Classic_Detail_ViewFlow.class, mBundle);
			}
		});
		// An empty or missing list still leaves the screen open with an empty ListView; only the
		// toast tells the user.
		if (mTypeList == null || mTypeList.size() <= 0) {
			WarnUtils.toast(this, mEmptyInfo);
		}
	}

	protected List<ClassicForm_Type> getTypeList(ProblemService proService) {
		return proService.getClassicChart_Type2List();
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
