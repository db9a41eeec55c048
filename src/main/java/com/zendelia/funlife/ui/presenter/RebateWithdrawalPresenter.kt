/*
 * Loads the withdrawal amount choices and the fee text through two calls declared in the nested
 * Api, and submits a withdrawal through UrlPath.Mine. The two loads are independent and may answer
 * in any order. A successful withdrawal toasts, notifies the app and runs initData again, which
 * refreshes both.
 */
package com.zendelia.funlife.ui.presenter

import android.util.ArrayMap
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.BaseResponse
import com.zendelia.funlife.bean.WithdrawAmountDataBean
import com.zendelia.funlife.bean.WithdrawParamDataBean
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.contract.RebateWithdrawalContract
import com.zendelia.funlife.utils.MyCallBack
import com.zendelia.funlife.utils.ToastUtils
import retrofit2.Call
import retrofit2.http.GET

/** Rebate withdrawal: the amount choices, the fee/tips text, and the withdrawal itself. */
class RebateWithdrawalPresenter(context: BaseActivity) :
    RebateWithdrawalContract.AbstractRebateWithdrawalPresenter(context) {

    /** Endpoints of this page that UrlPath.Mine does not declare. */
    interface Api {
        @GET("withdraw/amounts")
        fun getWithdrawAmountList(): Call<BaseResponse<List<WithdrawAmountDataBean.DataBean>>>

        @GET("withdraw/param")
        fun getWithdrawParam(): Call<BaseResponse<WithdrawParamDataBean.DataBean>>
    }

    /**
     * A getter, so create() makes a new Retrofit proxy on every access; each initData makes two.
     */
    private val api get() = RequestAgent.getRetrofit().create(Api::class.java)

    override fun initData() {
        api.getWithdrawAmountList().enqueue(object : MyCallBack<List<WithdrawAmountDataBean.DataBean>>() {
            override fun onSuccess(response: List<WithdrawAmountDataBean.DataBean>?) {
                // A null list becomes an empty one, so the view always receives a list.
                view?.resetWithdrawList(response ?: arrayListOf())
            }

            override fun onFail(code: Int, message: String?, errorData: String?) {
                // Failures of the amount list are toasted; failures of the parameters are ignored
                // and leave the text as it was.
                ToastUtils.shortToast(message)
            }
        })
        api.getWithdrawParam().enqueue(object : MyCallBack<WithdrawParamDataBean.DataBean>() {
            override fun onSuccess(response: WithdrawParamDataBean.DataBean?) {
                view?.resetWithdrawDesc(response)
            }

            override fun onFail(code: Int, message: String?, errorData: String?) {}
        })
    }

    /** withdrawType 0 takes the amount from the rebate balance; REFRESH_USER_INFO makes the screen reload the user. */
    override fun requestWithdrawalApply(amount: String?) {
        // Uses the same endpoint as the speed withdrawal; the amount is passed through without a
        // check, null included.
        val map = ArrayMap<String, Any?>()
        map["amount"] = amount
        map["withdrawType"] = 0
        map["physicsReturn"] = 0
        // Shown here and dismissed in both callbacks.
        mContext?.loadingWindow?.show()
        RequestAgent.getRetrofit().create(UrlPath.Mine::class.java).postSpeedWithdrawal(map)
            .enqueue(object : MyCallBack<String?>() {
                override fun onSuccess(response: String?) {
                    mContext?.loadingWindow?.dismiss()
                    // The server's message is toasted when present, otherwise a default submitted
                    // text.
                    ToastUtils.shortToast(response ?: "提现申请已提交")
                    mContext?.sendMessage(Constants.REFRESH_USER_INFO)
                    // Reloads the amount list and the parameters after the balance has changed.
                    initData()
                }

                override fun onFail(code: Int, message: String?, errorData: String?) {
                    mContext?.loadingWindow?.dismiss()
                    // Falls back to getFailedMsg for the code when the message is null.
                    ToastUtils.shortToast(message ?: getFailedMsg(code))
                }
            })
    }
}
