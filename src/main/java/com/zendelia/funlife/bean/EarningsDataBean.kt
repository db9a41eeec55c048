/*
 * Earnings summary: a withdrawable amount string plus lists of RebateType entries and
 * OrderDetailVo records.
 */
package com.zendelia.funlife.bean

data class EarningsDataBean(
    val canWithDraw: String? = "",
    val rebateTypeList: List<RebateType>? = null,
    val orderDetailVoList: List<OrderDetailVo>? = null
) {
    data class RebateType(val type: String = "", val amount: String = "")
}
