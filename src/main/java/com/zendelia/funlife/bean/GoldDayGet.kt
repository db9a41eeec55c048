/*
 * One gold bean entry with a timestamp, a title, an integer type and a bean count.
 */
package com.zendelia.funlife.bean

data class GoldDayGet(val createTime: Long? = 0, val title: String? = "", val type: Int? = 0, val goldBean: Int? = 0)
