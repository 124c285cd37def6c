/*
 * Tests MainActivity after signing in as bpjs. Each tab must show its own fragment in
 * containerBody, with only its own view selected. Back pressed twice within a second must exit,
 * while a gap longer than that only warns again. A login that has expired by the time the screen
 * resumes must raise a dialog, and confirming that dialog must finish the screen and start
 * LoginActivity.
 */
package com.cn.tordavan.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.cn.tordavan.AppTestBase;
import com.cn.tordavan.R;
import com.cn.tordavan.ScreenText;
import com.cn.tordavan.constant.Constant;
import com.cn.tordavan.fragments.IndexFragment;
import com.cn.tordavan.fragments.MyCenterFragment;
import com.cn.tordavan.fragments.SearchfyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    private MainActivity start() {
        signIn("bpjs");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The one fragment of the container that is showing. */
    private static Fragment shown(MainActivity main) {
        // Returns null when no fragment of the container is visible. It fails if two fragments are
        // visible at once.
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Null entries in the manager's list are skipped, and only fragments placed in
            // containerBody count.
            if (f != null && f.getId() == R.id.containerBody && f.isVisible()) {
                assertNull("two fragments showing", shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void eachTabShowsItsFragmentAndIsSelected() {
        MainActivity main = start();
        View home = main.findViewById(R.id.line_index_home);
        View search = main.findViewById(R.id.line_index_search);
        View my = main.findViewById(R.id.line_index_my);
        assertTrue(shown(main) instanceof IndexFragment);
        assertTrue(home.isSelected());

        search.performClick();
        assertTrue(shown(main) instanceof SearchfyFragment);
        assertTrue(search.isSelected() && !home.isSelected() && !my.isSelected());

        my.performClick();
        assertTrue(shown(main) instanceof MyCenterFragment);
        assertTrue(my.isSelected() && !home.isSelected() && !search.isSelected());

        home.performClick();
        assertTrue(shown(main) instanceof IndexFragment);
        assertTrue(home.isSelected() && !search.isSelected() && !my.isSelected());
    }

    @Test
    public void backTwiceWithinASecondLeaves() {
        MainActivity main = start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press must be consumed, show the warning toast and leave the screen open.
        assertTrue(main.dispatchKeyEvent(back));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // A second press more than a second later only warns again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        main.dispatchKeyEvent(back);
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void anExpiredLoginAsksToLogInAgain() {
        signIn("bpjs");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // With a valid sign-in, no dialog must appear on setup, so the dialog later can only come
        // from the expiry.
        assertNull(ShadowDialog.getLatestDialog());

        Constant.loginOut();
        // Logging out and then pausing and resuming makes the screen run its login check again on
        // resume.
        controller.pause().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(ScreenText.of(dialog.getWindow().getDecorView()).contains("您的登录已过期，需重新登录后才能操作！是否现在登录。"));
        tapDialogButton("确定");
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
