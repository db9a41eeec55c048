/*
 * Opens a product URL in an installed shopping app through the Kepler SDK. openAppByUrl rejects
 * empty URLs, then prefers com.jd.pingou and falls back to com.jingdong.app.mall. If neither app
 * is installed, it shows an install prompt. Both SDK calls share one lazily built attach parameter
 * and a callback from openCallback that logs every status.
 */
package com.zendelia.funlife.utils.jdsdk

import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.kepler.jd.login.KeplerApiManager
import com.kepler.jd.sdk.bean.KeplerAttachParameter
import com.zendelia.funlife.R
import com.zendelia.funlife.utils.LogUtils
import com.zendelia.funlife.utils.ext.showToast

object KeplerUtils {
    private val tag = "KeplerUtils"

    /**
     * Points at the object itself, so KeplerUtils.instance and KeplerUtils are the same instance.
     */
    var instance: KeplerUtils = this

    /**
     * Built once on first use from the application context, then reused by every open call.
     */
    private val parameter: KeplerAttachParameter by lazy {
        KeplerAttachParameter().apply {
            val context = Utils.getApp()
            putKeplerAttachParameter(
                "appName", context?.getString(R.string.app_name)
            )
            putKeplerAttachParameter(
                "appSchema", "sdkbackKEPLER_APP_KEY"
            )
            putKeplerAttachParameter(
                "appBundleId", "com.zendelia.funlife.ygup"
            )
        }
    }

    /**
     * result runs at once on each early exit; after an SDK call it runs only if the callback later
     * reports status 3.
     */
    fun openAppByUrl(context: Context, url: String?, result: (() -> Unit)? = null) {
        if (url.isNullOrEmpty()) {
            showToast("商品跳转链接为空")
            result?.invoke()
            return
        }
        if (AppUtils.isAppInstalled("com.jd.pingou")) {
            val callback = openCallback(result)
            KeplerApiManager.getWebViewService().openAppWebViewPageJX(
                context, url, parameter, callback
            )
        } else if (AppUtils.isAppInstalled("com.jingdong.app.mall")) {
            val callback = openCallback(result)
            KeplerApiManager.getWebViewService().openAppWebViewPage(
                context, url, parameter, callback
            )
        } else {
            showToast("请安装京东APP")
            result?.invoke()
        }
    }

    /**
     * Every status is logged; status 1 does nothing more, and any status other than 3 never calls
     * result.
     */
    private fun openCallback(result: (() -> Unit)?): (status: Int, s: String) -> Unit {
        return { status, s ->
            LogUtils.e(tag, "status:$status--->$s")
            // 状态为3时提示安装京东APP并回调结果
            when (status) {
                1 -> {

                }
                3 -> {
                    showToast("请安装京东APP")
                    result?.invoke()
                }
            }
        }
    }


}
