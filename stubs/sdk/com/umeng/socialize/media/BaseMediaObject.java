// Stand-in for UMeng share: what a share carries.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    public void setThumb(UMImage thumb) {}
}
