/*
 * Collects products, participants and an opinion for one step of a blast workflow and submits them
 * as a BlastApprInfo. onCreate reads the step code from the intent, sets the title, success
 * message and mode flags, and builds blastApprInfo with the operator, record id and state. The add
 * buttons open picker screens with request codes, and onActivityResult appends each returned item
 * to productList or apprActorInfos and refreshes the matching adapter. onClickApprove checks only
 * the visible sections and the opinion, copies them into blastApprInfo and starts
 * SubmitBlastApprTask. On success that task sets RESULT_OK and closes the screen.
 */
package com.cn.tordavan.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cn.tordavan.R;
import com.cn.tordavan.adapter.ActorListAdapter;
import com.cn.tordavan.adapter.ProductListAdapter;
import com.cn.tordavan.business.DataInterfaceManager;
import com.cn.tordavan.entity.ApprActorInfo;
import com.cn.tordavan.entity.BlastApprInfo;
import com.cn.tordavan.entity.BlastDetailInfo;
import com.cn.tordavan.entity.ProductApplyInfo;
import com.cn.tordavan.entity.ProductDataInfo;
import com.cn.tordavan.entity.WorkfolwInfo;
import com.cn.tordavan.response.BaseResponse;
import com.cn.tordavan.utils.BaseHttpTask;
import com.cn.tordavan.widget.AllListViewEx;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: BlastCKApproveActivity
 * @Description: 爆破出库审批
 */
public class BlastCKApproveActivity extends BaseActivity {

    @InjectView(R.id.lv_product)
    AllListViewEx allListViewEx;

    @InjectView(R.id.lv_user)
    AllListViewEx lv_user;

    @InjectView(R.id.editText)
    EditText editText;

    @InjectView(R.id.line_product)
    View line_product;

    @InjectView(R.id.line_user)
    View line_user;

    @InjectView(R.id.tv_title)
    TextView tv_title;

    @InjectView(R.id.img_add_product)
    View img_add_product;

    /**
     * Request codes let onActivityResult tell the product picker's result from the participant
     * picker's.
     */
    private final int ADD_PRODUCT_CODE = 100;

    private final int ADD_USER_CODE = 1001;

    private ProductListAdapter productListAdapter;//产品列表适配器

    private ActorListAdapter actorListAdapter;//人员列表适配器

    private List<ProductDataInfo> productList = new ArrayList<>();//产品List

    private List<ApprActorInfo> apprActorInfos = new ArrayList<>();//参与人员List

    /**
     * Sent to AddActorActivity as the "blastId" extra.
     */
    private String blastId = "";
    private BlastApprInfo blastApprInfo;

    /**
     * message is shown with "成功！" appended after a successful submit, e.g. "装车信息提交成功！".
     */
    private String title = "标题", message = "标题";

    private boolean isShowProduct = true;

    private boolean isShowUser = true;

    /**
     * Set only for step "20". onClickApprove then fills the linyon product list instead of the
     * check list.
     */
    private boolean isLinYonProduct = false;

    /**
     * Set only for step "22". Products go to the surplus list and hasSurplus is set to 1.
     */
    private boolean isProductSurplus = false;

    /**
     * Forwarded to AddProductActivity when present.
     */
    private BlastDetailInfo blastDetailInfo;

