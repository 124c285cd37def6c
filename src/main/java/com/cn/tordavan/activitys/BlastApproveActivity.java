/*
 * Lets a user approve a blast workflow step. onCreate reads "workfolw" from the intent into a
 * BlastApprInfo. Submitting requires an opinion text and a chosen police station, then posts the
 * approval through SubmitBlastApprTask. Station choices come from GetBaseDataInfoTask, which loads
 * them for this rmId into the static pcsList and reopens the picker. A successful submit finishes
 * with RESULT_OK; a failure passes the message to onError and keeps the screen open.
 */
package com.cn.tordavan.activitys;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cn.tordavan.R;
import com.cn.tordavan.business.DataInterfaceManager;
import com.cn.tordavan.entity.BaseDataInfo;
import com.cn.tordavan.entity.BlastApprInfo;
import com.cn.tordavan.entity.WorkfolwInfo;
import com.cn.tordavan.response.BaseResponse;
import com.cn.tordavan.utils.AlertDialogEx;
import com.cn.tordavan.utils.BaseHttpTask;

import java.util.ArrayList;
import java.util.List;

public class BlastApproveActivity extends BaseActivity{

    private DataInterfaceManager dataInterfaceManager;
    /**
     * Filled in stages: ids and state in onCreate, belongDeptId from the picker, opinion at
     * submit. It stays null when onCreate closes the screen early.
     */
    private BlastApprInfo blastApprInfo;
    @InjectView(R.id.editText) EditText editText;
    /**
     * Static, but emptied in onCreate: each screen asks for the police stations of its own blast.
     */
    public static List<BaseDataInfo> pcsList = new ArrayList<>();
    @InjectView(R.id.tv_whDeptId)
    TextView tv_whDeptId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blast_approve);
        pcsList.clear();
        dataInterfaceManager = new DataInterfaceManager(this);
        // Runs after setContentView so the injected views already exist in the window.
        ButterKnife.inject(this);
        WorkfolwInfo workfolwInfo = (WorkfolwInfo) getIntent().getSerializableExtra("workfolw");
        // Without workflow info there is nothing to approve: the screen closes.
        if(workfolwInfo == null){
            Toast.makeText(this, "未指定流程信息！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Only three workflow fields are copied, and the operator id taken is the next operator's.
        blastApprInfo = new BlastApprInfo();
        blastApprInfo.setOperatId(workfolwInfo.getNextOperatId());
        blastApprInfo.setRmId(workfolwInfo.getRmId());
        blastApprInfo.setRmState(workfolwInfo.getRmState());
    }
    public class GetBaseDataInfoTask extends BaseHttpTask<BaseResponse<List<BaseDataInfo>>> {
        public GetBaseDataInfoTask(Context context) {
            super(context);
        }
        @Override
        protected void doInBackground() {
            // Requests stations for the rmId set in onCreate.
            dataInterfaceManager.getDeptsForPcs(blastApprInfo.getRmId(),this);
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected void onPostExecute(BaseResponse<List<BaseDataInfo>> result) {
            dismissLoading();
            if (result != null) {
                if (result.getCode() == 0) {
                    List<BaseDataInfo> list = result.getData();
                    // An empty or missing list leaves pcsList empty, so the next tap on the
                    // station field fetches again.
                    if (list == null || list.size() == 0) return;
                    pcsList.clear();
                    pcsList.addAll(list);
                    // pcsList is now filled, so this call shows the picker instead of fetching.
                    setWhDeptId();
                } else {
                    this.onError(0, result.getMsg());
                }
            }
        }

        @Override
        protected void onCancelled() {

        }
    }
    public class SubmitBlastApprTask extends BaseHttpTask<BaseResponse<String>> {

        public SubmitBlastApprTask(Context context) {
            super(context);
        }

        @Override
        public void onPreExecute(){
            showLoading();
        }
        @Override
        protected void doInBackground() {
            dataInterfaceManager.submitBlastAppr(blastApprInfo,this);
        }
        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onPostExecute(BaseResponse<String> response) {
            dismissLoading();
            if(response!=null){
                // Success is judged by isSucceed(), not by the code == 0 test used when fetching
                // stations.
                if(response.isSucceed()){
                    Toast.makeText(BlastApproveActivity.this, "审批成功！", Toast.LENGTH_SHORT).show();
                    BlastApproveActivity.this.setResult(RESULT_OK);
                    finish();
                }else{
                    this.onError(0,response.getMsg());
                }
            }
        }
    }
    @OnClick(R.id.but_submit)
    void onClickApprove(){

        // Hide the soft keyboard before validating
        try{
            View contentView = getWindow().getDecorView();
            if (contentView != null) {
                View focusedView = contentView.findFocus();
                if (focusedView != null) {
                    InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                }
            }
        }catch(Exception e){}
        // The opinion is checked before the station. Either gap shows a toast and sends nothing.
        String opinion = editText.getText().toString();
        if (TextUtils.isEmpty(opinion)) {
            Toast.makeText(this, "请输入您的审批建议！", Toast.LENGTH_SHORT).show();
            return;
        }
        // belongDeptId is only ever set by the station picker, so this fails until a station is
        // chosen.
        if(TextUtils.isEmpty(blastApprInfo.getBelongDeptId())){
            Toast.makeText(this, "请选择派出所！", Toast.LENGTH_SHORT).show();
            return;
        }
        blastApprInfo.setOpinion(opinion);
        new SubmitBlastApprTask(this).execute();
    }
    @OnClick(R.id.tv_whDeptId)
    void setWhDeptId(){
        if(pcsList==null || pcsList.size()==0){
            new GetBaseDataInfoTask(this).execute();
            return;
        }
        List<String> strings = new ArrayList<>();
        for (BaseDataInfo info : pcsList) {
            strings.add(info.getName());
        }
        AlertDialogEx dialogEx = new AlertDialogEx(this);
        dialogEx.setItems(strings, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into pcsList, because the strings list was built from
                // it in the same order.
                BaseDataInfo info = pcsList.get(position);
                if(info!=null){
                    blastApprInfo.setBelongDeptId(info.getId());
                    tv_whDeptId.setText(info.getName());
                }
            }
        });
        dialogEx.setTitle("选择派出所");
        dialogEx.show();
    }
}
