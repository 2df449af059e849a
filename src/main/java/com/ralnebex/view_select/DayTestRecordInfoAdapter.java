/*
 * Binds a list of per-day test records to rows that show the date, the right and wrong counts, a
 * rate percentage and a trend icon, and colours each row by its rate. Rows are reused through a
 * ViewHolder stored as the view's tag. Tapping a row's right or wrong count builds a
 * TestModeInfoPar from that row's position and opens SelectQActivity_ViewFlow with it, bundled
 * under MODE_KEY. The click listeners read the same record list that the adapter displays.
 */
package com.ralnebex.view_select;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.BitmapUtils;
import com.ralnebex_itpmp.R;

import java.util.List;

public class DayTestRecordInfoAdapter extends BaseAdapter {

	/**
	 * Shared by the adapter and every click listener. getCount treats null as an empty list, but
	 * getItem, getItemId and getView assume the list is non-null.
	 */
	private List<TestRecordInfo> mRecordList;
	private Activity mActivity;

	/**
	 * Caches the row's five TextViews so that findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		TextView tvDay;
		TextView tvRight;
		TextView tvWrong;
		TextView tvRate;
		TextView tvTread;
	}

	// 初始化适配器
	public DayTestRecordInfoAdapter(Activity activity, List<TestRecordInfo> testRecordList, String modeDate) {
		mActivity = activity;
		mRecordList = testRecordList;
	}

	@Override
	public int getCount() {
	    if(this.mRecordList != null)
	        return this.mRecordList.size();
	    else
	        return 0;
	}

	@Override
	public Object getItem(int pos) {
		return this.mRecordList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		TestRecordInfo testRecord = this.mRecordList.get(pos);
		return testRecord.getId();
	}

	@Override
	public View getView(final int pos, View view, ViewGroup parent) {
		ViewHolder holder;

		if (view == null) {
			view = this.mActivity.getLayoutInflater().inflate(R.layout.list_result_item_tread, null);
			holder = new ViewHolder();
			holder.tvDay = (TextView) view.findViewById(R.id.day);
			holder.tvRight = (TextView) view.findViewById(R.id.right);
			holder.tvWrong = (TextView) view.findViewById(R.id.wrong);
			holder.tvRate = (TextView) view.findViewById(R.id.rate);
			holder.tvTread = (TextView) view.findViewById(R.id.tread);

			// Storing the holder as the tag lets a recycled row skip the five lookups.
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// 复用的视图也要绑定当前位置
		holder.tvRight.setOnClickListener(new TestRecordItemClickListen(R.id.right, pos));
		holder.tvWrong.setOnClickListener(new TestRecordItemClickListen(R.id.wrong, pos));

		TestRecordInfo testRecord = this.mRecordList.get(pos);

		holder.tvDay.setText(testRecord.getDate());
		holder.tvRight.setText(String.valueOf(testRecord.getiRightCount()));
		holder.tvWrong.setText(String.valueOf(testRecord.getiWrongCount()));
		holder.tvRate.setText(String.valueOf(testRecord.getiRate()) + "%");

		// Rates below 80 are shown in red and rates of 80 or more in blue, so 79% is red and 80%
		// is blue. Both branches set all four colours because a recycled row keeps the colours of
		// the row it last showed.
		if (testRecord.getiRate() < 80) {
			holder.tvDay.setTextColor(this.mActivity.getResources().getColor(R.color.red));
			holder.tvRight.setTextColor(this.mActivity.getResources().getColor(R.color.red));
			holder.tvWrong.setTextColor(this.mActivity.getResources().getColor(R.color.red));
			holder.tvRate.setTextColor(this.mActivity.getResources().getColor(R.color.red));
		} else {
			holder.tvDay.setTextColor(this.mActivity.getResources().getColor(R.color.blue));
			holder.tvRight.setTextColor(this.mActivity.getResources().getColor(R.color.blue));
			holder.tvWrong.setTextColor(this.mActivity.getResources().getColor(R.color.blue));
			holder.tvRate.setTextColor(this.mActivity.getResources().getColor(R.color.blue));
		}

		// 最后一天不显示趋势
		if (pos != this.mRecordList.size() - 1) {
			if (TestRecordInfo.TREAD_UP == testRecord.getiTread()) {
				BitmapUtils.setTxtBtnDrawables(this.mActivity, holder.tvTread, R.drawable.list_up);
			} else if (TestRecordInfo.TREAD_DOWN == testRecord.getiTread()) {
				BitmapUtils.setTxtBtnDrawables(this.mActivity, holder.tvTread, R.drawable.list_down);
			} else {
				BitmapUtils.setTxtBtnDrawables(this.mActivity, holder.tvTread, R.drawable.list_up);
			}
		} else {
			// Clearing the drawables is needed because a recycled row may still carry a trend icon
			// from an earlier position.
			holder.tvTread.setCompoundDrawables(null, null, null, null);
		}

		return view;
	}

	/**
	 * Holds the tapped view's id and the row position captured at bind time. A new instance is
	 * attached on every bind, so a recycled row always opens its current record.
	 */
	public class TestRecordItemClickListen implements View.OnClickListener {

		private int mID;
		private int mPos;

		public TestRecordItemClickListen(int id, int pos) {
			mID = id;
			mPos = pos;
		}

		@Override
		public void onClick(View view) {
			TestRecordInfo testRecord = mRecordList.get(mPos);

			TestModeInfoPar testModePar = new TestModeInfoPar();
			testModePar.setProbType(888);
			// The last row passes a null date instead of its own date, the same row that shows no
			// trend icon.
			if (mPos == mRecordList.size() - 1) {
				testModePar.setStrTestDate(null);
			} else {
				testModePar.setStrTestDate(testRecord.getDate());
			}

			testModePar.setTestMode(RalneBexApplication.TEST_MODE_REC_ONCE);
			// A tap on wrong maps to result 1 and a tap on right maps to 2. Any other id leaves
			// the result unset.
			if (this.mID == R.id.wrong) {
				testModePar.setTestResult(1);
			} else if (this.mID == R.id.right) {
				testModePar.setTestResult(2);
			}

			Bundle mBundle = new Bundle();
			mBundle.putParcelable(SelectQActivity_ViewFlow.MODE_KEY, testModePar);
			ActivityUtils.to(mActivity, SelectQActivity_ViewFlow.class, mBundle);
		}
	}

}
