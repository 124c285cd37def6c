/*
 * Lists the products of a blast order, one row per ProductApplyInfo with name, quantity and unit.
 * The double quantity goes through quantityFormat, so whole numbers drop their fraction. Rows are
 * recycled through a ViewHolder kept in the tag, and a null list counts as empty.
 */
package com.cn.tordavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.tordavan.R;
import com.cn.tordavan.entity.ProductApplyInfo;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 燃爆单产品列表适配器：产品名、数量、单位
 */
public class BlastProductListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ProductApplyInfo> list;
	/** Whole quantities show without ".0", e.g. 5.0 as 5 and 2.5 as 2.5. */
	private DecimalFormat quantityFormat = new DecimalFormat("0.###");

	public BlastProductListAdapter(Context context, List<ProductApplyInfo> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of a NullPointerException.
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
			// Inflating with the parent and false gives the row the list's layout params without
			// attaching it; the list attaches rows itself.
			convertView = inflater.inflate(R.layout.item_blast_product, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_blast_product_name);
			holder.quantity = (TextView) convertView.findViewById(R.id.tv_blast_product_quantity);
			holder.unit = (TextView) convertView.findViewById(R.id.tv_blast_product_unit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ProductApplyInfo info = list.get(position);
		if (info != null) {
			holder.name.setText(info.getName());
			// The pattern keeps at most three decimals and rounds beyond that, so 1.23456 shows as
			// 1.235 and 0.5 keeps its leading zero.
			holder.quantity.setText(quantityFormat.format(info.getQuantity()));
			holder.unit.setText(info.getUnit());
		}
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView quantity;
		TextView unit;
	}
}
