// Stand-in for UMeng share: every share is reported cancelled, on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {
    private SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
    private UMShareListener listener;

    public ShareAction(Activity activity) {}

    public ShareAction setDisplayList(SHARE_MEDIA... list) { platform = list[0]; return this; }

    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }

    public ShareAction setCallback(UMShareListener listener) { this.listener = listener; return this; }

    public ShareAction withMedia(BaseMediaObject media) { return this; }

    public ShareAction withText(String text) { return this; }

    /**
     * No share board appears, unlike UMeng: the share goes straight to the first listed platform.
     */
    public void open() { share(); }

    public void share() {
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onCancel(platform));
    }
}
