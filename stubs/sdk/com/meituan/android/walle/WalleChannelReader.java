// Stand-in for Meituan Walle: the APK here carries no channel, so the default is returned.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    public static String getChannel(Context context, String defaultChannel) { return defaultChannel; }
}
