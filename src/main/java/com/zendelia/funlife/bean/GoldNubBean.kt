/*
 * Three nullable integer gold bean counts, each defaulting to zero.
 */
package com.zendelia.funlife.bean

data class GoldNubBean(val goldBean: Int? = 0, val todayGoldBean: Int? = 0, val accumulatedGoldBean: Int? = 0)
