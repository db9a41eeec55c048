package com.zendelia.funlife.utils.advert

import android.content.Context
import com.zendelia.funlife.utils.StatusBarUtil

object UiUtil {
    /** Status bar height in px; 0 without a context. */
    fun getStatusBarHeight(context: Context?): Int = context?.let { StatusBarUtil.getStatusBarHeight(it) } ?: 0
}
