/*
 * Defines integer role codes from 0 to 10 and a table that maps each code to a display name. Code
 * 0 marks the logged-out state, and checkRoleType accepts only codes 1 through 10.
 */
package com.cn.tordavan.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 角色的类型
 */
public class RoleType {
	/**
	 * 未登录
	 */
	public static final int NO_LOGIN = 0;
	/**
	 * 治安大队警员
	 */
	public static final int ZADD = 1;
	/**
	 * 爆品技术负责人
	 */
	public static final int BPJS = 2;
	/**
	 * 仓库安全员
	 */
	public static final int CKAQY = 3;
	/**
	 * 仓库库管
	 */
	public static final int CKKG = 4;
	/**
	 * 押运员
	 */
	public static final int YYY = 5;
	/**
	 * 保管员
	 */
	public static final int BGY = 6;
	/**
	 * 爆破员
	 */
	public static final int BPY = 7;

	/**
	 * 派出所监管员
	 */
	public static final int PCS = 8;
	/**
	 * 现场安全员
	 */
	public static final int XCAQY = 9;

	/**
	 * 法人代表/负责人
	 */
	public static final int FRLD = 10;

	/**
	 * 角色的名称表
	 */
	private static final Map<Integer, String> roleTypeName;
	static {
		roleTypeName = new HashMap<Integer, String>();
		// NO_LOGIN maps to an empty name, which is also what getTypeName returns for unknown
		// codes.
		roleTypeName.put(NO_LOGIN, "");
		roleTypeName.put(ZADD, "治安大队警员");
		roleTypeName.put(BPJS, "爆品技术负责人");
		roleTypeName.put(CKAQY, "仓库安全员");
		roleTypeName.put(CKKG, "仓库库管");
		roleTypeName.put(YYY, "押运员");
		roleTypeName.put(BGY, "保管员");
		roleTypeName.put(BPY, "爆破员");
		roleTypeName.put(PCS, "派出所监管员");
		roleTypeName.put(XCAQY, "现场安全员");
		roleTypeName.put(FRLD, "法人代表/负责人");
	}

	/**
	 * 检测角色码是否可用
	 * 
	 * @param loginType
	 *            角色码
	 * @return 是否可用
	 */
	public static boolean checkRoleType(int loginType) {
		// Depends on the codes being consecutive: 0 and 11 give false, 5 gives true. A role added
		// after FRLD falls outside this range unless the upper bound moves.
		return (loginType >= ZADD) && (loginType <= FRLD);
	}

	/**
	 * 获取角色名
	 * 
	 * @param type
	 *            角色码
	 * @return 角色名
	 */
	public static String getTypeName(int type) {
		// Unknown codes such as -1 or 42 return an empty string rather than null.
		return roleTypeName.containsKey(type) ? roleTypeName.get(type) : "";
	}

}
