/*
 * Groups GoldDayGet entries under one date string.
 */
package com.zendelia.funlife.bean

data class GoldDetailListBean(val date: String? = "", val list: List<GoldDayGet>? = null)
