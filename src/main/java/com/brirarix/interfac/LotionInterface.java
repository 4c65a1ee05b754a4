/*
 * Single-method callback that hands over one Baidu location result.
 */
package com.brirarix.interfac;

import com.baidu.location.BDLocation;

/**
 * 定位结果回调
 */
public interface LotionInterface {
	void getLocation(BDLocation location);
}
