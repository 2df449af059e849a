/*
 * Shows each item of one classic category as a page in a ViewFlow, with its question text,
 * optional extra info and an answer that can be revealed. The caller must pass a TestModeInfoPar
 * under MODE_KEY_CLASSIC_PUB; its test mode chooses which ProblemService query fills mDetailList,
 * which DetailAdapter then reads directly. Users who fail the privilege check get a prompt, and
 * the screen closes itself after a delay without loading any data.
 */
package com.ralnebex.view_classic;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.ClassicForm_Detail;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.userctrl.UserCtrlService;
import com.ralnebex.widgt.viewflow.ViewFlow;
import com.ralnebex_itpmp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 考试专区某一分类的内容，左右滑动翻页：8-计算题 21-章节重点 13-经验值
 */
public class Classic_Detail_ViewFlow extends BaseActivity {
	public static final String MODE_KEY_CLASSIC_PUB = "MODE_KEY_CLASSIC_PUB";

	private TestModeInfoPar mTestModePar;
	private List<ClassicForm_Detail> mDetailList;
	private UserCtrlService userCtrlService;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mTestModePar = getIntent().getParcelableExtra(MODE_KEY_CLASSIC_PUB);
		// Without the parameter there is no mode or title to work with, so the screen closes at
		// once.
		if (mTestModePar == null) {
			finish();
			return;
		}
		setContentView(R.layout.classic_detail_viewflow);
		initPubView();
		setBabTitleText(mTestModePar.getProbType_str(), R.color.titleColor_main);

		// 考试专区仅对注册用户开放，其他用户提示注册后退出
		userCtrlService = new UserCtrlService(this);
		if (!userCtrlService.CheckUserFormPri()) {
			userCtrlService.startUserAuthReqDiag(null, "亲，注册用户可以使用考试专区功能，联系群主分分钟完成注册开通噢");
			// The screen stays up for 6000 ms so the prompt can be read; onDestroy removes this
			// runnable if the user leaves first.
			handler.postDelayed(new Runnable() {
				public void run() {
					finish();
				}
			}, 6000);
			return;
		}

		ProblemService proService = ProblemService.createSingleDB(this);
		// Form mode queries by type3 only, chart mode by type1, type2 and type3, and goods mode by
		// type1 and type2 in the Classic_Goods table. A mode that matches none of the three leaves
		// mDetailList null, which leads to the toast below and zero pages.
		if (RalneBexApplication.TEST_MODE_FORM == mTestModePar.getTestMode()) {
			mDetailList = proService.getFormListByType3(mTestModePar.getProbType(), false);
		} else if (RalneBexApplication.TEST_MODE_CHART == mTestModePar.getTestMode()) {
			mDetailList = proService.getChartListByType2(mTestModePar.getProbType1(),
					mTestModePar.getProbType2(), mTestModePar.getProbType(), false);
		} else if (RalneBexApplication.TEST_MODE_GOODS == mTestModePar.getTestMode()) {
			mDetailList = proService.getGoodsListByType("Classic_Goods", mTestModePar.getProbType1(),
					mTestModePar.getProbType2(), false, 0);
		}
		if (mDetailList == null || mDetailList.size() <= 0) {
			WarnUtils.toast(this, "该分类没有内容");
		}
		ViewFlow viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		viewFlow.setAdapter(new DetailAdapter(), 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing null clears every pending callback on this handler, including the delayed
		// finish.
		handler.removeCallbacksAndMessages(null);
		if (userCtrlService != null) {
			userCtrlService.freeNiftyDiaBuilder();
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

	class DetailAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// A null list counts as zero pages, so the adapter can be set even when no query ran.
			return (mDetailList != null) ? mDetailList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mDetailList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return mDetailList.get(position).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.classic_detail_item, null);
			}
			// The page index is one-based against the total; for example, the first of 12 items
			// reads 1/12.
			ClassicForm_Detail detail = mDetailList.get(position);
			((TextView) convertView.findViewById(R.id.detail_index)).setText(
					String.valueOf(position + 1) + "/" + String.valueOf(mDetailList.size()));
			((TextView) convertView.findViewById(R.id.detail_name)).setText(detail.getName());
			((TextView) convertView.findViewById(R.id.detail_content)).setText(detail.getContInfo());
			TextView txtInfo2 = (TextView) convertView.findViewById(R.id.detail_info2);
			txtInfo2.setText(detail.getExamInfo2());
			// The extra info line is hidden when it is null or empty, so it takes no space.
			txtInfo2.setVisibility(detail.getExamInfo2() != null && detail.getExamInfo2().length() > 0
					? View.VISIBLE : View.GONE);
			final TextView txtAnswer = (TextView) convertView.findViewById(R.id.detail_answer);
			txtAnswer.setText(detail.getAnsInfo());
			// Pages are reused, so the answer is hidden again on every bind; otherwise a reused
			// page would keep the revealed state of the item shown on it before.
			txtAnswer.setVisibility(View.GONE);
			final Button btnAnswer = (Button) convertView.findViewById(R.id.btn_detail_answer);
			btnAnswer.setText("查看答案");
			btnAnswer.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The button toggles from the current visibility, and its label always names
					// the next action.
					boolean bShow = txtAnswer.getVisibility() != View.VISIBLE;
					txtAnswer.setVisibility(bShow ? View.VISIBLE : View.GONE);
					btnAnswer.setText(bShow ? "隐藏答案" : "查看答案");
				}
			});
			return convertView;
		}
	}
}
