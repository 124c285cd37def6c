/*
 * Shows the attachments of a blast detail, passed in the intent, as a grid, and on a tap opens a
 * zoomable pager popup of every attachment. onCreate reads the serialized "blastDetailInfo" extra
 * and feeds its attachment list to the grid's adapter. The item-click handler builds one page view
 * per attachment into popList and hands a pager adapter and the tapped position to PopUtil.
 */
package com.cn.tordavan.activitys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.cn.tordavan.R;
import com.cn.tordavan.adapter.AttachmentAdapter;
import com.cn.tordavan.adapter.ViewPagerAdapter;
import com.cn.tordavan.entity.BlastDetailInfo;
import com.cn.tordavan.utils.PopUtil;
import com.cn.tordavan.widget.PhotoViewEx;

import java.util.ArrayList;
import java.util.List;

public class BlastImageActivity extends BaseActivity {
    @InjectView(R.id.gv_image)
    GridView gv_image;

    private BlastDetailInfo blastDetailInfo;
    private List<View> popList = new ArrayList<View>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blast_image);
        ButterKnife.inject(this);
        blastDetailInfo = (BlastDetailInfo) getIntent().getSerializableExtra("blastDetailInfo");
        if (blastDetailInfo != null) {
            List<BlastDetailInfo.AttachmentInfo> list = blastDetailInfo.getAttachmentList();
            AttachmentAdapter adapter = new AttachmentAdapter(BlastImageActivity.this, list);
            gv_image.setAdapter(adapter);
        }
    }

    @OnItemClick(R.id.gv_image)
    void showPopProductPhoto(AdapterView<?> parent, View view, int position, long id) {
        // blastDetailInfo is set only when the extra was present, and only then does the grid get
        // an adapter and items to tap.
        List<BlastDetailInfo.AttachmentInfo> list = blastDetailInfo.getAttachmentList();
        // popList is cleared first so repeated taps don't stack pages left from earlier popups;
        // each tap inflates fresh views.
        popList.clear();
        if (list != null && list.size() > 0) {
            for (BlastDetailInfo.AttachmentInfo attachmentInfo : list) {
                View pview = LayoutInflater.from(BlastImageActivity.this).inflate(R.layout.product_zoom_image_item, null);
                PhotoViewEx imageView = (PhotoViewEx) pview.findViewById(R.id.img_product_ad);
                imageView.setImageUrl(attachmentInfo.getServletUrl());
                popList.add(pview);
            }
        }
        ViewPagerAdapter popAdapter = new ViewPagerAdapter(popList);
        // Pages are built in attachment-list order, the same order the grid shows, so the tapped
        // grid position also indexes the matching page.
        PopUtil.showPopProductPhoto(BlastImageActivity.this, popAdapter, gv_image, position);
    }
}
