/*
 * Fragment for the classic exam tab. It shows entry tiles for the chart import, experience and
 * calculation practice screens, a type-count chart screen, and up to four pre-exam simulation
 * papers. initView reads the current exam-period name from the database, falling back to a global
 * default. It hides or shows tiles by the app list position from AppInitCfg and labels the paper
 * tiles with that name. initEvents routes every tile to onClick. onClick either starts the
 * matching activity or builds a simulation request in startSimu_ClassicSelExam.
 */
package com.ralnebex.view_classic;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnebex.AppInitCfg;
import com.ralnebex.Globe;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.userctrl.UserCtrlService;
import com.ralnebex.view_select.SelectQActivity_ViewFlow;
import com.ralnebex_itpmp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

//我的考试tab页面
public class Fragment_MyClassic extends Fragment implements View.OnClickListener {

	private String text = "";
	private UserCtrlService userCtrlService;
	private Context mContext;
	protected Context mActivity;
	//图表导入,经验值刷题,计算题刷题
	private RelativeLayout mExamModeChartImportLayout, mExamModeExpLayout, mExamModeCalcLayout,
			mClassicSelExam1, mClassicSelExam2, mClassicSelExam3, mClassicSelExam4;
	private String mStrCurrClassicPrevName;
	private TextView mTitleClassic, mTitleMy, mTitleNews, mTitleTest;
	public void onCreate(Bundle savedInstanceState) {
		Bundle args = getArguments();
		// Missing arguments leave text empty rather than null.
		text = args != null ? args.getString("text") : "";
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept as the attaching Activity; onClick later casts it back to Activity for
		// overridePendingTransition.
		mActivity = activity;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The application context outlives the activity and is used for intents, toasts and
		// analytics.
		mContext = getActivity().getApplicationContext();
	}
    TextView tv_front;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_classic, null);

		initView(view);
		initEvents();
		return view;
	}

	private void initView(View view) {
		mExamModeChartImportLayout = (RelativeLayout) view.findViewById(R.id.exam_classic_chart_imp);
		mExamModeExpLayout = (RelativeLayout) view.findViewById(R.id.exam_classic_exp);
		mExamModeCalcLayout = (RelativeLayout) view.findViewById(R.id.exam_classic_calcu);
		mClassicSelExam1 = (RelativeLayout) view.findViewById(R.id.classic_selexam1);
		mClassicSelExam2 = (RelativeLayout) view.findViewById(R.id.classic_selexam2);
		mClassicSelExam3 = (RelativeLayout) view.findViewById(R.id.classic_selexam3);
		mClassicSelExam4 = (RelativeLayout) view.findViewById(R.id.classic_selexam4);
		mTypeChartLayout = (RelativeLayout) view.findViewById(R.id.exam_classic_chart_count);
		
		ProblemService proService = RalneBexApplication.getSingleDBInstance(mContext);
		mStrCurrClassicPrevName = proService.getCurrClassicPrevName();
		// An empty name from the database falls back to Globe.glb_classic_prev_name, so the tile
		// labels and simulation names always get a prefix from one of the two.
		if(!StringUtil.isNotEmpty(mStrCurrClassicPrevName)) {
			mStrCurrClassicPrevName = Globe.glb_classic_prev_name;
		}
		
		// This block and the chain below both apply. For position 9, this hides chart import,
		// experience and calculation, then the 9 branch shows calculation and chart import again,
		// so only experience stays hidden. For position 8, all three mode tiles stay hidden and
		// papers 2 and 3 are hidden as well.
		if(AppInitCfg.getAppListPos()>=3){
			mExamModeChartImportLayout.setVisibility(View.GONE);
			mExamModeExpLayout.setVisibility(View.GONE);
			mExamModeCalcLayout.setVisibility(View.GONE);
		}
		if(AppInitCfg.getAppListPos() == 2){
			mExamModeCalcLayout.setVisibility(View.GONE);
			mExamModeChartImportLayout.setVisibility(View.GONE);
			mClassicSelExam4.setVisibility(View.VISIBLE);
		}else if(AppInitCfg.getAppListPos() == 4 || AppInitCfg.getAppListPos() == 6){
			mClassicSelExam3.setVisibility(View.GONE);
			mClassicSelExam4.setVisibility(View.GONE);
		}else if(AppInitCfg.getAppListPos() == 8){
			mClassicSelExam2.setVisibility(View.GONE);
			mClassicSelExam3.setVisibility(View.GONE);
			// Paper 1 is hidden only when the period name contains "2017", per the inline note.
			if(mStrCurrClassicPrevName.contains("2017")){//2017无模拟卷1
				mClassicSelExam1.setVisibility(View.GONE);
			}
		}else if(AppInitCfg.getAppListPos() == 9){
			mClassicSelExam2.setVisibility(View.GONE);
			mClassicSelExam3.setVisibility(View.GONE);
			mClassicSelExam4.setVisibility(View.GONE);
			mExamModeCalcLayout.setVisibility(View.VISIBLE);
			mExamModeChartImportLayout.setVisibility(View.VISIBLE);
		}
		TextView classicSelExamText1 = (TextView) view.findViewById(R.id.classic_selexam_text1);
		// Labels are the period name, a space, then the paper suffix; e.g. a name "2018年" gives
		// "2018年 _考前模拟卷1".
		classicSelExamText1.setText(mStrCurrClassicPrevName+" _考前模拟卷1");
		TextView classicSelExamText2 = (TextView) view.findViewById(R.id.classic_selexam_text2);
		classicSelExamText2.setText(mStrCurrClassicPrevName+" _考前模拟卷2");
		TextView classicSelExamText3 = (TextView) view.findViewById(R.id.classic_selexam_text3);
		classicSelExamText3.setText(mStrCurrClassicPrevName+" _考前模拟卷3");
		TextView classicSelExamText4 = (TextView) view.findViewById(R.id.classic_selexam_text4);
		classicSelExamText4.setText(mStrCurrClassicPrevName+" _考前模拟卷4");
	}

	private void initEvents() {
		mExamModeChartImportLayout.setOnClickListener(this);
		mExamModeExpLayout.setOnClickListener(this);
		mExamModeCalcLayout.setOnClickListener(this);
		mClassicSelExam1.setOnClickListener(this);
		mClassicSelExam2.setOnClickListener(this);
		mClassicSelExam3.setOnClickListener(this);
		mClassicSelExam4.setOnClickListener(this);
		// mTypeChartLayout is assigned in initView, so this must run after initView.
		mTypeChartLayout.setOnClickListener(this);

	}
	private int mScreenWidth, item_width;
	private RelativeLayout mTypeChartLayout;
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.exam_classic_chart_count:
			// The no-animation flag suppresses the default transition, and
			// overridePendingTransition then supplies the custom enter and exit animations.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.setClass(mContext, Classis_TypeCount_PageMain.class);
			// A missing activity is caught and reported by toast instead of crashing; both try and
			// catch end the case with break.
			try {
				mActivity.startActivity(intent);
				((Activity)mActivity).overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
				break;
			} catch (ActivityNotFoundException e) {
				Toast.makeText(mContext, "Classis_TypeCount_Activity Package not found!", Toast.LENGTH_SHORT).show();
				break;
			}
		case R.id.exam_classic_chart_imp:
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.setClass(mContext, Chart_Type2_Act.class);
			try {
				mActivity.startActivity(intent);
				((Activity)mActivity).overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
				break;
			} catch (ActivityNotFoundException e) {
				Toast.makeText(mContext, "Chart_Type_Act Package not found!", Toast.LENGTH_SHORT).show();
				break;
			}
		case R.id.exam_classic_calcu:
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.setClass(mContext, Form_Type3_Act.class);
			try {
				mActivity.startActivity(intent);
				((Activity)mActivity).overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
				break;
			} catch (ActivityNotFoundException e) {
				Toast.makeText(mContext, "Form_Type_Act Package not found!", Toast.LENGTH_SHORT).show();
				break;
			}
		case R.id.exam_classic_exp:
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.setClass(mContext, Goods_Type_Act.class);
			try {
				mActivity.startActivity(intent);
				((Activity)mActivity).overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
				break;
			} catch (ActivityNotFoundException e) {
				Toast.makeText(mContext, "Exp_Type_Act Package not found!", Toast.LENGTH_SHORT).show();
				break;
			}
		case R.id.classic_selexam1:
			startSimu_ClassicSelExam("模拟卷1");
			break;
		case R.id.classic_selexam2:
			startSimu_ClassicSelExam("模拟卷2");
			break;
		case R.id.classic_selexam3:
			startSimu_ClassicSelExam("模拟卷3");
			break;
		case R.id.classic_selexam4:
			startSimu_ClassicSelExam("模拟卷4");
			break;
		}
	}
	//启动真题模拟考试（类型如2018年_模拟卷1）
	private void startSimu_ClassicSelExam(String strSimuTestName) {
		// Builds the paper key as name, "_", paper label; e.g. "2018年" and "模拟卷1" give
		// "2018年_模拟卷1". This check repeats initView's fallback, in case the field is empty.
		String strSimuYear = "";
		if(StringUtil.isNotEmpty(mStrCurrClassicPrevName)) {
			strSimuYear = mStrCurrClassicPrevName + "_"+strSimuTestName;
		}else {
			strSimuYear = Globe.glb_classic_prev_name + "_"+strSimuTestName;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("test_type", strSimuYear);
		// Reports the Umeng event classic_simuTest with the paper key as test_type.
		MobclickAgent.onEvent(mContext, "classic_simuTest", map);
		TestModeInfoPar testModePar = new TestModeInfoPar();
		testModePar.setStrSimuYear(strSimuYear);
		// Both test type and test mode are set to 20; per the inline note, the question screen
		// uses this to tell a classic simulation from other modes.
		testModePar.setTestType(20);//for judging if is ClassicSimulation
		testModePar.setTestMode(20);
		Bundle mBundle = new Bundle();
		mBundle.putParcelable(SelectQActivity_ViewFlow.MODE_KEY, testModePar);
		ActivityUtils.to(mActivity, SelectQActivity_ViewFlow.class, mBundle);
	}

}
