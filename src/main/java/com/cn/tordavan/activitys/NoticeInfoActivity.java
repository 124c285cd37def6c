/*
 * Displays one notice passed in the launching Intent under the key noticeInfo, filling title,
 * creation time, type, content and creator into the bound TextViews.
 */
package com.cn.tordavan.activitys;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn.tordavan.R;
import com.cn.tordavan.entity.NoticeInfo;
import com.cn.tordavan.utils.TextFotmatUitl;

/**
 * 公告详情
 */
public class NoticeInfoActivity extends BaseActivity {
    @InjectView(R.id.tv_notice_title)
    TextView tv_title;
    @InjectView(R.id.tv_notice_time)
    TextView tv_time;
    @InjectView(R.id.tv_notice_type)
    TextView tv_typeName;
    @InjectView(R.id.tv_notice_content)
    TextView tv_content;
    @InjectView(R.id.tv_notice_c)
    TextView tv_notice_c;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_info);
        ButterKnife.inject(this);
        NoticeInfo data = (NoticeInfo) getIntent().getSerializableExtra("noticeInfo");
        // Without the extra nothing is set and the views keep their layout text.
        if (data != null) {
            String title = data.getTitle();
            // createOn is formatted down to the minute, and the type name is wrapped in brackets,
            // e.g. a type of A becomes [A].
            String time = TextFotmatUitl.formatDate(data.getCreateOn(), "yyyy-MM-dd HH:mm");
            String content = data.getContent();
            String type = "[" + data.getTypeCn() + "]";
            tv_notice_c.setText(data.getCreatBy());
            tv_title.setText(title);
            tv_time.setText(time);
            tv_typeName.setText(type);
            tv_content.setText(content);
        }
    }
}
