package com.cn.tordavan;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import eps.EpsServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, as a phone's launcher does: it takes the launcher
 * activity from the manifest and prints the text its screen shows. The app talks to the eps
 * server at -Deps.url; without it, a stand-in is started on a free 127.0.0.1 port.
 * Run: mvn test -Dtest=StartApp (not part of the normal test run).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    static {
        if (System.getProperty("eps.url") == null) {
            try {
                System.setProperty("eps.url", EpsServer.start(0).baseUrl());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // The first launcher activity; if the manifest declares none, get(0) throws.
        String name = found.get(0).activityInfo.name;
        // The Intent names the activity explicitly, as a launcher's Intent does.
        Activity activity = Robolectric.buildActivity(
                Class.forName(name).asSubclass(Activity.class), launcher.setClassName(
                        RuntimeEnvironment.getApplication(), name)).setup().get();
        // Runs what the screen posted while starting, so its text is complete before it is
        // printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("eps server: " + System.getProperty("eps.url"));
        System.out.println("started " + name + "; the screen shows:");
        System.out.println(ScreenText.of(activity));
    }
}
