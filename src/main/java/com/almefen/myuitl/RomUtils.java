/*
 * Reports a lowercase vendor name from the build properties, preferring the manufacturer and
 * falling back to the brand when the manufacturer is empty.
 */
package com.almefen.myuitl;

import android.os.Build;
import android.text.TextUtils;

/**
 * 手机 ROM 信息
 */
public class RomUtils {

    public static class RomInfo {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * ROM 名称（按厂商），如 huawei、xiaomi
     */
    public static RomInfo getRomInfo() {
        RomInfo info = new RomInfo();
        String name = TextUtils.isEmpty(Build.MANUFACTURER) ? Build.BRAND : Build.MANUFACTURER;
        // A null name becomes "", so getName() never returns null for objects built here.
        info.name = name == null ? "" : name.toLowerCase();
        return info;
    }
}
