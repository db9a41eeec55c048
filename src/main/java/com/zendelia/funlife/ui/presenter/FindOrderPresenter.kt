/*
 * Handles the order lookup and the rebate red pocket. requestFindOrder sends the order number and,
 * on success, passes the returned string as the packet amount into requestBanner. requestBanner
 * fetches the "rebate_dialog" banner and then opens the red pocket on the view. Every banner
 * outcome still opens the dialog, with either the first banner item or null. requestRedPocket is a
 * separate lookup whose result goes straight to the view. Failures of the order and pocket calls
 * toast the server message.
 */
package com.zendelia.funlife.ui.presenter

import android.util.ArrayMap
import com.blankj.utilcode.util.CollectionUtils
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.bean.RebatePackDataBean
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.contract.FindOrderContract
import com.zendelia.funlife.utils.MyCallBack
import com.zendelia.funlife.utils.ext.showToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FindOrderPresenter(context: BaseActivity?) : FindOrderContract.AbstractFindOrderPresenter(context) {
    override fun initData() {

    }

    override fun requestRedPocket(strOrder: String?) {
        RequestAgent.getRetrofit().create(UrlPath.Goods::class.java)
                .getRebatePocket(strOrder)
                .enqueue(object : MyCallBack<RebatePackDataBean?>() {
                    override fun onSuccess(response: RebatePackDataBean?) {
                        view?.showRedPocket(response)
                    }

                    override fun onFail(code: Int, message: String?, errorData: String?) {
                        message.showToast()
                    }
                })
    }

    override fun requestFindOrder(orderNo: String?) {
        RequestAgent.getRetrofit().create(UrlPath.Goods::class.java)
                .findOrder(orderNo)
                .enqueue(object : MyCallBack<String?>() {
                    override fun onSuccess(response: String?) {
                        // The banner request is skipped when no view is attached, because its only
                        // outcome is opening the dialog on the view.
                        if (view != null) {
                            requestBanner(response)
                        }
                    }

                    override fun onFail(code: Int, message: String?, errorData: String?) {
                        message.showToast()
                    }
                })
    }

    fun requestBanner(packetAmount: String?) {
        val map = ArrayMap<String,Any>()
        map["code"] = "rebate_dialog"
        RequestAgent.getRetrofit().create(UrlPath.HomePage::class.java)
                .getBannerByLocation(map)
                .enqueue(object : Callback<BannerDataBean> {
                    override fun onResponse(call: Call<BannerDataBean>, response: Response<BannerDataBean>) {
                        if (view == null) return
                        val bean: BannerDataBean? = response.body()
                        if (bean != null && bean.code == 0 && CollectionUtils.isNotEmpty(bean.data)) {
                            view?.openRedPocket(packetAmount, bean.data[0])
                        } else {
                            view?.openRedPocket(packetAmount, null)
                        }
                    }

                    override fun onFailure(call: Call<BannerDataBean>, t: Throwable) {
                        // A network failure still opens the dialog with the amount and no banner.
                        view?.openRedPocket(packetAmount, null)
                    }
                })
    }
}
