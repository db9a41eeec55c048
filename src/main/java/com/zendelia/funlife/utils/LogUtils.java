package com.zendelia.funlife.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "funlife";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
