/*
 * Grid adapter over a list of ClassSubj_TypeInfo. Each cell is pop_grid_item with its text set to
 * the item's class name, and item ids are simply positions.
 */
package com.ralnebex.widgt.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnebex.model.ClassSubj_TypeInfo;
import com.ralnebex_itpmp.R;

import java.util.ArrayList;

/**
 * 课程类型表格适配器：每格显示一个类型名称
 */
public class PopGridViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<ClassSubj_TypeInfo> mTypeList;

	public PopGridViewAdapter(Context context, ArrayList<ClassSubj_TypeInfo> typeList) {
		mInflater = LayoutInflater.from(context);
		mTypeList = typeList;
	}

	@Override
	public int getCount() {
		return mTypeList.size();
	}

	@Override
	public Object getItem(int position) {
		return mTypeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused and only their text is reset, so the cell layout is inflated
		// once per visible slot.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.pop_grid_item, parent, false);
		}
		// Looked up on every call rather than cached in a holder.
		TextView typeName = (TextView) convertView.findViewById(R.id.pop_grid_text);
		typeName.setText(mTypeList.get(position).getClassName());
		return convertView;
	}
}
