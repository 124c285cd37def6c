package com.cn.tordavan.activitys;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cn.tordavan.AppTestBase;
import com.cn.tordavan.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps for the blast screens: the detail screen, its dialogs and the forms it opens. */
public abstract class BlastScreensTestBase extends AppTestBase {
    /** Who acts at each state on the main path (eps-server.md). */
    private static final Map<String, String> ACTOR = new HashMap<>();
    static {
        // Each row is "state login": who approves at that state. advance looks up every state it
        // passes here, so each state before a target must be listed.
        String[] rows = {"10 zadd", "11 bpjs", "12 ckaqy", "13 yyy", "14 pcs", "15 yyy", "16 bgy", "17 bgy",
                "18 xcaqy", "19 frld", "20 bpy", "21 bgy", "22 bpy", "23 xcaqy", "24 bpjs", "25 bpy"};
        for (String r : rows) {
            // Split on the single space: the first field is the state code, the second the login
            // id.
            ACTOR.put(r.split(" ")[0], r.split(" ")[1]);
        }
    }

    /** The request each followed form was started with. */
    private final Map<Activity, Intent> requests = new HashMap<>();

    /**
     * A new blast (bpjs applied for p1 20) moved to the given state through the server's
     * workflow: 派出所 d5 at 10, p1 15 checked at 11, p1 15 taken at 20, surplus p1 3 at 22
     * when withSurplus, none otherwise.
     */
    protected static String blastAt(String state, boolean withSurplus) {
        String id = applyBlast("城东采石场爆破");
        advance(id, state, withSurplus);
        return id;
    }

    /** Moves the blast on to the given state as in blastAt. */
    protected static void advance(String id, String state, boolean withSurplus) {
        // Reads the starting state as the applicant.
        signIn("bpjs");
        String st = detail(id).getBlastInfo().getRmState();
        // The loop ends only when the server reports exactly this state, so the target must lie
        // ahead on the main path.
        while (!st.equals(state)) {
            // A final copy, because the lambda cannot capture st, which is reassigned.
            final String now = st;
            st = approve(ACTOR.get(now), id, a -> {
                switch (now) {
                    case "10": a.setBelongDeptId("d5"); break;
                    case "11": a.addProductCheckList("p1", 15); break;
                    case "20": a.addProductLinyonList("p1", 15); break;
                    case "22":
                        // 1 marks a surplus and 2 none. With a surplus, 3 of the 15 taken are
                        // returned.
                        a.setHasSurplus(withSurplus ? 1 : 2);
                        if (withSurplus) a.addProductSurplusList("p1", 3);
                        break;
                    default:
                }
            });
        }
    }

    /** The detail screen of the blast as that user sees it once loaded. */
    protected static BlastDetailActivity openDetail(String loginId, String blastId) {
        signIn(loginId);
        // The state name comes from the server first, so the wait below proves the screen shows
        // this blast's real state.
        String stateName = detail(blastId).getBlastInfo().getRmStateName();
        BlastDetailActivity screen = Robolectric.buildActivity(BlastDetailActivity.class,
                new Intent().putExtra("blastsId", blastId)).setup().get();
        waitForState(screen, stateName);
        return screen;
    }

    /** Waits until the detail screen shows the blast in the named state. */
    protected static void waitForState(BlastDetailActivity screen, String stateName) {
        waitFor(() -> stateName.equals(text(screen, R.id.tv_projectStatus)));
    }

    protected static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen the activity started for a result, built and shown. */
    protected <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Only screens started for a result are followed. The intent is kept so handBack can
        // answer that same request.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing started", next);
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        T form = Robolectric.buildActivity(screen, next.intent).setup().get();
        // Keyed by the form instance. handBack looks the request up again by that form.
        requests.put(form, next.intent);
        return form;
    }

    /** Waits for the followed form to finish and hands its result back to the screen that opened it. */
    protected void handBack(Activity from, Activity form) {
        // Mirrors a real return: the form must finish with RESULT_OK, and its result intent is
        // then delivered to the opener.
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(from).receiveResult(requests.get(form), Activity.RESULT_OK, shadowOf(form).getResultIntent());
    }

    /** In a form: adds the product through AddProductActivity with that number. */
    protected void addProduct(Activity form, String entry, String number) {
        form.findViewById(R.id.img_add_product).performClick();
        AddProductActivity add = follow(form, AddProductActivity.class);
        add.findViewById(R.id.tv_projectName).performClick();
        pick(entry);
        ((TextView) add.findViewById(R.id.edt_projectNumber)).setText(number);
        add.findViewById(R.id.but_confirm).performClick();
        handBack(form, add);
    }

    /** In a form: adds the escort 钱运达 (押运员 of the applicant's company) through AddActorActivity. */
    protected void addEscort(Activity form) {
        form.findViewById(R.id.img_add_user).performClick();
        AddActorActivity add = follow(form, AddActorActivity.class);
        pickEscort(add);
        add.findViewById(R.id.but_submit).performClick();
        handBack(form, add);
    }

    protected static void pickEscort(AddActorActivity add) {
        add.findViewById(R.id.tv_actor_type).performClick();
        pick("押运员");
        add.findViewById(R.id.tv_actor_bumen).performClick();
        pick("宏达爆破工程有限公司");
        add.findViewById(R.id.tv_actor_name).performClick();
        pick("钱运达");
    }
}
