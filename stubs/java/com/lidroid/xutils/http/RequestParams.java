// Stand-in for the xUtils 2 library (RequestParams), which cannot be had here.
// Written from this app's callers only: request headers and one body entity.
package com.lidroid.xutils.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求参数：请求头和请求体
 */
public class RequestParams {
	private List<Header> headers = new ArrayList<Header>();
	private HttpEntity bodyEntity;

	public void addHeader(String name, String value) {
		headers.add(new BasicHeader(name, value));
	}

	public List<Header> getHeaders() {
		return headers;
	}

	/**
	 * 请求体，如 JSON 的 StringEntity、上传文件的 multipart
	 */
	public void setBodyEntity(HttpEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
	}

	public HttpEntity getEntity() {
		return bodyEntity;
	}
}
