/*
 * Wraps the blankj PermissionUtils API so callers ask for location or any other permissions with
 * two single-method callbacks, one for granted and one for denied. It also offers synchronous
 * checks for granted location permissions and for whether the location services are switched on.
 * No state is kept between calls.
 */
package com.zendelia.funlife.utils

import android.Manifest
import android.content.Context
import android.location.LocationManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils

object PermissionHelper {

    fun interface OnPermissionGrantedListener{
        fun onPermissionGranted()
    }

    fun interface OnPermissionDeniedListener{
        fun onPermissionDenied()
    }

    fun requestLocation(listener: OnPermissionGrantedListener, deniedListener: OnPermissionDeniedListener) {
        // Passes the single string "LOCATION" as the whole permission list for request.
        request(listener, deniedListener, "LOCATION")
    }

    fun checkLocation(): Boolean {
        // Returns true only when both the fine and coarse permissions are granted.
        return PermissionUtils.isGranted(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }


    /**
     * 打开权限设置页
     */
    fun showAppDetailsSettings() {
        PermissionUtils.launchAppDetailsSettings()
    }

    /**
     * 获取定位开关状态
     */
    fun isLocServiceEnable(context: Context): Boolean {
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsLoc =
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) //gps定位
        val networkLoc =
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) //网络定位
        // True when either the GPS or the network provider is enabled, so one of them is enough.
        return gpsLoc || networkLoc
    }


    fun request(
        grantedListener: OnPermissionGrantedListener,
        deniedListener: OnPermissionDeniedListener,
        vararg permissions: String,
    ) {
        PermissionUtils.permission(*permissions)
            .rationale { _, shouldRequest -> shouldRequest.again(true) }
            .callback(object : PermissionUtils.FullCallback {
                override fun onGranted(permissionsGranted: MutableList<String>) {
                    LogUtils.d(permissionsGranted)
                    grantedListener.onPermissionGranted()
                }

                // Runs for both permanent and ordinary denials, so the denied listener cannot tell
                // which kind happened.
                override fun onDenied(
                    permissionsDeniedForever: MutableList<String>,
                    permissionsDenied: MutableList<String>,
                ) {
                    LogUtils.d(permissionsDeniedForever, permissionsDenied)
                    deniedListener.onPermissionDenied()
                }
            })
            .request()
    }
}
