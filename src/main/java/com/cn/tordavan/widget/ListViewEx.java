package com.cn.tordavan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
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
	/**
	 * True from an accepted request until dismissLoading(). It blocks more requests and prevents a
	 * second footer.
	 */
	private boolean isLoading = false;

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
		// Inflated once with this as parent for its layout params, but not attached; the same view
		// is added and removed repeatedly.
		loadingFooter = LayoutInflater.from(getContext()).inflate(
				R.layout.load_progress_layout, this, false);
		// A later setOnScrollListener call by a caller replaces this listener, and paging then
		// stops.
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Asks only when the user's scroll stops on the last row: the list also calls
				// onScroll after every layout pass, such as the one that removes the footer.
				if (scrollState != SCROLL_STATE_IDLE || onPageListener == null || isLoading
						|| getCount() <= 0 || getLastVisiblePosition() < getCount() - 1) {
					return;
				}
				// A false return, for example when there is no next page, changes nothing; the
				// next stop on the last row asks again.
				if (onPageListener.onLoadNextPage(view)) {
					isLoading = true;
					// Not selectable, so a tap on it reaches no item click listener.
					addFooterView(loadingFooter, null, false);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}
		});
	}

	/**
	 * Before API 19 a ListView wraps its adapter for footers only when one is there at
	 * setAdapter, so the footer is there for that moment.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		addFooterView(loadingFooter, null, false);
		super.setAdapter(adapter);
		removeFooterView(loadingFooter);
	}

	/**
	 * A null listener stops all page requests.
	 */
	public void setOnPageListener(OnPageListene listener) {
		this.onPageListener = listener;
	}

	/**
	 * 结束加载：移除底部的加载中
	 */
	public void dismissLoading() {
		// Does nothing while not loading, so it can be called after every response.
		if (isLoading) {
			removeFooterView(loadingFooter);
			isLoading = false;
		}
	}
}
