/*
 * Gold bean balance, conversion rates as strings, sign-in counters and per-day SignDay entries;
 * only remainSignDay is non-null.
 */
package com.zendelia.funlife.bean

data class GoldBeanAccountBean(
    val goldBean: Int? = 0,
    val cashRate: String? = "",
    val moneyRate: String? = "",
    val remainSignDay: Int = 0,
    val signDay: Int? = 0,
    val sevenDaySignVos: List<SignDay>? = null
) {
    data class SignDay(val day: Int? = 0, val goldBean: Int? = 0, val signed: Boolean? = false, val haveDouble: Int? = 0)
}
