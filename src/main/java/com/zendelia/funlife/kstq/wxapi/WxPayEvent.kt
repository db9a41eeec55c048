package com.zendelia.funlife.kstq.wxapi

/** WeChat Pay outcome: type is the order's outTradeNo (WXPayUtil.type), result one of WXPayUtil.Result. */
data class WxPayEvent(val type: String, val result: Int)
