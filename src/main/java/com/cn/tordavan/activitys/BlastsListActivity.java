/*
 * Lists all blast events from getBlastsList in pages, with pull-to-refresh and a search filter.
 * The filters start null and are replaced by SearchBlastsActivity's result. Events are opened with
 * startActivityForResult, so an OK from the detail screen also reloads the list. The listeners and
 * BlastsTask share page, pageCount and isFirst: listeners pick the page to load, and each answer
 * either appends rows or rolls page back so that page is requested again.
 */
package com.cn.tordavan.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cn.tordavan.R;
import com.cn.tordavan.adapter.BlastsListAdapter;
import com.cn.tordavan.business.DataInterfaceManager;
import com.cn.tordavan.entity.BlastsInfo;
import com.cn.tordavan.response.BaseResponse;
import com.cn.tordavan.utils.BaseHttpTask;
import com.cn.tordavan.widget.ListViewEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询事件列表
 */
public class BlastsListActivity extends BaseActivity {
    @InjectView(R.id.but_filter)
    View filterView;
    @InjectView(R.id.lv_blasts)
    ListViewEx lv_blasts;
    @InjectView(R.id.srefresh_blasts)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    private PopupWindow popFilter;
    private BlastsListAdapter blastsAdapter;
    private List<BlastsInfo> blastsList = new ArrayList<BlastsInfo>();
    private int page = 1;
    private int pageSize = 10;
    /**
     * pageCount 0 means no end is known yet; a positive value is the last page that held rows.
     * Starting at 1 blocks scroll loads until page 1 answers and resets it to 0.
     */
    private int pageCount = 1;
    /**
     * isFirst decides whether the task shows the blocking dialog; it starts false and the task
     * clears it, so loads here show only the list and swipe indicators.
     */
    private boolean isFirst = false;
    /**
     * FILTER_CODE tags the search screen's result; 1000 tags the detail screen's.
     */
    private final int FILTER_CODE = 1001;
    private String statusFilter = null;
    private String keyword = null;

    private DataInterfaceManager dataInterfaceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blasts_list);
        dataInterfaceManager = new DataInterfaceManager(this);
        ButterKnife.inject(this);
        blastsAdapter = new BlastsListAdapter(this, blastsList);
        //设置空数据显示布局
        View emptyView = LayoutInflater.from(this).inflate(R.layout.no_data_empty_layout, null);
        lv_blasts.setEmptyView(emptyView);
        lv_blasts.setAdapter(blastsAdapter);
        lv_blasts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions with no row in blastsList are ignored.
                if (blastsList.size() > position) {
                    BlastsInfo blastsInfo = blastsList.get(position);
                    Intent intent = new Intent(BlastsListActivity.this, BlastDetailActivity.class);
                    intent.putExtra("blastsId", blastsInfo.getId());
                    intent.putExtra("blastName", blastsInfo.getEpsName());
                    // The detail screen is opened for a result, so an OK from it reloads the list
                    // from page 1 in onActivityResult.
                    startActivityForResult(intent, 1000);
                }
            }
        });

        // 监听加载更多
        lv_blasts.setOnPageListener(new ListViewEx.OnPageListene() {

            @Override
            public boolean onLoadNextPage(AbsListView listView) {
                // Worked example: page 3 comes back empty, so page becomes 2 and pageCount 2; then
                // 2 < 2 fails and no more pages are asked for until a refresh.
                if (pageCount == 0 || page < pageCount) {// 判断是否有下一页
                    page++; // 下一页
                    new BlastsTask(BlastsListActivity.this).execute();
                    return true;
                }
                return false;
            }
        });

        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.titleBgColor);
        //顶部刷新的样式
        swipeRefreshLayout.setColorSchemeResources(R.color.white);
        //listview刷新监听
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        page = 1;
                        // Clearing pageCount reopens paging that an empty page had closed.
                        pageCount = 0;
                        new BlastsTask(BlastsListActivity.this).execute();
                    }
                }
        );

        new BlastsTask(this).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result from the details or the search screen reloads from page 1.
        if (FILTER_CODE == requestCode && resultCode == RESULT_OK) {
            // data is read without a null check, so an OK result must carry an intent; an absent
            // extra sets that filter back to null.
            statusFilter = data.getStringExtra("statusFilter");
            keyword = data.getStringExtra("keyword");
        }
        if ((1000 == requestCode || FILTER_CODE == requestCode) && resultCode == RESULT_OK) {
            page = 1;
            pageCount = 0;
            new BlastsTask(this).execute();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            View rootview = getWindow().getDecorView();
            if (rootview != null) {
                View focusView = rootview.findFocus();
                if (focusView != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens the search screen; its keyword or status reloads the list in onActivityResult.
     */
    @OnClick(R.id.but_filter)
    void onShowFilter() {
        Intent intent = new Intent(this, SearchBlastsActivity.class);
        startActivityForResult(intent, FILTER_CODE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        dataInterfaceManager.cancelRequest();
        super.onDestroy();
    }

    public class BlastsTask extends BaseHttpTask<BaseResponse<List<BlastsInfo>>> {
        /**
         * requestPage holds the page this task asked for; it is checked against the shared page
         * when the answer comes back.
         */
        private int requestPage;

        public BlastsTask(Context context) {
            super(context);
        }

        @Override
        public void onPreExecute() {
            if (isFirst) {
                BlastsListActivity.this.showLoading("加载审批事件..");
            }
            isFirst = false;
        }

        @Override
        protected void doInBackground() {
            // page can be 0 after page 1 came back empty or failed; the clamp keeps the request at
            // page 1 or above.
            page = page >= 1 ? page : 1;
            requestPage = page;
            // Both filter arguments are null until a filter is chosen, so every event is listed.
            dataInterfaceManager.getBlastsList(keyword, statusFilter, page, pageSize, this);
        }

        @Override
        protected void onPostExecute(BaseResponse<List<BlastsInfo>> response) {
            // An answer for a page that a reload has since replaced is dropped; the reload's own
            // answer clears the indicators.
            if (requestPage != page) {
                return;
            }
            BlastsListActivity.this.dismissLoading();
            lv_blasts.dismissLoading();
            swipeRefreshLayout.setRefreshing(false);
            if (null != response) {
                if (response.isSucceed()) {
                    // A page 1 that arrives replaces the list; a failed one leaves the rows shown.
                    if (page == 1) {
                        blastsList.clear();
                        pageCount = 0;
                    }
                    List<BlastsInfo> list = response.getData();
                    if (list != null && list.size() != 0) {
                        blastsList.addAll(list);
                    } else {
                        // An empty page 1 leaves page at 0 and pageCount at 0, so the next scroll
                        // asks for page 1 again.
                        page--; // 如果当前为空数据，则让下次加载会重新读取该页
                        pageCount = page;
                    }
                    // The adapter is also notified on an empty page so a cleared page 1 shows the
                    // empty view.
                    blastsAdapter.notifyDataSetChanged();
                    return;
                } else {
                    onError(0, response.getMsg());
                }
            }
            // Reached on a failed or null response. The rollback makes the next scroll request the
            // same page; for example, a failed page 2 leaves page at 1.
            page--; // 如果请求出错，则下次重新读取请求的页
        }

        @Override
        protected void onCancelled() {
            // Only the dialog is dismissed; the list and swipe indicators stay as they are.
            BlastsListActivity.this.dismissLoading();
        }
    }
}
