/*
 * Tests LoginActivity, started the way a launcher starts it: the MAIN/LAUNCHER intent for this
 * package must resolve to LoginActivity. type fills both fields and taps sign-in. snackbarText
 * waits for the snackbar's text view to appear in the decor view. Empty fields must set field
 * errors and send nothing. A wrong password and a role without rights must show their messages,
 * stay logged out and open nothing. Success must finish the screen, record the role and start
 * MainActivity, which then logs that the push alias was set.
 */
package com.cn.tordavan.activitys;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.tordavan.AppTestBase;
import com.cn.tordavan.R;
import com.cn.tordavan.constant.Constant;
import com.cn.tordavan.entity.RoleType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

    /** Starts the manifest's launcher activity, as a phone's launcher does. */
    private LoginActivity start() {
        // setPackage limits resolution to this app, so a launcher activity from another package
        // cannot match.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(LoginActivity.class.getName(), found.activityInfo.name);
        return Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
    }

    private void type(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.email)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.email_sign_in_button).performClick();
    }

    /** The message the login screen shows in its snackbar, once it shows one. */
    private String snackbarText(LoginActivity login) {
        // The snackbar is attached to the window after the login answer arrives, so the test waits
        // for its view before reading it.
        waitFor(() -> login.getWindow().getDecorView().findViewById(R.id.snackbar_text) != null);
        return ((TextView) login.getWindow().getDecorView().findViewById(R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void emptyFieldsShowTheirPromptAndSendNothing() {
        LoginActivity login = start();
        // Each field is tested empty on its own with the other filled, so each prompt is checked
        // separately.
        type(login, "", PASSWORD);
        assertEquals(login.getString(R.string.prompt_user), ((EditText) login.findViewById(R.id.email)).getError().toString());
        type(login, "bpjs", "");
        assertEquals(login.getString(R.string.prompt_password), ((EditText) login.findViewById(R.id.password)).getError().toString());
        // No request went out: the task would have shown its loading dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongPasswordAndRoleWithoutRightsAreRefused() {
        LoginActivity login = start();
        type(login, "bpjs", "wrong");
        assertEquals("用户名或密码错误", snackbarText(login));
        assertFalse(Constant.isLogined());

        // A fresh screen for the second attempt, so the snackbar read is the new message and not
        // the one left from the first attempt.
        login = start();
        type(login, "guest", PASSWORD);
        assertEquals("账户无使用权限，请联系管理员！", snackbarText(login));
        assertFalse(Constant.isLogined());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void successOpensTheMainScreenWithThePushAliasSet() {
        LoginActivity login = start();
        type(login, "bpjs", PASSWORD);
        waitFor(() -> login.isFinishing());
        assertTrue(Constant.isLogined());
        assertEquals(RoleType.BPJS, Constant.ROLE_TYPE);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Setting up MainActivity is what triggers the alias call. Its outcome is read back from
        // the logs under the alias tag.
        Robolectric.buildActivity(MainActivity.class, next).setup();
        boolean aliasSet = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JPushInterface-Alias")) {
            // Any single log entry that contains both the user id and "成功" is enough.
            aliasSet |= item.msg.contains(Constant.getUserId()) && item.msg.contains("成功");
        }
        assertTrue(aliasSet);
    }
}
