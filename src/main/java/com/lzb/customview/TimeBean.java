package com.lzb.customview;

/**
 * 一段录音：文件路径和时长(秒)
 */
public class TimeBean {

	private String filePath;
	private float time;

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setTime(float time) {
		this.time = time;
	}
}
