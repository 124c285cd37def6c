/*
 * Fills a grid or list with one cell per BlastStatus, showing only its text; the value field is
 * not read here. Cells are recycled through a ViewHolder kept in the tag, and a null list counts
 * as empty.
 */
package com.cn.tordavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.tordavan.R;
import com.cn.tordavan.entity.BlastStatus;

import java.util.List;

/**
 * 燃爆状态格子适配器：显示状态名称
 */
public class BlastsStatusListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<BlastStatus> list;

	public BlastsStatusListAdapter(Context context, List<BlastStatus> list) {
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
			convertView = inflater.inflate(R.layout.item_blast_status, parent, false);
			holder = new ViewHolder();
			holder.status = (TextView) convertView.findViewById(R.id.tv_blast_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BlastStatus status = list.get(position);
		// A null entry sets empty text, so a recycled cell does not keep the name of the status it
		// showed before.
		holder.status.setText(status == null ? "" : status.getText());
		return convertView;
	}

	class ViewHolder {
		TextView status;
	}
}
