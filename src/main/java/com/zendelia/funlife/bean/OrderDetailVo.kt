/*
 * One order row: an image, descriptions, the goods name, an amount and an order number as strings,
 * plus integer codes and a time.
 */
package com.zendelia.funlife.bean

data class OrderDetailVo(
    val imgUrl: String? = "",
    val orderSourceDesc: String? = "",
    val statusDesc: String? = "",
    val goodsName: String? = "",
    val amount: String? = "",
    val orderNo: String? = "",
    val mallUrl: String? = "",
    val rebateType: Int? = 0,
    val orderTime: Long? = 0,
    val orderType: Int? = 0
)
