/*
 * Checks the home tab of the main screen. It lists the three newest notices and opens the tapped
 * one, and it shows the no-data text when the notices cannot be loaded. It also shows a to-do
 * badge whose count follows what waits for the signed-in user. The badge test moves the activity
 * through pause and resume, so the count is fetched again after the server state has changed.
 */
package com.cn.tordavan.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.tordavan.AppTestBase;
import com.cn.tordavan.R;
import com.cn.tordavan.activitys.MainActivity;
import com.cn.tordavan.activitys.NoticeInfoActivity;
import com.cn.tordavan.entity.BlastApprInfo;
import com.cn.tordavan.entity.NoticeInfo;
import com.cn.tordavan.interfaces.DataResultCall;
import com.cn.tordavan.response.BaseResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndexFragmentTest extends AppTestBase {

    /**
     * Title text of the row at position, read through the row's notice title view.
     */
    private static String title(ListView list, int position) {
        return text(row(list, position), R.id.tv_notice_title);
    }

    @Test
    public void showsTheThreeLatestNoticesAndATapOpensOne() {
        signIn("bpjs");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView notices = main.findViewById(R.id.gv_index_notice);
        // The home list holds exactly three rows, newest first, as the three titles below show.
        waitFor(() -> notices.getCount() == 3);
        assertEquals("雨季爆破作业安全提示", title(notices, 0));
        assertEquals("民爆仓库安全检查结果通报", title(notices, 1));
        assertEquals("电子雷管全面推广使用的通知", title(notices, 2));

        notices.performItemClick(notices.getChildAt(2), 2, 2);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NoticeInfoActivity.class.getName(), next.getComponent().getClassName());
        // The tapped notice travels to the detail screen whole, as the serializable extra
        // noticeInfo, so its title can be read from the intent.
        assertEquals("电子雷管全面推广使用的通知", ((NoticeInfo) next.getSerializableExtra("noticeInfo")).getTitle());
    }

    @Test
    public void whenTheNoticesCannotBeHadTheNoDataTextShows() {
        signIn("bpjs");
        // Logging out through the API first makes the notice request fail. A toast reports it and
        // the empty view takes the list's place.
        call((DataResultCall<BaseResponse> c) -> api().loginOut(c));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView notices = main.findViewById(R.id.gv_index_notice);
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertTrue(notices.getEmptyView().isShown());
        assertEquals("暂无数据", ((TextView) notices.getEmptyView()).getText().toString());
    }

    @Test
    public void theToDoBadgeCountsWhatWaitsAndGoesWhenNothingDoes() {
        // The blast applied here waits for zadd, so zadd's badge starts at 1.
        String blast = applyBlast("西岭爆破");
        signIn("zadd");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TextView tag = main.findViewById(R.id.tv_tag);
        View mainMark = main.findViewById(R.id.im_main_w);
        // The count arrives asynchronously. Both the number badge and the mark on the main tab
        // appear once it does.
        waitFor(() -> tag.getVisibility() == View.VISIBLE);
        assertEquals("1", tag.getText().toString());
        assertEquals(View.VISIBLE, mainMark.getVisibility());

        // Once zadd has approved it, nothing waits: the count on coming back hides both marks.
        controller.pause();
        // The approval is made while the screen is paused, so only the resume that follows asks
        // for the count again.
        approve("zadd", blast, (BlastApprInfo a) -> a.setBelongDeptId("d5"));
        controller.resume();
        waitFor(() -> tag.getVisibility() == View.GONE);
        assertEquals(View.GONE, mainMark.getVisibility());
    }
}
