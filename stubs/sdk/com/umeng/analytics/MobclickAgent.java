// Stand-in for UMeng analytics: records nothing.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    public static void onKillProcess(Context context) {}

    public static void onProfileSignIn(String userId) {}
}
