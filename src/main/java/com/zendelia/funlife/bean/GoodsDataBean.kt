/*
 * Mutable, Serializable goods record holding ids and source codes, display text, prices as
 * strings, and four nested parts for activity, price, coupon and shop. Each nested class is
 * Serializable too, which Java serialization needs to write the whole object. The details field is
 * typed Any?, so writing succeeds only if whatever it holds is itself Serializable.
 */
package com.zendelia.funlife.bean

import java.io.Serializable

/**
 * goodsSource and goodsFrom are non-null Int and read 0 when unset; MallId.getMallId maps a
 * goodsSource code to a mall id.
 */
data class GoodsDataBean(
    var itemId: String? = "",
    var goodsSource: Int = 0,
    var goodsFrom: Int = 0,
    var searchBehavior: Int? = 0,
    var activityFlag: Int? = 0,
    var shopType: Int? = 0,
    var goodSign: String? = "",
    var goodsTitle: String? = "",
    var goodsSourceMsg: String? = "",
    var goodsSourceLogo: String? = "",
    var coverPic: String? = "",
    var originalPrice: String? = "",
    var volume: Int? = 0,
    var details: Any? = null,
    var h5TaobaoDescUrl: String? = "",
    var h5TaobaoBaseUrl: String? = "",
    var activity: ActivityBean? = null,
    var vipPrice: PriceBean? = null,
    var couponInfo: CouponInfoBean? = null,
    var shopInfo: ShopInfoBean? = null
) : Serializable {
    data class ActivityBean(var id: Int? = 0) : Serializable
    data class PriceBean(var finalPrice: String? = "", var rebatePrice: String? = "") : Serializable
    /**
     * The coupon amount is an Int here, while the prices are strings.
     */
    data class CouponInfoBean(var amount: Int? = 0) : Serializable
    data class ShopInfoBean(var shopTitle: String? = "") : Serializable
}
