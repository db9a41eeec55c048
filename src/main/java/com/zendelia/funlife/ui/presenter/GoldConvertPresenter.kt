/*
 * Drives gold conversion with three independent requests: the current gold amount, the conversion
 * rate, and the conversion itself. None of them uses another's result, so the caller chooses the
 * order. The amount and rate requests fail silently, while a failed conversion reports a message
 * to the view.
 */
package com.zendelia.funlife.ui.presenter

import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.GoldNubBean
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.contract.GoldConvertContract
import com.zendelia.funlife.utils.MyCallBack

class GoldConvertPresenter(context: BaseActivity) : GoldConvertContract.GoldConvertPresenter(context) {
    override fun initData() {

    }

    override fun getGold() {
        RequestAgent.getRetrofit().create(UrlPath.EarnCash::class.java)
                .goldNub
                .enqueue(object : MyCallBack<GoldNubBean?>() {
                    public override fun onSuccess(response: GoldNubBean?) {
                        view?.setGoldData(response)
                    }

                    public override fun onFail(code: Int, message: String?, errorData: String?) {

                    }
                })
    }

    override fun convertGold() {
        RequestAgent.getRetrofit().create(UrlPath.EarnCash::class.java)
                .convertGold()
                .enqueue(object : MyCallBack<String?>() {
                    public override fun onSuccess(response: String?) {
                        // A null success payload is passed on as an empty string, so this view
                        // callback never receives null.
                        view?.onGoldConvertSuccess(response ?: "")
                    }

                    public override fun onFail(code: Int, message: String?, errorData: String?) {
                        // A null or empty server message is replaced by getFailedMsg(code) from
                        // the base presenter before it reaches the view.
                        view?.onGoldConvertFailed(if (message.isNullOrEmpty()) getFailedMsg(code) else message)
                    }
                })
    }

    override fun getConvertProportion() {
        RequestAgent.getRetrofit().create(UrlPath.EarnCash::class.java)
                .rate
                .enqueue(object : MyCallBack<String?>() {
                    public override fun onSuccess(response: String?) {
                        // The same null-to-empty rule as the conversion result applies to the
                        // rate.
                        view?.setConvertProportion(response?:"")
                    }

                    public override fun onFail(code: Int, message: String?, errorData: String?) {

                    }
                })
    }
}
