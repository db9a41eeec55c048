// Stand-in for AMap location: reports Android's last known location (LocationManager), or error 12 without the location permission, 4 without a fix.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

public class AMapLocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) { this.context = context; }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }

    /**
     * Ignored here; in AMap the option sets the location mode, the interval and whether to locate
     * once.
     */
    public void setLocationOption(AMapLocationClientOption option) {}

    /**
     * Posts a single result; AMap by default keeps reporting at each interval until stopped.
     */
    public void startLocation() {
        main.post(() -> {
            if (listener != null) listener.onLocationChanged(locate());
        });
    }

    private AMapLocation locate() {
        if (context == null || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return new AMapLocation(null, 12);
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String p : lm.getProviders(true)) {
            Location l = lm.getLastKnownLocation(p);
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        return best == null ? new AMapLocation(null, 4) : new AMapLocation(best, AMapLocation.LOCATION_SUCCESS);
    }

    public void stopLocation() { main.removeCallbacksAndMessages(null); }

    public void onDestroy() { stopLocation(); listener = null; }

    public void startAssistantLocation(WebView webView) {}

    public void stopAssistantLocation() {}
}
