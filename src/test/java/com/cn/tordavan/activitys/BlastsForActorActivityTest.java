/*
 * Tests BlastsForActorActivity, the list opened from the home file-search tile for the signed-in
 * user. It lists applications newest first, and a row opens its blast's detail by id. Reload
 * behaviour is checked through the shared reloadsKeepTheRowsShown against this screen's list
 * endpoint. Filtering starts from a keyword in the launching intent, and filterByStatus then runs
 * the real round trip to SearchBlastsActivity. That round trip is: tap filter, take the for-result
 * intent, build the search screen from it, tap a status cell, and feed its result back to the
 * list.
 */
package com.cn.tordavan.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.cn.tordavan.AppTestBase;
import com.cn.tordavan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BlastsForActorActivityTest extends AppTestBase {

    /** Taps the filter button, picks the status cell at position in the search screen, hands its answer back. */
    private void filterByStatus(BlastsForActorActivity screen, int position, String expectedValue) {
        screen.findViewById(R.id.but_filter).performClick();
        ShadowActivity.IntentForResult filter = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SearchBlastsActivity.class.getName(), filter.intent.getComponent().getClassName());
        SearchBlastsActivity search = Robolectric.buildActivity(SearchBlastsActivity.class, filter.intent).setup().get();
        GridView statuses = (GridView) search.findViewById(R.id.gv_search);
        // The status cells load after setup. The adapter must hold more than position items before
        // the tap, so position 0 needs at least one.
        waitFor(() -> statuses.getAdapter().getCount() > position);
        // No child view is passed; only the position and id decide which status is chosen.
        statuses.performItemClick(null, position, position);
        assertTrue(search.isFinishing());
        Intent answer = shadowOf(search).getResultIntent();
        assertEquals(expectedValue, answer.getStringExtra("statusFilter"));
        // The search screen's own result code is forwarded rather than an assumed OK, so a search
        // screen that set no OK result would also show up here.
        shadowOf(screen).receiveResult(filter.intent, shadowOf(search).getResultCode(), answer);
    }

    @Test
    public void theFileSearchTileListsWhatWaitsAndARowOpensItsBlast() {
        String east = applyBlast("东山隧道爆破");
        applyBlast("西河大桥拆除");
        signIn("zadd");
        BlastsForActorActivity screen = openFromHome(R.id.view_file, BlastsForActorActivity.class);
        ListView lv = (ListView) screen.findViewById(R.id.lv_blasts);
        String shown = rows(lv, 2);
        // The later application must appear above the earlier one. rows waits for two rows first,
        // so both names are on screen.
        assertTrue(shown, shown.indexOf("西河大桥拆除") < shown.indexOf("东山隧道爆破"));

        // Position 1 is the earlier blast, because the newer one sorts first, so the started
        // intent must carry the east id.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(east, next.getStringExtra("blastsId"));
        BlastDetailActivity detail = Robolectric.buildActivity(BlastDetailActivity.class, next).setup().get();
        waitFor(() -> "东山隧道爆破".equals(text(detail, R.id.tv_projectName)));
    }

    @Test
    public void aReloadKeepsItsRowsWhenItFailsAndDropsTheNextPageItOvertook() {
        applyBlast("东山隧道爆破");
        applyBlast("西河大桥拆除");
        signIn("zadd");
        BlastsForActorActivity screen = Robolectric.buildActivity(BlastsForActorActivity.class).setup().get();
        ListView lv = (ListView) screen.findViewById(R.id.lv_blasts);
        rows(lv, 2);
        reloadsKeepTheRowsShown(lv, screen.findViewById(R.id.srefresh_blasts), "appv1event/listBlastsForActor", "curPage=2");
    }

    @Test
    public void keywordThenStatusFilterReloadsAndAnEmptyResultLeavesNoStaleRows() {
        applyBlast("东山隧道爆破");
        applyBlast("西河大桥拆除");
        signIn("zadd");
        // The keyword and isSearch extras make the screen start already filtered, so only the
        // tunnel blast should load.
        Intent intent = new Intent().putExtra("keyword", "隧道").putExtra("isSearch", true);
        BlastsForActorActivity screen = Robolectric.buildActivity(BlastsForActorActivity.class, intent).setup().get();
        ListView lv = (ListView) screen.findViewById(R.id.lv_blasts);
        String shown = rows(lv, 1);
        assertTrue(shown, shown.contains("东山隧道爆破"));
        assertFalse(shown, shown.contains("西河大桥拆除"));

        // Status cell 0 carries "10". The result then shows the bridge blast again, so choosing a
        // status no longer applies the earlier keyword.
        filterByStatus(screen, 0, "10");
        shown = rows(lv, 2);
        assertTrue(shown, shown.contains("西河大桥拆除"));

        // zadd has nothing waiting at 待出库申请: the rows go and the empty view shows.
        filterByStatus(screen, 1, "11");
        // rows waits for zero rows, so any rows left over from the previous filter would fail the
        // test.
        rows(lv, 0);
        assertEquals(View.VISIBLE, lv.getEmptyView().getVisibility());
    }
}
