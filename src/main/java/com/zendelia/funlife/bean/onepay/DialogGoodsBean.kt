/*
 * Open, so subclasses such as GoodsBean inherit its four read-only fields.
 */
package com.zendelia.funlife.bean.onepay

open class DialogGoodsBean(
    val title: String? = "",
    val originalPrice: String? = "",
    val pictUrl: String? = "",
    val itemId: String? = ""
)
