package com.brirarix.interfac;

import com.brirarix.main.R;

/**
 * 图片资源
 */
public class ImageId {
	// 引导页图片
	public static int[] MainImgId = { R.drawable.guide1, R.drawable.guide2, R.drawable.guide3 };
	// 列表绑定时是否在地图上标注（10 标注）
	public static int Flag;
}
