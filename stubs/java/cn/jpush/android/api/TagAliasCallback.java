/*
 * Plain stand-in for the push service client library, which can't be had here.
 * Only what the app calls is present; nothing is sent anywhere.
 */
package cn.jpush.android.api;

import java.util.Set;

/** Answer of JPushInterface.setAlias: result code (0 = success), the alias, the tags. */
public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
