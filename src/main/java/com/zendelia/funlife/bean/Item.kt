/*
 * Plain mutable class rather than a data class, so equality is by identity.
 */
package com.zendelia.funlife.bean

class Item(
    var goodsNo: String? = null,
    var title: String? = null,
    var price: String? = null,
    var coverPic: String? = null,
    var linkUrl: String? = null
)
