/*
 * Shows the logged-in user's name, role and app version, opens the user-info screen, and logs the
 * user out after confirmation. outLogin shows a dialog whose confirm button starts OutLoginTask.
 * The task sends the logout request through dataInterfaceManager. It then clears local login
 * state, the push alias and the push notifications before returning to LoginActivity. The manager
 * is created in onViewCreated and cancelled in onDestroy.
 */
package com.cn.tordavan.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.cn.tordavan.R;
import com.cn.tordavan.activitys.LoginActivity;
import com.cn.tordavan.activitys.UserInfoActivity;
import com.cn.tordavan.business.DataInterfaceManager;
import com.cn.tordavan.constant.Constant;
import com.cn.tordavan.entity.LoginInfo;
import com.cn.tordavan.entity.RoleType;
import com.cn.tordavan.response.BaseResponse;
import com.cn.tordavan.utils.AlertDialogEx;
import com.cn.tordavan.utils.BaseHttpTask;
import com.cn.tordavan.utils.DebugLog;

import java.util.Set;

public class MyCenterFragment extends BaseFragment{
    @InjectView(R.id.tv_nickName)
    TextView tv_nickName;
    @InjectView(R.id.tv_workName)
    TextView tv_workName;
    @InjectView(R.id.tv_versions)
    TextView tv_versions;
    /**
     * Null until onViewCreated runs, which is why onDestroy checks it before cancelling.
     */
    private DataInterfaceManager dataInterfaceManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_center,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this,view);
        dataInterfaceManager=new DataInterfaceManager(this);
        // Reads the global login record directly. Constant.NOW_LOGININFO must be set here, because
        // a null value throws on getRealName.
        LoginInfo loginInfo=Constant.NOW_LOGININFO;
        tv_nickName.setText(loginInfo.getRealName());
        // RoleType.getTypeName turns the user's type into the role name shown.
        tv_workName.setText(RoleType.getTypeName(loginInfo.getType()));
        checkVersion();
    }

    private void checkVersion(){
        try {
            String packageName=getActivity().getPackageName();
           // versionName comes from the installed package's PackageInfo. If the lookup throws, the
           // label keeps its layout text.
           String versionStr= getActivity().getPackageManager().getPackageInfo(packageName,0).versionName;
            tv_versions.setText("版本 V"+versionStr);
        }catch (Exception e){}
    }

    @OnClick(R.id.line_user_info)
    void lookUserInfo(){
        startActivity(new Intent(getActivity(),UserInfoActivity.class));
    }

    @OnClick(R.id.but_outlogin)
    void outLogin(){
        AlertDialogEx dialogEx=new AlertDialogEx(getActivity());
        dialogEx.setCancelButton("取消",null);
        dialogEx.setConfirmButton("确定", new AlertDialogEx.OnClickListener() {
            @Override
            public void onClick(AlertDialogEx dialog, int button) {
                new OutLoginTask(getActivity()).execute();
            }
        });
        // Only the confirm button starts OutLoginTask; the cancel button was given no listener.
        dialogEx.show("","是否退出登录");
    }

    class OutLoginTask extends BaseHttpTask<BaseResponse> {
        public OutLoginTask(Context context) {
            super(context);
        }
        @Override
        protected void doInBackground() {
            dataInterfaceManager.loginOut(this);
        }
        /**
         * Errors are dropped here without a message. onPostExecute does not look at result, so the
         * local logout below goes ahead on whatever response arrives.
         */
        @Override
        public void onError( int status , String error ) {}
        @Override
        public void onPreExecute() {
            showLoading("正在登出账号..");
        }
        @Override
        protected void onPostExecute( BaseResponse result ) {
            // Login state is cleared before LoginActivity starts and the host activity finishes,
            // so the next screen begins with no stored login.
            dismissLoading();
            Constant.loginOut();
            // Sets this device's push alias to an empty value; the callback only logs the outcome,
            // treating code 0 as success.
            JPushInterface.setAlias(getContext(), "", new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    DebugLog.i("JPushInterface-Alias", "注销推送：" + s + "__" + (i == 0 ? "成功" : "失败"));
                }
            });
            JPushInterface.clearAllNotifications(getContext());
            Intent intent =  new Intent();
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
            getActivity().finish();
        }
        @Override
        protected void onCancelled() {

        }
    }

    @Override
    public void onDestroy() {
        if(dataInterfaceManager!=null){
            dataInterfaceManager.cancelRequest();
        }
        super.onDestroy();
    }
}
