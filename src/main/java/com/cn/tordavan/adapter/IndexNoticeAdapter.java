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
 * 首页公告列表适配器：标题、类型、发布时间
 */
public class IndexNoticeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<NoticeInfo> list;

	public IndexNoticeAdapter(Context context, List<NoticeInfo> list) {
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_index_notice, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_notice_title);
			holder.type = (TextView) convertView.findViewById(R.id.tv_notice_type);
			holder.time = (TextView) convertView.findViewById(R.id.tv_notice_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		NoticeInfo info = list.get(position);
		if (info != null) {
			holder.title.setText(info.getTitle());
			holder.type.setText(info.getTypeCn());
			holder.time.setText(info.getCreateOn());
		}
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView type;
		TextView time;
	}
}
