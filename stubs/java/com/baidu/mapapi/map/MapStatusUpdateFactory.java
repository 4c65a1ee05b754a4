// Stand-in for the Baidu map SDK, which can't be had here: written from the app's callers only.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {

	/**
	 * 把地图中心移到latLng
	 */
	public static MapStatusUpdate newLatLng(LatLng latLng) {
		return new MapStatusUpdate(latLng);
	}
}
