/*
 * Holds one recycle point or collector: id, name, address, phone, position, distance, average
 * rating and the raw list of type ids. It implements Serializable, so a whole bean can be put in
 * an Intent extra or a Bundle.
 */
package com.brirarix.bean;

import java.io.Serializable;

/**
 * 回收点 / 回收员 (Recycle 接口的一条)
 * 经纬度、距离(米)按文字保存；type_ids 保存数组的原文，如 "[1,4]"
 */
public class ReclySiteBean implements Serializable {

	/**
	 * A fixed version id, so serialized beans stay readable across builds as long as field changes
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String recycle_id;
	private String name;
	private String address;
	private String phone;
	private String latitude;
	private String longitude;
	private String distance;
	/**
	 * Unlike the other fields this one is numeric. It stays 0 when it is never set.
	 */
	private float avg_star;
	/**
	 * Code that needs the individual ids must parse this text itself.
	 */
	private String type_ids;

	public String getRecycle_id() {
		return recycle_id;
	}

	public void setRecycle_id(String recycle_id) {
		this.recycle_id = recycle_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public float getAvg_star() {
		return avg_star;
	}

	public void setAvg_star(float avg_star) {
		this.avg_star = avg_star;
	}

	public String getType_ids() {
		return type_ids;
	}

	public void setType_ids(String type_ids) {
		this.type_ids = type_ids;
	}
}
