// Stand-in for the Baidu geocoding service, which can't be had here: written from the app's callers only.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/**
 * 地址解析的结果
 */
public class GeoCodeResult {

	private final LatLng location;

	GeoCodeResult(LatLng location) {
		this.location = location;
	}

	/** 地址的经纬度，没找到时为null */
	public LatLng getLocation() {
		return location;
	}
}
