/*
 * Single-method callback through which DownLoadData hands back one request's result.
 */
package com.brirarix.interfac;

/**
 * 网络请求结果回调
 */
public interface DownInterface {
	void ResultData(String result);
}
