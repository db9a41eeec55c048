/*
 * Pairs a reward amount, kept as a string, with an AdvertCodeBean.
 */
package com.zendelia.funlife.bean

data class CashRewardBean(val amount: String? = "", val appCodeSeat: AdvertCodeBean? = null)
