/*
 * Drives the message list screen of a signed-in user and checks it against what the server holds.
 * A tapped row is marked read both on the server and in the list, a failed reload keeps the rows
 * already shown, and paging asks for one page after another until one comes back empty. The
 * helpers open the screen from the home page and read back the pageIndex values sent to the
 * message list path, so the tests can check which pages were requested as well as which rows are
 * shown.
 */
package com.cn.tordavan.activitys;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.tordavan.AppTestBase;
import com.cn.tordavan.R;
import com.cn.tordavan.entity.MessageInfo;
import com.cn.tordavan.interfaces.DataResultCall;
import com.cn.tordavan.response.BaseResponse;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class MessageListActivityTest extends AppTestBase {

    /**
     * Signs in as loginId, opens the list from the home screen and returns once it shows exactly
     * rows data rows, so each test starts from a fully loaded first page.
     */
    private ListView start(String loginId, int rows) {
        signIn(loginId);
        MessageListActivity activity = openFromHome(R.id.view_msg, MessageListActivity.class);
        ListView list = activity.findViewById(R.id.lv_message);
        waitFor(() -> dataRows(list) == rows);
        return list;
    }

    private static List<Integer> pages() {
        return pagesRequested("appv1msg/list", "pageIndex");
    }

    /**
     * Reads the first 20 messages through the app's API client rather than through the screen, so
     * the read flag can be checked apart from what the list shows.
     */
    private static List<MessageInfo> serverMessages() {
        return call((DataResultCall<BaseResponse<List<MessageInfo>>> c) -> api().getMessageList(1, 20, c)).getData();
    }

    @Test
    public void tappingAMessageMarksItReadOnTheServerAndOnScreen() {
        ListView list = start("bpjs", 2);
        MessageInfo first = (MessageInfo) list.getItemAtPosition(0);
        View row = list.getChildAt(0);
        assertEquals("新公告发布", text(row, R.id.tv_message_title));
        assertEquals(View.VISIBLE, row.findViewById(R.id.view_unread_dot).getVisibility());

        list.performItemClick(row, 0, 0);
        waitFor(() -> serverMessages().get(0).getIsRead() == 1);
        // The server's first message and the list's first row must share an id, which shows that
        // the message marked read is the one that was tapped.
        assertEquals(first.getId(), serverMessages().get(0).getId());
        waitFor(() -> list.getChildAt(0).findViewById(R.id.view_unread_dot).getVisibility() == View.GONE);
        // A read row keeps its title but draws it in grey, 0xff999999.
        assertEquals(0xff999999, ((TextView) list.getChildAt(0).findViewById(R.id.tv_message_title)).getCurrentTextColor());
    }

    @Test
    public void aReloadKeepsItsRowsWhenItFailsAndDropsTheNextPageItOvertook() {
        ListView list = start("bpjs", 2);
        reloadsKeepTheRowsShown(list, ((View) list.getParent()).findViewById(R.id.srefresh_message),
                "appv1msg/list", "pageIndex=2");
    }

    @Test
    public void pagesTwentyAtATimeUntilAnEmptyPage() {
        // Each application leaves zadd a to-do message: 20 of them and the seeded one.
        for (int i = 1; i <= 20; i++) {
            applyBlast("东山爆破" + i);
        }
        // Twenty application messages plus the seeded one make 21 messages, one more than the
        // first page of 20.
        ListView list = start("zadd", 20);
        assertEquals("爆破单待处理：东山爆破20", text(row(list, 0), R.id.tv_message_title));

        scrollToEnd(list);
        waitFor(() -> dataRows(list) == 21);
        scrollToEnd(list);
        // Page 1 gave rows 1 to 20 and page 2 gave row 21, so page 3 is empty; no footer is left
        // once loading has stopped.
        waitFor(() -> pages().size() >= 3 && list.getFooterViewsCount() == 0);
        assertEquals("新公告发布", text(row(list, 20), R.id.tv_message_title));
        scrollToEnd(list);
        // Scrolling again after the empty page requests nothing more, so the requested pages stay
        // 1, 2, 3.
        assertEquals(Arrays.asList(1, 2, 3), pages());
        assertEquals(21, dataRows(list));
    }
}
