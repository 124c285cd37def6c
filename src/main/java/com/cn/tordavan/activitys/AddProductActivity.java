/*
 * Lets the user pick one product and enter a quantity, then returns the pick to the caller as the
 * activity result. Choices start from the shared Constant.PRODUCT_GROUP cache. They are replaced
 * by the check list of a passed blastDetailInfo when it has entries, and fetched by
 * GetProductDataInfoTask when still empty. showSelectProduct sets productDataInfo from a dialog.
 * Both the text watcher and clickConfirm cap the quantity at that product's apply number, but only
 * when blastDetailInfo was passed. clickConfirm writes the quantity onto the chosen product and
 * finishes with RESULT_OK.
 */
package com.cn.tordavan.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.cn.tordavan.constant.Constant;
import com.cn.tordavan.entity.BlastDetailInfo;
import com.cn.tordavan.entity.ProductApplyInfo;
import com.cn.tordavan.entity.ProductDataInfo;
import com.cn.tordavan.response.BaseResponse;
import com.cn.tordavan.utils.AlertDialogEx;
import com.cn.tordavan.utils.BaseHttpTask;

import java.util.ArrayList;
import java.util.List;

public class AddProductActivity extends BaseActivity{

    @InjectView(R.id.tv_projectName)
    TextView tv_projectName;
    @InjectView(R.id.edt_projectNumber) EditText edt_projectNumber;

