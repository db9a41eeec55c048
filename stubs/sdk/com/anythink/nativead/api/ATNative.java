// Stand-in for the TopOn (AnyThink) ad SDK: a native ad request that succeeds at once.
package com.anythink.nativead.api;

import android.content.Context;
import com.anythink.core.api.Ads;
import java.util.Map;

public class ATNative {
    private final ATNativeNetworkListener listener;
    private NativeAd ad;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) { this.listener = listener; }

    public void setLocalExtra(Map<String, Object> extra) {}

    public void makeAdRequest() { Ads.post(() -> { ad = new NativeAd(); listener.onNativeAdLoaded(); }); }

    public NativeAd getNativeAd() { NativeAd a = ad; ad = null; return a; }
}
