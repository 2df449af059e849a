/*
 * Binds test records to rows for the wrong-answer book, and each row shows only the exam type and
 * the wrong count. Both texts are set red on every bind, so a recycled row cannot keep any other
 * colour. The nested click listener has an empty onClick, and getView attaches no listeners.
 */
package com.ralnebex.view_select;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnebex.model.TestRecordInfo;
import com.ralnebex_itpmp.R;

import java.util.List;

/**
 * 介绍：错题本的适配器
 */
public class WrongRecordInfoAdapter extends BaseAdapter {
	private List<TestRecordInfo> mRecordList;
	private Activity mActivity;
	private String mModeDate;

	public WrongRecordInfoAdapter(Activity activite, List<TestRecordInfo> list) {
		this.mActivity = activite;
		this.mRecordList = list;
	}

	@Override
	public int getCount() {
		return (mRecordList != null) ? mRecordList.size() : 0;

	}

	@Override
	public Object getItem(int position) {
		return mRecordList.get(position);

	}

	@Override
	public long getItemId(int position) {
		// The row id is the record's id, not its position.
		return mRecordList.get(position).getId();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.list_wrong_item, null);
			holder = new ViewHolder();

			holder.tvType = (TextView) convertView.findViewById(R.id.type);

			holder.tvWrong = (TextView) convertView.findViewById(R.id.wrong);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The type and wrong views are cached in the holder, so a recycled row only rebinds its
		// text and colour.
		TestRecordInfo tr = mRecordList.get(position);
		holder.tvType.setText(tr.getExamType());
		holder.tvWrong.setText(String.valueOf(tr.getiWrongCount()));
		holder.tvType.setTextColor(mActivity.getResources().getColor(
				R.color.red));
		holder.tvWrong.setTextColor(mActivity.getResources().getColor(
				R.color.red));
		return convertView;
	}

	class ViewHolder {
		TextView tvType;
		TextView tvWrong;

	}

	/**
	 * 记录条目的点击监听，目前不做处理
	 */
	public class TestRecordItemClickListen implements View.OnClickListener {

		private int mID;
		private int mPos;

		public TestRecordItemClickListen(int id, int pos) {
			mID = id;
			mPos = pos;
		}

		@Override
		public void onClick(View v) {
		}
	}
}
