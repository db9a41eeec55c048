// Stand-in for the update-app library: downloads the APK through the bean's downloader and reports to the callback.
package com.vector.updateapp;

import android.content.Context;
import android.net.Uri;
import com.vector.updateapp.service.DownloadService;
import java.io.File;

public final class UpdateAppManager {
    public static void download(Context context, UpdateAppBean bean, DownloadService.DownloadCallback callback) {
        String url = bean.getApkFileUrl();
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        if (url == null || bean.getHttpManager() == null) { callback.onError("下载地址错误"); return; }
        bean.getHttpManager().download(url, bean.getTargetPath(), name == null ? "update.apk" : name, new HttpManager.FileCallback() {
            private boolean sized;

            @Override
            public void onBefore() { callback.onStart(); }

            @Override
            public void onProgress(float progress, long total) {
                if (!sized) { sized = true; callback.setMax(total); }
                callback.onProgress(progress, total);
            }

            @Override
            public void onError(String error) { callback.onError(error); }

            @Override
            public void onResponse(File file) { callback.onFinish(file); }
        });
    }
}
