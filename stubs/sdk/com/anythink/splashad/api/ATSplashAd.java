// Stand-in for the TopOn (AnyThink) ad SDK: a splash ad that loads at once and, shown, is dismissed at once.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.Ads;
import java.util.Map;

public class ATSplashAd {
    private final ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, Object requestInfo, ATSplashAdListener listener, int timeout) {
        this.listener = listener;
    }

    public static void checkSplashDefaultConfigList(Context context, String placementId, Map<String, Object> extra) {}

    public void setLocalExtra(Map<String, Object> extra) {}

    public void loadAd() { Ads.post(() -> listener.onAdLoaded(false)); }

    public void show(Activity activity, ViewGroup container) {
        Ads.post(() -> {
            ATAdInfo info = new ATAdInfo();
            listener.onAdShow(info);
            listener.onAdDismiss(info, new ATSplashAdExtraInfo());
        });
    }
}
