/*
 * Binds each TextView field of a BlastLogListAdapter row holder to the view with the matching id
 * inside an inflated row, and clears those fields again. inject looks up every id through the
 * finder as a required view, and the description string names the field that is reported when the
 * id is absent. reset sets every field back to null so the holder no longer refers to the row's
 * views.
 */
package com.cn.tordavan.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn.tordavan.R;

public class BlastLogListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BlastLogListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_currentNodeName, "field 'tv_currentNodeName'");
    target.tv_currentNodeName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_operatPersonName, "field 'tv_operatPersonName'");
    target.tv_operatPersonName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_operatCmdName, "field 'tv_operatCmdName'");
    target.tv_operatCmdName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_afterStateName, "field 'tv_afterStateName'");
    target.tv_afterStateName = (TextView) view;
    // One view id feeds two holder fields, so tv_blastsTime and tv_blasts_time end up pointing at
    // the same TextView.
    view = finder.findRequiredView(source, R.id.tv_blasts_time, "field 'tv_blastsTime' and field 'tv_blasts_time'");
    target.tv_blastsTime = (TextView) view;
    target.tv_blasts_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_operatOpinion, "field 'tv_operatOpinion'");
    target.tv_operatOpinion = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_blasts_status, "field 'tv_blasts_status'");
    target.tv_blasts_status = (TextView) view;
  }

  public static void reset(BlastLogListAdapter.ViewHolder target) {
    target.tv_currentNodeName = null;
    target.tv_operatPersonName = null;
    target.tv_operatCmdName = null;
    target.tv_afterStateName = null;
    target.tv_blastsTime = null;
    target.tv_blasts_time = null;
    target.tv_operatOpinion = null;
    target.tv_blasts_status = null;
  }
}
