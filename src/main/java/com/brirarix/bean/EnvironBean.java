/*
 * Plain holder for one green activity: id, title, time, place, sponsor, body text and picture URL.
 * Every field is a String, the id and the time included, so any parsing or date formatting falls
 * to the code that reads them. The setters store values as given, null included.
 */
package com.brirarix.bean;

/**
 * 环保活动 (GreenActive 接口的一条)
 */
public class EnvironBean {

	private String green_active_id;
	private String title;
	private String time;
	private String address;
	private String sponsor;
	private String content;
	private String pic_url;

	public String getGreen_active_id() {
		return green_active_id;
	}

	public void setGreen_active_id(String green_active_id) {
		this.green_active_id = green_active_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSponsor() {
		return sponsor;
	}

	public void setSponsor(String sponsor) {
		this.sponsor = sponsor;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}
}
