/*
 * One withdrawal record with an id, a title, an amount, a status and a timestamp.
 */
package com.zendelia.funlife.bean

data class WithdrawalRecordDataBean(
    val withdrawId: Int? = 0,
    val title: String? = "",
    val amount: String? = "",
    val withdrawStatus: String? = "",
    val createTime: Long? = 0
)
