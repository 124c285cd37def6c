/*
 * Holds the custom message permission name as a string constant.
 */
package com.cn.tordavan;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.cn.tordavan.permission.JPUSH_MESSAGE";
    }
}
