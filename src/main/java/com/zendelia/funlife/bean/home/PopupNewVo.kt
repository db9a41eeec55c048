/*
 * Holds one popup record as a data class, so equals, hashCode, copy and toString cover every
 * constructor property; each is nullable with a default.
 */
package com.zendelia.funlife.bean.home

/**
 * extendParam and updateTime each default to a new Any(), so two instances built from defaults
 * compare unequal.
 */
data class PopupNewVo(
    var popupUserLevel: Int? = 0,
    val appChannelIds: String? = "",
    val createTime: String? = "",
    val endTime: String? = "",
    var extendParam: Any? = Any(),

    var id: Int? = 0,
    val imgUrl: String? = "",
    var name: String? = "",
    val os: String? = "",
    val popupTime: String? = "",
    var popupType: Int? = 0,
    val positionCode: String? = "",
    val positionSort: Int? = 0,
    var redirectType: Int? = 0,
    var redirectUrl: String? = "",
    val startTime: String? = "",
    val status: Int? = 0,
    val updateTime: Any? = Any(),
    val userType: String? = "",
    val version: String? = "",
    val loginWay: Int? = 2
)
