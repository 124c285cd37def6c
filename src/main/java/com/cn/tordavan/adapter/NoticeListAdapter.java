/*
 * Lists notices, one row per NoticeInfo, showing title, type name, author and publish time;
 * IndexNoticeAdapter inherits it unchanged. Rows are recycled through a ViewHolder stored in each
 * row's tag. The list is kept by reference, so edits to it show after notifyDataSetChanged, and a
 * null list counts as empty.
 */
package com.cn.tordavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.tordavan.R;
import com.cn.tordavan.entity.NoticeInfo;

import java.util.List;

/**
 * 公告列表适配器：标题、类型、发布人、发布时间
 */
public class NoticeListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<NoticeInfo> list;

	public NoticeListAdapter(Context context, List<NoticeInfo> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		// Inflating with the parent and false gives the row the list's layout params without
		// attaching it; the list attaches rows itself.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_notice_list, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_notice_title);
			holder.type = (TextView) convertView.findViewById(R.id.tv_notice_type);
			holder.author = (TextView) convertView.findViewById(R.id.tv_notice_author);
			holder.time = (TextView) convertView.findViewById(R.id.tv_notice_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		NoticeInfo info = list.get(position);
		if (info != null) {
			holder.title.setText(info.getTitle());
			holder.type.setText(info.getTypeCn());
			holder.author.setText(info.getCreatBy());
			holder.time.setText(info.getCreateOn());
		}
		return convertView;
	}

	/**
	 * Holds the four text views, so rebinding a recycled row skips findViewById.
	 */
	class ViewHolder {
		TextView title;
		TextView type;
		TextView author;
		TextView time;
	}
}
