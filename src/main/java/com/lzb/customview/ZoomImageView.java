package com.lzb.customview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可以双指缩放的 ImageView：图片先居中适应控件，双指缩放(最多放大 4 倍)，放大后单指拖动；
 * 它接下所有触摸，所以单击由 tapDetector 认出后交给 OnClickListener
 */
public class ZoomImageView extends ImageView implements
		ScaleGestureDetector.OnScaleGestureListener {

	private static final float MAX_TIMES = 4.0f;
	private Matrix matrix = new Matrix();
	private float[] values = new float[9];
	/** 适应控件时的缩放比例，也是最小比例 */
	private float initScale = 1.0f;
	private ScaleGestureDetector scaleGestureDetector;
	private GestureDetector tapDetector;
	private float lastX;
	private float lastY;

	public ZoomImageView(Context context) {
		this(context, null);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleGestureDetector = new ScaleGestureDetector(context, this);
		tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return performClick();
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitCenter();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitCenter();
	}

	/** 按比例缩放到控件内并居中 */
	private void fitCenter() {
		Drawable d = getDrawable();
		int width = getWidth();
		int height = getHeight();
		if (d == null || matrix == null || width == 0 || height == 0
				|| d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		int dw = d.getIntrinsicWidth();
		int dh = d.getIntrinsicHeight();
		initScale = Math.min(width * 1.0f / dw, height * 1.0f / dh);
		matrix.reset();
		matrix.postScale(initScale, initScale);
		matrix.postTranslate((width - dw * initScale) / 2,
				(height - dh * initScale) / 2);
		setImageMatrix(matrix);
	}

	private float getScale() {
		matrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		if (getDrawable() == null) {
			return true;
		}
		float scale = getScale();
		float factor = detector.getScaleFactor();
		// 缩放后的比例限制在 [initScale, initScale*MAX_TIMES]
		if (scale * factor < initScale) {
			factor = initScale / scale;
		}
		if (scale * factor > initScale * MAX_TIMES) {
			factor = initScale * MAX_TIMES / scale;
		}
		matrix.postScale(factor, factor, detector.getFocusX(),
				detector.getFocusY());
		checkBorder();
		setImageMatrix(matrix);
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleGestureDetector.onTouchEvent(event);
		tapDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() == 1
					&& !scaleGestureDetector.isInProgress()
					&& getDrawable() != null) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				checkBorder();
				setImageMatrix(matrix);
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// 抬起一根手指后，以剩下那根手指的位置继续拖动
			int index = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(index);
			lastY = event.getY(index);
			break;
		}
		return true;
	}

	/** 图片比控件大时不留空白边，比控件小时居中 */
	private void checkBorder() {
		Drawable d = getDrawable();
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(),
				d.getIntrinsicHeight());
		matrix.mapRect(rect);
		int width = getWidth();
		int height = getHeight();
		float dx = 0;
		float dy = 0;
		if (rect.width() >= width) {
			if (rect.left > 0) {
				dx = -rect.left;
			}
			if (rect.right < width) {
				dx = width - rect.right;
			}
		} else {
			dx = width / 2f - rect.centerX();
		}
		if (rect.height() >= height) {
			if (rect.top > 0) {
				dy = -rect.top;
			}
			if (rect.bottom < height) {
				dy = height - rect.bottom;
			}
		} else {
			dy = height / 2f - rect.centerY();
		}
		matrix.postTranslate(dx, dy);
	}
}
