package com.zendelia.funlife.bean

/**
 * Text and links for sharing a goods item, with prices as strings and banner strings. The coupon
 * reuses GoodsDataBean.CouponInfoBean, so its amount is an Int.
 */
data class GoodsShareTextBean(
    val goodsTitle: String? = "",
    val sharePrice: String? = "",
    val originalPrice: String? = "",
    val finalPrice: String? = "",
    val rebatePrice: String? = "",
    val circleText: String? = "",
    val linkUrl: String? = "",
    val shareUrl: String? = "",
    val passwordSimple: String? = "",
    val banners: List<String>? = null,
    val goodsSource: Int? = 0,
    val volume: Int? = 0,
    val couponInfo: GoodsDataBean.CouponInfoBean? = null
)
