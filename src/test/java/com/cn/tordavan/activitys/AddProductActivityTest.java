/*
 * Tests the product picker form in two modes. Without extras, it lists the server's products and
 * requires both a product and a number. With a "blastDetailInfo" extra, it offers only the blast's
 * checked products and caps the number. result() requires a finishing activity with RESULT_OK and
 * returns the intent that carries "AddProduct" and "isAddNext".
 */
package com.cn.tordavan.activitys;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cn.tordavan.R;
import com.cn.tordavan.entity.ProductDataInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddProductActivityTest extends BlastScreensTestBase {

    private static EditText number(AddProductActivity add) {
        return (EditText) add.findViewById(R.id.edt_projectNumber);
    }

    private static Intent result(AddProductActivity add) {
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        return shadowOf(add).getResultIntent();
    }

    @Test
    public void withoutABlastTheServersProductsAreOfferedAndBothFieldsAreRequired() {
        signIn("bpjs");
        // No intent extras are given, so the form has no blast and falls back to the server's
        // product list.
        AddProductActivity add = Robolectric.buildActivity(AddProductActivity.class).setup().get();
        add.findViewById(R.id.but_confirm).performClick();
        assertEquals("请选择需要的产品", toast());

        add.findViewById(R.id.tv_projectName).performClick();
        assertEquals(Arrays.asList("乳化炸药(千克)", "铵油炸药(千克)", "膨化硝铵炸药(千克)", "工业电子雷管(发)",
                "导爆管雷管(发)", "工业电雷管(发)"), pickerItems());
        pick("工业电子雷管(发)");
        // Picker items carry the unit in brackets, but the field shows only the bare name.
        assertEquals("工业电子雷管", text(add, R.id.tv_projectName));
        add.findViewById(R.id.but_confirm).performClick();
        assertEquals("请输入需要的产品数量", toast());
        assertFalse(add.isFinishing());
        // Text that holds no number yet counts as none.
        number(add).setText(".");
        add.findViewById(R.id.but_confirm).performClick();
        // Three toasts have been shown by now: the two earlier refusals plus this one. So the "."
        // input produced a fresh refusal rather than being accepted.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("请输入需要的产品数量", toast());
        assertFalse(add.isFinishing());

        number(add).setText("500");
        // but_confirm_add finishes with isAddNext true. but_confirm, used in the next test,
        // finishes with it false.
        add.findViewById(R.id.but_confirm_add).performClick();
        Intent result = result(add);
        ProductDataInfo product = (ProductDataInfo) result.getSerializableExtra("AddProduct");
        // "p4" is the id behind the picked "工业电子雷管".
        assertEquals("p4", product.getId());
        assertEquals(500.0, product.getApplyNumber(), 0);
        assertTrue(result.getBooleanExtra("isAddNext", false));
    }

    @Test
    public void aBlastsCheckedProductsAreOfferedAndCapTheNumber() {
        // Applied p1 20, checked p1 15.
        String id = blastAt("20", false);
        AddProductActivity add = Robolectric.buildActivity(AddProductActivity.class,
                new Intent().putExtra("blastDetailInfo", detail(id))).setup().get();
        add.findViewById(R.id.tv_projectName).performClick();
        assertEquals(Collections.singletonList("乳化炸药(千克)"), pickerItems());
        pick("乳化炸药(千克)");
        // Picking fills the number with the checked quantity, 15, printed as a double.
        assertEquals("15.0", number(add).getText().toString());

        // Typing 18, above the cap of 15, toasts at once and writes 15.0 back. The confirm below
        // therefore submits 15.
        number(add).setText("18");
        assertEquals("产品数量不能超过出库数量", toast());
        assertEquals("15.0", number(add).getText().toString());
        add.findViewById(R.id.but_confirm).performClick();
        Intent result = result(add);
        assertEquals(15.0, ((ProductDataInfo) result.getSerializableExtra("AddProduct")).getApplyNumber(), 0);
        assertFalse(result.getBooleanExtra("isAddNext", true));
    }
}
