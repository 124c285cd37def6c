/*
 * Tests the attachment viewer end to end. A blast application is filed through the API with two
 * PNG files uploaded as its attachments. The test then opens the blast's detail screen and checks
 * that tapping its file-info view starts BlastImageActivity. That screen's grid must show both
 * images. A tap on the second cell must open a popup pager on that page, with a page label that
 * follows the pager. Each check on loaded content goes through waitFor, because the screens fill
 * in their data after setup returns.
 */
package com.cn.tordavan.activitys;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cn.tordavan.AppTestBase;
import com.cn.tordavan.R;
import com.cn.tordavan.entity.AddBlastApplyInfo;
import com.cn.tordavan.entity.UpLoadFileResult;
import com.cn.tordavan.interfaces.DataResultCall;
import com.cn.tordavan.response.BaseResponse;
import com.cn.tordavan.widget.PhotoViewEx;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BlastImageActivityTest extends AppTestBase {
    /** A 1x1 PNG. */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    /**
     * Writes the decoded PNG constant into the app's cache directory under the given name,
     * replacing any file already there. The try-with-resources block closes the stream even if the
     * write throws.
     */
    static File pngFile(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(PNG, Base64.DEFAULT));
        }
        return file;
    }

    /**
     * Sends the file through call and fails the test with the server's message unless the answer
     * succeeded. Only the id of the first result is returned, so a succeeded answer with an empty
     * list would throw here.
     */
    private static String upload(File file) {
        BaseResponse<List<UpLoadFileResult>> answer =
                call((DataResultCall<BaseResponse<List<UpLoadFileResult>>> c) -> api().uploadFile(file, c));
        assertTrue(answer.getMsg(), answer.isSucceed());
        return answer.getData().get(0).getId();
    }

    @Test
    public void gridShowsEachAttachmentAndATapOpensThePager() throws IOException {
        signIn("bpjs");
        AddBlastApplyInfo apply = new AddBlastApplyInfo();
        apply.setEpsName("东山隧道爆破");
        apply.setAddress("城东采石场");
        apply.setEpsTime("2027-01-05");
        apply.setZaddDeptId("d1");
        apply.setWhDeptId("d3");
        apply.addProduct("p1", 20);
        // Each attachment is a separate upload with its own name, so the application carries two
        // file ids, and the grid later expects exactly two cells.
        apply.addApplyFile(upload(pngFile("a.png")));
        apply.addApplyFile(upload(pngFile("b.png")));
        BaseResponse<String> added = call((DataResultCall<BaseResponse<String>> c) -> api().addBlastApply(apply, c));
        assertTrue(added.getMsg(), added.isSucceed());

        // The detail screen's project tab opens the attachments.
        BlastDetailActivity detail = Robolectric.buildActivity(BlastDetailActivity.class,
                new Intent().putExtra("blastsId", added.getData())).setup().get();
        // Waiting for the project name makes sure the detail has loaded before the file-info tap,
        // so the started intent carries the loaded blast's data.
        waitFor(() -> "东山隧道爆破".equals(((TextView) detail.findViewById(R.id.tv_projectName)).getText().toString()));
        detail.findViewById(R.id.tv_fileinfo).performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(BlastImageActivity.class.getName(), opened.getComponent().getClassName());

        BlastImageActivity screen = Robolectric.buildActivity(BlastImageActivity.class, opened).setup().get();
        GridView grid = (GridView) screen.findViewById(R.id.gv_image);
        // The cells appear only after the attachment list arrives. Each drawable is then awaited
        // on its own cell, and the lambda captures that iteration's cell.
        waitFor(() -> grid.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            ImageView cell = (ImageView) grid.getChildAt(i).findViewById(R.id.img_attachment);
            waitFor(() -> cell.getDrawable() != null);
        }

        // Position 1 is the second attachment, so the pager must open on item 1 and the label must
        // read "2/2", one more than the index.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        assertEquals("2/2", ((TextView) content.findViewById(R.id.tv_page_nav)).getText().toString());
        ViewPager pager = (ViewPager) content.findViewById(R.id.viewpge_product_img);
        assertEquals(1, pager.getCurrentItem());
        // The label is read right after the page change, without waitFor, so the label update must
        // happen synchronously within setCurrentItem.
        pager.setCurrentItem(0);
        assertEquals("1/2", ((TextView) content.findViewById(R.id.tv_page_nav)).getText().toString());
        // The pager must hold one PhotoViewEx per attachment, and each one must end up with a
        // drawable.
        waitFor(() -> views(content, PhotoViewEx.class).size() == 2);
        for (PhotoViewEx photo : views(content, PhotoViewEx.class)) {
            waitFor(() -> photo.getDrawable() != null);
        }
    }
}
