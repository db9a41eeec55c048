/*
 * Pages through square hot items and handles a one-off payment for an item. getNewData resets
 * pageNumber to 1 and getMoreData reuses the current value; getList advances the page only after a
 * non-empty page arrives. The first page merges the message list with the published list, and
 * later pages deliver only published items. The payment URL request and the status check both send
 * a goodsId and the web device id to the Spike service through KoiCallBack.
 */
package com.zendelia.funlife.ui.presenter

import android.util.ArrayMap
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.SquareHot
import com.zendelia.funlife.bean.SquareHotBean
import com.zendelia.funlife.bean.onepay.PayUrlBean
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.contract.SquareHotContract
import com.zendelia.funlife.utils.ConfigUtils
import com.zendelia.funlife.utils.KoiCallBack
import com.zendelia.funlife.utils.ext.showToast

/**
 *     desc   : 广场热点页
 *
 */
class SquareHotPresenter(context: BaseActivity) : SquareHotContract.AbsSquareHotPresenter(context) {

    private var pageNumber = 1
    /**
     * Fixed at 20 and never changed.
     */
    private var pageSize = 20

    override fun initData() {

    }

    override fun getNewData() {
        pageNumber = 1
        getList()
    }

    /**
     * Does not advance the page itself. Example: a first load whose pubList is non-empty moves
     * pageNumber from 1 to 2, so this call requests page 2.
     */
    override fun getMoreData() {
        getList()
    }

    override fun getPayUrl(bean: SquareHot?, payChannel: Int) {
        val paramsMap: ArrayMap<String, Any> = ArrayMap()
        // A missing bean sends goodsId 0L.
        paramsMap["goodsId"] = bean?.goodsId ?: 0L
        paramsMap["payType"] = payChannel
        paramsMap["deviceId"] = ConfigUtils.getWebDeviceId()
        RequestAgent.getRetrofit().create(UrlPath.Spike::class.java)
                .getOnePayUrl(paramsMap)
                .enqueue(object : KoiCallBack<PayUrlBean>() {
                    override fun onSuccess(response: PayUrlBean?) {
                        view?.setPayUrl(response)
                    }

                    override fun onFail(code: Int, message: String?, errorData: String?) {
                        // Only a failure dismisses the context's loading window here; success
                        // passes the response to the view.
                        mContext?.loadingWindow?.dismiss()
                        showToast(message)
                    }

                })
    }

    override fun checkPayStatus(goodsId: Long) {
        val paramsMap: ArrayMap<String, Any> = ArrayMap()
        paramsMap["goodsId"] = goodsId
        paramsMap["deviceId"] = ConfigUtils.getWebDeviceId()
        RequestAgent.getRetrofit().create(UrlPath.Spike::class.java)
                .checkPayStatus(paramsMap)
                .enqueue(object : KoiCallBack<PayUrlBean>() {
                    override fun onSuccess(response: PayUrlBean?) {
                        // The response, possibly null, is passed unchanged to the view's
                        // checkPayStatus.
                        view?.checkPayStatus(response)
                    }

                    override fun onFail(code: Int, message: String?, errorData: String?) {
                        showToast(message)
                    }
                })
    }

    private fun getList() {
        RequestAgent.getRetrofit().create(UrlPath.Mine::class.java)
                .getSquareHot(pageNumber, pageSize)
                .enqueue(object : KoiCallBack<SquareHotBean>() {
                    override fun onSuccess(response: SquareHotBean?) {
                        // If the response has no msgList, a new empty list is used, so the
                        // first-page merge below always has a list to add to.
                        val msgList = response?.msgList ?: ArrayList()
                        val pubList = response?.pubList
                        if (pageNumber == 1) {
                            // On the first page the published items are appended after the
                            // messages in one list. On later pages msgList is ignored.
                            msgList.addAll(pubList ?: ArrayList())
                            view?.setNewData(msgList, true)
                        } else {
                            view?.setMoreData(pubList, true)
                        }
                        // Only a non-empty pubList advances the page. After an empty or null page,
                        // another getMoreData requests the same page again.
                        if (pubList != null && pubList.isNotEmpty()) {
                            pageNumber++
                        }
                    }

                    override fun onFail(code: Int, message: String?, errorData: String?) {
                        // pageNumber is left unchanged here and only selects which view method
                        // reports the failure.
                        if (pageNumber == 1) {
                            view?.setNewData(null, false)
                        } else {
                            view?.setMoreData(null, false)
                        }
                    }

                })
    }
}
