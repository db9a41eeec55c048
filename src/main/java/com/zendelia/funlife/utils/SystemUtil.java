/*
 * Reads device details from Build and caches the Android ID and the HTTP user agent in static
 * fields on first use.
 */
package com.zendelia.funlife.utils;

import android.os.Build;

import com.blankj.utilcode.util.DeviceUtils;

public class SystemUtil {
    /**
     * The literal string "null" marks a value not loaded yet; the first getter call replaces it,
     * and later calls return the cached value.
     */
    private static String UA = "null";
    private static String ANDROID = "null";

    public static String getSystemModel() {
        return android.os.Build.MODEL;
    }


    /**
     * 手机制造商
     */
    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    public static String getImei() {
        return "";
    }

    public static String getAndroidID() {
        if ("null".equals(ANDROID)) {
            ANDROID = DeviceUtils.getAndroidID();
        }
        return ANDROID;
    }

    public static String getUA() {
        if ("null".equals(UA)) {
            UA = System.getProperty("http.agent");
        }
        return UA;
    }

}
