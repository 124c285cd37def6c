/*
 * GridView that can switch between normal measuring and measuring every row, for use inside a
 * scrolling parent. setIsShowAll picks the mode and asks for a new layout only when the mode
 * changes.
 */
package com.cn.tordavan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView，setIsShowAll(true)时显示全部行，用于嵌套在ScrollView中
 */
public class GridViewEx extends GridView {

	/**
	 * Off by default, so the grid acts as a plain GridView until asked.
	 */
	private boolean isShowAll = false;

	public GridViewEx(Context context) {
		super(context);
	}

	public GridViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setIsShowAll(boolean isShowAll) {
		if (this.isShowAll != isShowAll) {
			this.isShowAll = isShowAll;
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (isShowAll) {
			// Same expansion as AllListViewEx: an AT_MOST height too large to bind lets the grid
			// report the height of all its rows.
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
					MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
