// Stand-in for the Baidu map SDK, which can't be had here: written from the app's callers only.
package com.baidu.mapapi;

import android.content.Context;

/**
 * 地图SDK初始化：记下应用的Context，供GeoCoder使用
 */
public class SDKInitializer {

	private static Context context;

	public static void initialize(Context context) {
		SDKInitializer.context = context.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
