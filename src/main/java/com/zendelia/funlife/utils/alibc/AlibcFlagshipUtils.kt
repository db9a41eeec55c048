package com.zendelia.funlife.utils.alibc

import android.app.Activity
import android.content.Context
import com.alibaba.baichuan.trade.AlibcTrade
import com.zendelia.funlife.utils.LogUtils
import com.zendelia.funlife.utils.ext.goToWeb
import com.zendelia.funlife.utils.ext.showToast

/**
 * Opens Taobao links and Taobao member authorisation through Baichuan. Without the Taobao app a
 * link opens in the app's own web page, and authorisation asks for the app.
 */
class AlibcFlagshipUtils private constructor() {

    fun openAlibcByUrl(context: Context?, url: String?) {
        AlibcTrade.openByUrl(context, url, callback("openAlibcByUrl") { goToWeb(context, url.orEmpty()) })
    }

    fun memberAuth(activity: Activity?, from: String) {
        AlibcTrade.auth(activity, callback("memberAuth $from") { showToast("请安装淘宝APP") })
    }

    private fun callback(tag: String, fallback: () -> Unit) = object : AlibcTrade.Callback {
        override fun onSuccess(result: String?) {}

        override fun onFailure(code: Int, msg: String?) {
            LogUtils.e(tag, "$code $msg")
            fallback()
        }
    }

    companion object {
        private val INSTANCE by lazy { AlibcFlagshipUtils() }

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
