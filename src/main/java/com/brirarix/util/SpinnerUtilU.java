/*
 * Drives three linked Spinners (province, city, area) from the bundled XML resource citys_weather.
 * The constructor parses the XML once into map and fills the province spinner, then wires two
 * listeners. Choosing a province fills the city spinner with that province's cities, and choosing
 * a city fills the area spinner with its district list. map11 carries the chosen province's cities
 * from the first listener to the second, so a city choice works only after a province choice.
 */
package com.brirarix.util;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.brirarix.main.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 关于的读取xml里面的信息，是为了点击选择地点的spinner的时候准确快速的从xml里面读取数据
 * */

public class SpinnerUtilU {
		private Context context;
		private Spinner s_provice,s_city,a_arae;
	    /**
	     * Maps a province name to a list holding one map of city name to district names; XmlPar
	     * puts exactly one city map in each list.
	     */
	    private Map<String, List<Map<String, List<String>>>> map = new HashMap<String, List<Map<String, List<String>>>>();	
	    private List<Map<String, List<String>>> map11, map_city;
		private Map<String, List<String>> map_s;
		/**
		 * list1 is replaced by the chosen city's list, and keeps the previous list when no city
		 * matches.
		 */
		private List<String> provinces=new ArrayList<String>(),list1=new ArrayList<String>(),list_city=new ArrayList<String>();
		
public SpinnerUtilU(Spinner s_provice,Spinner s_city,Spinner a_arae,Context context){
	this.s_provice=s_provice;
	this.s_city=s_city;
	this.a_arae=a_arae;
	this.context=context;
	initAddress();
}
/**
 * 地址的初始化
 * */
@SuppressWarnings("rawtypes")
private void initAddress() {
	// The XML must be parsed before Spintype, which reads province names from map.
	init();
   Spintype();
		s_provice.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String str=parent.getItemAtPosition(position).toString();
				Set<String> set=map.keySet();
				Iterator<String> st=set.iterator();
			    while(st.hasNext()){
			    	String str1=st.next();
			    	// Example: XML <p><pn>P</pn><c><cn>C1</cn><d>D1</d></c></p> gives map
			    	// {P=[{C1=[D1]}]}. Picking P fills the city spinner with [C1], and picking C1
			    	// then fills the area spinner with [D1].
			    	if(str1.equals(str)){
			    	    map11=map.get(str1);
			    	    Iterator<Map<String, List<String>>> it1=map11.iterator();
			    	    List<String> listl = new ArrayList<String>();
			    	    while(it1.hasNext()){
			    	    	Map<String, List<String>> map12=it1.next();
			    	    	Set<String> setset=map12.keySet();
			    	        Iterator<String> stset=setset.iterator();
			    	        while(stset.hasNext()){
			    	        	listl.add(stset.next()) ;
			    	        }
			    	    }
			    		ArrayAdapter adapter=new ArrayAdapter(context,R.layout.addressspinal_item,R.id.spin_tv,
			    				listl);
			    		s_city.setAdapter(adapter);
			    	}
			    }
		    	   
				
			
		
			}

			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
         arae();
	}
/**
 * 当选择了二级菜单的时候，进行三级菜单的选择
 * */
private void arae() {
	s_city.setOnItemSelectedListener(new OnItemSelectedListener() {

		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
		    String str=parent.getItemAtPosition(position).toString();
			for (Map<String, List<String>> li : map11) {
				Set<String> set = li.keySet();
				Iterator<String> it = set.iterator();

				while (it.hasNext()) {
					String name=it.next();
					if(name.equals(str)){
						  list1=li.get(name);			
					}
				}
			}
		
			ArrayAdapter adapter=new ArrayAdapter(context,R.layout.addressspinal_item,R.id.spin_tv,
					list1);
			a_arae.setAdapter(adapter);
		}

		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	});
	
	
}

	/**
	 * 显示一级菜单
	 * */
	public void Spintype() {

		listmap();
		ArrayAdapter adapter = new ArrayAdapter(context, R.layout.addressspinal_item,
				R.id.spin_tv, provinces);
		s_provice.setAdapter(adapter);
		

	}
	private void init() {
		XmlPar();
		
	}
	public void listmap() {
		// HashMap key order is unspecified, so provinces appear in the spinner in an order
		// unrelated to the XML.
		Set<String> set = map.keySet();
		Iterator<String> st = set.iterator();

		while (st.hasNext()) {
			String province = st.next();
		
			provinces.add(province);
		}
	}
	
	
	
	
public void XmlPar(){
		String prio = null;
		String city_name = null;
		XmlResourceParser xp = context.getResources().getXml(R.xml.citys_weather);
		int type;
		try {
			type = xp.getEventType();

			while (type != XmlPullParser.END_DOCUMENT) {

				String name = xp.getName();

				switch (type) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("p".equals(name)) {
						map_city = new ArrayList<Map<String, List<String>>>();
						map_s = new HashMap<String, List<String>>();
					} else if ("pn".equals(name)) {
						// nextText leaves the parser on this element's end tag, and the xp.next()
						// below steps past it. So the END_TAG case never sees pn, cn or d, only c
						// and p.
						prio = xp.nextText();
					} else if ("cn".equals(name)) {

						city_name = new String(xp.nextText().getBytes(),
								"utf-8");
						list_city = new ArrayList<String>();
					} else if ("d".equals(name)) {

						list_city.add(xp.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					if ("c".equals(name)) {
						
						// Stores the district list under the name read from the cn tag, which
						// starts a fresh list_city for each city.
						map_s.put(city_name, list_city);

					} else if ("pn".equals(name)) {

					} else if ("p".equals(name)) {

						map_city.add(map_s);
						// A province is stored only when its closing p tag is reached; a parse
						// error ends the loop but keeps the provinces already stored.
						map.put(prio, map_city);

					}
					break;
				}
				type = xp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		xp.close();
	}
}
