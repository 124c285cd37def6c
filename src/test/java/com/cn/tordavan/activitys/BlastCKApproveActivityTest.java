/*
 * Tests the shared approval form, which serves several states and is opened from the detail screen
 * by the acting role. openForm clicks the approve button and follows to BlastCKApproveActivity,
 * and submit checks the refusal toast. products() flattens stored product lists into "id
 * quantity;" text for exact comparison. The title and visible sections depend on the state: "11"
 * shows applied products and actors, "13" actors only, "20" picked products, and "22" products
 * without actors. After each submit, handBack and waitForState confirm the blast's new state
 * label.
 */
package com.cn.tordavan.activitys;

import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.ListView;

import com.cn.tordavan.R;
import com.cn.tordavan.ScreenText;
import com.cn.tordavan.entity.BlastDetailInfo;
import com.cn.tordavan.entity.ProductApplyInfo;
import com.cn.tordavan.entity.ProductDataInfo;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class BlastCKApproveActivityTest extends BlastScreensTestBase {

    private BlastCKApproveActivity openForm(BlastDetailActivity detail) {
        detail.findViewById(R.id.but_blast_approve).performClick();
        return follow(detail, BlastCKApproveActivity.class);
    }

    private static void submit(BlastCKApproveActivity form, String expectedToast) {
        form.findViewById(R.id.but_submit).performClick();
        assertEquals(expectedToast, toast());
    }

    private static void opinion(BlastCKApproveActivity form) {
        ((EditText) form.findViewById(R.id.editText)).setText("同意");
    }

    private static int listed(BlastCKApproveActivity form, int listId) {
        return ((ListView) form.findViewById(listId)).getAdapter().getCount();
    }

    /**
     * One product of 20 gives "p1 20.0;", because the quantity is a double.
     */
    private static String products(List<ProductApplyInfo> list) {
        StringBuilder sb = new StringBuilder();
        for (ProductApplyInfo p : list) {
            sb.append(p.getProductId()).append(' ').append(p.getQuantity()).append(';');
        }
        return sb.toString();
    }

    @Test
    public void outboundRequestAt11HasTheAppliedProductsAndNeedsActorsAndAnOpinion() {
        String id = blastAt("11", false);
        BlastDetailActivity detail = openDetail("bpjs", id);
        assertEquals("出库申请", text(detail, R.id.but_blast_approve));
        BlastCKApproveActivity form = openForm(detail);
        assertEquals("出库申请", text(form, R.id.tv_title));
        // At 11 products cannot be added; the list comes from the application.
        assertFalse(shown(form, R.id.img_add_product));
        ProductDataInfo applied = (ProductDataInfo) ((ListView) form.findViewById(R.id.lv_product)).getAdapter().getItem(0);
        assertEquals("p1", applied.getId());
        assertEquals(20.0, applied.getApplyNumber(), 0);

        // Checks come in order: actors first, then the opinion.
        submit(form, "请添加参与人员！");
        addEscort(form);
        assertEquals(1, listed(form, R.id.lv_user));
        submit(form, "请输入您的意见！");
        opinion(form);
        form.findViewById(R.id.but_submit).performClick();
        handBack(detail, form);

        waitForState(detail, "待出库审核");
        BlastDetailInfo info = detail(id);
        // The 20 applied become the checked list unchanged.
        assertEquals("p1 20.0;", products(info.getProductCheckList()));
        assertEquals("钱运达", info.getActorList().get(0).getRealName());
    }

    @Test
    public void redoneOutboundRequestAfterARejectListsEachContactOnce() {
        String id = blastAt("11", false);
        // Round 0 submits the request. Round 1 first has "ckaqy" reject it back to "待出库申请", then
        // submits again. The same escort is therefore added once in each round.
        for (int round = 0; round < 2; round++) {
            if (round == 1) {
                BlastDetailActivity check = openDetail("ckaqy", id);
                check.findViewById(R.id.but_blast_refusal).performClick();
                tapDialogButton("驳回");
                BlastRefusalActivity reject = follow(check, BlastRefusalActivity.class);
                ((EditText) reject.findViewById(R.id.editText)).setText("人员有误");
                reject.findViewById(R.id.but_refusal).performClick();
                handBack(check, reject);
                waitForState(check, "待出库申请");
            }
            BlastDetailActivity detail = openDetail("bpjs", id);
            BlastCKApproveActivity form = openForm(detail);
            addEscort(form);
            opinion(form);
            form.findViewById(R.id.but_submit).performClick();
            handBack(detail, form);
            waitForState(detail, "待出库审核");
        }

        BlastDetailActivity detail = openDetail("ckaqy", id);
        ((TabLayout) detail.findViewById(R.id.tabLayout_blast)).getTabAt(1).select();
        ListView people = (ListView) detail.findViewById(R.id.lv_contacts);
        waitFor(() -> people.getChildCount() > 0);
        String shown = ScreenText.of(people);
        // split with limit -1 keeps trailing empty parts, so the part count minus one is the exact
        // number of times the name appears. A count of one means the first round's actor was not
        // kept alongside the second.
        assertEquals(shown, 1, shown.split("钱运达", -1).length - 1);
    }

    @Test
    public void loadingAt13TakesActorsOnly() {
        String id = blastAt("13", false);
        BlastDetailActivity detail = openDetail("yyy", id);
        BlastCKApproveActivity form = openForm(detail);
        assertEquals("装车人员", text(form, R.id.tv_title));
        // At 13 the product section is hidden.
        assertFalse(shown(form, R.id.line_product));
        addEscort(form);
        opinion(form);
        form.findViewById(R.id.but_submit).performClick();
        handBack(detail, form);
        waitForState(detail, "待运输审核");
    }

    @Test
    public void takingAt20NeedsProductsFromTheCheckedOnes() {
        String id = blastAt("20", false);
        BlastDetailActivity detail = openDetail("bpy", id);
        BlastCKApproveActivity form = openForm(detail);
        assertEquals("爆品申领", text(form, R.id.tv_title));
        // At 20 the product list starts empty and must be filled from the checked products.
        assertEquals(0, listed(form, R.id.lv_product));
        submit(form, "请添加产品！");

        // 12 stays under the checked 15 of p1, so it passes unchanged into the taken list.
        addProduct(form, "乳化炸药(千克)", "12");
        assertEquals(1, listed(form, R.id.lv_product));
        addEscort(form);
        opinion(form);
        form.findViewById(R.id.but_submit).performClick();
        handBack(detail, form);

        waitForState(detail, "待领用确认");
        assertEquals("p1 12.0;", products(detail(id).getProductLinyonList()));
    }

    @Test
    public void surplusAt22TakesProductsWithoutActors() {
        String id = blastAt("22", false);
        BlastDetailActivity detail = openDetail("bpy", id);
        detail.findViewById(R.id.but_blast_approve).performClick();
        // At 22 the approve button first asks about surplus. "有" leads to this form, while "没有"
        // submits at once, as BlastDetailActivityTest shows.
        tapDialogButton("有");
        BlastCKApproveActivity form = follow(detail, BlastCKApproveActivity.class);
        assertEquals("安装剩余爆品", text(form, R.id.tv_title));
        assertFalse(shown(form, R.id.line_user));
        opinion(form);
        addProduct(form, "乳化炸药(千克)", "3");
        form.findViewById(R.id.but_submit).performClick();
        handBack(detail, form);

        waitForState(detail, "待爆破过程确认");
        BlastDetailInfo info = detail(id);
        // The "有" path stores hasSurplus 1; the "没有" path stores 2.
        assertEquals(1, info.getBlastInfo().getHasSurplus());
        assertEquals("p1 3.0;", products(info.getProductSurplusList()));
    }
}
