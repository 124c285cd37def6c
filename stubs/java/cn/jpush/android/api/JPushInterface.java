/*
 * Plain stand-in for the push service client library, which can't be had here.
 * Only what the app calls is present; it keeps the alias locally and never contacts a push server.
 */
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

public class JPushInterface {

    /** The alias last set by the app. */
    private static volatile String alias;

    private JPushInterface() {
    }

    public static void onResume(Context context) {
        // nothing to do without a push service
    }

    public static void onPause(Context context) {
        // nothing to do without a push service
    }

    /** Keeps the alias and answers the callback at once with success (0). */
    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        alias = newAlias;
        if (callback != null) {
            // Answers at once with 0; real JPush answers later, after its server.
            callback.gotResult(0, newAlias, null);
        }
    }

    /** Removes every notification the app shows. */
    public static void clearAllNotifications(Context context) {
        if (context == null) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }
}
