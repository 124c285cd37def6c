/*
 * Shows one blast order's details in four tabbed fragments and lets the current user advance or
 * reject its approval workflow. onCreate reads the order id from the intent, builds the pager and
 * tabs, hides both action buttons and starts BlastDetaiTask; when the task returns, initInfo hands
 * the detail to the fragments and shows and labels the buttons for the workflow state. Approve
 * either opens a form activity or confirms and sends SubmitBlastApprTask, and reject opens a
 * rejection screen. After a form returns RESULT_OK or a submit succeeds, the approval log is
 * reloaded, the buttons are hidden, the detail is fetched again and RESULT_OK is passed to the
 * caller.
 */
package com.cn.tordavan.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cn.tordavan.R;
import com.cn.tordavan.adapter.FragmentPagerAdapter;
import com.cn.tordavan.business.DataInterfaceManager;
import com.cn.tordavan.constant.Constant;
import com.cn.tordavan.entity.BlastApprInfo;
import com.cn.tordavan.entity.BlastDetailInfo;
import com.cn.tordavan.entity.BlastsInfo;
import com.cn.tordavan.entity.RoleType;
import com.cn.tordavan.entity.WorkfolwInfo;
import com.cn.tordavan.fragments.BlastContactsFragment;
import com.cn.tordavan.fragments.BlastOperationFragment;
import com.cn.tordavan.fragments.BlastProductFragment;
import com.cn.tordavan.fragments.BlastProjectFragment;
import com.cn.tordavan.interfaces.LoadProgress;
import com.cn.tordavan.interfaces.LoadingDialog;
import com.cn.tordavan.response.BaseResponse;
import com.cn.tordavan.utils.AlertDialogEx;
import com.cn.tordavan.utils.BaseHttpTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The LoadProgress methods are served by forwarding each call to loadingDialog.
 */
public class BlastDetailActivity extends FragmentActivity implements LoadProgress {

    /**
     * These fields are filled by ButterKnife.inject in onCreate and are null before that call.
     */
    @InjectView(R.id.tabLayout_blast)
    TabLayout tabLayout;
    @InjectView(R.id.viewpager_blast)
    ViewPager viewPager;
    @InjectView(R.id.tv_title)
    TextView  tv_title;
    @InjectView(R.id.but_blast_refusal)
    Button    but_blast_refusal;
    @InjectView(R.id.but_blast_approve)
    Button    but_blast_approve;

    private FragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Both lists go to the adapter, so their order must line up: item i of fragmentList is shown
     * under title i. For example, the operation fragment is item 2 and gets the third title.
     */
    private List<Fragment>       fragmentList = new ArrayList<Fragment>();
    private List<String> fTitleList = new ArrayList<String>();

    private BlastProjectFragment   projectFragment  ;//项目信息
    private BlastContactsFragment  contactsFragment  ;// 联系人
    private BlastOperationFragment operationFragment;// 审批信息
    private BlastProductFragment   productFragment  ;// 产品

    private DataInterfaceManager dataInterfaceManager;

    /**
     * Created only when onCreate received an order id; the LoadProgress methods and both tasks
     * depend on it.
     */
    private LoadingDialog loadingDialog;

    /**
     * Taken from the "blastsId" intent extra. An empty value ends the activity in onCreate.
     */
    private String blastsId;
    /**
     * Replaced on each successful BlastDetaiTask. onBlastApprove reads it for state 26 and puts it
     * in the form intent.
     */
    private BlastDetailInfo blastDetailInfo;

    /**
     * Set from blastDetailInfo in initInfo. It is null until the first load and whenever the
     * detail carries none; while it is null, both button handlers do nothing.
     */
    private WorkfolwInfo workfolwInfo;
    /**
     * Operation ids for rejecting and advancing; a non-empty id is what makes the matching button
     * visible.
     */
    private String backOperatid, nextOperatid;

    /**
     * Request codes for the reject and approve screens; onActivityResult handles both the same
     * way.
     */
    private final int REFUSAL_CODE = 1000;
    private final int APPROVE_CODE = 1001;

