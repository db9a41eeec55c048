/*
 * Serializable brand record with ids, logos, an introduction and its SpecialGood list; every field
 * is nullable with a default.
 */
package com.zendelia.funlife.bean

import java.io.Serializable

data class Brand(
    val id: Int? = 0,
    val bid: Int? = 0,
    val introduce: String? = "",
    val roundedLogo: String? = "",
    val brandLogo: String? = "",
    val tbBrandName: String? = "",
    val specialGoods: List<SpecialGood>? = null
) : Serializable
