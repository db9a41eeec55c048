/*
 * Startup settings: a flag, a web address, an ad code seat, and integer options for
 * insertion-screen ads, login, activity type and a countdown.
 */
package com.zendelia.funlife.bean

data class SplashBean(
    val bflag: Boolean? = false,
    val webAddress: String? = "",
    val appCodeSeat: AdvertCodeBean? = null,
    val bottomActivityType: Int? = 0,
    val insertionScreenAdTriggerAfter: Int? = 0,
    val insertionScreenAdReducesPower: Int? = 0,
    val insertionScreenAdTriggerInterval: Int? = 0,
    val flashMobileLogin: Int? = 0,
    val redFlag: Int? = 0,
    val countDownSecond: Int? = 0
)
