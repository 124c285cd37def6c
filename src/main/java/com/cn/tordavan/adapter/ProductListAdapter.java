/*
 * Lists ProductDataInfo items as apply_safety_product_item rows showing name, applied quantity and
 * unit, with an optional delete icon on each row. Each holder remembers the item it last showed.
 * Tapping its icon asks for confirmation, then removes that item from the shared list and
 * refreshes the adapter.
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
import butterknife.OnClick;

import com.cn.tordavan.R;
import com.cn.tordavan.entity.ProductDataInfo;
import com.cn.tordavan.utils.AlertDialogEx;

import java.util.List;

public class ProductListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ProductDataInfo> list;
	/**
	 * When false, the delete icon is hidden on every row but keeps its space, because it is set
	 * INVISIBLE rather than GONE.
	 */
	private boolean isDelProduct = true;
	/**
	 * Used to build the confirmation dialog inside the holder, which as an inner class can reach
	 * this field.
	 */
	private Context mContext;

	public ProductListAdapter(Context context, List<ProductDataInfo> list1,
			boolean isDelProduct) {
		inflater = LayoutInflater.from(context);
		list = list1;
		mContext = context;
		this.isDelProduct = isDelProduct;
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
			convertView = inflater.inflate(R.layout.apply_safety_product_item,
					null);
			ButterKnife.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ProductDataInfo info = list.get(position);

		if (info != null) {
			String name = info.getName();
			String unit = info.getUnit();

			// Appending "" turns the applied number into a String for setText.
			String num = info.getApplyNumber() + "";
			if (holder != null) {
				// The holder is rebound to the current item here, so after recycling a delete tap
				// acts on the item now shown and not an earlier one.
				holder.product = info;
				holder.name.setText(name);
				holder.num.setText(num);
				holder.unit.setText(unit);
				holder.img_del.setVisibility(isDelProduct ? View.VISIBLE
						: View.INVISIBLE);
			}
		}

		return convertView;
	}

	class ViewHolder {
		@InjectView(R.id.tv_product_name)
		TextView name;
		@InjectView(R.id.tv_product_num)
		TextView num;
		@InjectView(R.id.tv_product_unit)
		TextView unit;
		@InjectView(R.id.img_del)
		View img_del;

		ProductDataInfo product;

		@OnClick(R.id.img_del)
		void onDelProduct() {
			final AlertDialogEx dialogEx = new AlertDialogEx(mContext);
			dialogEx.setCancelButton("取消", null);
			dialogEx.setConfirmButton("确定", new AlertDialogEx.OnClickListener() {
				@Override
				public void onClick(AlertDialogEx dialog, int button) {
					// Removal goes through the same list object that getCount reads, and
					// notifyDataSetChanged makes the ListView redraw without the removed row.
					list.remove(product);
					// 更新数据
					notifyDataSetChanged();

				}
			});
			dialogEx.show("", "是否删除产品[" + product.getName() + "]");
		}
	}
}
