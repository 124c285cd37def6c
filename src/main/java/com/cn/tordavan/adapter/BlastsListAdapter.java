/*
 * Lists BlastsInfo records as blasts_item rows, using the same recycle-or-inflate pattern with a
 * tagged ButterKnife holder. Each row shows the EPS name, code, date, address and applicant's real
 * name. It also shows a status label whose text is the record's state name. The record's state
 * code then decides the label's selected and enabled flags.
 */
package com.cn.tordavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn.tordavan.R;
import com.cn.tordavan.entity.BlastsInfo;
import com.cn.tordavan.utils.TextFotmatUitl;

import java.util.List;

public class BlastsListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<BlastsInfo> list;

	public BlastsListAdapter(Context context, List<BlastsInfo> list1) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.blasts_item, null);
			ButterKnife.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BlastsInfo info = list.get(position);

		if (info != null) {
			String title = info.getEpsName();
			String sn = info.getEpsCode();
			// Unlike the log list, the date here is formatted without a time of day.
			String createOn = TextFotmatUitl.formatDateTo(info.getEpsTime(),
					"yyyy年MM月dd日");
			String area = info.getAddress();
			String typeName = info.getApplyRealName();
			if (holder != null) {
				holder.tv_blastsName.setText(title);
				holder.tv_blastsSn.setText(sn);
				holder.tv_blastsTime.setText(createOn);
				holder.tv_blastsType.setText(typeName);
				holder.tv_blastsArea.setText(area);
				holder.tv_blastsStatus.setText(info.getRmStateName());
				String rmState = info.getRmState();
				// State codes drive the label flags. "10" gives selected and enabled, and "100",
				// "1001", "1002" and "1003" give neither. Any other code gives enabled only, so a
				// code of "1002" leaves the label disabled and unselected. Both flags are set in
				// every branch because a recycled row may still hold the previous record's flags.
				if(rmState.equals("10")){
					holder.tv_blastsStatus.setSelected(true);
					holder.tv_blastsStatus.setEnabled(true);				
				}else if(rmState.equals("100")||rmState.equals("1001")||rmState.equals("1002")||rmState.equals("1003")){
					holder.tv_blastsStatus.setEnabled(false);
					holder.tv_blastsStatus.setSelected(false);
				}else{
					holder.tv_blastsStatus.setEnabled(true);
					holder.tv_blastsStatus.setSelected(false);
				}
			}

		}

		return convertView;
	}

	class ViewHolder {
		@InjectView(R.id.tv_blasts_name)
		TextView tv_blastsName;
		@InjectView(R.id.tv_blasts_sn)
		TextView tv_blastsSn;
		@InjectView(R.id.tv_blasts_area)
		TextView tv_blastsArea;
		@InjectView(R.id.tv_blasts_type)
		TextView tv_blastsType;
		@InjectView(R.id.tv_blasts_time)
		TextView tv_blastsTime;		
		@InjectView(R.id.tv_blasts_status)
		TextView tv_blastsStatus;
	}
}
