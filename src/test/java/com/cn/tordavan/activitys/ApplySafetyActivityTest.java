/*
 * Walks the safety application form, opened from the home screen as "bpjs". submit() clicks apply
 * and returns the latest toast, and each step fills one field so that the next validation message
 * appears, which proves the checks run in a fixed order. The test then covers the date dialog, the
 * two department pickers, a gallery photo delivered through receiveResult, and two products
 * returned as AddProductActivity results. After the final submit, it opens BlastsListActivity and
 * reads the stored blast through detail() to confirm the form's values reached it.
 */
package com.cn.tordavan.activitys;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cn.tordavan.AppTestBase;
import com.cn.tordavan.R;
import com.cn.tordavan.ScreenText;
import com.cn.tordavan.entity.BlastDetailInfo;
import com.cn.tordavan.entity.ProductDataInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ApplySafetyActivityTest extends AppTestBase {

    /**
     * This returns the latest toast, which could be an older one if no new toast appears. Each
     * call here follows a change that should produce a new message.
     */
    private static String submit(ApplySafetyActivity screen) {
        screen.findViewById(R.id.but_apply).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Builds the result intent AddProductActivity returns, using the same "AddProduct" and
     * "isAddNext" keys.
     */
    private static Intent product(String id, String name, String unit, double number, boolean addNext) {
        ProductDataInfo p = new ProductDataInfo();
        p.setId(id);
        p.setName(name);
        p.setUnit(unit);
        p.setApplyNumber(number);
        return new Intent().putExtra("AddProduct", p).putExtra("isAddNext", addNext);
    }

    @Test
    public void checksInOrderThenUploadsThePhotoAndApplies() throws Exception {
        signIn("bpjs");
        ApplySafetyActivity screen = openFromHome(R.id.view_apply, ApplySafetyActivity.class);
        // The applicant name comes prefilled from the signed-in user.
        assertEquals("李建国", text(screen, R.id.tv_applyName));

        // The three contact fields are cleared first because the form may prefill them. Validation
        // then starts at the domicile field.
        type(screen, R.id.ed_applyDomicileNow, "");
        type(screen, R.id.edt_ContactPhone, "");
        type(screen, R.id.edt_leader, "");
        assertEquals("请输入现居住地！", submit(screen));
        type(screen, R.id.ed_applyDomicileNow, "城南区新村5号");
        assertEquals("请输入联系方式！", submit(screen));
        type(screen, R.id.edt_ContactPhone, "13812345678");
        assertEquals("请输入单位负责人！", submit(screen));
        type(screen, R.id.edt_leader, "冯志强");
        assertEquals("请输入项目名称！", submit(screen));
        type(screen, R.id.edt_projectName, "南岭采石场爆破");
        assertEquals("请输入爆破地点！", submit(screen));
        type(screen, R.id.edt_explodeAddress, "南岭村北坡");
        assertEquals("请选择爆破时间！", submit(screen));

        screen.findViewById(R.id.tv_explodeTime).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // A date seven days ahead always lies in the future, whatever day the test runs on.
        day.add(Calendar.DAY_OF_MONTH, 7);
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The same yyyy-MM-dd text is compared with the stored epsTime at the end.
        String epsTime = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        // The field updates after the dialog click, so the test polls instead of reading it at
        // once.
        waitFor(() -> epsTime.equals(text(screen, R.id.tv_explodeTime)));
        assertEquals("请选择治安大队！", submit(screen));

        screen.findViewById(R.id.tv_zaddDeptId).performClick();
        pick("城西治安大队");
        assertEquals("城西治安大队", text(screen, R.id.tv_zaddDeptId));
        assertEquals("请选择仓库！", submit(screen));
        screen.findViewById(R.id.tv_whDeptId).performClick();
        pick("二号民爆物品仓库");
        assertEquals("二号民爆物品仓库", text(screen, R.id.tv_whDeptId));
        assertEquals("请上传相关附件图片！", submit(screen));

        // The grid's add cell opens the photo popup; 从相册选择 asks the gallery for a picture.
        GridView photos = (GridView) screen.findViewById(R.id.gv_uploadimg);
        // With no photos the grid holds only the add cell; one picked photo makes the count two.
        assertEquals(1, photos.getAdapter().getCount());
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.but_pick_photo).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        Uri picked = Uri.fromFile(BlastImageActivityTest.pngFile("picked.png"));
        // receiveResult delivers the file Uri as if the gallery had returned it.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(2, photos.getAdapter().getCount());
        assertEquals("请添加所需产品信息！", submit(screen));

        // A product answered with isAddNext reopens the product screen for the next one.
        screen.findViewById(R.id.img_add_product).performClick();
        ShadowActivity.IntentForResult add = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AddProductActivity.class.getName(), add.intent.getComponent().getClassName());
        // Because this result carries isAddNext true, the screen must start AddProductActivity
        // again, which the next lookup checks.
        shadowOf(screen).receiveResult(add.intent, Activity.RESULT_OK, product("p4", "工业电子雷管", "发", 30, true));
        add = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AddProductActivity.class.getName(), add.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(add.intent, Activity.RESULT_OK, product("p1", "乳化炸药", "千克", 15, false));
        // The second result carries isAddNext false, so nothing further is started.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        ListView products = (ListView) screen.findViewById(R.id.lv_product);
        // Polls until both product rows are laid out before reading their text.
        waitFor(() -> products.getChildCount() == 2);
        String shown = ScreenText.of(products);
        assertTrue(shown, shown.contains("工业电子雷管") && shown.contains("乳化炸药"));

        screen.findViewById(R.id.but_apply).performClick();
        waitFor(screen::isFinishing);
        assertEquals("成功提交申请，请等待审核！", ShadowToast.getTextOfLatestToast());

        // The new blast heads the list, and carries what the form held.
        BlastsListActivity list = Robolectric.buildActivity(BlastsListActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.lv_blasts);
        // Exactly one row is expected: the blast just submitted.
        waitFor(() -> rows.getChildCount() == 1);
        shown = ScreenText.of(rows);
        assertTrue(shown, shown.contains("南岭采石场爆破") && shown.contains("待治安审核"));
        shadowOf(rows).performItemClick(0);
        // The row click passes the id as "blastsId", which detail() uses to read the stored
        // record.
        String id = shadowOf(list).getNextStartedActivityForResult().intent.getStringExtra("blastsId");
        BlastDetailInfo info = detail(id);
        assertEquals(epsTime, info.getBlastInfo().getEpsTime());
        assertEquals("南岭村北坡", info.getBlastInfo().getAddress());
        // "d2" and "d4" are the ids behind the two picked department names.
        assertEquals("d2", info.getBlastInfo().getZaddDeptId());
        assertEquals("d4", info.getBlastInfo().getWhDeptId());
        assertEquals("冯志强", info.getBlastInfo().getApplyLeader());
        assertEquals(2, info.getProductApplyList().size());
        // Products keep the order they were added, so p4 with 30 comes first.
        assertEquals(30, info.getProductApplyList().get(0).getQuantity(), 0);
        // The single picked photo is stored as the one attachment.
        assertEquals(1, info.getAttachmentList().size());
    }
}
