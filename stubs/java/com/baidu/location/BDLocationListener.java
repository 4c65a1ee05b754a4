// Stand-in for the Baidu location SDK, which can't be had here: written from the app's callers only.
package com.baidu.location;

public interface BDLocationListener {
	/** 在主线程回调 */
	void onReceiveLocation(BDLocation location);
}
