// Stand-in for the TopOn (AnyThink) ad SDK: runs ad callbacks later on the main thread, as the SDK does.
package com.anythink.core.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class Ads {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable r) { MAIN.post(r); }

    public static void post(Runnable r, long delayMillis) { MAIN.postDelayed(r, delayMillis); }

    /** Whether the device has a connected network, which loading an ad needs. */
    public static boolean online(Context context) {
        if (context == null) return true;
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
