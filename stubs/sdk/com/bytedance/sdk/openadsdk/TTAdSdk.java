// Stand-in for the Pangle (Bytedance) ad SDK: hands out its manager, which reports the version only.
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = () -> "stand-in";

    public static TTAdManager getAdManager() { return MANAGER; }
}
