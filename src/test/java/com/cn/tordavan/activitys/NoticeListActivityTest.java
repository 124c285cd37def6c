package com.cn.tordavan.activitys;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.tordavan.AppTestBase;
import com.cn.tordavan.R;
import com.cn.tordavan.entity.NoticeInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NoticeListActivityTest extends AppTestBase {

    /** The page numbers the screen asked the server for, in order (from HttpUtil's request log). */
    static List<Integer> pagesRequested() {
        List<Integer> pages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HttpUtil")) {
            if (item.msg.startsWith("requestParams=") && item.msg.contains("pageIndex=")) {
                pages.add(Integer.valueOf(item.msg.replaceAll(".*pageIndex=(\\d+).*", "$1")));
            }
        }
        return pages;
    }

    /** Rows holding data, without the loading footer. */
    static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Scrolls the list to its last row and lets it lay out. */
    static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private NoticeListActivity start() {
        signIn("bpjs");
        NoticeListActivity activity = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_notice);
        waitFor(() -> rows(list) == 10);
        return activity;
    }

    @Test
    public void pagesUntilAnEmptyPageAndPullToRefreshReloadsPageOne() {
        NoticeListActivity activity = start();
        ListView list = activity.findViewById(R.id.lv_notice);
        assertEquals("雨季爆破作业安全提示", ((NoticeInfo) list.getItemAtPosition(0)).getTitle());

        scrollToEnd(list);
        waitFor(() -> rows(list) == 12);
        assertEquals("爆破作业审批流程调整说明", ((NoticeInfo) list.getItemAtPosition(11)).getTitle());

        // Page 3 comes back empty: that ends the paging, and no further page is asked for.
        scrollToEnd(list);
        waitFor(() -> pagesRequested().size() >= 3 && list.getFooterViewsCount() == 0);
        scrollToEnd(list);
        assertEquals(Arrays.asList(1, 2, 3), pagesRequested());
        assertEquals(12, rows(list));
        assertEquals(0, list.getFooterViewsCount());

        // Pull-to-refresh, which a person does from the top of the list.
        list.setSelection(0);
        waitFor(() -> list.getFirstVisiblePosition() == 0);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.srefresh_notice);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(Arrays.asList(1, 2, 3, 1), pagesRequested());
        assertEquals(10, rows(list));
        assertEquals("雨季爆破作业安全提示", ((NoticeInfo) list.getItemAtPosition(0)).getTitle());
    }

    @Test
    public void tappingANoticeShowsItsDetail() {
        NoticeListActivity activity = start();
        ListView list = activity.findViewById(R.id.lv_notice);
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

    private static String text(NoticeInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
