/*
 * Gathers the text of every visible non-empty TextView in a view tree, depth first in child order,
 * one per line. Starting from an activity uses its window's decor view.
 */
package com.cn.tordavan;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * All the text a view tree shows, one line a view, for reading what a person sees.
 */
public class ScreenText {
    public static String of(Activity activity) {
        return of(activity.getWindow().getDecorView());
    }

    public static String of(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // Skips the whole subtree, since a hidden parent hides its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
