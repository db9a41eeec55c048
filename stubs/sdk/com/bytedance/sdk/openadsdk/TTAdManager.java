// Stand-in for the Pangle (Bytedance) ad SDK: its manager, reporting the version only.
package com.bytedance.sdk.openadsdk;

public interface TTAdManager {
    String getSDKVersion();
}
