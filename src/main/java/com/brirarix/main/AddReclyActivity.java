/*
 * Adds a recycling station: the user picks province, city and district from three chained spinners
 * filled from a bundled XML resource, types a name, detailed address and phone, and the form is
 * posted as JSON. XmlPar fills the shared nested map once at startup, and Spintype lists its keys
 * as provinces. The province listener stores that province's city maps in map11, which the city
 * listener reads to fill the district spinner. Each selection repopulates the next spinner, and
 * the chosen names are joined into the posted address.
 */
package com.brirarix.main;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.brirarix.interfac.DownInterface;
import com.brirarix.interfac.UrlInterface;
import com.brirarix.util.AlertDialogTUril;
import com.brirarix.util.AllUtil;
import com.brirarix.util.DownLoadData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AddReclyActivity extends Activity {

	@ViewInject(R.id.add_back) private LinearLayout add_back;

	

	private Spinner s_provice, s_city,a_arae;
	/**
	 * Maps a province name to a list of city maps; XmlPar adds exactly one map per province, keyed
	 * by city name, with that city's district names as the value.
	 */
	private Map<String, List<Map<String, List<String>>>> map = new HashMap<String, List<Map<String, List<String>>>>();
	private List<String> provinces = new ArrayList<String>();
	/**
	 * Districts of the last matched city; if a selected city matches no key, the previous list
	 * stays and is shown again.
	 */
	private List<String> list1 = new ArrayList<String>();
	private List<String> list_city = new ArrayList<String>();
	private Map<String, List<String>> map_s;
	private List<Map<String, List<String>>> map_city;
	/**
	 * City maps of the currently selected province; only the province listener writes it and the
	 * city listener reads it, so district lookup depends on a province selection having happened
	 * first.
	 */
	private List<Map<String, List<String>>> map11;
	@ViewInject(R.id.add_edit) private EditText add_edit;
	@ViewInject(R.id.add_message) private EditText add_message;
	@ViewInject(R.id.add_phone) private EditText add_phone;
	private AlertDialogTUril dialogTUril;

	

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_recly);
		ViewUtils.inject(this);
		dialogTUril=new AlertDialogTUril(this, "提示信息", "正在添加回收站");
		initAddress();
		add_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	
	
	private void initAddress(){
		s_provice = (Spinner) findViewById(R.id.spinner_provice);
		s_city = (Spinner) findViewById(R.id.spinner_city);
		a_arae=(Spinner) findViewById(R.id.spinner_area);
		init();
		Spintype();
		s_provice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String pv = parent.getItemAtPosition(position).toString();
				// Keys are scanned for an exact match with the selected label, and the city
				// adapter is replaced only on a match.
				Set<String> set = map.keySet();
				Iterator<String> st = set.iterator();
				while (st.hasNext()) {
					String str = st.next();
					if (str.equals(pv)) {
						map11 = map.get(str);
						Iterator<Map<String, List<String>>> iter = map11
								.iterator();
						List<String> listl = new ArrayList<String>();
						// Every key of every map in the province's list becomes a city entry; with
						// one map per province, this gives that province's cities in HashMap
						// order.
						while (iter.hasNext()) {
							Map<String, List<String>> ls = iter.next();
							Set<String> setset = ls.keySet();
							Iterator<String> stset = setset.iterator();
							while (stset.hasNext()) {
								String st1 = stset.next();
								listl.add(st1);

							}
						}

						ArrayAdapter<String> adapter = new ArrayAdapter<String>(
								AddReclyActivity.this, R.layout.addressspinal_item, R.id.spin_tv,
								listl);
						s_city.setAdapter(adapter);

					}
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
	
		arae();
	
	}
		
		private void arae(){
			s_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					String city1 = parent.getItemAtPosition(position).toString();
					
					for (Map<String, List<String>> li : map11) {
						Set<String> set = li.keySet();
						for (Iterator<String> it = set.iterator(); it.hasNext();) {
							String st = it.next();
							if (st.equals(city1)) {
								list1 = li.get(st);
							}
						}

					}
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							AddReclyActivity.this, R.layout.addressspinal_item, R.id.spin_tv,
							list1);
					a_arae.setAdapter(adapter);
					

				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});

		}


		public void Spintype() {
		
			// listmap appends to provinces without clearing it, so this must run once, after
			// XmlPar has filled map; the province order follows HashMap iteration, not the XML
			// order.
			listmap();

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.addressspinal_item, R.id.spin_tv, provinces);
					s_provice.setAdapter(adapter);

		}

		private void init() {
			XmlPar();
		}

		/**
		 * 将key值转换为list
		 */
		public void listmap() {
			Set<String> set = map.keySet();
			Iterator<String> st = set.iterator();
			while(st.hasNext()){
				String province = st.next();
				provinces.add(province);
			}
		
		}

	

	/**
	 * Walks the resource with a pull parser. A p start opens a fresh city list and city map, pn
	 * text becomes the province key, cn text becomes the city name with a new district list, and
	 * each d text is a district. Closing c stores the city and closing p stores the province.
	 * nextText leaves the parser on the element's end tag, which next() then steps past, so only c
	 * and p end tags reach the END_TAG branch.
	 */
	public void XmlPar() {
		String cityName = null;
		String prio = null;
		XmlResourceParser xml = this.getResources().getXml(R.xml.citys_weather);
		int eventtype;
		try {
			eventtype = xml.getEventType();
			while (eventtype != XmlPullParser.END_DOCUMENT) {
				String string = xml.getName();
				switch (eventtype) {
				case XmlPullParser.START_TAG: {
					if ("p".equals(string)) {
						map_city = new ArrayList<Map<String, List<String>>>();
						map_s = new HashMap<String, List<String>>();
					} else if ("pn".equals(string)) {
						prio = xml.nextText();
					} else if ("cn".equals(string)) {
						cityName = new String(xml.nextText().getBytes(), "utf-8");
						list_city = new ArrayList<String>();
					} else if ("d".equals(string)) {
						list_city.add(xml.nextText());
					}
					break;
				}
				case XmlPullParser.END_TAG: {
					if ("c".equals(string)) {
						map_s.put(cityName, list_city);
					} else if ("pn".equals(string)) {
						;
					} else if ("p".equals(string)) {
						map_city.add(map_s);
						map.put(prio, map_city);
					}
					break;
				}
				default:
					break;
				}
				eventtype = xml.next();

			}

		} catch (XmlPullParserException e) {
			
		} catch (IOException e) {
		
		}
		// The parser is closed after the loop even when a parse error ends it early; whatever was
		// stored up to that point stays in map.
		xml.close();
	}
	
	/**
	 * 提交回收站信息
	 * @param view
	 */
	public void click(View view){
		
		String name=add_edit.getText().toString();
		String address=add_message.getText().toString();
		String phone=add_phone.getText().toString();
		// Fields are checked in the order name, address, phone; the first empty one gets a toast
		// and nothing is sent.
		if(AllUtil.isNull(name)){
			AllUtil.ToastShow(this, "请输入回收站名称");
		}else if(AllUtil.isNull(address)){
			AllUtil.ToastShow(this, "请输入详细地址");
		}else if(AllUtil.isNull(phone)){
			AllUtil.ToastShow(this, "请输入电话");	
		}else{
			dialogTUril.ShowAlerDialog();
			String provice=s_provice.getSelectedItem().toString();
			final String city=s_city.getSelectedItem().toString();
			final String arae=a_arae.getSelectedItem().toString();
			RequestParams requestParams=AllUtil.getTokenContentTypeRequestPar();
			JSONObject jsonObject=new JSONObject();
			HttpEntity entity=null;
			try {
				jsonObject.put("email", UrlInterface.email);
				jsonObject.put("name",name);
				jsonObject.put("phone", phone);
				jsonObject.put("nature", "0");
				// The address sent is the selected province, city and district names joined
				// directly with the typed detail, with no separator.
				jsonObject.put("address", provice+city+arae+address);
				entity=new StringEntity(jsonObject.toString(),"utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			requestParams.setBodyEntity(entity);
			String url="https://203.0.113.10/rest/v1/UserRecycle";
			DownLoadData.PostRequest(url, requestParams, new DownInterface() {
				
				@Override
				public void ResultData(String str) {
					// Any non-null response counts as success; either way the dialog closes and
					// the screen finishes.
					if(str!=null){
						AllUtil.ToastShow(AddReclyActivity.this, "添加回收站成功");
					}else{
						AllUtil.ToastShow(AddReclyActivity.this, "添加回收站失败");
					}
					dialogTUril.DismissDialg();
					finish();
				}
			});
		}
		
	}


}
