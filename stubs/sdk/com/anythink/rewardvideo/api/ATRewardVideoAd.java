// Stand-in for the TopOn (AnyThink) ad SDK: a rewarded video that loads at once (fails without a network) and, shown, plays out and rewards at once, and is closed a second later.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.Ads;

public class ATRewardVideoAd {
    private final Context context;
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) { this.context = context; }

    public void setAdListener(ATRewardVideoListener listener) { this.listener = listener; }

    public void load() {
        Ads.post(() -> {
            if (listener == null) return;
            if (Ads.online(context)) listener.onRewardedVideoAdLoaded();
            else listener.onRewardedVideoAdFailed(new AdError("network unavailable"));
        });
    }

    public void show(Activity activity) {
        Ads.post(() -> {
            if (listener == null) return;
            ATAdInfo info = new ATAdInfo();
            listener.onRewardedVideoAdPlayStart(info);
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onReward(info);
            // The viewer closes the ad a moment after the reward, as on a phone.
            Ads.post(() -> listener.onRewardedVideoAdClosed(info), 1000);
        });
    }
}
