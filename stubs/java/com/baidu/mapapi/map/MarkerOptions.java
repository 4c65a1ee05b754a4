// Stand-in for the Baidu map SDK, which can't be had here: written from the app's callers only.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 一个标注：位置、图标、标题
 */
public class MarkerOptions {

	private LatLng position;
	private BitmapDescriptor icon;
	private String title;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public LatLng getPosition() {
		return position;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}
}
