/*
 * Loads one withdrawal record by its id and passes it to the view. A failure only shows the server
 * message as a toast. No state is kept, so the request can be repeated freely.
 */
package com.zendelia.funlife.ui.presenter

import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.WithdrawDetialDataBean
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.contract.WithdrawalDetailContract
import com.zendelia.funlife.utils.MyCallBack
import com.zendelia.funlife.utils.ext.showToast

/**
 *     desc   : 提现详情 数据处理类
 *
 */
class WithdrawalDetailPresenter(context: BaseActivity) : WithdrawalDetailContract.AbstractWithdrawalDetailPresenter(context) {
    override fun initData() {

    }

    /**
     * withdrawId may be null and is passed unchanged to getWithdrawDetail. A null response is
     * still forwarded to resetDetail, and nothing is delivered if no view is attached.
     */
    override fun requestWithdrawDetail(withdrawId: String?) {
        RequestAgent.getRetrofit().create(UrlPath.Mine::class.java)
                .getWithdrawDetail(withdrawId)
                .enqueue(object : MyCallBack<WithdrawDetialDataBean>() {
                    override fun onFail(code: Int, message: String?, errorData: String?) {
                        showToast(message)
                    }

                    override fun onSuccess(response: WithdrawDetialDataBean?) {
                        view?.resetDetail(response)
                    }

                })
    }

}
