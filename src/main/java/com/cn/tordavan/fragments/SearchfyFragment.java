/*
 * Search screen fragment: after the layout is inflated, ButterKnife binds the keyword box and a
 * status grid, and the grid gets an adapter over the fragment's own status list. On resume, if
 * that list is empty, BlastStatusTask fetches statuses through DataInterfaceManager. On a
 * successful, non-empty reply it refills the list in place and refreshes the grid. Tapping a
 * status or the search button hides the keyboard and opens BlastsForActorActivity with either a
 * statusFilter or a keyword extra, each marked isSearch.
 */
package com.cn.tordavan.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.cn.tordavan.R;
import com.cn.tordavan.activitys.BlastsForActorActivity;
import com.cn.tordavan.adapter.BlastsStatusListAdapter;
import com.cn.tordavan.business.DataInterfaceManager;
import com.cn.tordavan.entity.BlastStatus;
import com.cn.tordavan.response.BaseResponse;
import com.cn.tordavan.utils.BaseHttpTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询界面
 */

public class SearchfyFragment extends Fragment {


    @InjectView(R.id.et_search_blasts)
    EditText et_search_blasts;
    @InjectView(R.id.gv_search)
    GridView gridView;
    /**
     * The adapter holds this same list, so it must be changed in place (clear/addAll) and not
     * reassigned, or the grid will not see new items; it outlives view recreation, so a rebuilt
     * grid shows statuses loaded earlier.
     */
    private List<BlastStatus> blastStatusesList = new ArrayList<BlastStatus>();
    private BlastsStatusListAdapter blastsStatusListAdapter = null;
    private DataInterfaceManager dataInterfaceManager = new DataInterfaceManager(this);

    public SearchfyFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_searchfy, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before setAdapter, since gridView is null until ButterKnife fills
        // it.
        ButterKnife.inject(this, view);
        blastsStatusListAdapter = new BlastsStatusListAdapter(getContext(), this.blastStatusesList);
        gridView.setAdapter(blastsStatusListAdapter);
    }


    @OnItemClick(R.id.gv_search)
    void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        //隐藏输入框
        InputMethodManager imm = (InputMethodManager) SearchfyFragment.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_search_blasts.getWindowToken(), 0);

        // position indexes the same list the adapter displays, so it matches the tapped cell.
        BlastStatus blastStatus = this.blastStatusesList.get(position);
        if (blastStatus != null) {
            //跳转

            String statusFilter = blastStatus.getValue();

            Intent intent = new Intent(getActivity(), BlastsForActorActivity.class);
            //查询条件
            intent.putExtra("statusFilter", statusFilter);
            //是搜索
            intent.putExtra("isSearch", true);
            startActivity(intent);
        }
    }

    @OnClick(R.id.but_search)
    void onSearch(View view) {
        //隐藏输入框
        InputMethodManager imm = (InputMethodManager) SearchfyFragment.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_search_blasts.getWindowToken(), 0);

        String keyword = et_search_blasts.getText().toString();
        // An empty box shows a toast and opens nothing; whitespace-only text is not empty and is
        // sent as the keyword.
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(getContext(), R.string.search_toast_tx, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(getActivity(), BlastsForActorActivity.class);
            intent.putExtra("keyword", keyword);
            //是搜索
            intent.putExtra("isSearch", true);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while the list is empty, so once statuses arrive, later resumes skip the
        // request; a failed or empty reply leaves it empty and the next resume tries again.
        if (this.blastStatusesList == null || this.blastStatusesList.size() == 0) {
            new BlastStatusTask(getContext()).execute();
        }
    }

    class BlastStatusTask extends BaseHttpTask<BaseResponse<List<BlastStatus>>> {

        public BlastStatusTask(Context context) {
            super(context);
        }

        @Override
        public void onPreExecute() {

        }

        @Override
        protected void doInBackground() {
            // execute runs this on the calling thread; the reply comes back through the task's
            // DataResultCall methods, which post to the main thread before onPostExecute runs.
            dataInterfaceManager.getBlastStatusList(this);
        }

        @Override
        protected void onPostExecute(BaseResponse<List<BlastStatus>> response) {
            // response is null after a failure, because the base task calls onError first and then
            // onPostExecute with no data, so that path ends with only the error toast.
            if (response != null) {
                if (response.isSucceed()) {
                    List<BlastStatus> list = response.getData();
                    // An empty successful list keeps the old contents instead of clearing the
                    // grid.
                    if (list != null && list.size() != 0) {
                        blastStatusesList.clear();
                        blastStatusesList.addAll(list);
                        blastsStatusListAdapter.notifyDataSetChanged();
                    }
                } else {
                    onError(0, response.getMsg());
                }
            }
        }

        @Override
        protected void onCancelled() {

        }
    }
}
