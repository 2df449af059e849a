/*
 * Binds a list of test records to rows that show exam type, right count, wrong count and rate, and
 * colours each row by its rate. Tapping a row's right or wrong count builds a TestModeInfoPar from
 * that record and opens SelectQActivity_ViewFlow with it in a Bundle. The test mode and once-test
 * flag given to the constructor are read by every click listener the adapter creates, so all rows
 * open questions in the same mode.
 */
package com.ralnebex.view_select;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex_itpmp.R;

import java.util.List;

/**
 * 介绍：测试记录信息的适配器
 */
public class TestRecordInfoAdapter extends BaseAdapter {
	private List<TestRecordInfo> mRecordList;
	private Activity mActivity;
	private String mModeDate;
	private int mTestMode;
	private boolean mIsOnceTestMode = true;

	public TestRecordInfoAdapter(Activity activite, List<TestRecordInfo> list,
			String date, int testMode, boolean isOnceTestMode) {
		this.mActivity = activite;
		this.mRecordList = list;
		this.mModeDate = date;
		this.mTestMode = testMode;
		this.mIsOnceTestMode = isOnceTestMode;
	}

	@Override
	public int getCount() {
		// A null list is shown as an empty list.
		return (mRecordList != null) ? mRecordList.size() : 0;

	}

	@Override
	public Object getItem(int position) {
		return mRecordList.get(position);

	}

	@Override
	public long getItemId(int position) {
		// The row id is the record's own id, not its position in the list.
		return mRecordList.get(position).getId();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.list_result_item_type, null);
			holder = new ViewHolder();

			holder.tvType = (TextView) convertView.findViewById(R.id.exam_type);
			holder.tvRate = (TextView) convertView.findViewById(R.id.type_rate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The right and wrong views are looked up again and given new listeners on every call, so
		// a recycled row always carries the position it is now showing.
		holder.tvRight = (TextView) convertView.findViewById(R.id.type_right);
		holder.tvWrong = (TextView) convertView.findViewById(R.id.type_wrong);

		holder.tvRight.setOnClickListener(new TestRecordItemClickListen(
				R.id.right, position));
		holder.tvWrong.setOnClickListener(new TestRecordItemClickListen(
				R.id.wrong, position));

		TestRecordInfo tr = mRecordList.get(position);

		holder.tvType.setText(tr.getExamType());
		holder.tvRight.setText(String.valueOf(tr.getiRightCount()));
		holder.tvWrong.setText(String.valueOf(tr.getiWrongCount()));
		holder.tvRate.setText(String.valueOf(tr.getiRate()) + "%");

		// Any rate below 80 turns all four texts red; for example, 79 is red and 80 is blue. Both
		// branches set every colour, so a recycled row never keeps the previous row's colour.
		if (tr.getiRate() < 80) {
			holder.tvType.setTextColor(mActivity.getResources().getColor(
					R.color.red));
			holder.tvRight.setTextColor(mActivity.getResources().getColor(
					R.color.red));
			holder.tvWrong.setTextColor(mActivity.getResources().getColor(
					R.color.red));
			holder.tvRate.setTextColor(mActivity.getResources().getColor(
					R.color.red));
		} else {
			holder.tvType.setTextColor(mActivity.getResources().getColor(
					R.color.blue));
			holder.tvRight.setTextColor(mActivity.getResources().getColor(
					R.color.blue));
			holder.tvWrong.setTextColor(mActivity.getResources().getColor(
					R.color.blue));
			holder.tvRate.setTextColor(mActivity.getResources().getColor(
					R.color.blue));
		}

		return convertView;
	}

	class ViewHolder {
		TextView tvType;
		TextView tvRight, tvWrong;
		TextView tvRate;

	}

	/**
	 * 记录条目的点击监听
	 */
	public class TestRecordItemClickListen implements View.OnClickListener {

		/**
		 * The view id passed at construction decides which result filter the tap asks for.
		 */
		private int mID;
		private int mPos;

		public TestRecordItemClickListen(int id, int pos) {
			mID = id;
			mPos = pos;
		}

		@Override
		public void onClick(View v) {

			TestRecordInfo tr = mRecordList.get(mPos);
			TestModeInfoPar mode = new TestModeInfoPar();
			mode.setProbType(tr.getId());
			mode.setProbType_str(tr.getExamType());
			mode.setProbType1(tr.getType1());
			mode.setProbType2(tr.getType2());

			mode.setTestMode(mTestMode);

			// The type id maps to result 0, wrong to 1 and right to 2. A tap on a wrong or right
			// count of zero or less returns without opening anything. An id that matches none of
			// the three leaves the result unset.
			if (mID == R.id.type) {

				mode.setTestResult(0);
			} else if (mID == R.id.wrong) {
				if (tr.getiWrongCount() <= 0) {
					return;
				}
				mode.setTestResult(1);
			} else if (mID == R.id.right) {
				if (tr.getiRightCount() <= 0) {
					return;
				}
				mode.setTestResult(2);
			}

			// The record's exam id list is attached only in once-test mode.
			if (mIsOnceTestMode) {
				mode.setExamID_List(tr.getExamID_List());
			}

			Bundle mBundle = new Bundle();

			// The mode goes to the next screen as a Parcelable under MODE_KEY.
			mBundle.putParcelable(SelectQActivity_ViewFlow.MODE_KEY, mode);

			ActivityUtils.to(mActivity, SelectQActivity_ViewFlow.class,
					mBundle);

		}
	}

}
