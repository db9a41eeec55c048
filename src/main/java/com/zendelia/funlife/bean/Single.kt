/*
 * Serializable topic entry: a title, a link type and URL, a background image and colour, and its
 * SpecialGood list.
 */
package com.zendelia.funlife.bean

import java.io.Serializable

data class Single(
    val title: String? = "",
    val linkType: Int? = 0,
    val linkUrl: String? = "",
    val entryBackground: String? = "",
    val entryBackgroundColor: String? = "",
    val specialGoods: List<SpecialGood>? = null
) : Serializable
