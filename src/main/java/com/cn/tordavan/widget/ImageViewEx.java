/*
 * ImageView that can force a square: after the normal measure it copies the measured width into
 * the height.
 */
package com.cn.tordavan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView，setWAndH(true)时高度等于宽度（正方形）
 */
public class ImageViewEx extends ImageView {

	/**
	 * Off by default; setWAndH asks for a relayout only on a real change, so repeated calls during
	 * row binding cost nothing.
	 */
	private boolean isWAndH = false;

	public ImageViewEx(Context context) {
		super(context);
	}

	public ImageViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setWAndH(boolean isWAndH) {
		if (this.isWAndH != isWAndH) {
			this.isWAndH = isWAndH;
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The base measure runs first so the width is final before it is reused; the height the
		// layout asked for is then ignored.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (isWAndH) {
			int width = getMeasuredWidth();
			setMeasuredDimension(width, width);
		}
	}
}
