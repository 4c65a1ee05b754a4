/*
 * Turns server JSON strings into maps and bean lists for the app's screens. Single-object
 * responses go through org.json: each method reads a fixed set of keys into a HashMap keyed by
 * those same names. It returns null when the text is malformed or any key is missing, since
 * getString throws. Array responses go through fastjson's JSON.parseArray, either straight into
 * bean lists or, for provinces, into maps built by hand. These array methods catch nothing, so
 * parse errors reach the caller.
 */
package com.brirarix.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.brirarix.bean.CommonZDbean;
import com.brirarix.bean.ContactusBean;
import com.brirarix.bean.EnvironBean;
import com.brirarix.bean.InformationBean;
import com.brirarix.bean.LookEvaluaBean;
import com.brirarix.bean.ReclySiteBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseJsonData {

	/**
	 * getString coerces non-string values, so a numeric age of 25 is stored as "25". A single
	 * missing key makes the whole result null.
	 */
	public static Map<String, String> ParseUserInfo(String jsondata) {
		JSONObject jsonobject;
		Map<String, String> map = null;
		try {
			jsonobject = new JSONObject(jsondata);
			map = new HashMap<String, String>();
			map.put("email", jsonobject.getString("email"));
			map.put("name", jsonobject.getString("name"));
			map.put("nickname", jsonobject.getString("nickname"));
			map.put("age", jsonobject.getString("age"));
			map.put("sex", jsonobject.getString("sex"));
			map.put("phone", jsonobject.getString("phone"));
			map.put("sex", jsonobject.getString("sex"));
			map.put("address", jsonobject.getString("address"));
			map.put("head_portrait_url",
					jsonobject.getString("head_portrait_url"));
			map.put("rewards_points", jsonobject.getString("rewards_points"));
		} catch (JSONException e) {
			e.printStackTrace();
			map = null;
		}
		return map;
	}
	
	/**
	 * 解析天气数据
	 * */
	public static Map<String, String> ParseAri(String jsondata) {
		JSONObject jsonobject;
		Map<String, String> map = null;
		try {
			jsonobject = new JSONObject(jsondata);
			map = new HashMap<String, String>();
			// Keys mirror the JSON field names, so callers read values such as map.get("aqi"). One
			// absent field, for example icon, turns the whole result into null rather than a
			// partial map.
			map.put("wind_force", jsonobject.getString("wind_force"));
			map.put("weather", jsonobject.getString("weather"));
			map.put("temperature", jsonobject.getString("temperature"));
			map.put("primary_pollutant",
					jsonobject.getString("primary_pollutant"));
			map.put("aqi", jsonobject.getString("aqi"));
			map.put("time_point", jsonobject.getString("time_point"));
			map.put("city", jsonobject.getString("city"));
			map.put("icon", jsonobject.getString("icon"));
			map.put("comfort_index", jsonobject.getString("comfort_index"));
			map.put("dressing_index", jsonobject.getString("dressing_index"));
			map.put("low_temperature",
					jsonobject.getString("low_temperature"));
			map.put("high_temperature",
					jsonobject.getString("high_temperature"));
		} catch (Exception e) {
			map = null;
		}

		return map;
	}

	/**
	 * 解析第三页回收地点详情
	 * */

	public static List<EnvironBean> ParseEnviroDetail(String jsonData) {
		// parseArray maps each element's fields onto EnvironBean by name; the five list methods
		// that follow use the same pattern with their own bean types.
		List<EnvironBean> list = JSON.parseArray(jsonData, EnvironBean.class);
		return list;
	}

	/**
	 * 解析二级页的地点
	 * */
	public static List<ReclySiteBean> ParseReclySize(String jsondata) {
		List<ReclySiteBean> list = JSON
				.parseArray(jsondata, ReclySiteBean.class);
		return list;
	}

	/**
	 * 解析一级页面的数据
	 * */
	public static List<CommonZDbean> ParseReclyLB(String jsondata) {
		List<CommonZDbean> list = JSON.parseArray(jsondata,
				CommonZDbean.class);
		return list;
	}

	/**
	 * 解析评论内容
	 * */
	public static List<InformationBean> ParsePl(String jsondata) {

		List<InformationBean> list = JSON.parseArray(jsondata,
				InformationBean.class);
		return list;
	}

	/**
	 * 查看评论的信息
	 * */
	public static List<LookEvaluaBean> ParseLookEvalua(String jsondata) {
		List<LookEvaluaBean> list = JSON.parseArray(jsondata,
				LookEvaluaBean.class);
		return list;
	}

	/**
	 * 解析联系我们
	 * */
	public static List<ContactusBean> ParseContacts(String jsondata) {
		List<ContactusBean> listcon = JSON.parseArray(jsondata,
				ContactusBean.class);
		return listcon;
	}

	/**
	 * 解析获取省份城太的数据
	 * */
	public static List<Map<String, Object>> ParseProviceCity(String jsonData) {
		// Example: [{"name":"A","citys":["x","y"]}] becomes one map with name "A" and city
		// ["x","y"]. The input key citys is stored under city, and each element must carry a citys
		// array.
		List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
		JSONArray jsonArray = JSON.parseArray(jsonData);
		for (int i = 0; i < jsonArray.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			com.alibaba.fastjson.JSONObject object = jsonArray.getJSONObject(i);
			map.put("name", object.getString("name"));
			JSONArray citys = object.getJSONArray("citys");
			List<String> list = new ArrayList<String>();
			list.clear();
			// Cities are copied as strings in array order into a list created for this province
			// alone, so no two maps share a list.
			for (int j = 0; j < citys.size(); j++) {
				list.add(citys.getString(j));
			}
			map.put("city", list);
			listmap.add(map);
		}

		return listmap;
	}
	/**
	 * 环保资讯的数据解析
	 * */
	public static Map<String, String> ParseHBZX(String jsondata){
		Map<String, String> map=null;
		JSONObject jsonobject;
		try {
			jsonobject=new JSONObject(jsondata);
			map=new HashMap<String, String>();
			// Returns null rather than a partial map if either title or content is missing.
			map.put("title", jsonobject.getString("title"));
			map.put("content", jsonobject.getString("content"));
		} catch (Exception e) {
			map=null;
		}
		return map;
	}
	/**
	 * 解析环保资讯的点赞数
	 * */
	public static String ParseHBZXdz(String jsondata){
		String dianzan=null;
		JSONObject jsonobject;
		try {
			jsonobject=new JSONObject(jsondata);
			// The count stays a string. Malformed input or a missing key is swallowed and yields
			// null, so callers must check for null.
			dianzan=jsonobject.getString("praise_information_count");
		} catch (Exception e) {
		}
		return dianzan;
	}
	/**
	 * 解析关于我们
	 * */
	public static  Map<String, String> ParseAboutUs(String jsondata){
		JSONObject jsonobject;
		Map<String, String> map=null;
		try {
			jsonobject=new JSONObject(jsondata);
			map=new HashMap<String, String>();
			// Same all-or-nothing rule: both summary and provision, or null.
			map.put("summary", jsonobject.getString("summary"));
			map.put("provision", jsonobject.getString("provision"));
		} catch (Exception e) {
			map=null;
		}
		return  map;
		
	}
	/**
	 * 解析垃圾趣闻
	 * */
	public static  Map<String, String> ParseGrabage(String jsondata){
		JSONObject jsonobject;
		Map<String, String> map_grabage=null;
		try {
			jsonobject=new JSONObject(jsondata);
			map_grabage=new HashMap<String, String>();
			// Both title and content must be present, otherwise the result is null.
			map_grabage.put("title", jsonobject.getString("title"));
			map_grabage.put("content", jsonobject.getString("content"));
		} catch (Exception e) {
			map_grabage=null;
		}
		return map_grabage;
		
	}
}
