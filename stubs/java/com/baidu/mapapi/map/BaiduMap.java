// Stand-in for the Baidu map SDK, which can't be had here: written from the app's callers only.
// Nothing is drawn: the map keeps the centre and the markers it was given.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	private LatLng center;
	private final List<MarkerOptions> overlays = new ArrayList<MarkerOptions>();

	BaiduMap() {
	}

	public void setMapStatus(MapStatusUpdate update) {
		center = update.target;
	}

	public void addOverlay(MarkerOptions options) {
		overlays.add(options);
	}

	/** 清除所有标注 */
	public void clear() {
		overlays.clear();
	}

	/** 地图中心，未设置时为null */
	public LatLng getCenter() {
		return center;
	}

	/** 加上的标注，按加入的先后 */
	public List<MarkerOptions> getOverlays() {
		return overlays;
	}
}
