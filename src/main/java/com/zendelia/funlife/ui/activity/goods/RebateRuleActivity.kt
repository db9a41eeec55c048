/*
 * Shows a fixed rules text on a titled page with a back button; nothing is loaded and no listeners
 * are set.
 */
package com.zendelia.funlife.ui.activity.goods

import android.widget.TextView
import com.zendelia.funlife.R
import com.zendelia.funlife.base.BaseActivity

/** Static rebate rules, opened from My earnings. */
class RebateRuleActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_rebate_rule

    override fun initData() {
        setMyTitle("返利规则")
        backActivity()
        findViewById<TextView>(R.id.tv_rule)?.text = RULES
    }

    override fun initListener() {}

    private companion object {
        /**
         * Doubled newlines leave a blank line between the numbered paragraphs; the text is set as
         * is.
         */
        const val RULES = "1. 通过本应用跳转淘宝、京东、拼多多等平台下单，订单会在几分钟内同步到“我的收益”。\n\n" +
            "2. 待结算：订单已付款，等待确认收货；确认收货后平台结算，次月转为已结算。\n\n" +
            "3. 已结算的返利计入可提现金额，可在“返利提现”中提现到支付宝。\n\n" +
            "4. 发生退款、退货或违规的订单将变为失效订单，不再发放返利。\n\n" +
            "5. 会员用户享受更高的返利比例，以下单时的会员等级为准。\n\n" +
            "6. 订单未显示时，可通过“找回订单”输入订单号找回。"
    }
}
