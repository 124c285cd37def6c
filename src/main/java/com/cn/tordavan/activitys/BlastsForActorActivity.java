/*
 * Lists blast events from listBlastsForActor with paging, pull-to-refresh and a search filter.
 * Filter values come first from the launching intent and later from SearchBlastsActivity's result;
 * each load runs a BlastsTask that fetches one page. The page, pageCount and isFirst fields are
 * shared between the listeners and the task: listeners set the page to load, and the task's answer
 * either appends rows or rolls page back so that page is asked for again. Tapping a row opens
 * BlastDetailActivity for that event.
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
 * 审批事件列表
 */
public class BlastsForActorActivity extends BaseActivity {
    @InjectView(R.id.but_filter)
    View filterView;
    @InjectView(R.id.lv_blasts)
    ListViewEx lv_blasts;
    @InjectView(R.id.srefresh_blasts)
    SwipeRefreshLayout swipeRefreshLayout;
    private BlastsListAdapter blastsAdapter;
    private List<BlastsInfo> blastsList = new ArrayList<BlastsInfo>();
    private int page = 1;
    private int pageSize = 10;
    /**
     * pageCount 0 means no end has been found yet, so paging continues; a positive value is the
     * last page that held rows, set after an empty answer. It starts at 1, so no scroll load
     * happens until page 1 answers and resets it to 0.
     */
    private int pageCount = 1;
    /**
     * isFirst only decides whether the task shows the blocking loading dialog; it is set only
     * after a filter result, so the first load and refreshes rely on the list and swipe
     * indicators.
     */
    private boolean isFirst = false;
    private String statusFilter = "";
    private String keyword = "";

    private DataInterfaceManager dataInterfaceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blasts_for_actor);
        dataInterfaceManager = new DataInterfaceManager(this);
        ButterKnife.inject(this);

        Intent intent = getIntent();
        // Either extra may be absent, which leaves the field null rather than the empty default.
        statusFilter = intent.getStringExtra("statusFilter");
        keyword = intent.getStringExtra("keyword");

        blastsAdapter = new BlastsListAdapter(this, blastsList);
        //设置空数据显示布局
        View emptyView = LayoutInflater.from(this).inflate(R.layout.no_data_empty_layout, null);
        lv_blasts.setEmptyView(emptyView);
        lv_blasts.setAdapter(blastsAdapter);
        lv_blasts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on positions with no row in blastsList are ignored.
                if (blastsList.size() > position) {
                    BlastsInfo blastsInfo = blastsList.get(position);
                    Intent intent = new Intent(BlastsForActorActivity.this, BlastDetailActivity.class);
                    intent.putExtra("blastsId", blastsInfo.getId());
                    intent.putExtra("blastName", blastsInfo.getEpsName());
                    startActivity(intent);
                }
            }
        });

        // 监听加载更多
        lv_blasts.setOnPageListener(new ListViewEx.OnPageListene() {

            @Override
            public boolean onLoadNextPage(AbsListView listView) {
                // Worked example: page 3 comes back empty, so page drops to 2 and pageCount
                // becomes 2; then 2 < 2 fails and scrolling stops asking for more.
                if (pageCount == 0 || page < pageCount) {// 判断是否有下一页
                    page++; // 下一页
                    new BlastsTask(BlastsForActorActivity.this).execute();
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
                        // Setting pageCount to 0 reopens paging that an earlier empty page had
                        // closed.
                        page = 1;
                        pageCount = 0;
                        new BlastsTask(BlastsForActorActivity.this).execute();
                    }
                }
        );

        new BlastsTask(this).execute();
    }

    @OnClick(R.id.but_filter)
    void onShowFilter() {
        Intent intent = new Intent(this, SearchBlastsActivity.class);
        startActivityForResult(intent, 1000);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read without a null check, so an OK result from SearchBlastsActivity must carry
        // an intent.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            statusFilter = data.getStringExtra("statusFilter");
            keyword = data.getStringExtra("keyword");
            page = 1;
            pageCount = 0;
            isFirst = true;
            new BlastsTask(this).execute();
        }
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
         * requestPage holds the page this task asked for; it is compared with the shared page when
         * the answer comes back.
         */
        private int requestPage;

        public BlastsTask(Context context) {
            super(context);
        }

        @Override
        public void onPreExecute() {
            if (isFirst) {
                BlastsForActorActivity.this.showLoading("加载审批事件..");
            }
            isFirst = false;
        }

        @Override
        protected void doInBackground() {
            // page can be 0 after page 1 came back empty or failed; the clamp keeps the request at
            // page 1 or above.
            page = page >= 1 ? page : 1;
            requestPage = page;
            dataInterfaceManager.listBlastsForActor(keyword, statusFilter, page, pageSize, this);
        }

        @Override
        protected void onPostExecute(BaseResponse<List<BlastsInfo>> response) {
            // An answer for a page that a reload has since replaced is dropped; the reload's own
            // answer clears the indicators.
            if (requestPage != page) {
                return;
            }
            BlastsForActorActivity.this.dismissLoading();
            lv_blasts.dismissLoading();
            swipeRefreshLayout.setRefreshing(false);
            if (null != response) {
                if (response.isSucceed()) {
                    // Page 1 replaces the list, so refresh and new filters drop the old rows; a
                    // failed one leaves them shown.
                    if (page == 1) {
                        blastsList.clear();
                        pageCount = 0;
                    }
                    List<BlastsInfo> list = response.getData();
                    if (list != null && list.size() != 0) {
                        blastsList.addAll(list);
                        blastsAdapter.notifyDataSetChanged();
                        return;
                    } else {
                        page--; // 如果当前为空数据，则让下次加载会重新读取该页
                        pageCount = page;
                        // Notified so a cleared page 1 shows the empty view.
                        blastsAdapter.notifyDataSetChanged();
                        return;
                    }

                } else {
                    onError(0, response.getMsg());
                }
            }
            // Reached on a failed or null response. The rollback lets the next scroll retry the
            // same page: for example, a failed page 3 leaves page at 2, so the next scroll asks
            // for 3 again.
            page--; // 如果请求出错，则下次重新读取请求的页
        }

        @Override
        protected void onCancelled() {
            // Only the dialog is dismissed; the list footer and the swipe indicator are left as
            // they are.
            BlastsForActorActivity.this.dismissLoading();
        }
    }
}
