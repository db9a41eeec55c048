/*
 * Nests a response object that carries one trade number; both default to empty or null.
 */
package com.zendelia.funlife.bean

data class AliPay(val alipay_trade_app_pay_response: Response? = null) {
    data class Response(val trade_no: String? = "")
}
