/*
 * Checks the four tabs of the blast detail screen against data built through the real flow.
 * applyBlast creates the blast, approve runs each role's step with the given changes, and the
 * screen then reads the blast back from the server. page finds the shown view of a fragment class,
 * and select switches the tab and waits for that view. Each tab is checked for the fields the
 * earlier steps set. Further tests cover the log tab's reload behaviour and the errors for a
 * missing or unknown blast id.
 */
package com.cn.tordavan.activitys;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.cn.tordavan.AppTestBase;
import com.cn.tordavan.R;
import com.cn.tordavan.ScreenText;
import com.cn.tordavan.entity.ApprActorInfo;
import com.cn.tordavan.fragments.BlastContactsFragment;
import com.cn.tordavan.fragments.BlastOperationFragment;
import com.cn.tordavan.fragments.BlastProductFragment;
import com.cn.tordavan.fragments.BlastProjectFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BlastDetailTabsTest extends AppTestBase {

    /**
     * page returns the first fragment of the class that has a view. It stays null until the tab
     * has been created, which is why select polls it.
     */
    private static View page(BlastDetailActivity screen, Class<? extends Fragment> cls) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    private static View select(BlastDetailActivity screen, int tab, Class<? extends Fragment> cls) {
        ((TabLayout) screen.findViewById(R.id.tabLayout_blast)).getTabAt(tab).select();
        waitFor(() -> page(screen, cls) != null);
        return page(screen, cls);
    }

    @Test
    public void fourTabsShowTheBlastFromTheServer() {
        String id = applyBlast("东山隧道爆破");
        approve("zadd", id, a -> a.setBelongDeptId("d5"));
        approve("bpjs", id, a -> {
            // The "bpjs" step checks 12 of p2 and lists two actors: one given only a user id, and
            // one temporary with name, mobile and work type.
            a.addProductCheckList("p2", 12);
            ApprActorInfo driver = new ApprActorInfo();
            // Only the user id is set here. The contacts tab must fill in the name and mobile from
            // the user record, as the check on "钱运达" and "13800000005" shows.
            driver.setUserId("u5");
            ApprActorInfo helper = new ApprActorInfo();
            helper.setRealName("赵师傅");
            helper.setMobile("13911112222");
            helper.setActorWorkType("押运员");
            a.setActorList(Arrays.asList(driver, helper));
        });
        signIn("ckaqy");
        Intent intent = new Intent().putExtra("blastsId", id).putExtra("blastName", "东山隧道爆破");
        BlastDetailActivity screen = Robolectric.buildActivity(BlastDetailActivity.class, intent).setup().get();

        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tabLayout_blast);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"项目详情", "联系人", "审批详情", "产品信息"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }

        View project = select(screen, 0, BlastProjectFragment.class);
        // Polls until the project tab shows the state reached after both approvals.
        waitFor(() -> text(project, R.id.tv_projectStatus).equals("待出库审核"));
        assertEquals("东山隧道爆破", text(project, R.id.tv_projectName));
        assertEquals("城东采石场", text(project, R.id.tv_explodeAddress));
        assertEquals("2027-01-05", text(project, R.id.tv_explodeTime));
        assertEquals("城东治安大队", text(project, R.id.tv_zaddDeptId));
        assertEquals("宏达爆破工程有限公司", text(project, R.id.tv_company));
        assertEquals("王强", text(project, R.id.tv_applyLeader));
        assertEquals("李建国", text(project, R.id.tv_applyName));

        View contacts = select(screen, 1, BlastContactsFragment.class);
        ListView people = (ListView) contacts.findViewById(R.id.lv_contacts);
        waitFor(() -> people.getChildCount() == 2);
        String shown = ScreenText.of(contacts);
        assertTrue(shown, shown.contains("钱运达") && shown.contains("13800000005"));
        assertTrue(shown, shown.contains("赵师傅") && shown.contains("押运员") && shown.contains("13911112222"));
        assertEquals("东山隧道爆破", text(contacts, R.id.tv_epsname));

        View log = select(screen, 2, BlastOperationFragment.class);
        ListView logs = (ListView) log.findViewById(R.id.lv_blasts_logs);
        // Two log entries, one per approval, listed newest first: the "bpjs" request, then the
        // "zadd" approval.
        waitFor(() -> logs.getChildCount() == 2);
        String newest = ScreenText.of(logs.getChildAt(0));
        String oldest = ScreenText.of(logs.getChildAt(1));
        assertTrue(newest, newest.contains("李建国") && newest.contains("出库申请") && newest.contains("待出库审核"));
        assertTrue(oldest, oldest.contains("张卫国") && oldest.contains("审核通过") && oldest.contains("待出库申请"));

        View products = select(screen, 3, BlastProductFragment.class);
        ListView applied = (ListView) products.findViewById(R.id.lv_product_Apply);
        ListView checked = (ListView) products.findViewById(R.id.lv_product_Check);
        waitFor(() -> applied.getChildCount() == 1 && checked.getChildCount() == 1);
        String appliedRow = ScreenText.of(applied);
        assertTrue(appliedRow, appliedRow.contains("乳化炸药") && appliedRow.contains("20") && appliedRow.contains("千克"));
        String checkedRow = ScreenText.of(checked);
        // The checked row is the 12 of p2 set by the "bpjs" step.
        assertTrue(checkedRow, checkedRow.contains("铵油炸药") && checkedRow.contains("12"));
        // Only the checked section shows; the taken and surplus sections stay hidden because no
        // step filled them.
        assertEquals(View.VISIBLE, products.findViewById(R.id.line_product_check).getVisibility());
        assertEquals(View.GONE, products.findViewById(R.id.line_product_Linyon).getVisibility());
        assertEquals(View.GONE, products.findViewById(R.id.line_product_Surplus).getVisibility());
    }

    @Test
    public void aReloadOfTheLogKeepsItsRowsWhenItFailsAndDropsTheNextPageItOvertook() {
        String id = applyBlast("东山隧道爆破");
        approve("zadd", id, a -> a.setBelongDeptId("d5"));
        signIn("bpjs");
        BlastDetailActivity screen = Robolectric.buildActivity(BlastDetailActivity.class,
                new Intent().putExtra("blastsId", id)).setup().get();
        View log = select(screen, 2, BlastOperationFragment.class);
        ListView logs = (ListView) log.findViewById(R.id.lv_blasts_logs);
        // Only the "zadd" approval is logged so far, so one row is shown.
        waitFor(() -> logs.getChildCount() == 1);
        // Passes the list, its refresh view, the request path, and the parameter that marks a
        // second page. This lets the shared check tell first-page reloads from next-page loads.
        reloadsKeepTheRowsShown(logs, log.findViewById(R.id.srefresh_blasts), "appv1workflow/blastLog", "curPage=2");
    }

    @Test
    public void missingOrUnknownBlastIsReported() {
        signIn("ckaqy");
        // An intent without "blastsId" toasts and finishes at once.
        BlastDetailActivity screen = Robolectric.buildActivity(BlastDetailActivity.class, new Intent()).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals("请指定查看的项目！", ShadowToast.getTextOfLatestToast());

        // An unknown id keeps the screen open, but after the server's toast both action buttons
        // stay hidden.
        screen = Robolectric.buildActivity(BlastDetailActivity.class, new Intent().putExtra("blastsId", "nope")).setup().get();
        waitFor(() -> "爆破单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.but_blast_approve).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.but_blast_refusal).getVisibility());
    }
}
