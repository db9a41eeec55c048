/*
 * Same brand fields as Brand minus id, but not Serializable, and specialGoods is an ArrayList.
 */
package com.zendelia.funlife.bean

data class BrandGoodsListBean(
    val bid: Int? = 0,
    val introduce: String? = "",
    val roundedLogo: String? = "",
    val brandLogo: String? = "",
    val specialGoods: ArrayList<SpecialGood>? = null,
    val tbBrandName: String? = ""
)
