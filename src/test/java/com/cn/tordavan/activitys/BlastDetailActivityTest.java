/*
 * Tests the detail screen's action buttons for each role and state, and the confirmations that run
 * through dialogs instead of a form. logCount reads the approval log list's adapter and counts
 * BlastLog items, optionally only those with a given opinion, so tests can wait for the log to
 * reload after an action. The surplus test steps one blast through "22" and "26", then makes a
 * fresh blast for each way of handling surplus.
 */
package com.cn.tordavan.activitys;

import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cn.tordavan.R;
import com.cn.tordavan.entity.BlastLog;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BlastDetailActivityTest extends BlastScreensTestBase {

    @Test
    public void approveButtonsShowOnlyForTheActingRoleWithTheStatesLabel() {
        String id = blastAt("10", false);
        BlastDetailActivity detail = openDetail("zadd", id);
        // At 10 only "zadd" sees both buttons.
        assertTrue(shown(detail, R.id.but_blast_approve) && shown(detail, R.id.but_blast_refusal));
        assertEquals("审核通过", text(detail, R.id.but_blast_approve));
        assertEquals("驳回", text(detail, R.id.but_blast_refusal));

        detail = openDetail("bpjs", id);
        // Signed in as "bpjs", the same blast shows neither button.
        assertFalse(shown(detail, R.id.but_blast_approve) || shown(detail, R.id.but_blast_refusal));

        // At 13 the escort (yyy) loads through a form, the store keeper (ckkg) only confirms.
        id = blastAt("13", false);
        assertEquals("装车", text(openDetail("yyy", id), R.id.but_blast_approve));
        assertEquals("确认装车", text(openDetail("ckkg", id), R.id.but_blast_approve));
    }

    /** Log entries the approval tab holds. */
    private static int logCount(BlastDetailActivity detail, String opinion) {
        ListAdapter adapter = ((ListView) detail.findViewById(R.id.lv_blasts_logs)).getAdapter();
        int n = 0;
        // A missing adapter counts as zero, so waitFor can poll before the list is set.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // A null opinion counts every log entry.
            if (item instanceof BlastLog && (opinion == null || opinion.equals(((BlastLog) item).getOperatOpinion()))) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void plainConfirmationMovesOnHidesTheButtonsAndReloadsTheLog() {
        String id = blastAt("12", false);
        BlastDetailActivity detail = openDetail("ckaqy", id);
        ((ViewPager) detail.findViewById(R.id.viewpager_blast)).setCurrentItem(2);
        waitFor(() -> logCount(detail, null) == 2);

        detail.findViewById(R.id.but_blast_approve).performClick();
        assertTrue(dialogText().contains("确定？同意出库"));
        // The dialog names the opinion "同意出库", and the new log entry counted below carries the
        // same opinion.
        tapDialogButton("确定");
        waitForState(detail, "待装车");
        assertEquals("13", detail(id).getBlastInfo().getRmState());
        assertEquals("同意出库成功！", toast());
        // 13 is not the store safety officer's step: no stale buttons stay on screen.
        assertFalse("stale approve button", shown(detail, R.id.but_blast_approve));
        assertFalse("stale reject button", shown(detail, R.id.but_blast_refusal));
        waitFor(() -> logCount(detail, "同意出库") == 1);
    }

    @Test
    public void surplusIsAskedAt22AndHandledAt26() {
        // 22 "没有": submits at once, no surplus.
        String id = blastAt("22", false);
        BlastDetailActivity detail = openDetail("bpy", id);
        assertEquals("安装确认", text(detail, R.id.but_blast_approve));
        detail.findViewById(R.id.but_blast_approve).performClick();
        assertTrue(dialogText().contains("是否有剩余爆品？"));
        tapDialogButton("没有");
        waitForState(detail, "待爆破过程确认");
        // The "没有" answer stores hasSurplus 2.
        assertEquals(2, detail(id).getBlastInfo().getHasSurplus());

        // 26 without surplus: a plain confirmation, on to 90.
        advance(id, "26", false);
        detail = openDetail("xcaqy", id);
        assertEquals("爆破结束确认", text(detail, R.id.but_blast_approve));
        detail.findViewById(R.id.but_blast_approve).performClick();
        tapDialogButton("确定");
        waitForState(detail, "待结束审核");

        // 26 with surplus: destroy goes to 27, return to stock to 28.
        String[][] choices = {{"销毁", "待销毁", "1"}, {"退库", "待退库", "2"}};
        for (String[] choice : choices) {
            // Each choice needs a fresh blast, because the previous choice moved its blast off 26.
            id = blastAt("26", true);
            detail = openDetail("xcaqy", id);
            assertEquals("处理剩余爆品", text(detail, R.id.but_blast_approve));
            detail.findViewById(R.id.but_blast_approve).performClick();
            assertTrue(dialogText().contains("剩余爆品处理方式？"));
            tapDialogButton(choice[0]);
            waitForState(detail, choice[1]);
            assertEquals(Integer.parseInt(choice[2]), detail(id).getBlastInfo().getHandSurplus());
        }
    }
}
