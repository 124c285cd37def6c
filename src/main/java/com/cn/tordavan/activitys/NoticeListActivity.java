/*
 * Shows notices in a paged list with pull-to-refresh and load-on-scroll, and opens a notice's
 * detail screen on tap. Each load is a NoticeTask that notes the shared page number when it starts
 * and, if its answer is still current, appends that page's items, clearing the list first for page
 * 1. The scroll listener, the refresh listener and the task all read and write page, pageCount and
 * isFirst. page moves forward before a task starts and moves back when a page fails or comes back
 * empty.
 */
package com.cn.tordavan.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn.tordavan.R;
import com.cn.tordavan.adapter.NoticeListAdapter;
import com.cn.tordavan.business.DataInterfaceManager;
import com.cn.tordavan.entity.NoticeInfo;
import com.cn.tordavan.response.BaseResponse;
import com.cn.tordavan.utils.BaseHttpTask;
import com.cn.tordavan.widget.ListViewEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告列表Activity
 *
 */
public class NoticeListActivity extends BaseActivity {

    /**
     * Every NoticeTask calls this, so it is created in onCreate before the first task runs.
     */
    private DataInterfaceManager dataInterfaceManager;
    @InjectView(R.id.lv_notice)
    ListViewEx lv_notice;
    @InjectView(R.id.srefresh_notice)
    SwipeRefreshLayout swipeRefreshLayout;

    private NoticeListAdapter noticeAdapter;
    private View emptyView;
    /**
     * Backs both the adapter and the click handler; the task changes it in place and then notifies
     * the adapter.
     */
    private List<NoticeInfo> noticeInfoList = new ArrayList<NoticeInfo>();

    /**
     * 当前请求的页码
     */
    private int page = 1;
    /**
     * 每页显示的条数
     */
    private int pageSize = 10;
    /**
     * 总共多少页，=0说明还未请求到数据
     */
    private int pageCount = 0;

    /**
     * 是否第一次进入，如果第一次进入就显示加载框，否则只显示下拉
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        dataInterfaceManager = new DataInterfaceManager(this);
        ButterKnife.inject(this);
        noticeAdapter = new NoticeListAdapter(this, noticeInfoList);
        emptyView = LayoutInflater.from(this).inflate(R.layout.no_data_empty_layout, null);
        // An empty view shows only inside the layout: it goes above the refresh layout.
        ViewGroup parent = (ViewGroup) swipeRefreshLayout.getParent();
        parent.addView(emptyView, parent.indexOfChild(swipeRefreshLayout));
        lv_notice.setEmptyView(emptyView);
        lv_notice.setAdapter(noticeAdapter);
        lv_notice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A tap at a position beyond the loaded items is ignored.
                if (noticeInfoList.size() > position) {
                    NoticeInfo noticeInfo = noticeInfoList.get(position);
                    Intent intent = new Intent(NoticeListActivity.this, NoticeInfoActivity.class);
                    intent.putExtra("noticeInfo", noticeInfo);
                    startActivity(intent);
                }
            }
        });
        lv_notice.setOnPageListener(new ListViewEx.OnPageListene() {
            @Override
            public boolean onLoadNextPage(AbsListView absListView) {
                // A pageCount of 0 means no end is known yet. After page 3 comes back empty, page
                // and pageCount are both 2, so 2 < 2 fails and no further page is fetched. True is
                // returned only when a fetch was started.
                if (pageCount == 0 || page < pageCount) {
                    page++;
                    new NoticeTask(NoticeListActivity.this).execute();
                    return true;
                } else {
                    return false;
                }
            }
        });
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.titleBgColor);
        swipeRefreshLayout.setColorSchemeResources(R.color.white);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() { // 下拉刷新重新请求，重置页码
                // pageCount goes back to 0 so paging is open again after a reload; the old items
                // stay until page 1 arrives.
                page = 1;
                pageCount = 0;
                new NoticeTask(NoticeListActivity.this).execute();
            }
        });
        // Loads page 1 at start; isFirst is still true, so this load shows the loading dialog.
        new NoticeTask(this).execute();
    }

    @Override
    protected void onDestroy() {
        dataInterfaceManager.cancelRequest();
        super.onDestroy();
    }

    public class NoticeTask extends BaseHttpTask<BaseResponse<List<NoticeInfo>>> {
        /**
         * The page this task asked for, kept so onPostExecute can tell whether page has moved on
         * since.
         */
        private int requestPage;

        public NoticeTask(Context context) {
            super(context);
        }

        @Override
        public void onPreExecute() {
            // The first task clears isFirst, so later loads show only the list and refresh
            // indicators.
            if (isFirst) {
                showLoading("加载公告..");
            }
            isFirst = false;
        }

        @Override
        protected void doInBackground() {
            // Keeps the request at page 1 or above, since failed and empty answers move page back
            // and can take it from 1 to 0.
            page = page >= 1 ? page : 1;
            requestPage = page;
            dataInterfaceManager.getNoticeList(page,pageSize,this);
        }

        @Override
        protected void onPostExecute(BaseResponse<List<NoticeInfo>> response) {
            // An answer for a page that a reload has since replaced is dropped; the reload's own
            // answer clears the indicators.
            if (requestPage != page) {
                return;
            }
            dismissLoading();
            lv_notice.dismissLoading();
            swipeRefreshLayout.setRefreshing(false);
            if (response != null) {
                if (response.isSucceed()) { // 成功
                    // The list is cleared only when a page 1 arrives, not on pull-to-refresh or a
                    // failure, so the old items stay visible until new data replaces them.
                    if (page == 1){
                        noticeInfoList.clear();
                        pageCount = 0;
                    }
                    List<NoticeInfo> list = response.getData();
                    // An empty page marks the end: page steps back to the last page with data and
                    // pageCount is set to it, so an empty page 4 leaves both at 3. An empty page 1
                    // leaves both at 0, which keeps paging open.
                    if (list == null || list.size() == 0) {
                        page--;
                        pageCount = page;
                        noticeAdapter.notifyDataSetChanged();
                    } else {
                        noticeInfoList.addAll(list);
                        noticeAdapter.notifyDataSetChanged();
                    }
                } else {
                    // The error is reported and page steps back, so the next scroll asks for the
                    // same page again.
                    onError(0, response.getMsg());
                    page--;
                }
            } else {
                // A null response also steps page back, but no message is shown.
                page--;
            }
        }

        @Override
        protected void onCancelled() {
            dismissLoading();
        }
    }

}
