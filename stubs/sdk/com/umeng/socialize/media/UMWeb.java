// Stand-in for UMeng share: a web page to share.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    public UMWeb(String url) {}

    public void setTitle(String title) {}

    public void setDescription(String description) {}
}
