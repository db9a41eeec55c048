package com.zendelia.funlife.utils

import android.content.Context

/**
 * Reports the device's advertising id (OAID). No OAID provider is available to this build, so the
 * id is empty, as the MSA service reports on unsupported devices.
 */
class MiitHelper(private val callback: (String?) -> Unit) {
    fun getDeviceIds(activity: Context) {
        callback("")
    }
}
