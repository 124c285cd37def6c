/*
 * Hosts the main screen: three bottom tabs switch one shared container between the index, search
 * and personal-centre fragments through DisplayFragment, with nowFragment remembering which tab is
 * showing. onCreate builds all three fragments, shows the index tab and, when logged in, registers
 * the user id as the JPush alias. Each resume re-checks the login and offers a dialog that leads
 * to LoginActivity. A static reference to the live instance is kept between onCreate and
 * onDestroy, and Back must be pressed twice within a second to leave.
 */
package com.cn.tordavan.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.cn.tordavan.R;
import com.cn.tordavan.constant.Constant;
import com.cn.tordavan.fragments.IndexFragment;
import com.cn.tordavan.fragments.MyCenterFragment;
import com.cn.tordavan.fragments.SearchfyFragment;
import com.cn.tordavan.utils.AlertDialogEx;
import com.cn.tordavan.utils.DebugLog;
import com.cn.tordavan.utils.DisplayFragment;

import java.util.Set;

public class MainActivity extends FragmentActivity {
    /**
     * Set in onCreate and cleared in onDestroy, so other code sees null once this activity is
     * destroyed.
     */
    public static MainActivity mainActivity = null;
    public static boolean isForeground = false;
    public static final int INDEX = 0;
    public static final int SEARCH = 1;
    public static final int MY_CONTENT = 2;
    @InjectView(R.id.line_index_home)
    View homeView;
    @InjectView(R.id.line_index_search)
    View searchView;
    @InjectView(R.id.line_index_my)
    View myView;
    @InjectView(R.id.im_main_w)
    View im_main_w;
    /**
     * -1 matches no tab constant, so the first showFrame(INDEX) call is never skipped.
     */
    private int nowFragment = -1;
    private int frameLayoutId = R.id.containerBody;
    private DisplayFragment displayFragment;
    private IndexFragment indexFragment;
    private SearchfyFragment searchfyFragment;
    private MyCenterFragment myCenterFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = this;
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        displayFragment = new DisplayFragment();
        indexFragment = new IndexFragment();
        searchfyFragment = new SearchfyFragment();
        myCenterFragment = new MyCenterFragment();
        showFrame(INDEX);
        if (Constant.isLogined()) {
            // The callback's first argument is the result code; 0 is logged as success, anything
            // else as failure.
            JPushInterface.setAlias(getApplicationContext(), Constant.getUserId(),
                    new TagAliasCallback() {

                        @Override
                        public void gotResult(int i, String s, Set<String> set) {
                            DebugLog.i("JPushInterface-Alias", "注册推送：" + s + "__" + ((i == 0) ? "成功" : "失败"));
                        }

                    });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the dialog appears again whenever the activity returns to the
        // front while logged out. Cancel closes the activity; confirm opens LoginActivity and
        // closes this one.
        if (!Constant.isLogined()) {
            AlertDialogEx alertDialogEx = new AlertDialogEx(this);
            alertDialogEx.setCancelButton("取消", new AlertDialogEx.OnClickListener() {
                @Override
                public void onClick(AlertDialogEx dialog, int which) {
                    finish();
                }
            });
            alertDialogEx.setConfirmButton("确定", new AlertDialogEx.OnClickListener() {
                @Override
                public void onClick(AlertDialogEx dialog, int which) {
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                    MainActivity.this.finish();
                }
            });
            alertDialogEx.show("", "您的登录已过期，需重新登录后才能操作！是否现在登录。");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainActivity = null;
    }

    /**
     * visibility goes straight to setVisibility, so it must be VISIBLE, INVISIBLE or GONE.
     */
    public void setMainWait(int visibility) {

        if (im_main_w != null) {
            im_main_w.setVisibility(visibility);
        }
    }

    @OnClick({R.id.line_index_home})
    public void showIndex() {
        showFrame(INDEX);
    }

    @OnClick({R.id.line_index_search})
    public void showSearch() {
        showFrame(SEARCH);
    }

    @OnClick({R.id.line_index_my})
    public void showMy() {
        showFrame(MY_CONTENT);
    }

    private void showFrame(int frame) {
        // Tapping the tab already shown does nothing, e.g. SEARCH twice switches only once.
        // Otherwise all three tabs are deselected before the chosen one is selected, so for INDEX,
        // SEARCH or MY_CONTENT exactly one stays highlighted.
        if (nowFragment != frame) {
            nowFragment = frame;
            homeView.setSelected(false);
            searchView.setSelected(false);
            myView.setSelected(false);
            switch (frame) {
                case INDEX:
                    displayFragment.showFragment(indexFragment, this, frameLayoutId);
                    homeView.setSelected(true);
                    break;
                case SEARCH:
                    displayFragment.showFragment(searchfyFragment, this, frameLayoutId);
                    searchView.setSelected(true);
                    break;
                case MY_CONTENT:
                    displayFragment.showFragment(myCenterFragment, this, frameLayoutId);
                    myView.setSelected(true);
                    break;
            }
        }
    }

    //退出
    boolean isExit = false;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isExit) {
                finish();
            } else {
                isExit = true;
                // A new Handler on each first press resets isExit after 1000 ms, e.g. presses 0.6
                // s apart exit, while presses 1.2 s apart only show the toast again.
                Handler mHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        isExit = false;
                    }
                };
                mHandler.sendEmptyMessageDelayed(0, 1000);
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            }
            // Back key-down is always consumed; other keys and Back key-up go to the default
            // dispatch.
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
