/*
 * Backs a grid of bottom filter options in which each item is a map: CONTEXT gives the label and
 * FLAG picks the look. The list is held by reference, not copied, so edits made to its maps after
 * construction show on the next redraw. Recycled cells reuse their vHolder, so a new layout for
 * the cell must still contain tex1.
 */
package com.brirarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirarix.main.R;

import java.util.List;
import java.util.Map;

/**
 * 底部筛选的适配器。每项是一个 map："CONTEXT" 为类型名，"FLAG" 为 "true" 时表示选中
 */
public class BottomGridAdapter extends BaseAdapter {

	private List<Map<String, String>> list;
	private Context context;

	public BottomGridAdapter(List<Map<String, String>> list, Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a new cell is inflated and searched for tex1, because a recycled convertView
		// already carries its vHolder in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.bottom_grid_item, null);
			vHolder holder = new vHolder();
			holder.tex1 = (TextView) convertView.findViewById(R.id.tex1);
			convertView.setTag(holder);
		}
		vHolder holder = (vHolder) convertView.getTag();
		// A map with no CONTEXT shows empty text. Every map must hold a FLAG, because equals is
		// called on that value just below.
		holder.tex1.setText(list.get(position).get("CONTEXT"));
		// 点过的条目（FLAG 为 "false"）是选中的类别，提交时按它们筛选；两个分支都设置文字颜色和背景
		if (list.get(position).get("FLAG").equals("false")) {
			holder.tex1.setTextColor(context.getResources().getColor(
					R.color.backgroudcolor));
			holder.tex1.setBackgroundResource(R.drawable.bottom_btn_click);
		} else {
			// Any FLAG other than "false", including "true", gets this gray style.
			holder.tex1.setTextColor(context.getResources().getColor(
					R.color.hbzxText));
			holder.tex1.setBackgroundResource(R.drawable.bottom_btn_gray);
		}
		return convertView;
	}

	private class vHolder {
		TextView tex1;
	}
}
