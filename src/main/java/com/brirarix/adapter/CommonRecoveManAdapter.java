/*
 * Binds site records to rows from nearby_item showing name, phone, distance and a star rating,
 * with one button to call and one to text the listed phone. Views are found once per inflated row
 * and cached in a vHolder tag. Each getView call re-binds the text, the visibility and both click
 * listeners for the current position. The call button opens PhoneActivity with the name and phone
 * as extras. The message button fires ACTION_SENDTO with an smsto: URI so a messaging app opens
 * addressed to that number.
 */
package com.brirarix.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirarix.bean.ReclySiteBean;
import com.brirarix.main.PhoneActivity;
import com.brirarix.main.R;

import java.util.List;

public class CommonRecoveManAdapter extends BaseAdapter {

	private List<ReclySiteBean> list;
	private Context context;
	public CommonRecoveManAdapter(List<ReclySiteBean> list, Context context) {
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

	/**
	 * position is final so both click listeners can capture it. They are reassigned on each bind,
	 * so recycled rows act on the record they now show.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.nearby_item, null);
			vHolder holder = new vHolder();
			holder.e_nickname = (TextView)convertView.findViewById(R.id.e_nickname);
			holder.nearby_phone = (TextView)convertView.findViewById(R.id.nearby_phone);
			holder.nearby_distan = (TextView)convertView.findViewById(R.id.nearby_distan);
			holder.neardy_call = (TextView)convertView.findViewById(R.id.neardy_calll);
			holder.neardy_shortmessage = (TextView)convertView.findViewById(R.id.neardy_shortmessage);
			holder.start_1 = (ImageView)convertView.findViewById(R.id.start_1);
			holder.start_2 = (ImageView)convertView.findViewById(R.id.start_2);
			holder.start_3 = (ImageView)convertView.findViewById(R.id.start_3);
			holder.start_4 = (ImageView)convertView.findViewById(R.id.start_4);
			holder.start_5 = (ImageView)convertView.findViewById(R.id.start_5);
			convertView.setTag(holder);
		}
		vHolder holder = (vHolder)convertView.getTag();
		holder.e_nickname.setText(list.get(position).getName());
		// The distance text is read as metres. "320" becomes 0.32, which is below 1, so the raw
		// "320m" is shown. "12345" becomes 12.345 and is cut after one decimal to "12.3km". The
		// cut truncates rather than rounds, so "1990" gives 1.99 and then "1.9km". Text that does
		// not parse is shown raw with "km".
		if(list.get(position).getDistance()!= null){
			try {
					float l = Float.parseFloat(list.get(position).getDistance())/1000;
					holder.nearby_distan.setText(l+"km");
					if(l<1){
						holder.nearby_distan.setText(list.get(position).getDistance()+"m");
					}else{
						String str = l+"";
						holder.nearby_distan.setText(str.substring(0,str.indexOf(".")+2)+"km");
					}
				} catch (Exception e) {
					holder.nearby_distan.setText(list.get(position).getDistance()+"km");
				}
			holder.nearby_distan.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE hides the distance but keeps its space, so rows with and without a
			// distance keep the same layout.
			holder.nearby_distan.setVisibility(View.INVISIBLE);
		}
		holder.nearby_phone.setText(list.get(position).getPhone());
		holder.neardy_call.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(context,PhoneActivity.class);
				// These extras use the same "NAME" and "PNONE" keys that the phone action
				// elsewhere passes to PhoneActivity.
				it.putExtra("NAME", list.get(position).getName());
				it.putExtra("PNONE",list.get(position).getPhone());
				context.startActivity(it);
			}
		});
		holder.neardy_shortmessage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The smsto: scheme with the phone number lets the ACTION_SENDTO intent open a
				// message addressed to that number.
				Uri uri = Uri.parse("smsto:"+list.get(position).getPhone());
				Intent it = new Intent(Intent.ACTION_SENDTO,uri);
				context.startActivity(it);
			}
		});
		
		// Stars round to the nearest whole number, with halves going up: 4.5 shows five and 1.49
		// shows one. Each range sets all five views, so no stars are left over from a recycled
		// row.
		float star = list.get(position).getAvg_star();
		if(star>=4.5){
			holder.start_5.setVisibility(View.VISIBLE);
			holder.start_4.setVisibility(View.VISIBLE);
			holder.start_3.setVisibility(View.VISIBLE);
			holder.start_2.setVisibility(View.VISIBLE);
			holder.start_1.setVisibility(View.VISIBLE);
		}
		if(4.5>star&&star>=3.5){
			holder.start_5.setVisibility(View.GONE);
			holder.start_4.setVisibility(View.VISIBLE);
			holder.start_3.setVisibility(View.VISIBLE);
			holder.start_2.setVisibility(View.VISIBLE);
			holder.start_1.setVisibility(View.VISIBLE);
		}
		if(3.5>star&&star>=2.5){
			holder.start_5.setVisibility(View.GONE);
			holder.start_4.setVisibility(View.GONE);
			holder.start_3.setVisibility(View.VISIBLE);
			holder.start_2.setVisibility(View.VISIBLE);
			holder.start_1.setVisibility(View.VISIBLE);
		}
		if(2.5>star&&star>=1.5){
			holder.start_5.setVisibility(View.GONE);
			holder.start_4.setVisibility(View.GONE);
			holder.start_3.setVisibility(View.GONE);
			holder.start_2.setVisibility(View.VISIBLE);
			holder.start_1.setVisibility(View.VISIBLE);
		}
		if(1.5>star&&star>=0.5){
			holder.start_5.setVisibility(View.GONE);
			holder.start_4.setVisibility(View.GONE);
			holder.start_3.setVisibility(View.GONE);
			holder.start_2.setVisibility(View.GONE);
			holder.start_1.setVisibility(View.VISIBLE);
		}
		if(star<0.5){
			holder.start_5.setVisibility(View.GONE);
			holder.start_4.setVisibility(View.GONE);
			holder.start_3.setVisibility(View.GONE);
			holder.start_2.setVisibility(View.GONE);
			holder.start_1.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	private class vHolder{
		TextView e_nickname;
		TextView nearby_phone;
		TextView nearby_distan;
		TextView neardy_call;//呼叫电话
		TextView neardy_shortmessage;//发短信
		ImageView start_1;
		ImageView start_2;
		ImageView start_3;
		ImageView start_4;
		ImageView start_5;
	}

}
