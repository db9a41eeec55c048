package com.zendelia.funlife.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * Login state and app switches, kept in their own preferences file. The context arguments are
 * not needed: the application context is always used.
 */
public class ConfigUtils {
    private static final String TOKEN = "token", MOBILE = "mobile_no", VIP_LEVEL = "vip_level",
            CLIPBOARD = "clipboard_data", AGREE_PROTOCOL = "agree_protocol",
            PUSH_DIALOG = "push_dialog_shown", TASK_GUIDE = "task_guide", SPEED_BACK = "speed_back";

    private static SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static String getUserToken(Context context) {
        return sp().getString(TOKEN, "");
    }

    public static void setUserToken(Context context, String token) {
        sp().edit().putString(TOKEN, token).apply();
    }

    public static String getMobileNo(Context context) {
        return sp().getString(MOBILE, "");
    }

    public static void setMobileNo(Context context, String mobileNo) {
        sp().edit().putString(MOBILE, mobileNo).apply();
    }

    /** 2 is VIP. */
    public static int getVipLevel(Context context) {
        return sp().getInt(VIP_LEVEL, 0);
    }

    public static void setVipLevel(Context context, int level) {
        sp().edit().putInt(VIP_LEVEL, level).apply();
    }

    public static int getIntValue(Context context, String key) {
        return sp().getInt(key, 0);
    }

    public static void saveIntValue(Context context, String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /** The last clipboard text that was searched, so the same text is not searched again. */
    public static String getClipboardData(Context context) {
        return sp().getString(CLIPBOARD, "");
    }

    public static void setClipboardData(Context context, String data) {
        sp().edit().putString(CLIPBOARD, data).apply();
    }

    public static boolean haveAgreeProtocol(Context context) {
        return sp().getBoolean(AGREE_PROTOCOL, false);
    }

    public static void setAgreeProtocol(Context context, boolean agree) {
        sp().edit().putBoolean(AGREE_PROTOCOL, agree).apply();
    }

    /** True once asked before: the notification prompt is offered on the first check only. */
    public static boolean haveShowPushDialog(Context context) {
        boolean shown = sp().getBoolean(PUSH_DIALOG, false);
        if (!shown) sp().edit().putBoolean(PUSH_DIALOG, true).apply();
        return shown;
    }

    /** Task-page guide step: 0 not started, 1 and 2 in progress, 3 done. */
    public static int haveShowTaskGuide(Context context) {
        return sp().getInt(TASK_GUIDE, 0);
    }

    public static void setHaveShowTaskGuide(Context context, int step) {
        sp().edit().putInt(TASK_GUIDE, step).apply();
    }

    /** Whether leaving the speed-withdraw page is intercepted; nothing turns it off yet. */
    public static boolean getSpeedBack(Context context) {
        return sp().getBoolean(SPEED_BACK, true);
    }

    public static String getWebDeviceId() {
        return SystemUtil.getAndroidID();
    }

    /** Adds the login token to a web page address so the page knows the user. */
    public static String checkUrl(Context context, String url) {
        if (url == null) return "";
        String token = getUserToken(context);
        if (StringUtils.isEmpty(token) || url.contains("token=")) return url;
        return url + (url.contains("?") ? "&" : "?") + "token=" + token;
    }

    public static void logout(Context context) {
        sp().edit().remove(TOKEN).remove(MOBILE).remove(VIP_LEVEL).apply();
    }

    /** Forgets everything stored here (used when the server address changes). */
    public static void removeAllSwitch(Context context) {
        sp().edit().clear().apply();
    }
}
