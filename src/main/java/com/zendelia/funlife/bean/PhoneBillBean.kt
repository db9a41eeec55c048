/*
 * Coupon record with nullable id and status codes, plus amount, name, validity times and detail as
 * strings.
 */
package com.zendelia.funlife.bean

data class PhoneBillBean(
    val couponId: Int? = 0,
    val couponStatus: Int? = 0,
    val couponStatusType: Int? = 0,
    val couponAmount: String? = "",
    val couponName: String? = "",
    val effectiveTime: String? = "",
    val invalidTime: String? = "",
    val couponDetail: String? = ""
)
