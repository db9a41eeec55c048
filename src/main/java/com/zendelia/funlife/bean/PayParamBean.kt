/*
 * Payment parameters; tradeType is the only non-null field, and the rest are strings such as
 * prepay id, nonce and signature.
 */
package com.zendelia.funlife.bean

data class PayParamBean(
    val tradeType: Int = 0,
    val orderInfo: String? = "",
    val outTradeNo: String? = "",
    val appId: String? = "",
    val partnerId: String? = "",
    val prepayId: String? = "",
    val packageValue: String? = "",
    val noncestr: String? = "",
    val timeStamp: String? = "",
    val sign: String? = ""
)
