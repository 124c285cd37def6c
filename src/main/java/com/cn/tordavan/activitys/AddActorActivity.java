/*
 * Collects one participant for the event whose id comes in the blastId extra, and returns it as an
 * ApprActorInfo under the AddUser extra with RESULT_OK. The person type is picked first: a type
 * with no value or a negative UType opens manual entry of identity fields, and any other type
 * opens a department picker and then a person picker. Each picker shows its cached list, and when
 * that list is empty it starts an inner HTTP task. On success the task fills the list and calls
 * the picker again. The choices live in userType, bumenId and userId.
 */
package com.cn.tordavan.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cn.tordavan.R;
import com.cn.tordavan.business.DataInterfaceManager;
import com.cn.tordavan.entity.ApprActorInfo;
import com.cn.tordavan.entity.BaseDataInfo;
import com.cn.tordavan.entity.UserInfo;
import com.cn.tordavan.entity.UserTypeInfo;
import com.cn.tordavan.response.BaseResponse;
import com.cn.tordavan.utils.AlertDialogEx;
import com.cn.tordavan.utils.BaseHttpTask;

import java.util.ArrayList;
import java.util.List;

public class AddActorActivity extends BaseActivity {

    /**
     * These fields are bound only by ButterKnife.inject in onCreate, so they stay null when the
     * activity finishes early because blastId is missing.
     */
    @InjectView(R.id.tv_actor_type)
    TextView tv_actor_type;
    @InjectView(R.id.tv_actor_bumen)
    TextView tv_actor_bumen;
    @InjectView(R.id.tv_actor_name)
    TextView tv_actor_name;
    @InjectView(R.id.edit_usename)
    EditText edit_usename;
    @InjectView(R.id.edit_idcard)
    EditText edit_idcard;
    @InjectView(R.id.edit_idcard_address)
    EditText edit_idcard_address;
    @InjectView(R.id.edit_tmpAddress)
    EditText edit_tmpAddress;
    @InjectView(R.id.edit_mobile)
    EditText edit_mobile;
    @InjectView(R.id.edit_useTypename)
    EditText edit_useTypename;
    @InjectView(R.id.rb_man)
    RadioButton rb_man;
    @InjectView(R.id.rb_mis)
    RadioButton rb_mis;
    /**
     * tmpView is the manual-entry section; onSubmit uses its visibility to choose between manual
     * validation and picked-person validation.
     */
    @InjectView(R.id.line_tem)
    View tmpView;
    @InjectView(R.id.line_bumen)
    View line_bumen;
    @InjectView(R.id.line_user)
    View line_user;
    private DataInterfaceManager dataInterfaceManager;
    /**
     * These are picker caches, and an empty list makes the matching picker fetch instead of
     * opening a dialog; after a fetch, typeInfoList also holds a local manual-entry item at index
     * 0, ahead of the server items.
     */
    private List<UserTypeInfo> typeInfoList = new ArrayList<>();
    private List<BaseDataInfo> baseDataInfoList = new ArrayList<>();
    private List<UserInfo> userInfoList = new ArrayList<>();
    /**
     * Current choices; empty means nothing is chosen, and the pickers and onSubmit test this with
     * TextUtils.isEmpty.
     */
    private String userType = "";
    private String bumenId = "";
    private String userId = "";
    private String blastId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_actor);
        dataInterfaceManager = new DataInterfaceManager(this);
        Intent in = getIntent();
        blastId = in.getStringExtra("blastId");
        // A null or empty event id ends the screen at once, before the views are bound.
        if (TextUtils.isEmpty(blastId)) {
            Toast.makeText(this, "未指定事件！", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            ButterKnife.inject(this);
            // At first only the type row is shown; the department and person rows appear as
            // choices are made.
            tmpView.setVisibility(View.GONE);
            line_bumen.setVisibility(View.GONE);
            line_user.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_actor_type)
    void selectActorType() {
        // When the cache is empty the task fetches types and then calls this method again, so this
        // time the dialog opens.
        if (typeInfoList != null && typeInfoList.size() != 0) {
            List<String> strings = new ArrayList<>();
            for (UserTypeInfo userTypeInfo : typeInfoList) {
                strings.add(userTypeInfo.getText());
            }
            AlertDialogEx alertDialogEx = new AlertDialogEx(AddActorActivity.this);
            alertDialogEx.setItems(strings, new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Dialog positions match list indexes because strings was built from
                    // typeInfoList in the same order.
                    UserTypeInfo userTypeInfo = typeInfoList.get(position);
                    if (userTypeInfo != null) {
                        // userType takes the value in both branches; in the manual branch it may
                        // be empty, and then the department and person pickers refuse to open.
                        userType = userTypeInfo.getValue();
                        tv_actor_type.setText(userTypeInfo.getText());
                        // Prefills the occupation with the type's text; the manual branch below
                        // clears it again so that an occupation is picked or typed.
                        edit_useTypename.setText(userTypeInfo.getText());
                        // A missing value or a negative UType means a temporary person, whose
                        // details are typed in rather than picked.
                        if (TextUtils.isEmpty(userTypeInfo.getValue()) || userTypeInfo.getUType() < 0) {
                            tmpView.setVisibility(View.VISIBLE);
                            line_bumen.setVisibility(View.GONE);
                            line_user.setVisibility(View.GONE);
                            bumenId = "";
                            userId = "";
                            edit_useTypename.setText("");
                        } else {
                            tmpView.setVisibility(View.GONE);
                            // The person row stays hidden until a department is picked; bumenId
                            // and the department cache are kept, because departments are fetched
                            // by event id only.
                            line_bumen.setVisibility(View.VISIBLE);
                            // Another type lists other people: the person is picked again.
                            userInfoList.clear();
                            userId = "";
                            tv_actor_name.setText("");
                        }
                    }
                }
            });
            alertDialogEx.setTitle("选择人员类型");
            alertDialogEx.show();
        } else {
            // After the task shows the dialog, another tap is needed to choose.
            new GetUserTypeInfoTask(this).execute();
        }
    }

    @OnClick(R.id.tv_actor_bumen)
    void selectActorBumen() {
        // Departments are offered only after a type is chosen, even though the request does not
        // send the type.
        if (TextUtils.isEmpty(userType)) {
            Toast.makeText(this, "请先选择人员类型", Toast.LENGTH_SHORT).show();
        } else if (baseDataInfoList != null && baseDataInfoList.size() != 0) {
            List<String> strings = new ArrayList<>();
            for (BaseDataInfo baseDataInfo : baseDataInfoList) {
                strings.add(baseDataInfo.getName());
            }
            AlertDialogEx alertDialogEx = new AlertDialogEx(AddActorActivity.this);
            alertDialogEx.setItems(strings, new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    BaseDataInfo baseDataInfo = baseDataInfoList.get(position);
                    if (baseDataInfo != null) {
                        bumenId = baseDataInfo.getId();
                        tv_actor_bumen.setText(baseDataInfo.getName());
                        // The person row appears only once a department is known, because the user
                        // request needs bumenId.
                        line_user.setVisibility(View.VISIBLE);
                        // Another department lists other people: the person is picked again.
                        userInfoList.clear();
                        userId = "";
                        tv_actor_name.setText("");
                    }
                }
            });
            alertDialogEx.setTitle("选择所属部门");
            alertDialogEx.show();
        } else {
            // An empty response leaves the cache empty, so the next tap fetches again.
            new GetBaseDataInfoTask(this).execute();

        }
    }

    @OnClick(R.id.tv_actor_name)
    void selectActorUser() {
        // Both earlier choices are required, because GetUserListTask sends userType and bumenId.
        if (TextUtils.isEmpty(userType)) {
            Toast.makeText(this, "请先选择人员类型", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(bumenId)) {
            Toast.makeText(this, "请先选择部门", Toast.LENGTH_SHORT).show();
        } else if (userInfoList != null && userInfoList.size() != 0) {
            List<String> strings = new ArrayList<>();
            for (UserInfo userInfo : userInfoList) {
                strings.add(userInfo.getRealName());
            }
            AlertDialogEx alertDialogEx = new AlertDialogEx(AddActorActivity.this);
            alertDialogEx.setItems(strings, new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    UserInfo userInfo = userInfoList.get(position);
                    if (userInfo != null) {
                        // userId is what onSubmit checks and sends in the picked-person mode; the
                        // shown name becomes the real name.
                        userId = userInfo.getId();
                        tv_actor_name.setText(userInfo.getRealName());
                    }
                }
            });
            alertDialogEx.setTitle("选择参与人员");
            alertDialogEx.show();
        } else {
            // The list is cleared whenever the type or department changes, so this fetch runs
            // again for the new choice.
            new GetUserListTask(this).execute();

        }
    }

    @OnClick(R.id.edit_useTypename)
    void selectUserTypeName(){
        // There are three fixed occupation choices; picking one replaces whatever was typed in the
        // field.
        List<String> stringList = new ArrayList<>();
        stringList.add("司机");
        stringList.add("装卸工人");
        stringList.add("爆破安装员");
        AlertDialogEx alertDialogEx = new AlertDialogEx(AddActorActivity.this);
        alertDialogEx.setItems(stringList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                edit_useTypename.setText(stringList.get(position));
            }
        });
        alertDialogEx.setTitle("选择人员职业");
        alertDialogEx.show();
    }


    @OnClick(R.id.but_submit)
    void onSubmit() {
        // Hides the keyboard for whichever view has focus; any failure is ignored so that
        // submission goes on.
        try {
            View view = getWindow().getDecorView();
            if (view != null) {
                view = view.findFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {

        }
        String userName = edit_usename.getText().toString();
        String idCard = edit_idcard.getText().toString();
        String address = edit_idcard_address.getText().toString();
        String tmpAddress = edit_tmpAddress.getText().toString();
        String mobile = edit_mobile.getText().toString();
        // Any state other than rb_man checked, including neither button checked, gives "2".
        String sex = rb_man.isChecked() ? "1" : "2";
        String useTypename = edit_useTypename.getText().toString();
        ApprActorInfo actorEntity = new ApprActorInfo();
        // The mode follows what selectActorType last set: manual-entry section visible means a
        // temporary person.
        if (tmpView.getVisibility() == View.VISIBLE) {
            // The fields are checked in on-screen order, and the first empty one shows its toast
            // and stops without a result.
            if (TextUtils.isEmpty(useTypename)) {
                Toast.makeText(this, "请选择或输入人员职业", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(userName)) {
                Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(idCard)) {
                Toast.makeText(this, "请输入身份证编号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(address)) {
                Toast.makeText(this, "请输入身份证户籍地址", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(tmpAddress)) {
                Toast.makeText(this, "请输入当前居住地址", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(mobile)) {
                Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show();
                return;
            }
            actorEntity.setIdCard(idCard);
            actorEntity.setTmpAddress(tmpAddress);
            actorEntity.setMobile(mobile);
            actorEntity.setGender(sex);
            actorEntity.setAddress(address);
            actorEntity.setRealName(userName);
        } else {
            // The picked-person mode needs only the type and the person; department and identity
            // fields are not sent.
            if (TextUtils.isEmpty(userType)) {
                Toast.makeText(this, "请选择人员类型", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(userId)) {
                Toast.makeText(this, "请选择参与人员", Toast.LENGTH_SHORT).show();
                return;
            }
            actorEntity.setUserId(userId);
            actorEntity.setRealName(tv_actor_name.getText().toString());
        }
        // The occupation is sent in both modes; it is checked only in manual mode, so here it may
        // be empty.
        actorEntity.setActorWorkType(useTypename);
        Intent intent = new Intent();
        // The caller reads the participant from the AddUser extra when the result is RESULT_OK.
        intent.putExtra("AddUser", actorEntity);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Inner task, so it reads the activity's fields and refills baseDataInfoList; the manager gets
     * the task itself to deliver the response.
     */
    public class GetBaseDataInfoTask extends BaseHttpTask<BaseResponse<List<BaseDataInfo>>> {

        public GetBaseDataInfoTask(Context context) {
            super(context);
        }

        @Override
        protected void doInBackground() {
            dataInterfaceManager.getDeptsForTip(blastId, this);
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        /**
         * Code 0 with a non-empty list fills the cache and reopens the picker. Code 0 with an
         * empty list does nothing. Any other code goes to onError with the message, and a null
         * response is ignored.
         */
        @Override
        protected void onPostExecute(BaseResponse<List<BaseDataInfo>> data) {
            dismissLoading();
            if (data != null) {
                if (data.getCode() == 0) {
                    List<BaseDataInfo> deptList = data.getData();
                    if (deptList != null && deptList.size() != 0) {
                        baseDataInfoList.clear();
                        baseDataInfoList.addAll(deptList);
                        // The cache is now non-empty, so this call opens the dialog instead of
                        // fetching again.
                        selectActorBumen();
                    }
                } else {
                    onError(0, data.getMsg());
                }
            }
        }
    }

    public class GetUserTypeInfoTask extends BaseHttpTask<BaseResponse<List<UserTypeInfo>>> {

        public GetUserTypeInfoTask(Context context) {
            super(context);
        }

        @Override
        protected void doInBackground() {
            // Types are requested per event.
            dataInterfaceManager.getUserType(blastId, this);
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected void onPostExecute(BaseResponse<List<UserTypeInfo>> data) {
            dismissLoading();
            if (data != null) {
                if (data.getCode() == 0) {
                    List<UserTypeInfo> userTypeInfoList = data.getData();
                    if (userTypeInfoList != null && userTypeInfoList.size() != 0) {
                        typeInfoList.clear();
                        // The manual-entry item is added only with a non-empty server list. Its
                        // text alone is set, so the server types start at index 1 of the dialog.
                        UserTypeInfo userTypeInfo = new UserTypeInfo();
                        userTypeInfo.setText("临时人员");
                        typeInfoList.add(userTypeInfo);
                        typeInfoList.addAll(userTypeInfoList);
                        selectActorType();
                    }
                } else {
                    onError(0, data.getMsg());
                }
            }
        }
    }

    public class GetUserListTask extends BaseHttpTask<BaseResponse<List<UserInfo>>> {

        public GetUserListTask(Context context) {
            super(context);
        }

        @Override
        protected void doInBackground() {
            // Sends the userType and bumenId values current when the request starts.
            dataInterfaceManager.getUsers(userType, bumenId, this);
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected void onPostExecute(BaseResponse<List<UserInfo>> data) {
            // The loading indicator shown in onPreExecute is dismissed before any outcome is
            // handled, so it closes on errors too.
            dismissLoading();
            if (data != null) {
                if (data.getCode() == 0) {
                    List<UserInfo> userList = data.getData();
                    if (userList != null && userList.size() != 0) {
                        userInfoList.clear();
                        userInfoList.addAll(userList);
                        selectActorUser();
                    }
                } else {
                    onError(0, data.getMsg());
                }
            }
        }
    }
}
