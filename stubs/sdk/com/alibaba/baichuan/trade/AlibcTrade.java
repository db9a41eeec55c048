// Stand-in for the Alibaba Baichuan trade SDK: no Taobao app on this host, so every open or
// authorisation fails at once with "Taobao is not installed", and the app's own fallback runs.
package com.alibaba.baichuan.trade;

import android.app.Activity;
import android.content.Context;

public final class AlibcTrade {
    public static final int NOT_INSTALLED = 1001;

    public interface Callback {
        void onSuccess(String result);

        void onFailure(int code, String msg);
    }

    public static void openByUrl(Context context, String url, Callback callback) {
        callback.onFailure(NOT_INSTALLED, "未安装淘宝");
    }

    public static void auth(Activity activity, Callback callback) {
        callback.onFailure(NOT_INSTALLED, "未安装淘宝");
    }
}
