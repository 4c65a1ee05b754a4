/*
 * Fills list rows with city names from a list of string maps and highlights every entry whose
 * "FLAG" value is "true". Each row is inflated from city_spin_item only when no recycled view is
 * offered, its views are cached in a vHolder tag, and getView re-binds text and colours on every
 * call.
 */
package com.brirarix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirarix.main.R;

import java.util.List;
import java.util.Map;

public class CityListViewAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Each map must hold a "CITY" value for the label and a "FLAG" value that decides the
	 * highlight.
	 */
	private List<Map<String,String>> list;
	
	public CityListViewAdapter(Context context,
			List<Map<String, String>> list) {
		super();
		this.context = context;
		this.list = list;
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
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.city_spin_item, null);
			vHolder holer = new vHolder();
			holer.city_item_ll = (LinearLayout)convertView.findViewById(R.id.city_item_ll);
			holer.city_item_tv = (TextView)convertView.findViewById(R.id.city_item_tv);
			convertView.setTag(holer);
		}
		vHolder holder = (vHolder)convertView.getTag();
		holder.city_item_tv.setText(list.get(position).get("CITY"));
		// Only the exact string "true" highlights. Both branches set the text colour and the
		// background, so a recycled view that was highlighted is reset when it shows a plain
		// entry.
		if(list.get(position).get("FLAG").equals("true")){
			holder.city_item_tv.setTextColor(context.getResources().getColor(R.color.backgroudcolor));
			holder.city_item_ll.setBackgroundColor(Color.parseColor("#DADADA"));
		}else{
			holder.city_item_tv.setTextColor(context.getResources().getColor(R.color.hbzxText));
			holder.city_item_ll.setBackgroundColor(Color.WHITE);
		}
		return convertView;
	}
	
	private class vHolder{
		LinearLayout city_item_ll;
		TextView city_item_tv;
	}

}