    /**
     * productNameList must match productList in size and order, because the dialog position
     * indexes productList. initShowProductName rebuilds it after each change to productList.
     */
    private List<ProductDataInfo> productList = new ArrayList<>();
    private List<String> productNameList = new ArrayList<>();
    private DataInterfaceManager dataInterfaceManager = null;
    /**
     * The picked product, null until the dialog is used. clickConfirm refuses to proceed while it
     * is null. It is the same object as the list entry, so setApplyNumber in clickConfirm changes
     * that entry as well.
     */
    private ProductDataInfo productDataInfo = null;
    /**
     * Non-null only when the caller passed "blastDetailInfo". Its presence is what switches on the
     * quantity cap.
     */
    private BlastDetailInfo blastDetailInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product);
        ButterKnife.inject(this);
        dataInterfaceManager = new DataInterfaceManager(this);
        // The cache's elements are copied into productList rather than aliasing the list, so a
        // later productList.clear() leaves the cache intact.
        if(Constant.PRODUCT_GROUP!=null && Constant.PRODUCT_GROUP.size()>0){
            productList.clear();
            productList.addAll(Constant.PRODUCT_GROUP);
        }
        blastDetailInfo = (BlastDetailInfo) getIntent().getSerializableExtra("blastDetailInfo");
        // Each ProductApplyInfo becomes a ProductDataInfo whose apply number is the quantity. That
        // number then serves as both the preset and the cap: a quantity of 5 lets the user enter
        // at most 5.
        if(blastDetailInfo!=null){
            List<ProductApplyInfo> list = blastDetailInfo.getProductCheckList();
            if(list!=null && list.size()>0){
                productList.clear();
                for (ProductApplyInfo productApplyInfo : list) {
                    ProductDataInfo productDataInfo = new ProductDataInfo();
                    productDataInfo.setApplyNumber(productApplyInfo.getQuantity());
                    productDataInfo.setId(productApplyInfo.getProductId());
                    productDataInfo.setName(productApplyInfo.getName());
                    productDataInfo.setUnit(productApplyInfo.getUnit());
                    productList.add(productDataInfo);
                }
            }
        }
        edt_projectNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cap the entered quantity at the outbound amount
                if(productDataInfo !=null && blastDetailInfo!=null){
                    // Parse failures, such as empty text or a lone ".", are swallowed so typing
                    // can go on. The setText below re-enters this watcher, but the new text equals
                    // maxNum and no longer exceeds it, so the loop stops. With a max of 5.0,
                    // typing 7 turns the text into "5.0".
                    try {
                        double maxNum = productDataInfo.getApplyNumber();
                        String num = edt_projectNumber.getText().toString();
                        if(Double.parseDouble(num)>maxNum){
                            edt_projectNumber.setText(maxNum+"");
                            Toast.makeText(AddProductActivity.this,"产品数量不能超过出库数量",Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception ex){

                    }
                }
            }
        });
        initShowProductName();
    }
    /**
     * Builds one label per product as name followed by the unit in parentheses, in productList
     * order.
     */
    private void initShowProductName(){
        productNameList.clear();
        if(productList!=null && productList.size()>0){
            for (ProductDataInfo info : productList) {
                productNameList.add(info.getName()+"("+info.getUnit()+")");
            }
        }
    }
    /**
     * Fetches the product list when none is held. On success it replaces both productList and the
     * shared Constant.PRODUCT_GROUP, then reopens the picker. A null result, or an empty or
     * missing list, opens nothing, so the next tap fetches again.
     */
    public class GetProductDataInfoTask extends BaseHttpTask<BaseResponse<List<ProductDataInfo>>> {
        public GetProductDataInfoTask(Context context) {
            super(context);
        }
        @Override
        protected void doInBackground() {
            dataInterfaceManager.getProductList(this);
        }
        @Override
        public void onPreExecute(){
            super.onPreExecute();
            showLoading();
        }
        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onPostExecute(BaseResponse<List<ProductDataInfo>> result) {
            dismissLoading();
            if(result!=null){
                if(result.getCode()==0){
                    List<ProductDataInfo> list = result.getData();
                    if(list==null || list.size()==0)return;
                    productList.clear();
                    productList.addAll(list);
                    Constant.PRODUCT_GROUP.clear();
                    Constant.PRODUCT_GROUP.addAll(list);
                    initShowProductName();
                    // The list is now non-empty, so this call shows the dialog; showSelectProduct
                    // does not use the null view.
                    showSelectProduct(null);
                }else {
                    // A non-zero code hands the server message to onError of BaseHttpTask.
                    this.onError(0,result.getMsg());
                }
            }
        }
    }
    /**
     * With no products held, this starts a fetch and returns; the task calls back in once data
     * arrives. Otherwise it shows productNameList, and the tapped position selects the matching
     * productList entry.
     */
    @OnClick(R.id.tv_projectName)
    void showSelectProduct(View v){
        if (productList==null || productList.size()==0){
            new GetProductDataInfoTask(this).execute();
            return;
        }
        AlertDialogEx dialogEx = new AlertDialogEx(this);
        dialogEx.setTitle("选择产品");
        dialogEx.setCancelButton("取消",null);
        dialogEx.setItems(productNameList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductDataInfo info = productList.get(position);
                if(info!=null){
                    productDataInfo = info;
                    tv_projectName.setText(info.getName());
                    // Only a positive apply number prefills the field; zero leaves whatever text
                    // was there.
                    if(info.getApplyNumber() >0){
                        edt_projectNumber.setText(info.getApplyNumber() + "");
                    }
                }
            }
        });
        dialogEx.show();
    }
    /**
     * Validation runs in order: a product must be chosen, then a parseable quantity entered, then
     * the cap is checked. Each failure shows a toast and returns without a result.
     */
    @OnClick({R.id.but_confirm, R.id.but_confirm_add})
    void clickConfirm(View v){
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
        if(productDataInfo ==null){
            Toast.makeText(this, "请选择需要的产品", Toast.LENGTH_SHORT).show();
            return;
        }
        // maxNum is read for every product but only enforced below when blastDetailInfo is
        // non-null.
        double maxNum = productDataInfo.getApplyNumber();
        String num = edt_projectNumber.getText().toString();
        try {
            Double.parseDouble(num);
        } catch (NumberFormatException e) {
            // Partial text such as a lone "." holds no quantity.
            num = "";
        }
        if(TextUtils.isEmpty(num)){
            Toast.makeText(this, "请输入需要的产品数量", Toast.LENGTH_SHORT).show();
            return;
        }else if(blastDetailInfo!=null && Double.parseDouble(num)> maxNum){
            Toast.makeText(this, "产品数量不能超过出库数量", Toast.LENGTH_SHORT).show();
            return;
        }
        double applyNum = Double.parseDouble(num);
        productDataInfo.setApplyNumber(applyNum);
        Intent intent = new Intent();
        intent.putExtra("AddProduct",productDataInfo);
        // True only when but_confirm_add was tapped, telling the caller that another product
        // should be added next.
        intent.putExtra("isAddNext",v.getId() == R.id.but_confirm_add);
        setResult(RESULT_OK,intent);
        finish();
    }
    @Override
    protected void onDestroy() {
        // Cancels requests made through this manager before the activity is torn down.
        if(dataInterfaceManager!=null){
            dataInterfaceManager.cancelRequest();
        }
        super.onDestroy();
    }
}
