/*
 * Plain holder for one contact message: the text, optional picture and sound URLs and a read
 * marker, all strings, plus a boolean for the sound icon state.
 */
package com.brirarix.bean;

/**
 * 联系我们的一条留言 (Contact 接口)
 * imageId 不来自服务器：true 显示静止的声音图标，false 显示播放中的图标
 */
public class ContactusBean {

	private String text;
	private String pic_url;
	private String sound_url;
	private String read;
	/**
	 * Java starts this field at false, so a new bean is in the false state until setImageId is
	 * called.
	 */
	private boolean imageId;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getSound_url() {
		return sound_url;
	}

	public void setSound_url(String sound_url) {
		this.sound_url = sound_url;
	}

	public String getRead() {
		return read;
	}

	public void setRead(String read) {
		this.read = read;
	}

	public boolean isImageId() {
		return imageId;
	}

	public void setImageId(boolean imageId) {
		this.imageId = imageId;
	}
}
