package com.cn.tordavan;

import android.os.Looper;
import android.widget.TextView;

import com.cn.tordavan.activitys.LoginActivity;
import com.cn.tordavan.constant.Constant;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import eps.EpsServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the eps stand-in started in this JVM; the app finds it through the
 * eps.url system property that Constant.SERVICE_URL reads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static EpsServer server;

    static {
        try {
            server = EpsServer.start(0);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.setProperty("eps.url", server.baseUrl());
    }

    @Before
    public void resetServerAndLogin() {
        server.reset();
        Constant.loginOut();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                assertTrue("timed out waiting", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (RuntimeException | AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Logs in through the login screen, as a user does. */
    protected static void loginAs(String loginId) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((TextView) login.findViewById(R.id.email)).setText(loginId);
        ((TextView) login.findViewById(R.id.password)).setText(PASSWORD);
        login.findViewById(R.id.email_sign_in_button).performClick();
        waitFor(() -> Constant.isLogined());
        controller.pause().stop().destroy();
    }

    protected static final String PASSWORD = "123456";
}
