/*
 * Goods item with an id, a source code, an image and a name, plus seckill price and time strings.
 */
package com.zendelia.funlife.bean

data class ToAppointed(
    val id: Int? = 0,
    val itemId: String? = "",
    val source: Int? = 0,
    val img: String? = "",
    val goodsName: String? = "",
    val seckillPrice: String? = "",
    val seckillTime: String? = ""
)
