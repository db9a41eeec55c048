// Stand-in for the update-app library: the app's own downloader, which the library drives.
package com.vector.updateapp;

import java.io.File;

public interface HttpManager {
    void download(String url, String path, String fileName, FileCallback callback);

    interface FileCallback {
        void onBefore();

        void onProgress(float progress, long total);

        void onError(String error);

        void onResponse(File file);
    }
}
