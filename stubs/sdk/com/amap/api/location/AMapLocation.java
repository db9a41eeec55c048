// Stand-in for AMap location: a location fix, or the error code of a failed one.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    private final int errorCode;

    public AMapLocation(Location fix, int errorCode) {
        super(fix == null ? "lbs" : fix.getProvider());
        if (fix != null) set(fix);
        this.errorCode = errorCode;
    }

    public int getErrorCode() { return errorCode; }
}
