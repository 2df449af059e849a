/*
 * Adapts a list of classic categories to rows that show the category text and its question count.
 * Each row's two TextViews are cached in a ViewHolder stored as the view tag, and a null list
 * yields zero rows.
 */
package com.ralnebex.view_classic;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnebex.model.ClassicForm_Type;
import com.ralnebex_itpmp.R;

import java.util.List;

/**
 * 考试专区分类列表的适配器：分类名称和题目数量
 */
public class FormAdapter extends BaseAdapter {
	private Activity mActivity;
	private List<ClassicForm_Type> mTypeList;

	public FormAdapter(Activity activity, List<ClassicForm_Type> typeList) {
		mActivity = activity;
		mTypeList = typeList;
	}

	@Override
	public int getCount() {
		return (mTypeList != null) ? mTypeList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mTypeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, not database ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(R.layout.form_list_item, null);
			holder = new ViewHolder();
			holder.tvType = (TextView) convertView.findViewById(R.id.form_type_name);
			holder.tvCount = (TextView) convertView.findViewById(R.id.form_type_count);
			// The holder is tagged onto the view, so a reused row skips the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ClassicForm_Type formType = mTypeList.get(position);
		holder.tvType.setText(formType.getTypeInfo());
		holder.tvCount.setText(String.valueOf(formType.getFormCount()));
		return convertView;
	}

	class ViewHolder {
		TextView tvType;
		TextView tvCount;
	}
}
