/*
 * A nullable flag paired with a nullable Long goods id.
 */
package com.zendelia.funlife.bean

data class SquareHot(val flag: Boolean? = false, val goodsId: Long? = 0)
