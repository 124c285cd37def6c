/*
 * Checks that an AlertDialogEx shown again after dismiss, with the same content view set again
 * while it shows, displays that content exactly once.
 */
package com.cn.tordavan.utils;

import android.app.Activity;
import android.widget.TextView;

import com.cn.tordavan.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AlertDialogExTest extends AppTestBase {

    @Test
    public void customContentIsShownAgainAndSetAgainWhileShowing() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        TextView content = new TextView(screen);
        content.setText("请核对爆破地点");
        AlertDialogEx dialog = new AlertDialogEx(screen);
        dialog.setContentView(content);
        dialog.show();
        dialog.dismiss();
        dialog.show();
        dialog.setContentView(content);
        assertTrue(dialog().isShowing());
        String shown = dialogText();
        // The first and last index are equal only when the text appears once, so setting the same
        // view again did not add a second copy.
        assertEquals(shown.indexOf("请核对爆破地点"), shown.lastIndexOf("请核对爆破地点"));
        assertTrue(shown, shown.contains("请核对爆破地点"));
    }
}
