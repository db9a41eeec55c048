// Stand-in for the TopOn (AnyThink) ad SDK: the facts of a shown ad (no network, so a fixed placeholder).
package com.anythink.core.api;

public class ATAdInfo {
    public String getNetworkPlacementId() { return ""; }

    public int getNetworkFirmId() { return 0; }

    public double getEcpm() { return 0; }

    @Override
    public String toString() { return "ATAdInfo(stand-in)"; }
}
