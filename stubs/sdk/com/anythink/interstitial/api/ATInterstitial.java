// Stand-in for the TopOn (AnyThink) ad SDK: an interstitial that loads at once and, shown, closes at once.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.Ads;
import java.util.Map;

public class ATInterstitial {
    private ATInterstitialListener listener;
    private boolean ready;

    /**
     * Both arguments are dropped here, while the SDK loads ads for the given placement.
     */
    public ATInterstitial(Context context, String placementId) {}

    public void setAdListener(ATInterstitialListener listener) { this.listener = listener; }

    public void setLocalExtra(Map<String, Object> extra) {}

    public void load() {
        Ads.post(() -> { ready = true; if (listener != null) listener.onInterstitialAdLoaded(); });
    }

    public boolean isAdReady() { return ready; }

    public void show(Activity activity) {
        ready = false;
        Ads.post(() -> {
            if (listener == null) return;
            ATAdInfo info = new ATAdInfo();
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdClose(info);
        });
    }
}
