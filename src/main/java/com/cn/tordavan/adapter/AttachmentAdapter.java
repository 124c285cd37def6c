package com.cn.tordavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cn.tordavan.R;
import com.cn.tordavan.entity.BlastDetailInfo;
import com.cn.tordavan.widget.ImageViewEx;
import com.cn.tordavan.widget.PhotoViewEx;

import java.util.List;

/**
 * 附件图片格子适配器：正方形缩略图
 */
public class AttachmentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<BlastDetailInfo.AttachmentInfo> list;

	public AttachmentAdapter(Context context, List<BlastDetailInfo.AttachmentInfo> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_attachment, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageViewEx) convertView.findViewById(R.id.img_attachment);
			// Set once at inflation, so each cell's height follows its width, whatever column
			// width the grid gives it.
			holder.image.setWAndH(true);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BlastDetailInfo.AttachmentInfo info = list.get(position);
		// A null entry is passed on to the loader as a null URL instead of being skipped.
		PhotoViewEx.loadImage(info == null ? null : info.getServletUrl(), holder.image);
		return convertView;
	}

	class ViewHolder {
		ImageViewEx image;
	}
}
