// Stand-in for AMap location: the request settings the app makes (Android's last known fix is used whatever they are).
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }

    private boolean onceLocation, onceLocationLatest, wifiScan = true;
    private long interval = 2000;
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;

    public boolean isOnceLocation() { return onceLocation; }

    public void setOnceLocation(boolean once) { onceLocation = once; }

    public boolean isOnceLocationLatest() { return onceLocationLatest; }

    public void setOnceLocationLatest(boolean latest) { onceLocationLatest = latest; }

    public long getInterval() { return interval; }

    public void setInterval(long interval) { this.interval = interval; }

    public boolean isWifiScan() { return wifiScan; }

    public void setWifiScan(boolean scan) { wifiScan = scan; }

    /**
     * Ignored here; in AMap it sets the network timeout of a location request.
     */
    public void setHttpTimeOut(long timeout) {}

    public AMapLocationMode getLocationMode() { return locationMode; }

    public void setLocationMode(AMapLocationMode mode) { locationMode = mode; }
}
