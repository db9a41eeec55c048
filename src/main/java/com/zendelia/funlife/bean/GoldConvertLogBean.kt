/*
 * One conversion log row: a title, a gold bean count, an amount string and a timestamp.
 */
package com.zendelia.funlife.bean

data class GoldConvertLogBean(val title: String? = "", val goldBean: Int? = 0, val amount: String? = "", val createTime: Long? = 0)
