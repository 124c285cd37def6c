/*
 * ListView that always measures at the full height of all its rows, so inside a ScrollView it
 * shows every row and leaves scrolling to the outer view.
 */
package com.cn.tordavan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 显示全部行的ListView，用于嵌套在ScrollView中
 */
public class AllListViewEx extends ListView {

	public AllListViewEx(Context context) {
		super(context);
	}

	public AllListViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AllListViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A huge AT_MOST height makes the list measure every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// The shift keeps the size clear of the two mode bits of a MeasureSpec; Integer.MAX_VALUE
		// itself would spill into them.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
