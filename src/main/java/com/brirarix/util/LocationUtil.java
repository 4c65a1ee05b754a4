package com.brirarix.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.brirarix.interfac.LotionInterface;

/**
 * 定位工具
 */
public class LocationUtil {

	/**
	 * 定位一次，在主线程把结果交给lotion（含所在城市）
	 */
	public static void getLocation(Context context, final LotionInterface lotion) {
		final LocationClient client = new LocationClient(context);
		client.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				client.stop();
				lotion.getLocation(location);
			}
		});
		client.start();
	}
}
