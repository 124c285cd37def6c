/*
 * Lets the user reject a workflow step by entering a reason. onCreate turns the serialized
 * "workfolw" extra into a BlastApprInfo carrying the getBackOperatId value, the rm id and the rm
 * state. The refusal button hides the keyboard, checks that a reason was typed, stores it as the
 * opinion and runs BlastDetaiTask. That task submits the info through DataInterfaceManager and, on
 * success, sets RESULT_OK and closes the screen so the caller can react.
 */
package com.cn.tordavan.activitys;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cn.tordavan.R;
import com.cn.tordavan.business.DataInterfaceManager;
import com.cn.tordavan.entity.BlastApprInfo;
import com.cn.tordavan.entity.WorkfolwInfo;
import com.cn.tordavan.response.BaseResponse;
import com.cn.tordavan.utils.BaseHttpTask;

/**
 * 驳回事件
 */
public class BlastRefusalActivity extends BaseActivity {
    @InjectView(R.id.editText)
    EditText editText;
    private BlastApprInfo blastApprInfo;
    private DataInterfaceManager dataInterfaceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blast_refusal);
        dataInterfaceManager = new DataInterfaceManager(this);
        ButterKnife.inject(this);
        // BlastApprInfo is built only when the "workfolw" extra is present; without it the toast
        // shows and the screen closes.
        WorkfolwInfo workfolwInfo = (WorkfolwInfo) getIntent().getSerializableExtra("workfolw");
        if (workfolwInfo == null) {
            Toast.makeText(this, "未指定流程信息！", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            blastApprInfo = new BlastApprInfo();
            blastApprInfo.setOperatId(workfolwInfo.getBackOperatId());
            blastApprInfo.setRmId(workfolwInfo.getRmId());
            blastApprInfo.setRmState(workfolwInfo.getRmState());
        }
    }

    @OnClick(R.id.but_refusal)
    void onClickRefusal() {
        // Keyboard hiding sits in a catch-all so a failure there never blocks the submission; when
        // nothing has focus, findFocus gives null and nothing is hidden.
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

        String refusalStr = editText.getText().toString();
        // TextUtils.isEmpty treats null and an empty string alike; text made only of spaces still
        // passes.
        if (TextUtils.isEmpty(refusalStr)) {
            Toast.makeText(this, "请输入拒绝理由！", Toast.LENGTH_SHORT).show();
        } else {
            // Requires blastApprInfo from onCreate; without a workflow the screen has closed.
            blastApprInfo.setOpinion(refusalStr);
            new BlastDetaiTask(this).execute();
        }
    }

    /**
     * As an inner class, the task reads the activity's blastApprInfo and dataInterfaceManager and
     * drives its loading dialog.
     */
    public class BlastDetaiTask extends BaseHttpTask<BaseResponse<String>> {
        public BlastDetaiTask(Context context) {
            super(context);
        }

        @Override
        public void onPreExecute() {
            BlastRefusalActivity.this.showLoading();
        }

        @Override
        protected void doInBackground() {
            dataInterfaceManager.submitBlastAppr(blastApprInfo, this);
        }

        @Override
        protected void onPostExecute(BaseResponse<String> response) {
            BlastRefusalActivity.this.dismissLoading();
            // A null response only hides the loading dialog; the screen stays open and nothing is
            // reported.
            if (null != response) {
                if (response.isSucceed()) {
                    Toast.makeText(BlastRefusalActivity.this, "驳回申请成功！", Toast.LENGTH_SHORT).show();
                    BlastRefusalActivity.this.setResult(RESULT_OK);
                    BlastRefusalActivity.this.finish();
                } else {
                    // Failures go to onError with code 0 and the server message, and the screen
                    // stays open so the reason can be sent again.
                    onError(0, response.getMsg());
                }
            }
        }

        @Override
        protected void onCancelled() {
        }
    }
}
