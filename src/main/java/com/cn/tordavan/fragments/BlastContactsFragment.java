/*
 * Shows the contacts of one blast record: the layout's views are bound once created, the actor
 * list feeds a list adapter, and the name and company text come from the record's blast info. A
 * record can arrive before or after the views exist; setBlastDetailInfo refreshes at once only
 * when they do, and onResume refreshes again, so either order ends with the record shown.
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
import com.cn.tordavan.adapter.ContactListAdapter;
import com.cn.tordavan.entity.BlastActorInfo;
import com.cn.tordavan.entity.BlastDetailInfo;
import com.cn.tordavan.entity.BlastsInfo;
import com.cn.tordavan.widget.AllListViewEx;

import java.util.ArrayList;
import java.util.List;

public class BlastContactsFragment extends Fragment{

    @InjectView(R.id.tv_epsname)
    TextView tv_epsname;
    @InjectView(R.id.lv_contacts)
    AllListViewEx lv_contacts;
    @InjectView(R.id.tv_company)
    TextView tv_company;

    /**
     * Becomes true in onViewCreated; it guards the call to initInfo, which touches the bound views
     * and the adapter.
     */
    private boolean isViewCreated = false;
    /**
     * Owned by this fragment and handed to the adapter, so initInfo edits it in place and then
     * notifies the adapter.
     */
    private List<BlastActorInfo> actorList = new ArrayList<>();
    private ContactListAdapter contactListAdapter;
    private BlastDetailInfo blastDetailInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blast_contacts, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        isViewCreated = true;
        contactListAdapter = new ContactListAdapter(getContext(),actorList);
        lv_contacts.setAdapter(contactListAdapter);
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
            List<BlastActorInfo> list = blastDetailInfo.getActorList();
            // A null or empty actor list leaves the rows already shown rather than clearing them.
            if(list != null && list.size() > 0){
                actorList.clear();
                actorList.addAll(list);
                contactListAdapter.notifyDataSetChanged();
            }

            BlastsInfo blastsInfo = blastDetailInfo.getBlastInfo();
            // Both text views keep their prior text when the record has no blast info.
            if(blastsInfo != null){
                tv_epsname.setText(blastsInfo.getEpsName());
                tv_company.setText(blastsInfo.getApplyDeptName());
            }
        }
    }
}
