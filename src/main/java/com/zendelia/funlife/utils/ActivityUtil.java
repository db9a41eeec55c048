package com.zendelia.funlife.utils;

import android.app.Activity;

public class ActivityUtil {
    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
