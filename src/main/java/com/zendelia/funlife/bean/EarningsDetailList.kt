/*
 * One earnings line; createTime is a non-null Long that defaults to 0.
 */
package com.zendelia.funlife.bean

data class EarningsDetailList(val title: String? = "", val amount: String? = "", val createTime: Long = 0)
