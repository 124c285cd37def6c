/*
 * Binds the name, quantity and unit TextViews and the delete icon of a ProductListAdapter row
 * holder. It also attaches a click listener to the icon that calls the holder's onDelProduct.
 * reset nulls the four fields but leaves the listener on the view.
 */
package com.cn.tordavan.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn.tordavan.R;

public class ProductListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProductListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_product_num, "field 'num'");
    target.num = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_product_unit, "field 'unit'");
    target.unit = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_del, "field 'img_del' and method 'onDelProduct'");
    target.img_del = view;
    // The listener captures target, so each row's icon calls into its own holder.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onDelProduct();
        }
      });
  }

  public static void reset(ProductListAdapter.ViewHolder target) {
    target.name = null;
    target.num = null;
    target.unit = null;
    target.img_del = null;
  }
}
