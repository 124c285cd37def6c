/*
 * Covers the "my" tab of the main screen. It shows the signed-in user's name, post and version,
 * and it opens a user-info screen where the mobile and ID card numbers are masked. It logs out
 * only after the confirm dialog's confirm button, and cancel leaves everything as it was. The
 * log-out test checks each place the login ends: the app's login flag, a started login screen, a
 * log line showing the push alias being cleared, and the server, which then rejects the old token
 * with code 100005.
 */
package com.cn.tordavan.fragments;

import android.app.Dialog;
import android.content.Intent;

import com.cn.tordavan.AppTestBase;
import com.cn.tordavan.R;
import com.cn.tordavan.ScreenText;
import com.cn.tordavan.activitys.LoginActivity;
import com.cn.tordavan.activitys.MainActivity;
import com.cn.tordavan.activitys.UserInfoActivity;
import com.cn.tordavan.constant.Constant;
import com.cn.tordavan.entity.NoticeInfo;
import com.cn.tordavan.interfaces.DataResultCall;
import com.cn.tordavan.response.BaseResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyCenterFragmentTest extends AppTestBase {

    /** The main screen of bpjs with the "my" tab shown. */
    private MainActivity myTab() {
        signIn("bpjs");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After this click the tab's views can be found through the main activity.
        main.findViewById(R.id.line_index_my).performClick();
        return main;
    }

    @Test
    public void showsTheUserAndHisMaskedDetails() {
        MainActivity main = myTab();
        assertEquals("李建国", text(main, R.id.tv_nickName));
        assertEquals("爆品技术负责人", text(main, R.id.tv_workName));
        assertEquals("版本 V1.0", text(main, R.id.tv_versions));

        main.findViewById(R.id.line_user_info).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, next).setup().get();
        assertEquals("李建国", text(info, R.id.tv_nickName));
        assertEquals("男", text(info, R.id.tv_gender));
        // The mobile number keeps its first three and last four digits, and the ID card keeps its
        // first three and last three; asterisks replace the rest.
        assertEquals("138****0002", text(info, R.id.tv_mobile));
        assertEquals("110************345", text(info, R.id.tv_IdCard));
        assertEquals("爆品技术负责人", text(info, R.id.tv_Identity));
    }

    @Test
    public void logOutAsksFirstThenEndsTheLoginEverywhere() {
        MainActivity main = myTab();
        // The token is kept here so that the server can be asked with it after logging out.
        String oldToken = Constant.TOKEN;

        main.findViewById(R.id.but_outlogin).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(ScreenText.of(dialog.getWindow().getDecorView()).contains("是否退出登录"));
        tapDialogButton("取消");
        assertTrue(Constant.isLogined());
        // Cancel leaves the login in place and the main screen open.
        assertFalse(main.isFinishing());

        main.findViewById(R.id.but_outlogin).performClick();
        tapDialogButton("确定");
        waitFor(() -> main.isFinishing());
        assertFalse(Constant.isLogined());
        // Confirm finishes the main screen and starts the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        boolean aliasCleared = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JPushInterface-Alias")) {
            // Any one line under the alias tag that starts with the log-out text is enough.
            aliasCleared |= item.msg.startsWith("注销推送");
        }
        assertTrue(aliasCleared);

        // The server no longer takes the old token.
        Constant.TOKEN = oldToken;
        BaseResponse<List<NoticeInfo>> answer = call((DataResultCall<BaseResponse<List<NoticeInfo>>> c) -> api().getNoticeList(1, 3, c));
        // 100005 is the code the server gives for a token it no longer holds.
        assertEquals(100005, answer.getCode());
    }
}
