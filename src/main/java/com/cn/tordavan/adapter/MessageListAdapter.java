/*
 * Lists messages with title, content and creation time, and styles each row from
 * MessageInfo.isRead. Only a value of 1 counts as read. Any other value, not just 0, shows as
 * unread: visible dot, bold title and the unread text color. Rows are recycled through a
 * ViewHolder in the tag, and a null list counts as empty.
 */
package com.cn.tordavan.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.tordavan.R;
import com.cn.tordavan.entity.MessageInfo;

import java.util.List;

/**
 * 消息列表适配器：未读消息标题加粗并显示红点，已读消息为灰色
 */
public class MessageListAdapter extends BaseAdapter {

	/**
	 * Opaque ARGB colors: COLOR_UNREAD goes on the title and content of unread rows, COLOR_READ on
	 * those of read rows.
	 */
	private static final int COLOR_UNREAD = 0xff333333;
	private static final int COLOR_READ = 0xff999999;

	private LayoutInflater inflater;
	private List<MessageInfo> list;

	public MessageListAdapter(Context context, List<MessageInfo> list) {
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
			convertView = inflater.inflate(R.layout.item_message, parent, false);
			holder = new ViewHolder();
			// The dot is kept as a plain View, since only its visibility changes.
			holder.dot = convertView.findViewById(R.id.view_unread_dot);
			holder.title = (TextView) convertView.findViewById(R.id.tv_message_title);
			holder.content = (TextView) convertView.findViewById(R.id.tv_message_content);
			holder.time = (TextView) convertView.findViewById(R.id.tv_message_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MessageInfo info = list.get(position);
		if (info != null) {
			holder.title.setText(info.getTitle());
			holder.content.setText(info.getContent());
			holder.time.setText(info.getCreateOn());
			// Every state is set on each bind, since a recycled row may come from the other state.
			boolean isRead = info.getIsRead() == 1;
			holder.dot.setVisibility(isRead ? View.GONE : View.VISIBLE);
			// A null family with a style picks the default family in that style, so only the
			// weight toggles, e.g. Typeface.BOLD for an unread row.
			holder.title.setTypeface(null, isRead ? Typeface.NORMAL : Typeface.BOLD);
			holder.title.setTextColor(isRead ? COLOR_READ : COLOR_UNREAD);
			holder.content.setTextColor(isRead ? COLOR_READ : COLOR_UNREAD);
		}
		return convertView;
	}

	class ViewHolder {
		View dot;
		TextView title;
		TextView content;
		TextView time;
	}
}
