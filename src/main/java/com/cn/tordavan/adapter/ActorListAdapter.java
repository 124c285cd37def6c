/*
 * Fills a list view with one row per ApprActorInfo, showing name, work type and mobile number in
 * the same row layout ContactListAdapter uses. The list is kept by reference, so a caller that
 * edits it must call notifyDataSetChanged for the rows to follow. Rows are recycled through a
 * ViewHolder kept in each row's tag.
 */
package com.cn.tordavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.tordavan.R;
import com.cn.tordavan.entity.ApprActorInfo;

import java.util.List;

/**
 * 审批添加的人员列表适配器：姓名、职业、联系电话
 */
public class ActorListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ApprActorInfo> list;

	public ActorListAdapter(Context context, List<ApprActorInfo> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Rows carry no id of their own; the position serves as one.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its three text views looked up once; a recycled row gets them
		// back from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_contact, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_contact_name);
			holder.workType = (TextView) convertView.findViewById(R.id.tv_contact_work_type);
			holder.mobile = (TextView) convertView.findViewById(R.id.tv_contact_mobile);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ApprActorInfo info = list.get(position);
		if (info != null) {
			holder.name.setText(info.getRealName());
			holder.workType.setText(info.getActorWorkType());
			holder.mobile.setText(info.getMobile());
		}
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView workType;
		TextView mobile;
	}
}
