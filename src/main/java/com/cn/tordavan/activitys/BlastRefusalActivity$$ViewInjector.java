/*
 * Wires BlastRefusalActivity's views. inject stores the required R.id.editText view in editText
 * and makes taps on R.id.but_refusal call onClickRefusal. reset nulls only editText, since the
 * button is kept in no field.
 */
package com.cn.tordavan.activitys;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.cn.tordavan.R;

public class BlastRefusalActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.cn.tordavan.activitys.BlastRefusalActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = (EditText) view;
    view = finder.findRequiredView(source, R.id.but_refusal, "method 'onClickRefusal'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClickRefusal();
        }
      });
  }

  public static void reset(com.cn.tordavan.activitys.BlastRefusalActivity target) {
    target.editText = null;
  }
}
