/*
 * Static helpers over the Baidu map SDK: address lookup through a GeoCoder, and three kinds of
 * marker added to a given map.
 */
package com.brirarix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.brirarix.main.R;

/**
 * 百度地图工具：地址解析和地图标注
 */
public class BaiduUtilss {

	/**
	 * 地址解析的回调，在主线程；没找到时result.getLocation()为null
	 */
	public interface BaiduGetCodeListener {
		void getCode(GeoCodeResult result);
	}

	/**
	 * 把city里的address解析成经纬度
	 */
	public static void code(String city, String address, final BaiduGetCodeListener listener) {
		// Each call creates a new GeoCoder, and its listener forwards the result unchanged to the
		// caller's listener.
		GeoCoder geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
				listener.getCode(result);
			}
		});
		geoCoder.geocode(city, address);
	}

	/**
	 * 回收点的标注
	 */
	public static void OverlayA(BaiduMap baiduMap, LatLng latLng, String type) {
		baiduMap.addOverlay(new MarkerOptions().position(latLng)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin)));
	}

	/**
	 * 我的位置的标注
	 */
	public static void OverlayB(BaiduMap baiduMap, LatLng latLng) {
		// addOverlay only adds, and nothing here removes earlier markers, so repeated calls stack
		// markers on the map.
		baiduMap.addOverlay(new MarkerOptions().position(latLng)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.overlay_b)));
	}

	/**
	 * 列表第i个回收点的标注，图标上写着序号i（和列表里的序号一样）
	 */
	public static void OverlayC(Context context, BaiduMap baiduMap, LatLng latLng, String i) {
		if (baiduMap == null) return; // 首页的列表没有地图
		Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.black_position);
		// The marker image is built on every call from the black_position bitmap and the label i
		// through ImageUtil. The same i is also set as the marker title.
		Bitmap icon = ImageUtil.drawableToBitmap(ImageUtil.createDrawable(context, b, i));
		baiduMap.addOverlay(new MarkerOptions().position(latLng)
				.icon(BitmapDescriptorFactory.fromBitmap(icon)).title(i));
	}
}
