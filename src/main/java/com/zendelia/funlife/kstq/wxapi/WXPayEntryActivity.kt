/*
 * Receives WeChat OpenSDK callbacks: each incoming intent goes to api.handleIntent, which calls
 * onReq or onResp on this activity. Only pay responses are forwarded, on the default EventBus, as
 * a WxPayEvent. The activity finishes after every response and after any intent the SDK does not
 * handle.
 */
package com.zendelia.funlife.kstq.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zendelia.funlife.utils.ShareUtils
import com.zendelia.funlife.utils.WXPayUtil
import org.greenrobot.eventbus.EventBus

/**
 * 微信支付结果页：把支付结果（WXPayUtil.Result）连同当前订单号发给网页（WxPayEvent）
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, ShareUtils.APP_WECHAT_ID)
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so later getIntent calls see it, then handles it the same way
        // onCreate does.
        setIntent(intent)
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        // The ?. check also smart-casts resp to non-null inside the branch; all other response
        // types are dropped.
        if (resp?.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(WxPayEvent(WXPayUtil.type, resp.errCode))
        }
        finish()
    }
}
