// Stand-in for the update-app library: what to download, where to, and with which downloader.
package com.vector.updateapp;

public class UpdateAppBean {
    private String apkFileUrl, targetPath;
    private HttpManager httpManager;

    public void setApkFileUrl(String url) { apkFileUrl = url; }

    public String getApkFileUrl() { return apkFileUrl; }

    public void setTargetPath(String path) { targetPath = path; }

    public String getTargetPath() { return targetPath; }

    public void setHttpManager(HttpManager manager) { httpManager = manager; }

    public HttpManager getHttpManager() { return httpManager; }
}
