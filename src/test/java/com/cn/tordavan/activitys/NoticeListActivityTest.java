/*
 * Exercises the notice list screen. The tests cover paging ten rows at a time until an empty page,
 * pull-to-refresh back to page one, a failed reload that keeps its rows, the no-data text after a
 * failed first load, and a failed page that is asked for again only after another scroll. They
 * also check that tapping a row opens that notice's detail. Failures are caused by logging out
 * through the API, so the screen's next request carries a login the server has dropped. pages()
 * returns the pageIndex values sent, so each test can check exactly which pages were requested.
 */
package com.cn.tordavan.activitys;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.tordavan.AppTestBase;
import com.cn.tordavan.R;
import com.cn.tordavan.ScreenText;
import com.cn.tordavan.interfaces.DataResultCall;
import com.cn.tordavan.response.BaseResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoticeListActivityTest extends AppTestBase {

    private static List<Integer> pages() {
        return pagesRequested("appv1annouce/list", "pageIndex");
    }

    /**
     * Signs in, opens the list from home and returns once the first page of ten rows is shown.
     */
    private NoticeListActivity start() {
        signIn("bpjs");
        NoticeListActivity activity = openFromHome(R.id.view_notice, NoticeListActivity.class);
        ListView list = activity.findViewById(R.id.lv_notice);
        waitFor(() -> dataRows(list) == 10);
        return activity;
    }

    @Test
    public void pagesUntilAnEmptyPageAndPullToRefreshReloadsPageOne() {
        NoticeListActivity activity = start();
        ListView list = activity.findViewById(R.id.lv_notice);
        String first = ScreenText.of(row(list, 0));
        // The row's text is passed as the assertion message, so a failure shows what the row held.
        assertTrue(first, first.contains("雨季爆破作业安全提示") && first.contains("城西治安大队") && first.contains("2024-04-02 11:00"));

        scrollToEnd(list);
        // Ten rows come from page 1 and two from page 2. The short second page does not end paging
        // by itself: page 3 is still requested, and only its empty answer stops the footer.
        waitFor(() -> dataRows(list) == 12);
        scrollToEnd(list);
        waitFor(() -> pages().size() >= 3 && list.getFooterViewsCount() == 0);
        assertTrue(ScreenText.of(row(list, 11)).startsWith("爆破作业审批流程调整说明"));
        scrollToEnd(list);
        assertEquals(Arrays.asList(1, 2, 3), pages());
        assertEquals(12, dataRows(list));

        // Pull-to-refresh, which a person does from the top of the list.
        list.setSelection(0);
        waitFor(() -> list.getFirstVisiblePosition() == 0);
        pullToRefresh(activity.findViewById(R.id.srefresh_notice));
        // The refresh asks for page 1 again and replaces the 12 rows with its 10 instead of adding
        // them.
        assertEquals(Arrays.asList(1, 2, 3, 1), pages());
        assertEquals(10, dataRows(list));
        waitFor(() -> ScreenText.of(row(list, 0)).startsWith("雨季爆破作业安全提示"));
    }

    @Test
    public void aReloadKeepsItsRowsWhenItFailsAndDropsTheNextPageItOvertook() {
        NoticeListActivity activity = start();
        reloadsKeepTheRowsShown(activity.findViewById(R.id.lv_notice), activity.findViewById(R.id.srefresh_notice),
                "appv1annouce/list", "pageIndex=2");
    }

    @Test
    public void aFirstLoadThatFailsShowsTheNoDataText() {
        signIn("bpjs");
        // Ending the session on the server first makes the screen's very first request fail.
        call((DataResultCall<BaseResponse> c) -> api().loginOut(c));
        NoticeListActivity activity = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_notice);
        // The failure shows exactly one toast. After it, the list shows its empty view with the
        // no-data text.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertTrue(list.getEmptyView().isShown());
        assertEquals("暂无数据", ((TextView) list.getEmptyView()).getText().toString());
    }

    @Test
    public void aFailedPageIsAskedForAgainOnlyAfterAScroll() {
        signIn("bpjs");
        ListView list = Robolectric.buildActivity(NoticeListActivity.class).setup().get().findViewById(R.id.lv_notice);
        waitFor(() -> dataRows(list) == 10);
        scrollToEnd(list);
        // Pages 1 and 2 are in, giving 12 rows. A footer count of zero shows that loading has
        // finished before the session is ended.
        waitFor(() -> dataRows(list) == 12 && list.getFooterViewsCount() == 0);
        // The login ends on the server: page 3 comes back with an error.
        call((DataResultCall<BaseResponse> c) -> api().loginOut(c));

        scrollToEnd(list);
        waitFor(() -> ShadowToast.shownToastCount() == 1 && list.getFooterViewsCount() == 0);
        // Advancing the main looper by one second gives any delayed retry a chance to run. The
        // page list staying 1, 2, 3 shows that the failed page is not requested again on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList(1, 2, 3), pages());
        scrollToEnd(list);
        // Only the next scroll to the end requests page 3 a second time.
        waitFor(() -> pages().size() == 4);
        assertEquals(Arrays.asList(1, 2, 3, 3), pages());
    }

    @Test
    public void tappingANoticeShowsItsDetail() {
        NoticeListActivity activity = start();
        ListView list = activity.findViewById(R.id.lv_notice);
        // The second row is tapped, and the intent it starts is used to build the detail screen,
        // so every field checked below comes from that notice.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticeInfoActivity.class.getName(), next.getComponent().getClassName());

        NoticeInfoActivity info = Robolectric.buildActivity(NoticeInfoActivity.class, next).setup().get();
        assertEquals("民爆仓库安全检查结果通报", text(info, R.id.tv_notice_title));
        assertEquals("2024-03-20 16:00", text(info, R.id.tv_notice_time));
        assertEquals("[通报]", text(info, R.id.tv_notice_type));
        assertEquals("一号、二号民爆物品仓库安全检查合格，相关整改项已完成。", text(info, R.id.tv_notice_content));
        assertEquals("城东治安大队", text(info, R.id.tv_notice_c));
    }
}
