// Stand-in for the TopOn (AnyThink) ad SDK: an express native ad with no content; once prepared it is shown and closed at once.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;
import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.Ads;

public class NativeAd {
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    public interface DownloadConfirmListener { void onDownloadConfirm(Context context, ATAdInfo info, View clickView, Object confirmInfo); }

    public void setNativeEventListener(ATNativeEventListener listener) { eventListener = listener; }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) { dislikeListener = listener; }

    public void setAdDownloadListener(ATAppDownloadListener listener) {}

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {}

    public boolean isNativeExpress() { return true; }

    public ATNativeMaterial getAdMaterial() { return null; }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {}

    /**
     * The impression and a close-button tap are both posted at once here; in the SDK the close
     * callback waits for the user to tap close.
     */
    public void prepare(ATNativeAdView view, ATNativePrepareInfo info) {
        Ads.post(() -> {
            ATAdInfo adInfo = new ATAdInfo();
            if (eventListener != null) eventListener.onAdImpressed(view, adInfo);
            if (dislikeListener != null && view != null) dislikeListener.onAdCloseButtonClick(view, adInfo);
        });
    }

    public void onPause() {}

    public void onResume() {}

    public void destory() {}
}
