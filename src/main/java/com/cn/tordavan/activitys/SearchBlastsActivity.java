/*
 * Lets the user either pick a blast status from a grid or type a keyword. Either choice finishes
 * the screen with RESULT_OK and an Intent carrying isSearch and the chosen statusFilter or
 * keyword. The status list is fetched in onResume only while it is still empty, so returning to
 * the screen after a successful load does not fetch it again. An empty keyword shows a toast and
 * keeps the screen open.
 */
package com.cn.tordavan.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.cn.tordavan.adapter.BlastsStatusListAdapter;
import com.cn.tordavan.business.DataInterfaceManager;
import com.cn.tordavan.entity.BlastStatus;
import com.cn.tordavan.response.BaseResponse;
import com.cn.tordavan.utils.BaseHttpTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索爆破令
 *
 */
public class SearchBlastsActivity extends BaseActivity {


    @InjectView(R.id.et_search_blasts)
    EditText et_search_blasts;
    private DataInterfaceManager dataInterfaceManager;
    @InjectView(R.id.gv_search)
    GridView gridView;
    /**
     * The task fills this list in place and then notifies the adapter that was built on it.
     */
    private List<BlastStatus> blastStatusesList = new ArrayList<BlastStatus>();

    private BlastsStatusListAdapter blastsStatusListAdapter = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_blasts);
        ButterKnife.inject(this);
        dataInterfaceManager = new DataInterfaceManager(this);

        blastsStatusListAdapter = new BlastsStatusListAdapter(this, blastStatusesList);
        gridView.setAdapter(blastsStatusListAdapter);
    }

    /**
     * The keyboard is hidden before the result is set and the screen finishes.
     */
    @OnItemClick(R.id.gv_search)
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_search_blasts.getWindowToken(), 0);
        // The position indexes this list directly, the same list the grid's adapter was given.
        BlastStatus blastsStatus = blastStatusesList.get(position);
        if (blastsStatus != null) {
            String statusFilter = blastsStatus.getValue();
            Intent intent = new Intent(this, BlastsForActorActivity.class);
            intent.putExtra("statusFilter", statusFilter);
            intent.putExtra("isSearch", true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 搜索按钮点击事件
     */
    @OnClick(R.id.but_search)
    void onSearch(View view) {
        // Any exception while hiding the keyboard is swallowed so that the search still goes
        // ahead.
        try {
            View rootview = getWindow().getDecorView();
            if (rootview != null) {
                View findFocus = rootview.findFocus();
                if (findFocus != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(findFocus.getWindowToken(), 0);
                }
            }
        } catch (Exception ex) {
        }
        String keyword = et_search_blasts.getText().toString();
        // TextUtils.isEmpty is true for null or a zero-length text, so a keyword of only spaces
        // still counts as a search.
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(this, R.string.search_toast_tx, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, BlastsForActorActivity.class);
            intent.putExtra("keyword", keyword);
            intent.putExtra("isSearch", true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the statuses on each resume until a non-empty list has arrived.
        if (blastStatusesList == null || blastStatusesList.size() == 0) {
            new BlastStatusTask(this).execute();
        }
    }

    class BlastStatusTask extends BaseHttpTask<BaseResponse<List<BlastStatus>>> {

        public BlastStatusTask(Context context) {
            super(context);
        }

        /**
         * Unlike the notice list, this fetch shows no loading dialog.
         */
        @Override
        public void onPreExecute() {

        }

        @Override
        protected void doInBackground() {
            dataInterfaceManager.getBlastStatusList(this);
        }

        @Override
        protected void onPostExecute(BaseResponse<List<BlastStatus>> response) {
            if (response != null) {
                if (response.isSucceed()) { // 成功
                    List<BlastStatus> list = response.getData();
                    // A null or empty list leaves the current items in place, and a null response
                    // is ignored without any message.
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