    /**
     * BlastDetaiTask shows the loading dialog before its request only while this is true.
     */
    private boolean isFirst=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blast_detail);
        // Created before the id check because onDestroy cancels its requests, and onDestroy still
        // runs when an empty id finishes the activity below.
        dataInterfaceManager = new DataInterfaceManager(this);

        blastsId = getIntent().getStringExtra("blastsId");
        String blastName = getIntent().getStringExtra("blastName");

        // Must follow setContentView, since the views are looked up in the layout just set;
        // tv_title is used right after.
        ButterKnife.inject(this);

        if(TextUtils.isEmpty(blastName)){
            blastName = "项目详细";
        }
        tv_title.setText(blastName);
        // Without an id nothing can be loaded, so the user is told and the activity closes. The
        // else branch is skipped, so loadingDialog and the fragments are never created.
        if (TextUtils.isEmpty(blastsId)) {
            Toast.makeText(BlastDetailActivity.this, "请指定查看的项目！", Toast.LENGTH_SHORT)
                    .show();
            finish();
        } else {

            // Both buttons stay hidden until initInfo knows which operations the workflow allows.
            but_blast_refusal.setVisibility(View.GONE);
            but_blast_approve.setVisibility(View.GONE);

            loadingDialog = new LoadingDialog();
            loadingDialog.initLoadingDialog(this);

            // 加载fragment及标题
            fragmentPagerAdapter = new FragmentPagerAdapter(
                    getSupportFragmentManager(), fragmentList, fTitleList);
            // The titles are added in the same order as the fragments below, so each tab shows the
            // matching page.
            fTitleList.add("项目详情");
            fTitleList.add("联系人");
            fTitleList.add("审批详情");
            fTitleList.add("产品信息");

            projectFragment = new BlastProjectFragment();
            contactsFragment = new BlastContactsFragment();
            operationFragment = new BlastOperationFragment();
            // Only the operation fragment gets the id; the other three get their data later from
            // initInfo.
            operationFragment.setBlastId(blastsId);
            productFragment = new BlastProductFragment();

            fragmentList.add(projectFragment);
            fragmentList.add(contactsFragment);
            fragmentList.add(operationFragment);
            fragmentList.add(productFragment);

            viewPager.setAdapter(fragmentPagerAdapter);

            // Called after setAdapter so the tabs are built from the adapter's pages and titles.
            tabLayout.setupWithViewPager(viewPager);
            // First detail fetch; the result arrives in BlastDetaiTask.onPostExecute, which calls
            // initInfo.
            new BlastDetaiTask(BlastDetailActivity.this).execute();
        }
    }

    @OnClick(R.id.but_back)
    void clickBack() {
        finish();
    }

    /**
     * After a confirmation, opens BlastRefusalActivity with the workflow step. Its result comes
     * back to onActivityResult under REFUSAL_CODE.
     */
    @OnClick(R.id.but_blast_refusal)
    void onBlastRefusal() {
        if (workfolwInfo != null) {
            AlertDialogEx dialogEx = new AlertDialogEx(BlastDetailActivity.this);
            dialogEx.setCancelButton("取消", null);
            dialogEx.setConfirmButton("驳回", new AlertDialogEx.OnClickListener() {
                @Override
                public void onClick(AlertDialogEx dialog, int button) {
                    Intent intent = new Intent(BlastDetailActivity.this,
                            BlastRefusalActivity.class);
                    intent.putExtra("workfolw", workfolwInfo);
                    startActivityForResult(intent, REFUSAL_CODE);
                }
            });
            dialogEx.show("", "确定要驳回当前审批？");
        }
    }

    /**
     * Acts on the workflow state. States 10, 11, 15, 17 and 20, and state 13 for role YYY, open a
     * form activity under APPROVE_CODE. State 22 always, and state 26 only when the order has
     * surplus, ask a two-answer question whose answers submit directly or, for one answer in state
     * 22, open the form. The other listed states set butString and fall through to a plain
     * confirm-and-submit. Any other state returns without doing anything.
     */
    @OnClick(R.id.but_blast_approve)
    void onBlastApprove() {
        if (workfolwInfo != null) {
            // The intent is filled before the switch and declared final so that the state-22
            // dialog listener can still use it after this method returns.
            final Intent intent = new Intent();
            intent.putExtra("workfolw", workfolwInfo);
            intent.putExtra("blastDetailInfo", blastDetailInfo);
            AlertDialogEx dialog=new AlertDialogEx(BlastDetailActivity.this);
            // Every case that breaks out of the switch sets butString, so the empty value is never
            // submitted.
            String butString = "";
            // Switching on a String requires getRmState to be non-null; a null value throws
            // NullPointerException here.
            switch (workfolwInfo.getRmState()) {
                case "10":
                    intent.setClass(BlastDetailActivity.this,
                            BlastApproveActivity.class);
                    startActivityForResult(intent, APPROVE_CODE);
                    return;
                case "11":
                    intent.setClass(BlastDetailActivity.this,
                            BlastCKApproveActivity.class);
                    startActivityForResult(intent, APPROVE_CODE);
                    return;
                case "12":
                    butString = "同意出库";
                    break;
                case "13":
                    // For the escort (YYY), state 13 uses the form screen, while other roles get a
                    // plain confirmation. This matches the label split in initInfo.
                    if(RoleType.YYY==Constant.ROLE_TYPE) {
                        intent.setClass(BlastDetailActivity.this,
                                BlastCKApproveActivity.class);
                        startActivityForResult(intent, APPROVE_CODE);
                        return;
                    }
                    butString = "确认已装车";
                    break;
                case "14":
                    butString = "同意运输";
                    break;
                case "15":
                    intent.setClass(BlastDetailActivity.this,
                            BlastCKApproveActivity.class);
                    startActivityForResult(intent, APPROVE_CODE);
                    return;
                case "16":
                    butString = "同意卸货";
                    break;
                case "17":
                    intent.setClass(BlastDetailActivity.this,
                            BlastCKApproveActivity.class);
                    startActivityForResult(intent, APPROVE_CODE);
                    return;
                case "18":
                    butString = "爆品已接收";
                    break;
                case "19":
                    butString = "爆品已接收";
                    break;
                case "20":
                    intent.setClass(BlastDetailActivity.this,
                            BlastCKApproveActivity.class);
                    startActivityForResult(intent, APPROVE_CODE);
                    return;
                case "21":
                    butString = "确认领用";
                    break;
                case "22"://是否有剩余爆品
                    //弹出提示框
                    dialog.setCancelButton("没有", new AlertDialogEx.OnClickListener() {
                        @Override
                        public void onClick(AlertDialogEx dialog, int button) {
                            // The first answer sends hasSurplus 2 and submits at once, without
                            // opening a form.
                            BlastApprInfo blastApprInfo=new BlastApprInfo();
                            blastApprInfo.setOperatId(workfolwInfo.getNextOperatId());
                            blastApprInfo.setRmId(workfolwInfo.getRmId());
                            blastApprInfo.setRmState(workfolwInfo.getRmState());
                            blastApprInfo.setHasSurplus(2);//没有
                            blastApprInfo.setOpinion("无爆品剩余");

                            new SubmitBlastApprTask(BlastDetailActivity.this, blastApprInfo).execute();
                        }
                    });
                    dialog.setConfirmButton("有", new AlertDialogEx.OnClickListener() {
                        @Override
                        public void onClick(AlertDialogEx dialog, int button) {
                            // The other answer opens the form with the intent filled above, so its
                            // result returns under APPROVE_CODE.
                            intent.setClass(BlastDetailActivity.this,
                                    BlastCKApproveActivity.class);
                            startActivityForResult(intent, APPROVE_CODE);
                        }
                    });
                    dialog.show("", "是否有剩余爆品？");
                    return;
                case "23":
                    butString = "爆破过程确认";
                    break;
                case "24":
                    butString = "确认引爆";
                    break;
                case "25":
                    butString = "已爆破";
                    break;
                case "26": {
                    butString = "爆破结束确认";
                    // blastDetailInfo is non-null here because workfolwInfo was taken from it in
                    // initInfo. If getBlastInfo is null or hasSurplus is not 1, the case breaks to
                    // the plain confirm instead.
                    BlastsInfo blastsInfo=blastDetailInfo.getBlastInfo();//爆破单是否有爆品剩余
                    if (blastsInfo!=null&&blastsInfo.getHasSurplus()==1) {
                        //剩余爆品选择销毁或退库
                        dialog.setCancelButton("销毁", new AlertDialogEx.OnClickListener() {
                            @Override
                            public void onClick(AlertDialogEx dialog, int button) {
                                BlastApprInfo blastApprInfo=new BlastApprInfo();
                                blastApprInfo.setOperatId(workfolwInfo.getNextOperatId());
                                blastApprInfo.setRmId(workfolwInfo.getRmId());
                                blastApprInfo.setRmState(workfolwInfo.getRmState());
                                // The cancel-side answer sends handSurplus 1 and the confirm-side
                                // answer sends 2, each with its own opinion text.
                                blastApprInfo.setHandSurplus(1);
                                blastApprInfo.setOpinion("销毁处理");

                                new SubmitBlastApprTask(BlastDetailActivity.this, blastApprInfo).execute();
                            }
                        });
                        dialog.setConfirmButton("退库", new AlertDialogEx.OnClickListener() {
                            @Override
                            public void onClick(AlertDialogEx dialog, int button) {
                                BlastApprInfo blastApprInfo=new BlastApprInfo();
                                blastApprInfo.setOperatId(workfolwInfo.getNextOperatId());
                                blastApprInfo.setRmId(workfolwInfo.getRmId());
                                blastApprInfo.setRmState(workfolwInfo.getRmState());
                                blastApprInfo.setHandSurplus(2);
                                blastApprInfo.setOpinion("退库处理");

                                new SubmitBlastApprTask(BlastDetailActivity.this, blastApprInfo).execute();
                            }
                        });
                        dialog.show("", "剩余爆品处理方式？");
                        return;
                    }
                    break;
                }
                case "91":
                    butString = "确定销毁";
                    break;
                case "90":
                    butString="爆破结束审核通过";
                    break;
                case "27":
                    butString = "确认销毁";
                    break;
                case "28":
                    butString = "确认退库";
                    break;
                case "29":
                    butString = "退库审核通过";
                    break;
                case "30":
                    butString = "已退库验收";
                    break;
                case "92":
                    butString = "已入库";
                    break;
                // Unlisted states, including 100, 1002 and 1003 that initInfo still labels, offer
                // no action.
                default:
                    return;
            }
            // The plain confirm always sends the next operation id, so it can only advance the
            // workflow; the dialog branches above set the same three ids.
            final BlastApprInfo blastApprInfo = new BlastApprInfo();
            blastApprInfo.setOperatId(workfolwInfo.getNextOperatId());
            blastApprInfo.setRmId(workfolwInfo.getRmId());
            blastApprInfo.setRmState(workfolwInfo.getRmState());
            blastApprInfo.setOpinion(butString);

            AlertDialogEx dialogEx = new AlertDialogEx(this);
            dialogEx.setCancelButton("取消", null);
            dialogEx.setConfirmButton("确定", new AlertDialogEx.OnClickListener() {
                @Override
                public void onClick(AlertDialogEx dialog, int button) {
                    new SubmitBlastApprTask(BlastDetailActivity.this,
                            blastApprInfo).execute();
                }
            });
            // For state 14, the dialog shows the prompt followed by that state's label, and
            // confirming submits the same label as the opinion.
            dialogEx.show("", "确定？" + butString);

        }
    }

    /**
     * Each time the activity resumes, hides the soft keyboard from whichever view in the window
     * holds focus; any exception thrown here is ignored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            View rootview = getWindow().getDecorView();
            if (rootview != null) {
                View view = rootview.findFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Only RESULT_OK from the reject or approve screen triggers a refresh; any other result leaves
     * the screen as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == REFUSAL_CODE || requestCode == APPROVE_CODE)
                && resultCode == RESULT_OK) {
            // 刷新数据审批信息
            operationFragment.restLoad();
            // 重新加载详细数据
            but_blast_refusal.setVisibility(View.GONE);
            // The buttons are hidden before the reload, so neither can be pressed again until
            // initInfo shows them for the new state.
            but_blast_approve.setVisibility(View.GONE);
            new BlastDetaiTask(this).execute();

            // Reports RESULT_OK to whatever started this activity; the same happens after every
            // later successful change.
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onDestroy() {
        // Pending requests of this manager are cancelled before the activity is torn down.
        dataInterfaceManager.cancelRequest();
        super.onDestroy();
    }

    @Override
    public void setLoadingMessage(CharSequence msg) {
        loadingDialog.setLoadingMessage(msg);
    }

    @Override
    public void showLoading() {
        loadingDialog.showLoading();
    }

    @Override
    public void showLoading(CharSequence msg) {
        loadingDialog.showLoading(msg);
    }

    @Override
    public void dismissLoading() {
        loadingDialog.dismissLoading();
    }

    //初始化审批按钮，及发放详细数据到各页面
    private void initInfo() {
        // Assumes blastDetailInfo is non-null, which onPostExecute checks before calling. The
        // operation fragment gets no detail here; it was given the id in onCreate instead.
        projectFragment.setBlastDetailInfo(blastDetailInfo);
        contactsFragment.setBlastDetailInfo(blastDetailInfo);
        productFragment.setBlastDetailInfo(blastDetailInfo);

        // The workflow step is read again on every load, so the click handlers always act on the
        // latest state.
        workfolwInfo = blastDetailInfo.getWorkfolwInfo();
        if (workfolwInfo == null) {
            but_blast_refusal.setVisibility(View.GONE);
            but_blast_approve.setVisibility(View.GONE);
        } else {
            backOperatid = workfolwInfo.getBackOperatId();
            nextOperatid = workfolwInfo.getNextOperatId();

            // This branch only ever makes buttons visible; it relies on both having been hidden
            // before the reload. With an empty back id, reject stays hidden.
            if (!TextUtils.isEmpty(backOperatid)) {
                but_blast_refusal.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(nextOperatid)) {
                but_blast_approve.setVisibility(View.VISIBLE);
            }

            // States not listed keep these default labels; 100, 1002 and 1003 get status labels,
            // but onBlastApprove offers no action for them.
            String butString = "确认";
            String backString = "驳回";
            //状态值判断
            switch (workfolwInfo.getRmState()) {
                case "10":
                    butString = "审核通过";
                    break;
                case "11":
                    butString = "出库申请";
                    break;
                case "12":
                    butString = "同意出库";
                    break;
                case "13":
                    if(RoleType.YYY==Constant.ROLE_TYPE) {
                        butString = "装车";
                    }else{
                        butString = "确认装车";
                    }
                    break;
                case "14":
                    butString = "同意运输";
                    break;
                case "15":
                    butString = "卸货申请";
                    break;
                case "16":
                    butString = "同意卸货";
                    break;
                case "17":
                    butString = "爆品清点";
                    break;
                case "18":
                    butString = "爆品接收确认";
                    break;
                case "19":
                    butString = "爆品接收确认";
                    break;
                case "20":
                    butString = "申请领用";
                    break;
                case "21":
                    butString = "确认领用";
                    break;
                case "22":
                    butString = "安装确认";
                    break;
                case "23":
                    butString = "确认";
                    break;
                case "24":
                    butString = "确认引爆";
                    break;
                case "25":
                    butString = "已爆破";
                    break;
                case "26": {
                    butString = "爆破结束确认";
                    BlastsInfo blastsInfo=blastDetailInfo.getBlastInfo();//爆破单是否有爆品剩余
                    // Uses the same surplus test as onBlastApprove, so this label goes with the
                    // two-answer dialog that pressing the button opens.
                    if (blastsInfo!=null&&blastsInfo.getHasSurplus()==1) {
                        butString = "处理剩余爆品";
                    }
                    break;
                }
                case "90":
                    butString = "爆破结束审批";
                    break;
                case "27":
                    butString = "确认销毁";
                    break;
                case "28":
                    butString = "确认退库";
                    break;
                case "29":
                    butString = "退库审核通过";
                    break;
                case "30":
                    butString = "退库验收";
                    break;
                case "91":
                    butString = "销毁审批";
                    break;
                case "92":
                    butString = "入库审核通过";
                    break;
                //已归档
                case "100":
                    butString = "已归档";
                    break;
                //已取消
                case "1002":
                    butString = "已取消";
                    break;
                //已结束
                case "1003":
                    butString = "已结束";
                    break;
                default:
                    break;
            }

            but_blast_refusal.setText(backString);
            // SubmitBlastApprTask reuses the approve label set here in its success toast.
            but_blast_approve.setText(butString);
        }

    }

    /**
     * Fetches the detail for blastsId. On success it stores the result and calls initInfo; a
     * failed call or a missing body is reported through onError.
     */
    public class BlastDetaiTask extends
            BaseHttpTask<BaseResponse<BlastDetailInfo>> {

        public BlastDetaiTask(Context context) {
            super(context);
        }

        @Override
        public void onPreExecute() {
            if(isFirst) {
                showLoading();
            }
        }

        @Override
        protected void doInBackground() {
            // Only starts the request, handing this task to dataInterfaceManager to receive the
            // response.
            dataInterfaceManager.getBlastDetailInfo(blastsId, this);
        }

        @Override
        protected void onPostExecute(BaseResponse<BlastDetailInfo> response) {
            dismissLoading();
            // A null response only closes the dialog. A success with no data is reported through
            // onError, the same way as a failed call.
            if (response != null) {
                if (response.isSucceed()) {
                    if (response.getData() == null) {
                        this.onError(0, "加载详细信息失败！");
                    } else {
                        blastDetailInfo = response.getData();
                        initInfo();
                    }
                } else {
                    this.onError(0, response.getMsg());
                }
            }
        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * Sends one approval step built by onBlastApprove and, on success, refreshes the screen the
     * same way onActivityResult does.
     */
    public class SubmitBlastApprTask extends
            BaseHttpTask<BaseResponse<String>> {
        /**
         * Each submit creates a new task holding its own step object.
         */
        private BlastApprInfo blastApprInfo;

        public SubmitBlastApprTask(Context context, BlastApprInfo blastApprInfo) {
            super(context);
            this.blastApprInfo = blastApprInfo;
        }

        @Override
        public void onPreExecute() {
            showLoading();
        }

        @Override
        protected void doInBackground() {
            dataInterfaceManager.submitBlastAppr(blastApprInfo, this);
        }

        @Override
        protected void onPostExecute(BaseResponse<String> response) {
            dismissLoading();
            if (response != null) {
                if (response.isSucceed()) {
                    // The toast uses the approve button's current text, which is still the label
                    // of the state just submitted because the button is not relabelled until the
                    // reload finishes.
                    Toast.makeText(BlastDetailActivity.this,
                            but_blast_approve.getText().toString() + "成功！", Toast.LENGTH_SHORT).show();
                    // Same as after a form step: reload the log, hide the buttons, reload the detail.
                    operationFragment.restLoad();
                    but_blast_refusal.setVisibility(View.GONE);
                    but_blast_approve.setVisibility(View.GONE);
                    new BlastDetaiTask(BlastDetailActivity.this).execute();
                    setResult(RESULT_OK);
                } else {
                    this.onError(0, response.getMsg());
                }
            }
        }

        @Override
        protected void onCancelled() {

        }
    }
}
