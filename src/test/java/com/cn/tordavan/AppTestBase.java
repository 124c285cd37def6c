package com.cn.tordavan;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.os.Looper;
import android.widget.TextView;

import com.cn.tordavan.activitys.ApplySafetyActivity;
import com.cn.tordavan.activitys.BlastApproveActivity;
import com.cn.tordavan.activitys.MainActivity;
import com.cn.tordavan.business.DataInterfaceManager;
import com.cn.tordavan.constant.Constant;
import com.cn.tordavan.entity.AddBlastApplyInfo;
import com.cn.tordavan.entity.BlastApprInfo;
import com.cn.tordavan.entity.BlastDetailInfo;
import com.cn.tordavan.entity.LoginInfo;
import com.cn.tordavan.entity.WorkfolwInfo;
import com.cn.tordavan.interfaces.DataResultCall;
import com.cn.tordavan.response.BaseResponse;
import com.cn.tordavan.utils.HttpUtil;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.List;
import java.util.ArrayList;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import eps.EpsServer;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the eps stand-in started in this JVM; the app finds it through the
 * eps.url system property that Constant.SERVICE_URL reads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String PASSWORD = "123456";
    protected static EpsServer server;

    static {
        // Started once per JVM on port 0, which takes a free port. The property is set before any
        // test runs.
        try {
            server = EpsServer.start(0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        System.setProperty("eps.url", server.baseUrl());
    }

    @Before
    public void resetServerAndLogin() {
        // Server data and the app's static lists outlive a test, so each test starts empty and
        // with no login.
        server.reset();
        Constant.loginOut();
        Constant.ZHI_AN_GROUP.clear();
        Constant.CANGKU_GROUP.clear();
        Constant.PRODUCT_GROUP.clear();
        ApplySafetyActivity.zhianList.clear();
        ApplySafetyActivity.ckuList.clear();
        BlastApproveActivity.pcsList.clear();
    }

    /**
     * Ends what the test started, so that no late answer reaches the next test: cancels the
     * requests of every activity still alive and of its fragments, destroys it, and lets the
     * main looper run what they posted.
     */
    @After
    public void endWhatTheTestStarted() {
        // Opens a latch an interceptor may still wait on, then drops the interceptor. The shared
        // client outlives the test, and the next test's answers must not be held.
        held.countDown();
        client().interceptors().clear();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        List<Activity> alive = new ArrayList<>();
        // Every activity not yet destroyed, in whatever stage the test left it.
        for (Stage stage : Stage.values()) {
            if (stage != Stage.DESTROYED) {
                alive.addAll(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage));
            }
        }
        for (Activity activity : alive) {
            new DataInterfaceManager(activity).cancelRequest();
            List<Fragment> fragments = activity instanceof FragmentActivity
                    ? ((FragmentActivity) activity).getSupportFragmentManager().getFragments() : null;
            if (fragments != null) {
                for (Fragment f : fragments) {
                    if (f != null) {
                        new DataInterfaceManager(f).cancelRequest();
                    }
                }
            }
            instrumentation.callActivityOnDestroy(activity);
        }
        // Drops the static reference to a screen that is now destroyed.
        MainActivity.mainActivity = null;
        // Runs now whatever the cancelled requests and destroyed screens posted, so none of it
        // reaches the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CountDownLatch held = new CountDownLatch(0);

    private static OkHttpClient client() {
        // Found by field name; renaming that field in HttpUtil breaks these helpers.
        return ReflectionHelpers.getStaticField(HttpUtil.class, "mOkHttpClient");
    }

    /**
     * Holds back the answers to the app's requests to that path whose form has that pair (such
     * as curPage=2) until the latch it answers is opened.
     */
    protected static CountDownLatch holdAnswers(String path, String pair) {
        CountDownLatch latch = new CountDownLatch(1);
        held = latch;
        // Each call adds another interceptor, and @After opens only the latest latch.
        client().interceptors().add(chain -> {
            Request request = chain.request();
            Buffer form = new Buffer();
            request.body().writeTo(form);
            // The server has already answered; only the delivery to the app is held. The hold
            // lasts at most ten seconds, after which the answer goes on anyway.
            Response response = chain.proceed(request);
            // The & on both sides matches whole pairs only: curPage=2 matches neither curPage=20
            // nor xcurPage=2.
            if (request.urlString().endsWith(path) && ("&" + form.readUtf8() + "&").contains("&" + pair + "&")) {
                try {
                    latch.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            return response;
        });
        return latch;
    }

    /** Pulls the list to refresh, as a person does, and waits until the reload is done. */
    protected static void pullToRefresh(SwipeRefreshLayout swipe) {
        // setRefreshing does not call the listener, so the private listener is called directly, as
        // a swipe would.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        waitFor(() -> !swipe.isRefreshing());
    }

    /**
     * Pulls the list to refresh while its next page is still on its way, and lets that answer in
     * after the reload; then pulls again once the login has ended on the server, so that the
     * reload fails. Both times the list keeps the rows it showed.
     */
    protected static void reloadsKeepTheRowsShown(ListView list, SwipeRefreshLayout swipe, String path, String nextPage) {
        int rows = list.getAdapter().getCount();
        // The next page's answer is held, and the footer shows it loading.
        CountDownLatch late = holdAnswers(path, nextPage);
        scrollToEnd(list);
        waitFor(() -> list.getFooterViewsCount() == 1);
        pullToRefresh(swipe);
        // Released only after the reload, so the answer arrives late.
        late.countDown();
        // About one second of looper time and of real time, so the late answer has arrived and
        // been handled before counting.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep(20);
        }
        assertEquals(rows, list.getAdapter().getCount());

        // Ending the login on the server makes the next reload fail.
        call((DataResultCall<BaseResponse> c) -> api().loginOut(c));
        pullToRefresh(swipe);
        assertEquals(rows, list.getAdapter().getCount());
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper, its clock moving on, until the condition holds; ten seconds at most. */
    protected static void waitFor(Callable<Boolean> condition) {
        // Real time, since answers come from other threads. Each round moves the looper clock 10
        // ms and sleeps 10 ms so those threads can post.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                assertTrue("timed out waiting", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
        } catch (RuntimeException | AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Signs in through DataInterfaceManager and keeps the login as LoginActivity does. */
    protected static LoginInfo signIn(String loginId) {
        Constant.loginOut();
        // A refused login makes call answer null, so this line then throws a NullPointerException.
        LoginInfo info = call((DataResultCall<BaseResponse<LoginInfo>> c) -> api().login(loginId, PASSWORD, c)).getData();
        Constant.ROLE_TYPE = info.getType();
        Constant.TOKEN = info.getToken();
        Constant.NOW_LOGININFO = info;
        return info;
    }

    protected static DataInterfaceManager api() {
        // The cast selects the Activity constructor for null; the requests are bound to no screen.
        return new DataInterfaceManager((Activity) null);
    }

    /** Makes one request through DataInterfaceManager and waits for its answer. */
    protected static <T> T call(Consumer<DataResultCall<T>> request) {
        // An array, because the callback can only write through an effectively final variable.
        final Object[] answer = new Object[1];
        final CountDownLatch done = new CountDownLatch(1);
        request.accept(new DataResultCall<T>() {
            @Override
            public void onResponse(T response) {
                answer[0] = response;
                done.countDown();
            }

            @Override
            public void onFailure(int status, IOException e) {
                // A failure leaves the answer null.
                done.countDown();
            }

            @Override
            public void onProgress(double progress) {
            }
        });
        try {
            // Fails when neither callback has come within ten seconds.
            assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        @SuppressWarnings("unchecked") T t = (T) answer[0];
        return t;
    }

    /** The applicant (bpjs) applies for a blast with one product; answers the new blast's id. */
    protected static String applyBlast(String epsName) {
        signIn("bpjs");
        AddBlastApplyInfo apply = new AddBlastApplyInfo();
        apply.setEpsName(epsName);
        apply.setAddress("城东采石场");
        apply.setEpsTime("2027-01-05");
        apply.setApplyMobile("13800000000");
        apply.setApplyLeader("王强");
        apply.setApplyTmpAddress("城东路1号");
        apply.setZaddDeptId("d1");
        apply.setWhDeptId("d3");
        apply.addProduct("p1", 20);
        BaseResponse<String> answer = call((DataResultCall<BaseResponse<String>> c) -> api().addBlastApply(apply, c));
        assertTrue(answer.getMsg(), answer.isSucceed());
        return answer.getData();
    }

    protected static BlastDetailInfo detail(String blastId) {
        return call((DataResultCall<BaseResponse<BlastDetailInfo>> c) -> api().getBlastDetailInfo(blastId, c)).getData();
    }

    /**
     * The given user approves the blast's current step with what fill adds (opinion, lists,
     * actors); answers the blast's state after it.
     */
    protected static String approve(String loginId, String blastId, Consumer<BlastApprInfo> fill) {
        signIn(loginId);
        WorkfolwInfo flow = detail(blastId).getWorkfolwInfo();
        BlastApprInfo appr = new BlastApprInfo();
        // Operator and state come from the blast's current step, so the submit targets that step.
        appr.setOperatId(flow.getNextOperatId());
        appr.setRmId(blastId);
        appr.setRmState(flow.getRmState());
        appr.setOpinion("同意");
        // fill runs after the defaults, so it can replace the opinion.
        if (fill != null) {
            fill.accept(appr);
        }
        BaseResponse<String> answer = call((DataResultCall<BaseResponse<String>> c) -> api().submitBlastAppr(appr, c));
        assertTrue(answer.getMsg(), answer.isSucceed());
        return detail(blastId).getBlastInfo().getRmState();
    }

    /** Every view of that type in the tree. */
    protected static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    protected static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d;
    }

    /** All text the latest dialog shows. */
    protected static String dialogText() {
        return ScreenText.of(dialog().getWindow().getDecorView());
    }

    /** Taps the latest dialog's button with that text. */
    protected static void tapDialogButton(String label) {
        for (Button b : views(dialog().getWindow().getDecorView(), Button.class)) {
            if (label.equals(b.getText().toString())) {
                b.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + label + " in " + dialogText());
    }

    /** Waits for a showing dialog with a list; answers the list. */
    protected static ListView picker() {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && !views(d.getWindow().getDecorView(), ListView.class).isEmpty();
        });
        // The first list in the dialog.
        return views(dialog().getWindow().getDecorView(), ListView.class).get(0);
    }

    /** The entries of the showing picker. */
    protected static List<String> pickerItems() {
        ListAdapter adapter = picker().getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(String.valueOf(adapter.getItem(i)));
        }
        return items;
    }

    /** Picks the entry with that text in the showing picker. */
    protected static void pick(String item) {
        int at = pickerItems().indexOf(item);
        assertTrue("no entry " + item, at >= 0);
        picker().performItemClick(null, at, at);
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the list shows exactly n rows; answers the text they show. */
    protected static String rows(ListView lv, int n) {
        // Counting children as well means the rows are laid out before their text is read. All n
        // rows must fit on the screen.
        waitFor(() -> lv.getAdapter().getCount() == n && lv.getChildCount() == n);
        return ScreenText.of(lv);
    }

    /** The list's row at that position, scrolled onto the screen. */
    protected static View row(ListView list, int position) {
        list.setSelection(position);
        waitFor(() -> list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition());
        // Children are numbered from the first visible row, not from the top of the list.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Rows holding data, without the loading footer. */
    protected static int dataRows(ListView list) {
        // getCount includes the header and footer views the list wraps around the adapter.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Flings the list to its last row, as a user does, and lets it come to rest. */
    protected static void scrollToEnd(ListView list) {
        // A velocity far above a real fling carries the list to its end. One second of looper time
        // lets it come to rest.
        list.fling(100000);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The pages the app asked that endpoint for, in order (from HttpUtil's request log). */
    protected static List<Integer> pagesRequested(String path, String param) {
        // Relies on HttpUtil logging a "requestUrl" line and then a "requestParams=" line for each
        // request. A params line belongs to the URL logged just before it.
        List<Integer> pages = new ArrayList<>();
        String url = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HttpUtil")) {
            if (item.msg.startsWith("requestUrl")) {
                url = item.msg;
            } else if (url.endsWith(path) && item.msg.startsWith("requestParams=")) {
                // The param must follow an & and hold digits; otherwise replaceAll returns the
                // whole line and Integer.valueOf throws.
                pages.add(Integer.valueOf(item.msg.replaceAll(".*&" + param + "=(\\d+).*", "$1")));
            }
        }
        return pages;
    }

    /**
     * Taps that tile of the home screen and starts the screen its Intent names, as Android does;
     * the request log then holds only what that screen sends.
     */
    protected static <T extends Activity> T openFromHome(int tile, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Cleared so the Intent read next is the one the tap starts, and the log holds nothing
        // from the home screen's own start.
        shadowOf(main).clearNextStartedActivities();
        ShadowLog.clear();
        main.findViewById(tile).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        shadowOf(main).clearNextStartedActivities();
        // Built from that Intent, so its extras reach the screen.
        return Robolectric.buildActivity(screen, next).setup().get();
    }
}
