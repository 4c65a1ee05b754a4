// Stand-in for the xUtils 2 library (BitmapUtils image loading), which cannot be had here.
// It hands loading on to Picasso. Written from this app's callers only.
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.brirarix.util.DownLoadData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络图片显示，交给 Picasso 加载
 */
public class BitmapUtils {
	private Context context;
	/** 由本对象加载过的地址，clearCache 时从缓存里去掉 */
	private List<String> urls = new ArrayList<String>();

	public BitmapUtils(Context context) {
		this.context = context;
	}

	/**
	 * 把地址的图片显示到控件上（地址按 rest.server 设置改写）
	 */
	public void display(ImageView imageView, String url) {
		String u = DownLoadData.getServerUrl(url);
		urls.add(u);
		Picasso.with(context).load(u).tag(this).into(imageView);
	}

	/**
	 * 从 Picasso 的内存缓存里去掉本对象加载过的图片
	 */
	public void clearCache() {
		for (String u : urls) {
			if (u != null) {
				Picasso.with(context).invalidate(u);
			}
		}
	}

	/**
	 * 取消本对象还没完成的加载
	 */
	public void cancel() {
		Picasso.with(context).cancelTag(this);
	}

	/**
	 * 缓存由共用的 Picasso 管理，这里只丢掉记下的地址
	 */
	public void closeCache() {
		urls.clear();
	}
}
