/*
 * Tests BlastRefusalActivity. Started with no workflow intent, it toasts and finishes. When it is
 * reached from the detail screen of a blast at state 10, after confirming the rejection dialog, it
 * refuses an empty reason and stays open. Given a reason, it finishes OK. The detail screen then
 * shows the rejected state, the server holds state 1001, and both action buttons are hidden.
 */
package com.cn.tordavan.activitys;

import android.widget.EditText;

import com.cn.tordavan.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BlastRefusalActivityTest extends BlastScreensTestBase {

    @Test
    public void withoutAWorkflowTheFormCloses() {
        signIn("zadd");
        BlastRefusalActivity form = Robolectric.buildActivity(BlastRefusalActivity.class).setup().get();
        assertEquals("未指定流程信息！", toast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void rejectionNeedsAReasonAndSendsTheBlastBack() {
        String id = blastAt("10", false);
        BlastDetailActivity detail = openDetail("zadd", id);
        detail.findViewById(R.id.but_blast_refusal).performClick();
        assertTrue(dialogText().contains("确定要驳回当前审批？"));
        tapDialogButton("驳回");
        BlastRefusalActivity form = follow(detail, BlastRefusalActivity.class);

        form.findViewById(R.id.but_refusal).performClick();
        assertEquals("请输入拒绝理由！", toast());
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.editText)).setText("爆破地点不符");
        form.findViewById(R.id.but_refusal).performClick();
        // Passes the form's OK result back to the detail screen that opened it. Without this, the
        // detail would never see the rejection and would not move to the new state.
        handBack(detail, form);

        waitForState(detail, "已驳回");
        // Checks the server's record as well as the screen, so a label change alone would not
        // pass.
        assertEquals("1001", detail(id).getBlastInfo().getRmState());
        assertFalse(shown(detail, R.id.but_blast_approve) || shown(detail, R.id.but_blast_refusal));
    }
}
