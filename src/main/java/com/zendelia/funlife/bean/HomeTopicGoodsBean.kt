/*
 * Holds just a nullable list of SpecialGood items.
 */
package com.zendelia.funlife.bean

data class HomeTopicGoodsBean(val specialGoods: List<SpecialGood>? = null)
