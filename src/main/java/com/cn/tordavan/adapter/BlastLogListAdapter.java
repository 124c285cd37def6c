/*
 * Shows a list of BlastLog entries as rows of the blast_log_item layout, one row per element.
 * getView reuses a recycled row when the ListView passes one. Otherwise it inflates a new row and
 * binds a ViewHolder to it through ButterKnife. Either way it then copies the entry's node,
 * operator, command, resulting state, time, opinion and current state into the holder's views. The
 * adapter keeps the caller's list reference, so edits to that list appear after
 * notifyDataSetChanged.
 */
package com.cn.tordavan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn.tordavan.R;
import com.cn.tordavan.entity.BlastLog;
import com.cn.tordavan.utils.TextFotmatUitl;

import java.util.List;

public class BlastLogListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<BlastLog> list;

	public BlastLogListAdapter(Context context, List<BlastLog> list1) {
		inflater = LayoutInflater.from(context);
		list = list1;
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
		// The row position doubles as the id, so ids do not stay with an entry when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.blast_log_item, null);
			ButterKnife.inject(holder, convertView);
			// Storing the holder in the tag lets a later call that receives this row as
			// convertView reach its views without another lookup.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BlastLog info = list.get(position);

		if (info != null) {
			String currentNodeName = info.getCurrentNodeName();
			String currentStateName  = info.getCurrentStateName();
			String operatPersonName = info.getOperatPersonName();
			// The pattern gives year, month and day with Chinese suffixes, followed by the hour
			// and minute in 24-hour form.
			String createOn = TextFotmatUitl.formatDateTo(info.getCreateOn(),
					"yyyy年MM月dd日 HH:mm");
			String operatCmdName = info.getOperatCmdName();
			String operatOpinion = info.getOperatOpinion();
			String afterStateName = info.getAfterStateName();
			if (holder != null) {
				holder.tv_currentNodeName.setText(currentNodeName);
				holder.tv_operatPersonName.setText(operatPersonName);
				holder.tv_blastsTime.setText(createOn);
				holder.tv_operatCmdName.setText(operatCmdName);
				holder.tv_afterStateName.setText(afterStateName);
				// An empty or null opinion is shown as "无" rather than as a blank field.
				if (TextUtils.isEmpty(operatOpinion)) {
					operatOpinion="无";
				}
				holder.tv_operatOpinion.setText(operatOpinion);
				// The status label is hidden with GONE, which takes no space, when there is no
				// current state name. Both branches set visibility because a recycled row may
				// still carry the other state.
				if(!TextUtils.isEmpty(currentStateName)){
					holder.tv_blasts_status.setText(currentStateName);
					holder.tv_blasts_status.setVisibility(View.VISIBLE);
				}else{
					holder.tv_blasts_status.setVisibility(View.GONE);
				}
			}

		}

		return convertView;
	}

	class ViewHolder {
		@InjectView(R.id.tv_currentNodeName)
		TextView tv_currentNodeName;
		@InjectView(R.id.tv_operatPersonName)
		TextView tv_operatPersonName;
		@InjectView(R.id.tv_operatCmdName)
		TextView tv_operatCmdName;
		@InjectView(R.id.tv_afterStateName)
		TextView tv_afterStateName;
		@InjectView(R.id.tv_blasts_time)
		TextView tv_blastsTime;
		@InjectView(R.id.tv_blasts_time)
		TextView tv_blasts_time;
		@InjectView(R.id.tv_operatOpinion)
		TextView tv_operatOpinion;
		@InjectView(R.id.tv_blasts_status)
		TextView tv_blasts_status;
	}
}
