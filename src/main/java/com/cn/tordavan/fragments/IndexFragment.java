/*
 * Drives the home screen: it checks the login role, loads a short notice list into an
 * adapter-backed list, and refreshes a pending-blast count badge on every resume. onViewCreated
 * binds views, then sends a user with no login to LoginActivity and stops there. Otherwise it
 * starts IndexNoticeTask and sets up the list. Both inner BaseHttpTask subclasses send their
 * requests through the shared dataInterfaceManager, which onDestroy cancels. The tiles open other
 * activities, and the role decides whether the apply tile shows.
 */
package com.cn.tordavan.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cn.tordavan.R;
import com.cn.tordavan.activitys.ApplySafetyActivity;
import com.cn.tordavan.activitys.BlastsForActorActivity;
import com.cn.tordavan.activitys.BlastsListActivity;
import com.cn.tordavan.activitys.LoginActivity;
import com.cn.tordavan.activitys.MainActivity;
import com.cn.tordavan.activitys.MessageListActivity;
import com.cn.tordavan.activitys.NoticeInfoActivity;
import com.cn.tordavan.activitys.NoticeListActivity;
import com.cn.tordavan.adapter.IndexNoticeAdapter;
import com.cn.tordavan.business.DataInterfaceManager;
import com.cn.tordavan.constant.Constant;
import com.cn.tordavan.entity.NoticeInfo;
import com.cn.tordavan.entity.RoleType;
import com.cn.tordavan.response.BaseResponse;
import com.cn.tordavan.utils.BaseHttpTask;
import com.cn.tordavan.widget.ListViewEx;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends BaseFragment{
    @InjectView(R.id.view_wait)
    View view_wait;         //我的爆破
    @InjectView(R.id.view_apply)
    View view_apply;         //申请爆破
    @InjectView(R.id.view_notice)
    View view_notice;        //通知中心
    @InjectView(R.id.view_file)
    View view_file;         //档案检索
    @InjectView(R.id.view_help)
    View view_help;        //协助沟通
    @InjectView(R.id.view_msg)
    View view_msg;        //消息中心
    @InjectView(R.id.gv_index_notice)
    ListViewEx gv_notice;        //通知列表
    @InjectView(R.id.tv_tag)
    TextView tv_tag;        //标签
    /**
     * The adapter and IndexNoticeTask share this one list. The task refills it in place and then
     * notifies the adapter, so replacing the list would cut it off from the adapter.
     */
    private List<NoticeInfo> noticeInfoList=new ArrayList<NoticeInfo>();
    private IndexNoticeAdapter noticeAdapter;
    /**
     * Created with the fragment as its owner when the fragment is built. Both tasks send their
     * requests through it, and onDestroy cancels whatever is still pending.
     */
    private DataInterfaceManager dataInterfaceManager=new DataInterfaceManager(this);
    private View emptyView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; onViewCreated puts it beside the list as its empty view.
        emptyView=inflater.inflate(R.layout.no_data_empty_layout,null);
        return inflater.inflate(R.layout.fragment_index,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this,view);
        // Role 0 leaves for login and finishes the activity; nothing more is loaded without a login.
        initRoleTypeView();
        if(Constant.ROLE_TYPE==RoleType.NO_LOGIN){
            return;
        }
        // The adapter gets the same list instance the task later fills. Starting the task before
        // setAdapter works because onPostExecute only touches noticeAdapter, which is already
        // assigned here.
        noticeAdapter=new IndexNoticeAdapter(getContext(),noticeInfoList);
        new IndexNoticeTask(getContext()).execute();
        gv_notice.setAdapter(noticeAdapter);
        // An empty view shows only inside the layout, where it takes the list's place.
        ((ViewGroup) gv_notice.getParent()).addView(emptyView);
        gv_notice.setEmptyView(emptyView);
        gv_notice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores positions past the loaded notices; for example, with three notices
                // loaded, position 3 does nothing. A valid tap opens NoticeInfoActivity with the
                // notice under "noticeInfo".
                if(noticeInfoList.size()>position){
                    NoticeInfo noticeInfo=noticeInfoList.get(position);
                    Intent intent=new Intent(getContext(),NoticeInfoActivity.class);
                    intent.putExtra("noticeInfo",noticeInfo);
                    startActivity(intent);
                }
            }
        });
    }

    private void initRoleTypeView(){
        //角色0：未登录，跳转到登录页
        if(Constant.ROLE_TYPE==RoleType.NO_LOGIN){
            Intent intent=new Intent(getContext(),LoginActivity.class);
            startActivity(intent);
            getActivity().finish();
        }else {
            //只有角色2可以申请爆破
            if(Constant.ROLE_TYPE==RoleType.BPJS){
                view_apply.setVisibility(View.VISIBLE);
            }else {
                view_apply.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The role check is repeated because onResume still runs after initRoleTypeView has
        // started the login screen. Without it, the count task would start with no login.
        if(Constant.ROLE_TYPE==RoleType.NO_LOGIN){
            return;
        }
        new GetBlastsForActorQuantityTask(getContext()).execute();
    }

    @OnClick(R.id.view_wait)
    void waitInfo(){
        Intent intent=new Intent(getContext(), BlastsListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.view_apply)
    void applyInfo(){
        // Repeats the role test so that only the BPJS role can open the apply screen, whatever the
        // tile's visibility.
        if(Constant.ROLE_TYPE==RoleType.BPJS) {
            Intent intent = new Intent(getContext(), ApplySafetyActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.view_notice)
    void noticeInfo(){
        Intent intent=new Intent(getActivity(),NoticeListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.view_file)
    void fileSearchInfo(){
        Intent intent=new Intent(getActivity(), BlastsForActorActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.view_help)
    void helpInfo(){
        Toast.makeText(getContext(),"暂未开发",Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.view_msg)
    void messageInfo(){
        Intent intent=new Intent(getActivity(),MessageListActivity.class);
        startActivity(intent);
    }

    //==========================================TASK execution=========================
    public class IndexNoticeTask extends BaseHttpTask<BaseResponse<List<NoticeInfo>>>{

        public IndexNoticeTask(Context context) {
            super(context);
        }

        @Override
        public void onPreExecute() {

        }

        @Override
        protected void doInBackground() {
            // Passes this task to the manager along with the request arguments, so the manager can
            // report back to it.
            dataInterfaceManager.getNoticeList(1,3,this);
        }

        @Override
        protected void onPostExecute(BaseResponse<List<NoticeInfo>> result) {
            // A null result is ignored, and a failed one goes to onError with status 0. A
            // successful but null or empty list keeps the notices already shown, so the list
            // changes only when entries arrive.
            if(result!=null){
                if(result.isSucceed()){
                   List<NoticeInfo> notices=result.getData();
                    if(notices!=null&&notices.size()!=0){
                      noticeInfoList.clear();
                      noticeInfoList.addAll(notices);
                      noticeAdapter.notifyDataSetChanged();
                    }
                }else {
                    onError(0,result.getMsg());
                }
            }
        }

        @Override
        protected void onCancelled() {

        }
    }

    public class GetBlastsForActorQuantityTask extends BaseHttpTask<BaseResponse<String>>{

        public GetBlastsForActorQuantityTask(Context context) {
            super(context);
        }

        @Override
        public void onPreExecute() {

        }

        @Override
        protected void doInBackground() {
         dataInterfaceManager.getBlastsForActorQuantity(this);
        }

        @Override
        protected void onPostExecute(BaseResponse<String> result) {
            if(result!=null){
                if(result.isSucceed()){
                    String quantity=result.getData();
                   // Null, empty and "0" all count as no pending blasts: the badge text becomes
                   // "0", and both the badge and MainActivity's wait marker are hidden. Any other
                   // value, e.g. "5", shows the badge reading 5 and shows the marker.
                   if(TextUtils.isEmpty(quantity)||quantity.equals("0")){
                     	quantity="0";
                       tv_tag.setVisibility(View.GONE);
                       // MainActivity.mainActivity is a static reference that can be null, so each
                       // use checks it first.
                       if(MainActivity.mainActivity!=null){
                           MainActivity.mainActivity.setMainWait(View.GONE);
                       }
                   }else {
                       if(MainActivity.mainActivity!=null){
                           MainActivity.mainActivity.setMainWait(View.VISIBLE);
                       }
                       tv_tag.setVisibility(View.VISIBLE);
                   }
                    tv_tag.setText(quantity);
                }else {
                    onError(0,result.getMsg());
                }
            }
        }

        @Override
        protected void onCancelled() {

        }
    }

    @Override
    public void onDestroy() {
        // Cancels, through the manager, any request still pending before the fragment is torn
        // down.
        if(dataInterfaceManager!=null){
            dataInterfaceManager.cancelRequest();
        }
        super.onDestroy();
    }
}
