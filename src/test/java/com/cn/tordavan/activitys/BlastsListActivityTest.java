/*
 * Tests BlastsListActivity, opened from the home wait tile, which lists every blast with its state
 * name, newest first. A row opens the blast's detail for a result. When the detail answers after
 * an approval, the list reloads and shows the new state. Filters come back from
 * SearchBlastsActivity either as a keyword or as a status value. The shared reload check runs
 * against the listBlasts endpoint. Paging is checked by scrolling until an empty page arrives,
 * after which no further page is requested.
 */
package com.cn.tordavan.activitys;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cn.tordavan.R;
import com.cn.tordavan.ScreenText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BlastsListActivityTest extends BlastScreensTestBase {

    private ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.lv_blasts);
    }

    @Test
    public void listsEveryBlastAndReloadsWhenTheDetailAnswersOk() {
        // One blast is moved to state 12 so that ckaqy sees it waiting at 待出库审核, while the fresh
        // application stays at its first state. This gives the list two different state names.
        String east = blastAt("12", false);
        applyBlast("西河大桥拆除");
        signIn("ckaqy");
        BlastsListActivity screen = openFromHome(R.id.view_wait, BlastsListActivity.class);
        ListView lv = list(screen);
        String shown = rows(lv, 2);
        assertTrue(shown, shown.indexOf("西河大桥拆除") < shown.indexOf("城东采石场爆破"));
        assertTrue(shown, shown.contains("待治安审核") && shown.contains("待出库审核"));

        // The row opens its blast's detail; an approval there hands back OK and the list reloads.
        shadowOf(lv).performItemClick(1);
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(east, opened.intent.getStringExtra("blastsId"));
        BlastDetailActivity detail = Robolectric.buildActivity(BlastDetailActivity.class, opened.intent).setup().get();
        waitForState(detail, "待出库审核");
        detail.findViewById(R.id.but_blast_approve).performClick();
        tapDialogButton("确定");
        waitForState(detail, "待装车");
        // Hands the detail's own result code and intent back to the list. The list must then
        // reload, which shows up as the new state name appearing in its rows.
        shadowOf(screen).receiveResult(opened.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        waitFor(() -> ScreenText.of(lv).contains("待装车"));
    }

    @Test
    public void filterReloadsWithTheChosenKeywordOrStatus() {
        applyBlast("东山隧道爆破");
        applyBlast("西河大桥拆除");
        signIn("zadd");
        BlastsListActivity screen = Robolectric.buildActivity(BlastsListActivity.class).setup().get();
        ListView lv = list(screen);
        rows(lv, 2);

        // A keyword typed in the search screen leaves only the matching row.
        screen.findViewById(R.id.but_filter).performClick();
        ShadowActivity.IntentForResult filter = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SearchBlastsActivity.class.getName(), filter.intent.getComponent().getClassName());
        SearchBlastsActivity search = Robolectric.buildActivity(SearchBlastsActivity.class, filter.intent).setup().get();
        ((EditText) search.findViewById(R.id.et_search_blasts)).setText("大桥");
        // Submitting the keyword must finish the search screen at once, and its result is
        // forwarded to the list unchanged.
        search.findViewById(R.id.but_search).performClick();
        assertTrue(search.isFinishing());
        shadowOf(screen).receiveResult(filter.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        String shown = rows(lv, 1);
        assertTrue(shown, shown.contains("西河大桥拆除"));
        assertFalse(shown, shown.contains("东山隧道爆破"));

        // A status nobody's blast is in empties the list and shows the empty view.
        screen.findViewById(R.id.but_filter).performClick();
        filter = shadowOf(screen).getNextStartedActivityForResult();
        // The status result is built directly, without a search screen. "1001" is a state that
        // neither freshly applied blast has, so the list must empty.
        shadowOf(screen).receiveResult(filter.intent, Activity.RESULT_OK, new Intent().putExtra("statusFilter", "1001"));
        rows(lv, 0);
        assertEquals(View.VISIBLE, lv.getEmptyView().getVisibility());
    }

    @Test
    public void aReloadKeepsItsRowsWhenItFailsAndDropsTheNextPageItOvertook() {
        applyBlast("东山隧道爆破");
        applyBlast("西河大桥拆除");
        signIn("zadd");
        BlastsListActivity screen = Robolectric.buildActivity(BlastsListActivity.class).setup().get();
        rows(list(screen), 2);
        reloadsKeepTheRowsShown(list(screen), screen.findViewById(R.id.srefresh_blasts), "appv1blast/listBlasts", "curPage=2");
    }

    @Test
    public void scrollingLoadsTheNextPageUntilAnEmptyOne() {
        // Twelve applications fill one page of ten and leave two for a second page.
        for (int i = 1; i <= 12; i++) {
            applyBlast("爆破" + i + "号");
        }
        signIn("zadd");
        ListView lv = list(Robolectric.buildActivity(BlastsListActivity.class).setup().get());
        waitFor(() -> dataRows(lv) == 10);
        scrollToEnd(lv);
        waitFor(() -> dataRows(lv) == 12);
        scrollToEnd(lv);
        // The third scroll requests page 3. The test waits until that request has gone out and the
        // loading footer is gone, which is how an empty page ends the paging.
        waitFor(() -> pagesRequested("appv1blast/listBlasts", "curPage").size() >= 3 && lv.getFooterViewsCount() == 0);
        // Row 11 is the last data row. Newest-first order puts the first application there.
        assertTrue(ScreenText.of(row(lv, 11)).contains("爆破1号"));
        scrollToEnd(lv);
        // After the empty page, one more scroll must request nothing, so exactly pages 1, 2 and 3
        // were asked for.
        assertEquals(Arrays.asList(1, 2, 3), pagesRequested("appv1blast/listBlasts", "curPage"));
        assertEquals(12, dataRows(lv));
    }
}
