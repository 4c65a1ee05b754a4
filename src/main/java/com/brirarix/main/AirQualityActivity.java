/*
 * Shows air quality and weather for a city. On creation it locates the device, trims the located
 * city name and requests that city's report, then fills the text views and turns a pointer image
 * over a dial by the AQI value. Tapping the city label opens an in-page list, and the tapped row
 * becomes the shared city field. The finish button then requests the report for that city, and the
 * index field tracks which list row carries the selected flag.
 */
package com.brirarix.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.brirarix.adapter.CityListViewAdapter;
import com.brirarix.interfac.DownInterface;
import com.brirarix.interfac.LotionInterface;
import com.brirarix.util.AlertDialogTUril;
import com.brirarix.util.AllUtil;
import com.brirarix.util.DPPXUtil;
import com.brirarix.util.DownLoadData;
import com.brirarix.util.LocationUtil;
import com.brirarix.util.ParseJsonData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;
import java.util.Map;

/**
 * 空气质量
 *
 */
public class AirQualityActivity extends Activity implements View.OnClickListener{
	@ViewInject(R.id.ari_fj) private TextView ari_fj;
	@ViewInject(R.id.ari_wd) private TextView ari_wd;
	@ViewInject(R.id.weather_Lh)private TextView weather_Lh;
	@ViewInject(R.id.ari_data) private TextView ari_data;
	@ViewInject(R.id.wy) private TextView wy;
	@ViewInject(R.id.ari_city) private TextView ari_city;
	@ViewInject(R.id.ari_wyw) private TextView ari_wyw;
	@ViewInject(R.id.weather_tid) private TextView weather_tid;
	@ViewInject(R.id.comfort_index)private TextView comfort_index;
	@ViewInject(R.id.dressing_index)private TextView dressing_index;
	@ViewInject(R.id.city_spin_finish)private TextView city_spin_finish;
	@ViewInject(R.id.city_v)private View city_v;
	@ViewInject(R.id.ariq) private ImageView ariq;
	@ViewInject(R.id.wear_icon)private ImageView wear_icon;
	@ViewInject(R.id.pointer_iv)private ImageView pointer_iv;
	@ViewInject(R.id.ari_quailty11)private TextView tv;
	@ViewInject(R.id.city_lv)private ListView city_lv;
	@ViewInject(R.id.air_back) private LinearLayout air_back;
	private String city="广州";
	private List<Map<String,String>> list;
	private AlertDialogTUril dialogTUril;
	private CityListViewAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.airquality);	
		ViewUtils.inject(this);
		dialogTUril=new AlertDialogTUril(this, "提示信息", "正在加载数据");
		// Before Relation rotates the pointer, it is laid out half the dial's width wide, with a
		// top margin of half the dial width and a right margin of half the pointer's own width.
		int width=DPPXUtil.getViewWidth(pointer_iv);
		int qwidth=DPPXUtil.getViewWidth(ariq);
		FrameLayout.LayoutParams lay=new FrameLayout.LayoutParams(qwidth/2, FrameLayout.LayoutParams.WRAP_CONTENT);
		lay.setMargins(0, qwidth/2, width/2, 0);
		pointer_iv.setLayoutParams(lay);
		init();	
		ari_city.setOnClickListener(this);
		city_spin_finish.setOnClickListener(this);
		air_back.setOnClickListener(this);
	}
	
	/**
	 * 初始化空气质量实况
	 */
	private void init(){
		dialogTUril.ShowAlerDialog();
		LocationUtil.getLocation(this, new LotionInterface() {
			
			@Override
			public void getLocation(BDLocation location) {
				String url="https://203.0.113.10/rest/v1/AirQuality/"+location.getCity();
				// The located name loses its last character, so 广州市 becomes 广州, the same form as
				// the default value; the URL is built from the full name and then trimmed the same
				// way.
				city=location.getCity().substring(0, location.getCity().length()-1);
				ari_city.setText(city);
				url=url.substring(0, url.length()-1);
				downData(url);
			}
		});
	
	}
	
	/**
	 * 从网络加载数据
	 * @param url
	 */

	public void downData(String url){
		try {
			DownLoadData.GetRequeset(url,AllUtil.getTokenRequestParams(),new DownInterface() {
				
				@Override
				public void ResultData(String str) {
					try {
						if(str!=null){
							Map<String, String> map=ParseJsonData.ParseAri(str);
							ari_data.setText(map.get("time_point"));
							try {
								String[] a=map.get("aqi").split(" ");
								tv.setText(a[0]);
								// The pointer angle is the AQI minus 90: an AQI of 90 gives 0
								// degrees, 150 gives 60 and 30 gives -60.
								int d=Integer.parseInt(a[0])-90;
								Relation(d);
								wy.setText(a[1]);
							} catch (Exception e) {
								// Without a space the split gives one element and a[1] throws. The
								// leading digits are then read as the value and the rest becomes
								// the label.
								String str1=map.get("aqi");
								// Everything from the first non-digit on is removed, so 85良 gives
								// the value 85 and the label 良; if the text does not start with a
								// digit, the value is empty, parseInt throws and the outer catch
								// closes the dialog.
								String v=str1.replaceAll("\\D.*", "");
								tv.setText("AQI:"+v);
								int d=Integer.parseInt(v)-90;
								Relation(d);
								wy.setText(str1.substring(v.length(), str1.length()));
							}
							
							ari_wyw.setText(map.get("primary_pollutant"));
							weather_tid.setText(map.get("temperature"));
							ari_fj.setText(map.get("wind_force"));
							ari_wd.setText(map.get("weather"));
							comfort_index.setText(map.get("comfort_index"));
							weather_Lh.setText(map.get("low_temperature")+"-"+map.get("high_temperature"));
							dressing_index.setText(map.get("dressing_index"));
						}
						// The dialog is dismissed for a null result too, and below if a view
						// update above throws first.
						dialogTUril.DismissDialg();
					} catch (Exception e) {
						e.printStackTrace();
						dialogTUril.DismissDialg();
					}	
				}
			});
		}catch (Exception e) {
			
		}
		
	}
	
	
	// 旋转动画
	public void Relation(int d) {
		// Rotates from 0 to d degrees around the view's right edge at its top; fill-after keeps
		// the final angle, and each new report turns the pointer from 0 again.
		RotateAnimation ro = new RotateAnimation(0, d, Animation.RELATIVE_TO_SELF, 1f,
				Animation.ABSOLUTE, 0);
		ro.setFillAfter(true); // 设置动画结束保留结束时的state
		ro.setDuration(300); // 设置动画持续时间
		ro.start();
		pointer_iv.clearAnimation();
		pointer_iv.setAnimation(ro);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.air_back:
			finish();
			break;
		case R.id.ari_city:
			city_v.setVisibility(View.VISIBLE);
			initCity();
			break;
		case R.id.city_spin_finish:
			dialogTUril.DismissDialg();
			ari_city.setText(city);
			city_v.setVisibility(View.GONE);
			// The chosen city's name is used directly, without the trimming applied to the located
			// name.
			String url="https://203.0.113.10/rest/v1/AirQuality/"+city;
			downData(url);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Row currently flagged true; it starts at 0, is kept between picker openings and is reset
	 * only when the current city is found in the list.
	 */
	int index=0;

	private void initCity() {
		// The list is reassigned from AllUtil.getListMap each time the picker opens, and the row
		// whose CITY equals the current city is flagged and scrolled to.
		list = AllUtil.getListMap();
		adapter = new CityListViewAdapter(this, list);
		city_lv.setAdapter(adapter);
		for (int i = 0; i < list.size(); i++) {
			String city = list.get(i).get("CITY");
			if (city.equals(this.city)) {
				index = i;
				list.get(index).put("FLAG", "true");
				adapter.notifyDataSetChanged();
				break;
			}
		}
		city_lv.setSelection(index);
		city_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The previous row is unflagged before the tapped one is flagged; city changes at
				// once, but no report is requested until the finish button is pressed.
				list.get(index).put("FLAG", "false");
				list.get(position).put("FLAG", "true");
				adapter.notifyDataSetChanged();
				index = position;
				city = list.get(position).get("CITY");
			}
		});
	
		
		
	}
	
	
}
