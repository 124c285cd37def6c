/*
 * Holds app-wide static session state: the token, the role code and the logged-in user info, plus
 * shared lists of reference data. isLogined counts a session as active only when all three session
 * fields are set. loginOut clears those three fields but leaves the reference lists as they are.
 * getLoginId and getUserId return an empty string when no user info is stored.
 */
package com.cn.tordavan.constant;

import android.text.TextUtils;

import com.cn.tordavan.entity.BaseDataInfo;
import com.cn.tordavan.entity.LoginInfo;
import com.cn.tordavan.entity.ProductDataInfo;
import com.cn.tordavan.entity.RoleType;
import com.cn.tordavan.entity.UserTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * APP的静态变量
 */
public class Constant {

	/**
	 * 服务URL，可由系统属性eps.url指定
	 */
	public static final String SERVICE_URL = System.getProperty("eps.url", "http://203.0.113.10:8088/eps/");
	/**
	 * token
	 */
	public static String TOKEN = null;
	/**
	 * 用户的角色
	 */
	public static int ROLE_TYPE = RoleType.NO_LOGIN;

	/**
	 * 当前登录的用户信息
	 */
	public static LoginInfo NOW_LOGININFO = null;

	/**
	 * 治安员的列表
	 */
	public static List<BaseDataInfo> ZHI_AN_GROUP = new ArrayList<BaseDataInfo>();

	/**
	 * 仓库库管的列表
	 */
	public static List<BaseDataInfo> CANGKU_GROUP = new ArrayList<BaseDataInfo>();

	/**
	 * 产品的列表
	 */
	public static List<ProductDataInfo> PRODUCT_GROUP = new ArrayList<ProductDataInfo>();
	
	/**
	 * 用户的分类
	 */
	public static List<UserTypeInfo> USERTYPE_GROUP = new ArrayList<UserTypeInfo>();
	/**
	 * 是否已经登录
	 * 
	 * @return 是否已经登录
	 */
	public static boolean isLogined() {
		// 存在Token,角色和登录信息
		return (TextUtils.isEmpty(TOKEN) == false)
				&& (ROLE_TYPE != RoleType.NO_LOGIN) && (NOW_LOGININFO != null);
	}

	/**
	 * 获得当前登录的登录名
	 */
	public static String getLoginId() {
		// With no user info stored, an empty string comes back instead of a NullPointerException;
		// otherwise the result is whatever the stored info returns.
		return (NOW_LOGININFO == null) ? "" : NOW_LOGININFO.getLoginId();
	}

	/**
	 * 获得当前登录的用户ID
	 */
	public static String getUserId() {
		return (NOW_LOGININFO == null) ? "" : NOW_LOGININFO.getId();
	}

	/**
	 * 退出登录
	 */
	public static void loginOut() {
		// 去掉登录的信息
		TOKEN = null;
		// Resetting the role alone would already make isLogined false, but all three fields are
		// cleared so that getLoginId and getUserId also fall back to empty strings.
		ROLE_TYPE = RoleType.NO_LOGIN;
		NOW_LOGININFO = null;
	}
}
