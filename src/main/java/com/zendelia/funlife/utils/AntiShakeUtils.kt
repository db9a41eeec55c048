package com.zendelia.funlife.utils

import android.view.View
import java.util.WeakHashMap

object AntiShakeUtils {
    private val lastClicks = WeakHashMap<View, Long>()

    /** True for a second click on the same view within one second. */
    fun isInvalidClick(view: View?): Boolean {
        if (view == null) return false
        val now = System.currentTimeMillis()
        val last = lastClicks[view]
        if (last != null && now - last in 0 until 1000) return true
        lastClicks[view] = now
        return false
    }
}
