// Stand-in for the Baidu map SDK, which can't be had here: written from the app's callers only.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/**
 * 标注的图标：一个drawable资源或一张图片
 */
public class BitmapDescriptor {

	private final int resourceId;
	private final Bitmap bitmap;

	BitmapDescriptor(int resourceId, Bitmap bitmap) {
		this.resourceId = resourceId;
		this.bitmap = bitmap;
	}

	/** 资源图标的id，图片图标为0 */
	public int getResourceId() {
		return resourceId;
	}

	/** 图片图标，资源图标为null */
	public Bitmap getBitmap() {
		return bitmap;
	}
}
