// Stand-in for the Alibaba Baichuan SDK: the host app's package name, as the SDK records it.
package com.ali.auth.third.core.context;

import android.app.ActivityThread;

public final class KernelContext {
    public static String packageName = ActivityThread.currentApplication().getPackageName();
}
