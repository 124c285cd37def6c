package com.cn.tordavan.activitys;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cn.tordavan.AppTestBase;
import com.cn.tordavan.R;
import com.cn.tordavan.ScreenText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BlastsListActivityTest extends AppTestBase {

    private ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.lv_blasts);
    }

    /** Waits until the list shows exactly n rows; answers the text they show. */
    private String rows(ListView lv, int n) {
        waitFor(() -> lv.getAdapter().getCount() == n && lv.getChildCount() == n);
        return ScreenText.of(lv);
    }

    @Test
    public void listsEveryBlastAndReloadsWhenTheDetailAnswersOk() {
        String east = applyBlast("东山隧道爆破");
        applyBlast("西河大桥拆除");
        signIn("zadd");
        BlastsListActivity screen = Robolectric.buildActivity(BlastsListActivity.class).setup().get();
        ListView lv = list(screen);
        String shown = rows(lv, 2);
        assertTrue(shown, shown.indexOf("西河大桥拆除") < shown.indexOf("东山隧道爆破"));
        assertTrue(shown, shown.contains("待治安审核"));

        shadowOf(lv).performItemClick(1);
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(BlastDetailActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(1000, opened.requestCode);
        assertEquals(east, opened.intent.getStringExtra("blastsId"));
        assertEquals("东山隧道爆破", opened.intent.getStringExtra("blastName"));

        approve("zadd", east, a -> a.setBelongDeptId("d5"));
        shadowOf(screen).receiveResult(opened.intent, Activity.RESULT_OK, null);
        waitFor(() -> ScreenText.of(lv).contains("待出库申请"));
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
        search.findViewById(R.id.but_search).performClick();
        assertTrue(search.isFinishing());
        shadowOf(screen).receiveResult(filter.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        String shown = rows(lv, 1);
        assertTrue(shown, shown.contains("西河大桥拆除"));
        assertFalse(shown, shown.contains("东山隧道爆破"));

        // A status nobody's blast is in empties the list and shows the empty view.
        screen.findViewById(R.id.but_filter).performClick();
        filter = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(filter.intent, Activity.RESULT_OK, new Intent().putExtra("statusFilter", "1001"));
        rows(lv, 0);
        assertEquals(View.VISIBLE, lv.getEmptyView().getVisibility());
    }

    @Test
    public void scrollingLoadsTheNextPageOnceAndStopsAtTheEnd() {
        for (int i = 1; i <= 12; i++) {
            applyBlast("爆破" + i + "号");
        }
        signIn("zadd");
        BlastsListActivity screen = Robolectric.buildActivity(BlastsListActivity.class).setup().get();
        ListView lv = list(screen);
        waitFor(() -> lv.getAdapter().getCount() == 10);
        for (int round = 0; round < 3; round++) {
            lv.setSelection(lv.getAdapter().getCount() - 1);
            waitFor(() -> lv.getFooterViewsCount() == 0 && lv.getAdapter().getCount() >= 12);
        }
        assertEquals(12, lv.getAdapter().getCount() - lv.getFooterViewsCount());
        lv.setSelection(0);
        waitFor(() -> ScreenText.of(lv).contains("爆破12号"));
        lv.setSelection(11);
        waitFor(() -> ScreenText.of(lv).contains("爆破1号\n"));
    }
}
