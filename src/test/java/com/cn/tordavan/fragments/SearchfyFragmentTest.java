/*
 * Checks that the search tab starts the actor blast list with either the typed keyword or the
 * tapped status, and that an empty search box only shows a toast.
 */
package com.cn.tordavan.fragments;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.cn.tordavan.AppTestBase;
import com.cn.tordavan.R;
import com.cn.tordavan.activitys.BlastsForActorActivity;
import com.cn.tordavan.activitys.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SearchfyFragmentTest extends AppTestBase {

    @Test
    public void searchTabStartsTheActorListWithKeywordOrStatus() {
        signIn("zadd");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.line_index_search).performClick();
        // Activities started while the main screen opened are dropped, so later
        // getNextStartedActivity calls see only what the search starts.
        shadowOf(main).clearNextStartedActivities();
        EditText keyword = (EditText) main.findViewById(R.id.et_search_blasts);

        main.findViewById(R.id.but_search).performClick();
        assertEquals(main.getString(R.string.search_toast_tx), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        keyword.setText("隧道");
        main.findViewById(R.id.but_search).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(BlastsForActorActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("隧道", started.getStringExtra("keyword"));

        GridView statuses = (GridView) main.findViewById(R.id.gv_search);
        // The status grid is filled from the server, so it must hold more than one item before
        // item 1 is tapped.
        waitFor(() -> statuses.getAdapter().getCount() > 1);
        statuses.performItemClick(null, 1, 1);
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(BlastsForActorActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("11", started.getStringExtra("statusFilter"));
        // A status tap sends only statusFilter, here 11 for item 1, and no keyword, even though
        // the box still holds the earlier text.
        assertNull(started.getStringExtra("keyword"));
    }
}
