// Stand-in for the GDT (Tencent) ad SDK: reports its version only.
package com.qq.e.comm.managers.status;

public final class SDKStatus {
    public static String getIntegrationSDKVersion() { return "stand-in"; }
}
