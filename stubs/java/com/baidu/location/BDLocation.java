// Stand-in for the Baidu location SDK, which can't be had here: written from the app's callers only.
package com.baidu.location;

/**
 * 一次定位的结果
 */
public class BDLocation {

	private double latitude;
	private double longitude;
	private String city;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/** 所在城市，如"广州市"；查不到时为null */
	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
