/*
 * Withdrawal detail: account, amount and status strings, a list of timed Process steps, and a
 * Money breakdown into amount, fee and actual amount.
 */
package com.zendelia.funlife.bean

data class WithdrawDetialDataBean(
    val withdrawAccountNo: String? = "",
    val withdrawAmount: String? = "",
    val withdrawStatus: String? = "",
    val withdrawProcessList: List<Process>? = null,
    val withdrawMoney: Money? = null
) {
    data class Process(val title: String? = "", val time: Long? = 0)

    data class Money(val withdrawAmount: String? = "", val withdrawFee: String? = "", val actualAmount: String? = "")
}
