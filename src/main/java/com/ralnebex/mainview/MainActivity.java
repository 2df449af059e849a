/*
 * Switches the content area between four tab fragments. A click finds the tab's index by comparing
 * view identity, and showTab marks only that tab selected. It then replaces whatever is in
 * R.id.main_content with a new fragment whose arguments carry the tab label under "text".
 */
package com.ralnebex.mainview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralnebex.view_classic.Fragment_MyClassic;
import com.ralnebex.view_plat.Fragment_ExamPlat;
import com.ralnebex.view_question.Fragment_ExamQuestion;
import com.ralnebex.view_select.Fragment_ExamSelect;
import com.ralnebex_itpmp.R;

/**
 * 主界面：底部四个标签（选择题、案例分析、考试专区、平台），切换对应的 Fragment
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
	private TextView[] mTabViews;
	/**
	 * Starts at -1 so the first showTab(0) is not skipped as a repeat.
	 */
	private int mCurrTabIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		mTabViews = new TextView[] {
				(TextView) findViewById(R.id.main_tab_select),
				(TextView) findViewById(R.id.main_tab_question),
				(TextView) findViewById(R.id.main_tab_classic),
				(TextView) findViewById(R.id.main_tab_plat) };
		for (TextView tab : mTabViews) {
			tab.setOnClickListener(this);
		}

		// 默认显示选择题标签
		showTab(0);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < mTabViews.length; i++) {
			if (mTabViews[i] == v) {
				showTab(i);
				break;
			}
		}
	}

	// 切换到第 index 个标签
	private void showTab(int index) {
		// Tapping the current tab again does nothing, so its fragment is kept.
		if (index == mCurrTabIndex) {
			return;
		}
		mCurrTabIndex = index;
		for (int i = 0; i < mTabViews.length; i++) {
			mTabViews[i].setSelected(i == index);
		}

		Fragment fragment;
		// Index 0, and any index outside 1 to 3, falls through to Fragment_ExamSelect.
		switch (index) {
		case 1:
			fragment = new Fragment_ExamQuestion();
			break;
		case 2:
			fragment = new Fragment_MyClassic();
			break;
		case 3:
			fragment = new Fragment_ExamPlat();
			break;
		default:
			fragment = new Fragment_ExamSelect();
			break;
		}
		Bundle args = new Bundle();
		args.putString("text", mTabViews[index].getText().toString());
		fragment.setArguments(args);

		// A new fragment is created on every switch, so a tab that is left and revisited starts
		// over.
		getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
	}
}
