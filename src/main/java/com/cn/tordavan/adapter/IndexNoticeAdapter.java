/*
 * Home-page notice list that reuses NoticeListAdapter unchanged, so its rows show title, type,
 * author and time.
 */
package com.cn.tordavan.adapter;

import android.content.Context;

import com.cn.tordavan.entity.NoticeInfo;

import java.util.List;

/**
 * 首页公告列表适配器：行与公告列表相同
 */
public class IndexNoticeAdapter extends NoticeListAdapter {

	public IndexNoticeAdapter(Context context, List<NoticeInfo> list) {
		super(context, list);
	}
}
