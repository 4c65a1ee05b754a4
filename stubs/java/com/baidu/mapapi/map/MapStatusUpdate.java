// Stand-in for the Baidu map SDK, which can't be had here: written from the app's callers only.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 地图状态的改变：新的中心点
 */
public class MapStatusUpdate {

	final LatLng target;

	MapStatusUpdate(LatLng target) {
		this.target = target;
	}
}
