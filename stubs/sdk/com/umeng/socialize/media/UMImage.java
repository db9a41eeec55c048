// Stand-in for UMeng share: an image to share.
package com.umeng.socialize.media;

import android.content.Context;
import java.io.File;

public class UMImage extends BaseMediaObject {
    public enum CompressStyle { SCALE }

    public CompressStyle compressStyle;

    public UMImage(Context context, int resId) {}

    public UMImage(Context context, String url) {}

    public UMImage(Context context, File file) {}
}
