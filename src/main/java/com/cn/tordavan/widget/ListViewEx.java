package com.cn.tordavan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.cn.tordavan.R;

/**
 * 分页加载的ListView：滑到最后一行时向监听器请求下一页，请求期间在底部显示加载中
 */
public class ListViewEx extends ListView {

	/**
	 * 加载下一页的监听
	 */
	public interface OnPageListene {
		/**
		 * @return true when a next page is being loaded; the list then shows its loading footer
		 *         until dismissLoading() is called.
		 */
		boolean onLoadNextPage(AbsListView listView);
	}

	private OnPageListene onPageListener;
	private View loadingFooter;
	private boolean isLoading = false;
	private boolean footerAdded = false;

	public ListViewEx(Context context) {
		super(context);
		init();
	}

	public ListViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ListViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				if (onPageListener == null || isLoading || totalItemCount <= 0
						|| visibleItemCount <= 0) {
					return;
				}
				// The last row is on screen: ask for the next page.
				if (firstVisibleItem + visibleItemCount - 1 >= totalItemCount - 1) {
					if (onPageListener.onLoadNextPage(view)) {
						isLoading = true;
						// onScroll may run inside a layout pass, where the list ignores layout
						// requests, so the footer is added right after it.
						post(new Runnable() {
							@Override
							public void run() {
								showLoading();
							}
						});
					}
				}
			}
		});
	}

	public void setOnPageListener(OnPageListene listener) {
		this.onPageListener = listener;
	}

	private void showLoading() {
		// dismissLoading() may already have run before this posted call.
		if (!isLoading || footerAdded) {
			return;
		}
		if (loadingFooter == null) {
			loadingFooter = LayoutInflater.from(getContext()).inflate(
					R.layout.load_progress_layout, this, false);
		}
		// Not selectable, so a tap on it reaches no item click listener.
		addFooterView(loadingFooter, null, false);
		footerAdded = true;
	}

	/**
	 * 结束加载：移除底部的加载中
	 */
	public void dismissLoading() {
		isLoading = false;
		if (footerAdded) {
			removeFooterView(loadingFooter);
			footerAdded = false;
		}
	}
}
