// Stand-in for the JD Kepler SDK: the JD app is never there, so every open reports it missing (status 3).
package com.kepler.jd.login;

import android.content.Context;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public final class KeplerApiManager {
    private static final KeplerApiManager INSTANCE = new KeplerApiManager();

    public interface OpenAppAction { void onStatus(int status, String url); }

    public static String getKeplerVersion() { return "stand-in"; }

    public static KeplerApiManager getWebViewService() { return INSTANCE; }

    public void openAppWebViewPage(Context context, String url, KeplerAttachParameter parameter, OpenAppAction action) {
        action.onStatus(3, url);
    }

    public void openAppWebViewPageJX(Context context, String url, KeplerAttachParameter parameter, OpenAppAction action) {
        action.onStatus(3, url);
    }
}