    private DataInterfaceManager dataInterfaceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blast_ck_approve);
        dataInterfaceManager = new DataInterfaceManager(this);
        // Must run before the switch below, which already uses img_add_product and tv_title.
        ButterKnife.inject(this);

        // The intent extra "workfolw" picks the mode. Without it, a toast is shown and the screen
        // closes.
        WorkfolwInfo workfolwInfo = (WorkfolwInfo) getIntent().getSerializableExtra("workfolw");
        if (workfolwInfo == null) {
            Toast.makeText(this, "未指定流程信息！", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Passed as the third argument of ProductListAdapter. Only step "11" sets it to false.
            boolean isDelProduct = true;
            // An unlisted state keeps the defaults: title "标题", both sections shown, and products
            // sent as the check list.
            switch (workfolwInfo.getRmState()) {
                case "11"://出库申请
                    title = "出库申请";
                    message = "出库申请提交";
                    isDelProduct = false;
                    // With the add button gone, step "11" can only list the products copied from
                    // blastDetailInfo below.
                    img_add_product.setVisibility(View.GONE);

                    blastDetailInfo = (BlastDetailInfo) getIntent().getSerializableExtra("blastDetailInfo");
                    if(blastDetailInfo != null){
                        List<ProductApplyInfo> list = blastDetailInfo.getProductApplyList();
                        if(list != null && list.size()>0){
                            productList.clear();
                            for(ProductApplyInfo productApplyInfo : list){
                                ProductDataInfo productDataInfo = new ProductDataInfo();
                                // The applied quantity becomes applyNumber, which onClickApprove
                                // sends as each product's number. An apply list of two items gives
                                // two product rows.
                                productDataInfo.setApplyNumber(productApplyInfo.getQuantity());
                                productDataInfo.setId(productApplyInfo.getProductId());
                                productDataInfo.setName(productApplyInfo.getName());
                                productDataInfo.setUnit(productApplyInfo.getUnit());
                                productList.add(productDataInfo);
                            }
                        }
                    }

                    break;
                case "13"://装车
                    title = "装车人员";
                    message = "装车信息提交";
                    isShowProduct = false;
                    break;
                case "15"://卸货
                    title = "卸货申请";
                    message = "卸货申请提交";
                    isShowProduct = false;
                    break;
                case "17"://爆品清点人员
                    title = "爆品清点人员";
                    message = "爆品清点确认提交";
                    isShowProduct = false;
                    break;
                case "20": //领用申请
                    title = "爆品申领";
                    message = "爆品领用申请";
                    isLinYonProduct = true;
                    productList.clear();
                    blastDetailInfo = (BlastDetailInfo) getIntent().getSerializableExtra("blastDetailInfo");
                    break;
                case "22": //安装剩余爆品
                    title = "安装剩余爆品";
                    message = "剩余爆品提交";
                    isShowUser = false;
                    isProductSurplus = true;
                    blastDetailInfo = (BlastDetailInfo) getIntent().getSerializableExtra("blastDetailInfo");
                    break;
            }

            tv_title.setText(title);
            blastId = workfolwInfo.getRmId();
            // Built once per screen. onClickApprove fills in the product, actor and opinion parts
            // just before each submit.
            blastApprInfo = new BlastApprInfo();
            blastApprInfo.setOperatId(workfolwInfo.getNextOperatId());
            blastApprInfo.setRmId(workfolwInfo.getRmId());
            blastApprInfo.setRmState(workfolwInfo.getRmState());

            //产品设置
            productListAdapter = new ProductListAdapter(this, productList, isDelProduct);
            View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_product, null);
            allListViewEx.setEmptyView(emptyView);
            allListViewEx.setAdapter(productListAdapter);

            //人员设置
            emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_user, null);
            actorListAdapter = new ActorListAdapter(this, apprActorInfos);
            lv_user.setEmptyView(emptyView);
            lv_user.setAdapter(actorListAdapter);

            // These flags also decide validation in onClickApprove. A hidden section is neither
            // checked nor sent.
            line_product.setVisibility(isShowProduct ? View.VISIBLE : View.GONE);
            line_user.setVisibility(isShowUser ? View.VISIBLE : View.GONE);
        }

    }

    @OnClick(R.id.img_add_product)
    void addProductClick(View view) {
        Intent intent = new Intent(this, AddProductActivity.class);
        if(blastDetailInfo != null){
            intent.putExtra("blastDetailInfo",blastDetailInfo);
        }

        startActivityForResult(intent, ADD_PRODUCT_CODE);
    }

    /**
     * 添加成员点击
     *
     * @param view
     */
    @OnClick(R.id.img_add_user)
    void addActorClick(View view) {
        Intent intent = new Intent(this, AddActorActivity.class);
        intent.putExtra("blastId", blastId);
        startActivityForResult(intent, ADD_USER_CODE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //隐藏键盘
        try {
            // Hides the soft keyboard of whichever view has focus each time the screen resumes,
            // such as on return from a picker. Any exception is ignored.
            View rootview = getWindow().getDecorView();
            if (rootview != null) {
                View view = rootview.findFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            // When true, the same picker reopens at once, so several items can be added in a row.
            boolean isAddNext = data.getBooleanExtra("isAddNext", false);
            if (requestCode == ADD_PRODUCT_CODE) {//添加产品请求
                ProductDataInfo productDataInfo = (ProductDataInfo) data.getSerializableExtra("AddProduct");
                productList.add(productDataInfo);
                productListAdapter.notifyDataSetChanged();
                if(isAddNext){
                    // A null view is fine here because addProductClick never reads its argument.
                    addProductClick(null);
                }
            } else {
                ApprActorInfo apprActorInfo = (ApprActorInfo) data.getSerializableExtra("AddUser");
                apprActorInfos.add(apprActorInfo);
                actorListAdapter.notifyDataSetChanged();
                if(isAddNext){
                    addActorClick(null);
                }
            }
        }
    }

    @OnClick(R.id.but_submit)
    void onClickApprove() {//提交
        //隐藏键盘
        try {
            View rootview = getWindow().getDecorView();
            if (rootview != null) {
                View view = rootview.findFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                }
            }
        } catch (Exception e) {

        }

        // Checks run in order: products, participants, then opinion. The first one that fails
        // shows a toast and returns without submitting.
        if (isShowProduct) {//产品类型
            if (productList == null || productList.size() == 0) {
                Toast.makeText(this, "请添加产品！", Toast.LENGTH_SHORT).show();
                return;
            }

            // Each submit resets the chosen list to null before the loop adds one entry per
            // product, so entries from an earlier attempt are not carried over.
            if(isLinYonProduct){
                blastApprInfo.setProductLinyonList(null);
            }else if(isProductSurplus){
                blastApprInfo.setProductSurplusList(null);
            }else{
                blastApprInfo.setProductCheckList(null);
            }

            for(ProductDataInfo productInfo : productList){
                if(isLinYonProduct){
                    blastApprInfo.addProductLinyonList(productInfo.getId()
                            ,productInfo.getApplyNumber());
                }else if(isProductSurplus){
                    // Set only when a surplus product exists, which the empty check above
                    // guarantees for this branch.
                    blastApprInfo.setHasSurplus(1);
                    blastApprInfo.addProductSurplusList(productInfo.getId()
                            , productInfo.getApplyNumber());
                }else{
                    blastApprInfo.addProductCheckList(productInfo.getId()
                            , productInfo.getApplyNumber());
                }

            }
        }

        // A hidden participant section is neither checked nor sent, as for step "22".
        if (isShowUser) {
            if (apprActorInfos == null ||apprActorInfos.size() <= 0) {
                Toast.makeText(this, "请添加参与人员！", Toast.LENGTH_SHORT).show();
                return;
            }

            blastApprInfo.setActorList(apprActorInfos);
        }

        // The opinion is trimmed first, so text of only spaces becomes "" and is rejected like an
        // empty field.
        String opinion = editText.getText().toString().trim();
        if (!TextUtils.isEmpty(opinion)) {//添加审批意见
            blastApprInfo.setOpinion(opinion);
        } else {
            Toast.makeText(this, "请输入您的意见！", Toast.LENGTH_SHORT).show();
            return;
        }

        // A new task is created for each submit.
        new SubmitBlastApprTask(this).execute();
    }

    /**
     * Sends blastApprInfo in the background between a loading indicator and its dismissal.
     * doInBackground passes the task itself to submitBlastAppr.
     */
    public class SubmitBlastApprTask extends BaseHttpTask<BaseResponse<String>> {

        public SubmitBlastApprTask(Context context) {
            super(context);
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
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(BaseResponse<String> response) {
            // The loading indicator is dismissed for every outcome. A null response does nothing
            // more, so the screen stays open.
            dismissLoading();
            if (response != null) {
                if (response.isSucceed()) {
                    Toast.makeText(BlastCKApproveActivity.this, message + "成功！"
                            , Toast.LENGTH_SHORT).show();
                    // Reports success to the screen that started this one before closing.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // A failed response passes its message to onError with code 0, and the screen
                    // stays open so the user can submit again.
                    onError(0, response.getMsg());
                }
            }
        }
    }
}
