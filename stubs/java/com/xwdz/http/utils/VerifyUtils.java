// A stand-in for com.xwdz.http.utils.VerifyUtils of the xwdz http utils library, which can't be had here.
package com.xwdz.http.utils;

public class VerifyUtils {

    /** 大陆手机号：1 开头，第二位 3-9，共 11 位 */
    public static boolean isPhoneNum(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }
}
