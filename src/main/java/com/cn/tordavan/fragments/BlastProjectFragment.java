/*
 * Shows one blast project's details in eight text views and opens the blast image screen on a tap.
 * The detail object can arrive before or after the view exists. setBlastDetailInfo stores it and
 * fills the views at once only after onViewCreated has bound them. onResume fills them again, so
 * data set early appears once the fragment resumes.
 */
package com.cn.tordavan.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cn.tordavan.R;
import com.cn.tordavan.activitys.BlastImageActivity;
import com.cn.tordavan.entity.BlastDetailInfo;
import com.cn.tordavan.entity.BlastsInfo;

public class BlastProjectFragment extends Fragment{
    @InjectView(R.id.tv_projectName)
    TextView tv_projectName;       //爆破名称
    @InjectView(R.id.tv_explodeAddress)
    TextView tv_explodeAddress;         //爆破地点
    @InjectView(R.id.tv_explodeTime)
    TextView tv_explodeTime;         //爆破时间
    @InjectView(R.id.tv_zaddDeptId)
    TextView tv_zaddDeptId;             //振动测试单位
    @InjectView(R.id.tv_company)
    TextView tv_company;             //申报单位
    @InjectView(R.id.tv_applyLeader)
    TextView tv_applyLeader;    //现场负责人
    @InjectView(R.id.tv_applyName)
    TextView tv_applyName;    //申报人
    @InjectView(R.id.tv_projectStatus)
    TextView tv_projectStatus;    //爆破状态
    /**
     * Set to true once ButterKnife has bound the fields; before that the TextViews are null and
     * initInfo must not run from the setter.
     */
    private boolean isViewCreated=false;
    private BlastDetailInfo blastDetailInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blast_project,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this,view);
        isViewCreated=true;
    }

    public void setBlastDetailInfo(BlastDetailInfo blastDetailInfo){
        this.blastDetailInfo=blastDetailInfo;
        if(isViewCreated){
            initInfo();
        }
    }

    @OnClick(R.id.tv_fileinfo)
    void showBlastImage(){
        Intent intent=new Intent(getActivity(), BlastImageActivity.class);
        intent.putExtra("blastDetailInfo",blastDetailInfo);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        initInfo();
    }

    /**
     * Copies fields of the nested BlastsInfo into the views. A null detail object or a null
     * BlastsInfo leaves every view as it was.
     */
    private void initInfo(){
        if(blastDetailInfo!=null) {
            BlastsInfo blastsInfo = blastDetailInfo.getBlastInfo();//获取爆破信息
            if(blastsInfo!=null) {
                tv_projectName.setText(blastsInfo.getEpsName());//爆破名称
                tv_explodeAddress.setText(blastsInfo.getAddress());//爆破地点
                tv_explodeTime.setText(blastsInfo.getEpsTime());//爆破时间
                tv_zaddDeptId.setText(blastsInfo.getZaddDeptName());//振动测试单位
                tv_company.setText(blastsInfo.getApplyDeptName());//申请单位
                tv_applyLeader.setText(blastsInfo.getApplyLeader());//现场负责人
                tv_applyName.setText(blastsInfo.getApplyRealName());//申报人
                tv_projectStatus.setText(blastsInfo.getRmStateName());
            }
        }
    }
}
