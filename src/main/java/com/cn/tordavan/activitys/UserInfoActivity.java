/*
 * Shows the logged-in user's profile. It reads the user from a static login holder once in
 * onCreate and formats the gender, role, ID number and mobile number for display. If no user is
 * logged in, the screen closes.
 */
package com.cn.tordavan.activitys;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn.tordavan.R;
import com.cn.tordavan.constant.Constant;
import com.cn.tordavan.entity.LoginInfo;
import com.cn.tordavan.entity.RoleType;
import com.cn.tordavan.utils.TextFotmatUitl;

public class UserInfoActivity extends BaseActivity {

    @InjectView(R.id.tv_nickName)
    TextView tv_nickName;
    @InjectView(R.id.tv_gender)
    TextView tv_gender;
    @InjectView(R.id.tv_mobile)
    TextView tv_mobile;
    @InjectView(R.id.tv_IdCard)
    TextView tv_IdCard;
    @InjectView(R.id.tv_Identity)
    TextView tv_Identity;
    @InjectView(R.id.tv_company)
    TextView tv_company;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // The user is taken from the shared static Constant.NOW_LOGININFO, not from the Intent.
        LoginInfo loginInfo = Constant.NOW_LOGININFO;
        ButterKnife.inject(this);
        // With no logged-in user the screen finishes at once and the views are left unset.
        if (loginInfo == null){
            finish();
        }else {
            tv_nickName.setText(loginInfo.getRealName());
            tv_Identity.setText(RoleType.getTypeName(loginInfo.getType()));
            // Gender code "1" shows 男, "2" shows 女, and any other value keeps the default 保密.
            String gender = "保密";
            if (loginInfo.getGender().equals("1")){
                gender = "男";
            }else if (loginInfo.getGender().equals("2")){
                gender = "女";
            }
            tv_gender.setText(gender);
            // The ID number goes through the one-argument formatMobile, while the mobile number
            // below uses the two-argument form with true.
            tv_IdCard.setText(TextFotmatUitl.formatMobile(loginInfo.getIdCard()));
            tv_mobile.setText(TextFotmatUitl.formatMobile(loginInfo.getMobile(),true));
            tv_company.setText(loginInfo.getDeptIdName());
        }
    }

}
