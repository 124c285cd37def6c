/*
 * Shows the operation logs of one blast in a paged list with pull-to-refresh. The blast id comes
 * from the fragment arguments or setBlastId; the first load, a pull, restLoad and scrolling to the
 * end each start a BlastsLogsTask, which asks DataInterfaceManager for one page and, on the
 * answer, appends rows, records the last page or rolls the page back. page, pageCount and
 * blastsList are shared between the listeners and the task, and onDestroy cancels pending
 * requests.
 */
package com.cn.tordavan.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn.tordavan.R;
import com.cn.tordavan.adapter.BlastLogListAdapter;
import com.cn.tordavan.business.DataInterfaceManager;
import com.cn.tordavan.entity.BlastLog;
import com.cn.tordavan.response.BaseResponse;
import com.cn.tordavan.utils.BaseHttpTask;
import com.cn.tordavan.widget.ListViewEx;

import java.util.ArrayList;
import java.util.List;

public class BlastOperationFragment extends Fragment{

    @InjectView(R.id.lv_blasts_logs)
    ListViewEx lv_blastsLog;
    @InjectView(R.id.srefresh_blasts)
    SwipeRefreshLayout swipeRefreshLayout;

    private List<BlastLog> blastsList = new ArrayList<>();
    /**
     * Page being requested or last loaded, counted from 1.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Number of the last page once known; 0 means the end is not yet known, which every reload
     * sets.
     */
    private int pageCount = 1;
    private BlastLogListAdapter blastsAdapter;
    private String blastId = null;
    private boolean isViewCreated = false;

    private DataInterfaceManager dataInterfaceManager = new DataInterfaceManager(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            // With no id, the initial load, pulls and paging are all skipped; setBlastId followed
            // by restLoad starts loading.
            blastId = bundle.getString("blastId", null);
        }
    }

    public void setBlastId(String blastId) {
        this.blastId = blastId;
    }

    /**
     * Reloads from page 1 with the end forgotten; before the views exist it does nothing, and
     * onViewCreated then loads on its own when an id is set.
     */
    public void restLoad(){
        if(isViewCreated){
            page = 1;
            pageCount = 0;
            new BlastsLogsTask(getActivity()).execute();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blast_operation, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        isViewCreated = true;
        blastsAdapter = new BlastLogListAdapter(getActivity(),blastsList);
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.no_data_empty_layout, null);
        lv_blastsLog.setEmptyView(emptyView);
        lv_blastsLog.setAdapter(blastsAdapter);

        lv_blastsLog.setOnPageListener(new ListViewEx.OnPageListene() {
            @Override
            public boolean onLoadNextPage(AbsListView view) {
                // Returns whether a page request was started. Example: after page 3 came back
                // empty, page is 2 and pageCount is 2, so 2 < 2 fails and scrolling stops asking.
                boolean load = false;
                if(!TextUtils.isEmpty(blastId)){
                    if((pageCount == 0 || page < pageCount)){
                        page++;
                        new BlastsLogsTask(getActivity()).execute();
                        load = true;
                    }
                }
                return load;
            }
        });

        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.titleBgColor);
        swipeRefreshLayout.setColorSchemeResources(R.color.white);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(!TextUtils.isEmpty(blastId)){
                    page = 1;
                    pageCount = 0;
                    new BlastsLogsTask(getActivity()).execute();
                }
            }
        });

        if(!TextUtils.isEmpty(blastId)){
            page = 1;
            pageCount = 0;
            new BlastsLogsTask(getActivity()).execute();
        }
    }

    @Override
    public void onDestroy() {
        dataInterfaceManager.cancelRequest();
        super.onDestroy();
    }

    /**
     * One page request; requestPage records which page it asked for, so onPostExecute can tell an
     * answer that a later reload has replaced.
     */
    public class BlastsLogsTask extends BaseHttpTask<BaseResponse<List<BlastLog>>> {
        private int requestPage;

        public BlastsLogsTask(Context context) {
            super(context);
        }

        @Override
        public void onPreExecute() {

        }

        @Override
        protected void doInBackground() {
            // page can drop to 0 after a failed first page, since the failure path decrements it;
            // the clamp turns that into a request for page 1.
            page = page >= 1 ? page : 1;
            requestPage = page;
            dataInterfaceManager.getBlastLogList(blastId, page, pageSize, this);
        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onPostExecute(BaseResponse<List<BlastLog>> response) {
            // An answer for a page that a reload has since replaced is dropped; the reload's own
            // answer clears the indicators.
            if (requestPage != page) {
                return;
            }
            // Both the list's loading state and the pull spinner are cleared whatever the outcome.
            lv_blastsLog.dismissLoading();
            swipeRefreshLayout.setRefreshing(false);
            if (response != null) {
                if (response.isSucceed()) {
                    // Page 1 replaces the list, so a refresh drops earlier pages and forgets the
                    // known end; a failed one leaves the rows shown.
                    if (page == 1) {
                        blastsList.clear();
                        pageCount = 0;
                    }
                    List<BlastLog> list = response.getData();
                    if (list != null && list.size() != 0) {
                        blastsList.addAll(list);
                        blastsAdapter.notifyDataSetChanged();
                        return;
                    } else {
                        // no more data: the previous page is the last one
                        --page;
                        pageCount = page;
                        blastsAdapter.notifyDataSetChanged();
                        return;
                    }
                } else {
                    onError(0, response.getMsg());
                }
            }
            // Reached on a null or failed answer: the page number rolls back so the next scroll
            // asks for the same page again, e.g. a failed page 2 leaves page at 1.
            --page;
        }
    }
}
