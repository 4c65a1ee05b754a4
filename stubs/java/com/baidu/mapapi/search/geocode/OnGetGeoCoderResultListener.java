// Stand-in for the Baidu geocoding service, which can't be had here: written from the app's callers only.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
	/** 在主线程回调；没找到时result.getLocation()为null */
	void onGetGeoCodeResult(GeoCodeResult result);
}
