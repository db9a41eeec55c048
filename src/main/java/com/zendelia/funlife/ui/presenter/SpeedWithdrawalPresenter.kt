/*
 * Handles the speed-withdrawal screen: loading withdrawal data, submitting a withdrawal and
 * fetching a cash reward amount, each through one Mine service request. Successful responses go to
 * the view, while every failure only shows the server message as a toast and leaves the view as it
 * was. A successful submission also sends REFRESH_USER_INFO through the context. The only state
 * outside the screen is BaseApplication.withdrawQuota, which is set once the withdrawal data
 * loads.
 */
package com.zendelia.funlife.ui.presenter

import android.util.ArrayMap
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.CashRewardBean
import com.zendelia.funlife.bean.SpeedWithdrawBean
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.contract.SpeedWithdrawalContract
import com.zendelia.funlife.utils.MyCallBack
import com.zendelia.funlife.utils.ext.showToast

/**
 *     desc   : 极速提现 数据处理类
 *
 */
class SpeedWithdrawalPresenter(context: BaseActivity) : SpeedWithdrawalContract.AbstractSpeedWithdrawalPresenter(context) {


    override fun initData() {

    }

    /**
     * physicsReturn is the only request parameter; initAlter is not sent and is handed unchanged
     * to showWithdrawalData.
     */
    override fun requestWithdrawalData(initAlter: Boolean, physicsReturn: Int) {
        RequestAgent.getRetrofit().create(UrlPath.Mine::class.java)
                .getSpeedWithdrawalData(physicsReturn)
                .enqueue(object : MyCallBack<SpeedWithdrawBean>() {
                    override fun onSuccess(response: SpeedWithdrawBean?) {
                        view?.apply {
                            showWithdrawalData(response, initAlter)
                            // Because this line sits inside view?.apply, withdrawQuota becomes
                            // true only while a view is attached, even if the response is null.
                            BaseApplication.withdrawQuota = true
                        }
                    }

                    override fun onFail(code: Int, message: String?, errorData: String?) {
                        showToast(message)
                    }

                })
    }

    override fun requestWithdrawal(amount: String?, withdrawType: Int, physicsReturn: Int) {
        // The map allows null values because amount may be null, and it is sent as given.
        val map = ArrayMap<String, Any?>()
        map["amount"] = amount
        map["withdrawType"] = withdrawType
        map["physicsReturn"] = physicsReturn
        RequestAgent.getRetrofit().create(UrlPath.Mine::class.java)
                .postSpeedWithdrawal(map)
                .enqueue(object : MyCallBack<String>() {

                    override fun onSuccess(response: String?) {
                        // REFRESH_USER_INFO is sent through the context before the view is told the
                        // withdrawal succeeded.
                        mContext?.sendMessage(Constants.REFRESH_USER_INFO)
                        view?.withdrawalSucceed()
                    }

                    override fun onFail(code: Int, message: String?, errorData: String?) {
                        showToast(message)
                    }

                })
    }

    override fun requestCashAmount() {
        RequestAgent.getRetrofit().create(UrlPath.Mine::class.java)
                .getCashRewardAmount()
                .enqueue(object : MyCallBack<CashRewardBean>() {
                    override fun onSuccess(response: CashRewardBean?) {
                        // The dialog is requested even when the response is null.
                        view?.showRewardDialog(response)
                    }

                    override fun onFail(code: Int, message: String?, errorData: String?) {
                        showToast(message)
                    }

                })
    }

}
