/*
 * Binds recycling-site records to list rows showing name, address, distance, a numbered icon and a
 * star rating, and can also put matching numbered markers on a Baidu map. Rows are inflated from
 * crecly_neary_item once and their views cached in a vHolder tag. When ImageId.Flag equals 10,
 * getView adds a marker through BaiduUtilss.OverlayC at the record's coordinates. If a coordinate
 * is missing it calls GetCode instead, which geocodes the address and adds the marker from the
 * lookup callback. Tapping the phone view opens PhoneActivity with the site's name and phone.
 */
package com.brirarix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.brirarix.bean.ReclySiteBean;
import com.brirarix.interfac.ImageId;
import com.brirarix.main.PhoneActivity;
import com.brirarix.main.R;
import com.brirarix.util.BaiduUtilss;
import com.brirarix.util.ImageUtil;

import java.util.List;

public class CommonRecoveAdapter extends BaseAdapter {

	private Context context;
	private List<ReclySiteBean> list;
	/**
	 * Receives markers both from getView and from the geocode callback in GetCode. It is supplied
	 * by the caller and is not cleared here.
	 */
	private BaiduMap baiduMap;
	public CommonRecoveAdapter(List<ReclySiteBean> list,Context context,BaiduMap baiduMap) {
		super();
		this.list = list;
		this.baiduMap = baiduMap;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.crecly_neary_item, null);
			vHolder holder = new vHolder();
			holder.crecly_address = (TextView)convertView.findViewById(R.id.crecly_addresss);
			holder.id_xh = (ImageView)convertView.findViewById(R.id.id_xh);
			holder.crecly_distance = (TextView)convertView.findViewById(R.id.crecly_distance);
			holder.crecly_phone = (TextView)convertView.findViewById(R.id.crecly_phone);
			holder.crecly_name = (TextView)convertView.findViewById(R.id.crecly_name);
			holder.start_1 = (ImageView)convertView.findViewById(R.id.start_1);
			holder.start_2 = (ImageView)convertView.findViewById(R.id.start_2);
			holder.start_3 = (ImageView)convertView.findViewById(R.id.start_3);
			holder.start_4 = (ImageView)convertView.findViewById(R.id.start_4);
			holder.start_5 = (ImageView)convertView.findViewById(R.id.start_5);
			convertView.setTag(holder);
		}
		vHolder holder = (vHolder)convertView.getTag();
		holder.crecly_address.setText("地址："+list.get(position).getAddress());
		// Distance is read as metres in text form. For example, "850" gives 0.85, shown as "850m".
		// "2345" gives 2.345, cut after one decimal to "2.3km". If parsing throws, the
		// raw text is shown with "km".
		if(list.get(position).getDistance()!= null){
			try {
					float l = Float.parseFloat(list.get(position).getDistance())/1000;
					holder.crecly_distance.setText(l+"km");
					if(l<1){
						holder.crecly_distance.setText(list.get(position).getDistance()+"m");
					}else{
						String str = l+"";
						holder.crecly_distance.setText(str.substring(0,str.indexOf(".")+2)+"km");
					}
				} catch (Exception e) {
					holder.crecly_distance.setText(list.get(position).getDistance()+"km");
				}
			holder.crecly_distance.setVisibility(View.VISIBLE);
		}else{
			// GONE removes the distance view's space entirely when a record has no distance.
			holder.crecly_distance.setVisibility(View.GONE);
		}
		
		holder.crecly_name.setText(list.get(position).getName());
		Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.black_position);
		// The label is position+1, so row 0 shows "1". It is the same label given to this row's
		// map marker, which lets a row be matched with its marker.
		holder.id_xh.setImageBitmap(ImageUtil.drawableToBitmap(ImageUtil.createDrawable(context, b, (position+1)+"")));
		holder.crecly_phone.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent it = new Intent(context,PhoneActivity.class);
			// The extras are stored under the exact strings "NAME" and "PNONE"; anything reading
			// them must use these same keys.
			it.putExtra("NAME", list.get(position).getName());
			it.putExtra("PNONE",list.get(position).getPhone());
			context.startActivity(it);
			}
		});
		
		final String latitude = list.get(position).getLatitude();
		final String longitude = list.get(position).getLongitude();
		// Marker work happens only when ImageId.Flag is 10. For any other value the row is filled
		// but nothing is added to the map.
		if(ImageId.Flag==10){
			// With both coordinates present, the marker is placed directly; coordinates that are
			// not numbers (such as "") place none. Otherwise the address is geocoded and the
			// marker is added later, in the callback.
			if(latitude!=null&&longitude!=null){
				try {
					Double latitudeb = Double.parseDouble(latitude);
					Double longitudeb = Double.parseDouble(longitude);
				
					BaiduUtilss.OverlayC(context, baiduMap, new LatLng(latitudeb, longitudeb),(position+1)+"");
				} catch (NumberFormatException e) {
				}
			}else
			{	
				String address=list.get(position).getAddress();
				// The first two characters of the address serve as the city argument of the
				// geocode lookup.
				String city1 = address.substring(0,2);
				GetCode(city1,address,(position+1)+"");
				
			}
		}
		// Ratings round to the nearest whole star, with halves going up. For example, 3.7 shows
		// four stars, 2.49 shows two and 0.4 shows none. Every range sets all five views, so a
		// recycled row never keeps stars from the record it showed before.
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
	
	/**
	 * Caches the row's views so findViewById runs only when a row is first inflated.
	 */
	private class vHolder{
		TextView crecly_address;
		ImageView id_xh;
		TextView crecly_distance;
		TextView crecly_phone;
		TextView crecly_name;
		ImageView start_1;
		ImageView start_2;
		ImageView start_3;
		ImageView start_4;
		ImageView start_5;
	}

	/**
	 * Geocodes address within city1 and, when a location comes back, adds a marker labelled i.
	 * Exceptions are swallowed, so a failed lookup just leaves no marker.
	 */
	public void GetCode(String city1, String address,final String i) {
		try {
			BaiduUtilss.code(city1, address, new BaiduUtilss.BaiduGetCodeListener() {
				
				@Override
				public void getCode(GeoCodeResult result) {
					// A lookup that finds no place gives a null location, and then no marker is
					// added.
					if(result.getLocation()!=null){
					try {
						BaiduUtilss.OverlayC(context, baiduMap, result.getLocation(), i);
						} catch (Exception e) {
						}
					}
				}
			});
		} catch (Exception e) {
		}
		
	}
}
