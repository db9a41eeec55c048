/*
 * Dialog data: an id, a status, a non-null Long countdown, an ad code seat and a cash string.
 */
package com.zendelia.funlife.bean

data class TaskPacketDialogDataBean(
    val id: Int? = 0,
    val status: Int? = 0,
    val countDownSecond: Long = 0,
    val appCodeSeat: AdvertCodeBean? = null,
    val cash: String? = ""
)
