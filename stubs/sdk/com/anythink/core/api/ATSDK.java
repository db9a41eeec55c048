// Stand-in for the TopOn (AnyThink) ad SDK: reports its version only.
package com.anythink.core.api;

public final class ATSDK {
    public static String getSDKVersionName() { return "stand-in"; }
}
