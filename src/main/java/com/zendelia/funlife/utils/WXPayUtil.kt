/*
 * Starts WeChat Pay by copying fields from a PayParamBean into a PayReq and sending it through one
 * IWXAPI, created when the object is first used. Result lists the response codes for success,
 * error and cancel.
 */
package com.zendelia.funlife.utils

import com.blankj.utilcode.util.Utils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zendelia.funlife.bean.PayParamBean

/**
 * 微信支付工具
 */
object WXPayUtil {
    private val wxApi: IWXAPI =
        WXAPIFactory.createWXAPI(Utils.getApp(), "YOUR_WECHAT_APP_ID")
    /**
     * Holds the order number of the most recent pay call.
     */
    var type = "NONE"

    /**
     * 微信支付结果回调码
     */
    object Result{
        /**
         * 成功
         */
        const val SUCCESS = 0
        /**
         * 错误
         */
        const val ERROR = -1
        /**
         * 取消
         */
        const val CANCEL = -2
    }

    /**
     * 发起微信支付
     */
    fun pay(data: PayParamBean) {
        // A null outTradeNo is stored as an empty string.
        this.type = data.outTradeNo ?: ""
        val request = PayReq()
        request.appId = data.appId
        request.partnerId = data.partnerId
        request.prepayId = data.prepayId
        request.packageValue = data.packageValue
        request.nonceStr = data.noncestr
        request.timeStamp = data.timeStamp
        request.sign = data.sign
        wxApi.sendReq(request)
    }

}
