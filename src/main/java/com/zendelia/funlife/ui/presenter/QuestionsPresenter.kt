/*
 * Serves a fixed FAQ from an in-code list of question and answer pairs; nothing is fetched, so
 * initData is empty.
 */
package com.zendelia.funlife.ui.presenter

import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.QuestionsDataBean
import com.zendelia.funlife.ui.contract.QuestionsContract

/** The FAQ is part of the app (no request); every question starts folded. */
class QuestionsPresenter(context: BaseActivity) : QuestionsContract.AbstractQuestionsPresenter(context) {

    override fun initData() {}

    override fun requestQuestionList() {
        // Builds new beans from the pairs on every call, question first and answer second, as a
        // mutable list.
        view?.resetQuestionList(QUESTIONS.map { QuestionsDataBean(it.first, it.second) }.toMutableList())
    }

    private companion object {
        val QUESTIONS = listOf(
            "如何获得返利？" to "通过本应用搜索或浏览商品，点击“领券购买”跳转到淘宝、京东、拼多多下单，确认收货后返利将计入“我的收益”。",
            "下单后为什么看不到订单？" to "订单同步一般有几分钟延迟；若长时间未显示，可在“我的收益”中点击“找回订单”，输入订单号找回。",
            "返利什么时候可以提现？" to "订单确认收货并结算后，返利转为可提现金额，可在“返利提现”中申请提现。",
            "极速提现和返利提现有什么区别？" to "极速提现用于任务、金币兑换获得的现金，秒到账；返利提现用于购物返利，需审核后打款。",
            "提现需要绑定什么账号？" to "目前支持提现到支付宝，请绑定已实名认证的支付宝账号，姓名需与实名信息一致。",
            "提现多久到账？" to "极速提现预计5分钟内到账；返利提现审核通过后1-3个工作日内到账。",
            "金币有什么用？" to "金币可以在“赚钱”页按当日比例兑换成现金，兑换后可以极速提现。",
            "如何注销账号？" to "在“设置-账号安全-账号注销”中申请注销，注销后账号数据将无法恢复。"
        )
    }
}
