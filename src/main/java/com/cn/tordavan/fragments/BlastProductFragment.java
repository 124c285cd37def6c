/*
 * Shows the products of one blast record in four lists, apply, check, Linyon and surplus, plus two
 * text fields saying whether surplus exists and how it is handled. Each list has its own backing
 * list, adapter and empty view, set up when the views are created. A record can arrive before or
 * after that; setBlastDetailInfo refreshes at once only when the views exist, and onResume
 * refreshes again, so either order ends with the record shown.
 */
package com.cn.tordavan.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn.tordavan.R;
import com.cn.tordavan.adapter.BlastProductListAdapter;
import com.cn.tordavan.entity.BlastDetailInfo;
import com.cn.tordavan.entity.BlastsInfo;
import com.cn.tordavan.entity.ProductApplyInfo;
import com.cn.tordavan.widget.AllListViewEx;

import java.util.ArrayList;
import java.util.List;

public class BlastProductFragment extends Fragment{

    @InjectView(R.id.lv_product_Apply)
    AllListViewEx lv_product_Apply;
    @InjectView(R.id.lv_product_Check)
    AllListViewEx lv_product_Check;
    @InjectView(R.id.lv_product_Linyon)
    AllListViewEx lv_product_Linyon;
    @InjectView(R.id.lv_product_Surplus)
    AllListViewEx lv_product_Surplus;
    @InjectView(R.id.line_product_check)
    View line_product_check;
    @InjectView(R.id.line_product_Linyon)
    View line_product_Linyon;
    @InjectView(R.id.line_product_Surplus)
    View line_product_Surplus;
    @InjectView(R.id.tv_hasSurplus)
    TextView tv_hasSurplus;
    @InjectView(R.id.tv_handSurplus)
    TextView tv_handSurplus;

    private BlastProductListAdapter applyAdapter;
    private BlastProductListAdapter checkAdapter;
    private BlastProductListAdapter linyongAdapter;
    private BlastProductListAdapter surplusAdapter;
    private BlastDetailInfo blastDetailInfo;
    /**
     * Set in onViewCreated; initInfo touches views and adapters, so setBlastDetailInfo calls it
     * only when this is true.
     */
    private boolean isViewCreated = false;


    /**
     * Backing lists owned by the fragment and handed to the adapters, which see the edits made in
     * initInfo once notifyDataSetChanged runs.
     */
    private List<ProductApplyInfo> productApplyList = new ArrayList<>();
    private List<ProductApplyInfo> productCheckList = new ArrayList<>();
    private List<ProductApplyInfo> productLinyonList = new ArrayList<>();
    private List<ProductApplyInfo> productSurplusList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blast_product, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        isViewCreated = true;
        applyAdapter = new BlastProductListAdapter(getContext(),productApplyList);
        // Each list gets its own freshly inflated empty view instead of sharing one instance.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view_product, null);
        lv_product_Apply.setEmptyView(emptyView);
        lv_product_Apply.setAdapter(applyAdapter);

        checkAdapter = new BlastProductListAdapter(getContext(),productCheckList);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view_product, null);
        lv_product_Check.setEmptyView(emptyView);
        lv_product_Check.setAdapter(checkAdapter);

        linyongAdapter = new BlastProductListAdapter(getContext(),productLinyonList);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view_product, null);
        lv_product_Linyon.setEmptyView(emptyView);
        lv_product_Linyon.setAdapter(linyongAdapter);

        surplusAdapter = new BlastProductListAdapter(getContext(),productSurplusList);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view_product, null);
        lv_product_Surplus.setEmptyView(emptyView);
        lv_product_Surplus.setAdapter(surplusAdapter);

    }

    /**
     * Null is accepted; initInfo then leaves every view as it was.
     */
    public void setBlastDetailInfo(@Nullable BlastDetailInfo blastDetailInfo){
        this.blastDetailInfo = blastDetailInfo;
        if(isViewCreated){
            initInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initInfo();
    }

    private void initInfo(){
        if(blastDetailInfo != null){
            // The three line views start hidden on every refresh and each is shown again only when
            // its list has rows; the apply list has no such view.
            line_product_check.setVisibility(View.GONE);
            line_product_Linyon.setVisibility(View.GONE);
            line_product_Surplus.setVisibility(View.GONE);
            List<ProductApplyInfo> applyList = blastDetailInfo.getProductApplyList();
            List<ProductApplyInfo> checkList = blastDetailInfo.getProductCheckList();
            List<ProductApplyInfo> linyonList = blastDetailInfo.getProductLinyonList();
            List<ProductApplyInfo> surplusList = blastDetailInfo.getProductSurplusList();

            // A null or empty incoming list keeps the rows already shown; the same holds for the
            // three lists below.
            if(applyList != null && applyList.size() > 0){
                productApplyList.clear();
                productApplyList.addAll(applyList);
                applyAdapter.notifyDataSetChanged();
            }

            if(checkList != null && checkList.size() > 0){
                productCheckList.clear();
                productCheckList.addAll(checkList);
                checkAdapter.notifyDataSetChanged();
                // Example: a record whose check list has 2 rows fills that list and shows
                // line_product_check; with 0 rows the view stays hidden from the reset above.
                line_product_check.setVisibility(View.VISIBLE);
            }

            if(linyonList != null && linyonList.size() > 0){
                productLinyonList.clear();
                productLinyonList.addAll(linyonList);
                linyongAdapter.notifyDataSetChanged();
                line_product_Linyon.setVisibility(View.VISIBLE);
            }

            if(surplusList != null && surplusList.size() > 0){
                productSurplusList.clear();
                productSurplusList.addAll(surplusList);
                surplusAdapter.notifyDataSetChanged();
                line_product_Surplus.setVisibility(View.VISIBLE);
            }

            BlastsInfo blastsInfo = blastDetailInfo.getBlastInfo();
            // Without blast info both text views keep their prior text.
            if(blastsInfo != null){
                String hasSurplus;
                String handSurplus;

                // 1 gives 是 (yes); any other value, 0 included, gives 否 (no).
                if(blastsInfo.getHasSurplus() == 1){
                    hasSurplus = "是";
                }else {
                    hasSurplus = "否";
                }

                // 1 gives 销毁 (destroy); any other value gives 退库 (return to stock).
                if(blastsInfo.getHandSurplus() == 1){
                    handSurplus = "销毁";
                }else {
                    handSurplus = "退库";
                }

                tv_hasSurplus.setText(hasSurplus);
                tv_handSurplus.setText(handSurplus);
            }
        }
    }
}
