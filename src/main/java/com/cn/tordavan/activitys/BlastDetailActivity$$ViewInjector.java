/*
 * Binds a BlastDetailActivity's views to its fields and connects its click handlers, then clears
 * those fields again. inject looks up each view through the finder by resource id, casts it to the
 * field's type, and attaches a listener that forwards the click to the activity's handler method.
 * The back button gets a listener but no field. reset nulls the five view fields that inject
 * filled, so it only makes sense after inject.
 */
package com.cn.tordavan.activitys;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn.tordavan.R;

public class BlastDetailActivity$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final BlastDetailActivity target,
                              Object source) {
        // Each lookup passes a text naming the field, and the method if there is one, so a missing
        // view can be reported against the member that needed it.
        View view = finder
                .findRequiredView(source, R.id.tabLayout_blast, "field 'tabLayout'");
        target.tabLayout = (TabLayout) view;
        view = finder.findRequiredView(source, R.id.viewpager_blast,
                "field 'viewPager'");
        target.viewPager = (ViewPager) view;

        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = (TextView) view;
        view = finder.findRequiredView(source, R.id.but_blast_refusal,
                "field 'but_blast_refusal' and method 'onBlastRefusal'");
        target.but_blast_refusal = (Button) view;
        // The anonymous listener captures target, which is why the parameter is final; each click
        // calls the activity method directly.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onBlastRefusal();
            }
        });
        view = finder.findRequiredView(source, R.id.but_blast_approve,
                "field 'but_blast_approve' and method 'onBlastApprove'");
        target.but_blast_approve = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onBlastApprove();
            }
        });

        view = finder.findRequiredView(source, R.id.but_back, "method 'clickBack'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.clickBack();
            }
        });
    }

    /**
     * but_back was never stored in a field, so nothing is cleared for it here; its listener stays
     * on the view.
     */
    public static void reset(BlastDetailActivity target) {
        target.tabLayout = null;
        target.viewPager = null;
        target.tv_title = null;
        target.but_blast_refusal = null;
        target.but_blast_approve = null;
    }
}
