/*
 * Goods entry tied to a coupon id, with a title, a picture, and prices and coupon amounts as
 * strings.
 */
package com.zendelia.funlife.bean

data class PhoneBillGoodsBean(
    val itemId: String? = "",
    val couponId: Int? = 0,
    val goodsTitle: String? = "",
    val originalPrice: String? = "",
    val coverPic: String? = "",
    val couponLimitAmount: String? = "",
    val couponAmount: String? = ""
)
