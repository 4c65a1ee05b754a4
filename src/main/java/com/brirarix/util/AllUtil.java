/*
 * Shared static helpers used across screens: input checks, a network check, request parameter
 * builders for the REST calls, and small bitmap, drawable and text helpers. The three
 * RequestParams builders nest. Each one starts from getTokenRequestParams, so every request
 * carries the same token header. The JSON variant adds a content type on top, and the file variant
 * adds a multipart body.
 */
package com.brirarix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * 公共工具
 */
public class AllUtil {
	/** 请求头里的 token */
	private static final String TOKEN = "ddhs";
	/** 空气质量可选的城市 */
	private static final String[] CITYS = { "北京", "上海", "广州", "深圳", "天津", "重庆", "杭州", "南京", "武汉", "成都" };

	/**
	 * 是否是邮箱
	 */
	public static boolean isEmail(String email) {
		// An address needs a local part, an @, one or more dot-separated labels and a final label
		// of at least two letters. A domain with no dot, or one ending in a one-letter label,
		// fails.
		return Pattern.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$", email);
	}

	/**
	 * 当前是否有网络
	 */
	public static boolean isConnectivity(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo is null when no network is active, which gives false.
		return info != null && info.isConnected();
	}

	/**
	 * 为 null 或去掉空白后为空
	 */
	public static boolean isNull(String str) {
		// A blank string, such as three spaces, also counts as null.
		return str == null || str.trim().length() == 0;
	}

	public static void ToastShow(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 带 token 的请求参数
	 */
	public static RequestParams getTokenRequestParams() {
		RequestParams params = new RequestParams();
		// Each call builds a new object, so headers added by one caller never reach another
		// request.
		params.addHeader("token", TOKEN);
		return params;
	}

	/**
	 * 带 token 和 JSON 内容类型的请求参数，请求体由调用处 setBodyEntity
	 */
	public static RequestParams getTokenContentTypeRequestPar() {
		RequestParams params = getTokenRequestParams();
		params.addHeader("Content-Type", "application/json; charset=utf-8");
		return params;
	}

	/**
	 * 上传文件的请求参数：带 token，请求体是 multipart，文件放在 file 字段
	 * @param index 调用处的请求码，不影响请求内容
	 */
	public static RequestParams getFileRequestParams(File file, int index) {
		RequestParams params = getTokenRequestParams();
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		// A null file still produces a multipart body, just one with no parts.
		if (file != null) {
			builder.addBinaryBody("file", file);
		}
		params.setBodyEntity(builder.build());
		return params;
	}

	/**
	 * 把图片缩放成指定的宽高
	 */
	public static Bitmap BitmapScale(Bitmap bitmap, int width, int height) {
		if (bitmap == null) {
			return null;
		}
		// Filtering is on. The aspect ratio is not kept, so callers must pass the proportions they
		// want.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * 取已设好边界的图片，供 TextView 的 setCompoundDrawables 使用
	 */
	public static Drawable getDrawable(Context context, int id) {
		Drawable drawable = context.getResources().getDrawable(id);
		// setCompoundDrawables draws with the bounds already on the drawable, so they are set here
		// to its minimum size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		return drawable;
	}

	/**
	 * 去掉分享文字里的换行、制表符和图片占位符，再去掉首尾空白
	 */
	public static String replace(String str) {
		if (str == null) {
			return null;
		}
		return str.replaceAll("[\\r\\n\\t\\uFFFC]", "").trim();
	}

	/**
	 * 空气质量的城市列表，每项是 CITY（城市名）和 FLAG（"true" 为选中）
	 */
	public static List<Map<String, String>> getListMap() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (String city : CITYS) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("CITY", city);
			// Every city starts unselected. Each call returns fresh maps that a caller may change
			// without affecting any other list.
			map.put("FLAG", "false");
			list.add(map);
		}
		return list;
	}
}
