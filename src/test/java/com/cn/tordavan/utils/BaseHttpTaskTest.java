package com.cn.tordavan.utils;

import android.content.Intent;
import android.widget.ListView;

import com.cn.tordavan.AppTestBase;
import com.cn.tordavan.R;
import com.cn.tordavan.activitys.LoginActivity;
import com.cn.tordavan.activitys.MainActivity;
import com.cn.tordavan.constant.Constant;
import com.cn.tordavan.interfaces.DataResultCall;
import com.cn.tordavan.response.BaseResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BaseHttpTaskTest extends AppTestBase {

    @Test
    public void aTokenTheServerNoLongerTakesLogsOutAndLeadsToLogin() {
        signIn("bpjs");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ListView notices = main.findViewById(R.id.gv_index_notice);
        waitFor(() -> notices.getCount() == 3);

        // The login ends on the server while the main screen is up; coming back to it asks again.
        controller.pause();
        call((DataResultCall<BaseResponse> c) -> api().loginOut(c));
        // The reload on resume is the request that meets the ended token.
        controller.resume();
        waitFor(() -> !Constant.isLogined());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TOP closes the activities above an existing main screen instead of stacking a new
        // one on top.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // The new main screen sends no request without a token: its home tab goes to login and
        // finishes it as it starts (a finished activity Android does not resume).
        ShadowLog.clear();
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).create().start().get();
        assertTrue(again.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // A line starting with "requestUrl" is taken as the sign of a request sent.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HttpUtil")) {
            assertFalse(item.msg, item.msg.startsWith("requestUrl"));
        }
    }
}
