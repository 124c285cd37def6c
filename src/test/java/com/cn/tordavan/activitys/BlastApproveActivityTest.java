/*
 * Checks the police-approval form, opened from a blast's detail screen as "zadd" at state "10".
 * The police-station picker must query the server with the form's own blast id. Submit needs an
 * opinion and then a station before the blast moves on. Started without extras, the form toasts
 * and finishes at once.
 */
package com.cn.tordavan.activitys;

import android.widget.EditText;

import com.cn.tordavan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BlastApproveActivityTest extends BlastScreensTestBase {

    @Test
    public void eachFormAsksForThePoliceStationsOfItsOwnBlastAndNoneClosesAtOnce() {
        // Two separate blasts in one loop prove that each form sends its own id, not the one from
        // the first form.
        for (String id : new String[]{blastAt("10", false), blastAt("10", false)}) {
            BlastDetailActivity detail = openDetail("zadd", id);
            detail.findViewById(R.id.but_blast_approve).performClick();
            BlastApproveActivity form = follow(detail, BlastApproveActivity.class);
            // Clearing the log first leaves only the requests this click caused.
            ShadowLog.clear();
            form.findViewById(R.id.tv_whDeptId).performClick();
            assertEquals(Arrays.asList("城关派出所", "新城派出所"), pickerItems());
            StringBuilder sent = new StringBuilder();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HttpUtil")) {
                sent.append(item.msg).append('\n');
            }
            // The "HttpUtil" tag logs the path on one line and the parameters on the next. The
            // check needs both lines in order, with rmId equal to this blast's id.
            assertTrue(sent.toString(), sent.toString().contains("appv1popup/getDeptsForPcs\nrequestParams=&rmId=" + id + "\n"));
        }

        BlastApproveActivity none = Robolectric.buildActivity(BlastApproveActivity.class).setup().get();
        assertEquals("未指定流程信息！", toast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void approvalAt10NeedsAnOpinionAndAPoliceStation() {
        String id = blastAt("10", false);
        BlastDetailActivity detail = openDetail("zadd", id);
        detail.findViewById(R.id.but_blast_approve).performClick();
        BlastApproveActivity form = follow(detail, BlastApproveActivity.class);

        form.findViewById(R.id.but_submit).performClick();
        assertEquals("请输入您的审批建议！", toast());
        ((EditText) form.findViewById(R.id.editText)).setText("同意爆破");
        form.findViewById(R.id.but_submit).performClick();
        assertEquals("请选择派出所！", toast());
        // The refused submits leave the stored state at "10".
        assertEquals("10", detail(id).getBlastInfo().getRmState());

        form.findViewById(R.id.tv_whDeptId).performClick();
        assertEquals(Arrays.asList("城关派出所", "新城派出所"), pickerItems());
        pick("新城派出所");
        assertEquals("新城派出所", text(form, R.id.tv_whDeptId));
        form.findViewById(R.id.but_submit).performClick();
        handBack(detail, form);

        waitForState(detail, "待出库申请");
        // The picked "新城派出所" is stored as belong dept "d6".
        assertEquals("d6", detail(id).getBlastInfo().getBelongDeptId());
    }
}
