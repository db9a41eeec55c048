package com.zendelia.funlife.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.ui.activity.goods.GoodsDetailActivity

/**
 * Opens goods detail. GoodsDetailActivity reads the goods and the flags under these keys.
 */
object JumpUtils {
    const val GOODS = "goods"
    const val SHOP_TYPE = "shopType"
    const val IS_NEW_JD = "isNewJd"
    const val SHOW_GUIDE = "showGuide"
    const val FROM_SEARCH = "fromSearch"
    const val APPOINT = "appoint"

    @JvmStatic
    fun start(context: Context?, bean: GoodsDataBean?) = start(context, bean, false, bean?.shopType ?: 0)

    @JvmStatic
    fun start(context: Context?, bean: GoodsDataBean?, shopType: Int) = start(context, bean, false, shopType)

    @JvmStatic
    fun start(context: Context?, bean: GoodsDataBean?, isNewJd: Boolean) = start(context, bean, isNewJd, bean?.shopType ?: 0)

    @JvmStatic
    fun start(context: Context?, bean: GoodsDataBean?, isNewJd: Boolean, shopType: Int) =
        start(context, bean, isNewJd, shopType, false, false)

    @JvmStatic
    fun start(context: Context?, bean: GoodsDataBean?, isNewJd: Boolean, shopType: Int, showGuide: Boolean, fromSearch: Boolean) {
        if (context == null || bean == null) return
        context.startActivity(intent(context, bean, isNewJd, shopType)
            .putExtra(SHOW_GUIDE, showGuide).putExtra(FROM_SEARCH, fromSearch))
    }

    /** Opens the appointed goods of a failed flash sale, in place of the current detail page. */
    @JvmStatic
    fun startAndAppoint(activity: Activity, bean: GoodsDataBean, appoint: Boolean) {
        activity.startActivity(intent(activity, bean, false, bean.shopType ?: 0).putExtra(APPOINT, appoint))
        activity.finish()
    }

    private fun intent(context: Context, bean: GoodsDataBean, isNewJd: Boolean, shopType: Int) =
        Intent(context, GoodsDetailActivity::class.java).putExtra(GOODS, bean)
            .putExtra(SHOP_TYPE, shopType).putExtra(IS_NEW_JD, isNewJd)
            .apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
}
