/*
 * Plain value holder; backType is typed Any?, so readers must cast it themselves.
 */
package com.zendelia.funlife.bean

data class BackBean(
    val userType: Int? = 0,
    val backType: Any? = null,
    val appCodeSeat: AdvertCodeBean? = null,
    val loginPopup: Boolean? = false,
    val redAmount: String? = ""
)
