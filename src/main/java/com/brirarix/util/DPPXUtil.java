/*
 * Converts dp to pixels, measures views outside a layout pass and sets margins.
 */
package com.brirarix.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * dp、px 转换和控件尺寸
 */
public class DPPXUtil {

	/**
	 * dp 转 px
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 15 dp at density 1.5 gives 22.5
		// + 0.5 = 23 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 测量控件的宽度（布局前也能取到）
	 */
	public static int getViewWidth(View view) {
		// UNSPECIFIED lets the view report its natural size. A view that fills its parent can
		// therefore measure differently from its final layout.
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		return view.getMeasuredWidth();
	}

	/**
	 * 测量控件的高度（布局前也能取到）
	 */
	public static int getViewHeight(View view) {
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		return view.getMeasuredHeight();
	}

	/**
	 * 设置控件的外边距
	 */
	public static void setMargins(View view, int left, int top, int right, int bottom) {
		// A view whose layout params are not margin params, or are null, is left unchanged.
		if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
			p.setMargins(left, top, right, bottom);
			view.requestLayout();
		}
	}
}
