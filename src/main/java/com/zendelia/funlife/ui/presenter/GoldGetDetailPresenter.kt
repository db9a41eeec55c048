/*
 * Fetches one page of daily gold earning details, ten per page, for the view. It follows the same
 * pattern as the conversion-log presenter, differing only in the endpoint and the view callbacks.
 */
package com.zendelia.funlife.ui.presenter

import android.util.ArrayMap
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.GoldDetailListBean
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.contract.GoldDetailContract
import com.zendelia.funlife.utils.MyCallBack

class GoldGetDetailPresenter(context: BaseActivity) : GoldDetailContract.AbstractGoldDetailPresenter(context) {
    override fun initData() {

    }

    override fun getGoldDetail(page: Int) {
        val map = ArrayMap<String,Any>()
        map["pageNumber"] = page
        map["pageSize"] = 10
        RequestAgent.getRetrofit().create(UrlPath.EarnCash::class.java)
                .getGoldDayDetail(map)
                .enqueue(object : MyCallBack<List<GoldDetailListBean>?>() {
                    public override fun onSuccess(response: List<GoldDetailListBean>?) {
                        // A null result becomes an empty list, so the view always gets a list.
                        view?.setGoldDetailData(response?: arrayListOf<GoldDetailListBean>())
                    }

                    public override fun onFail(code: Int, message: String?, errorData: String?) {
                        // A failure passes the possibly null server message straight to the view.
                        view?.onGoldFailed(message)
                    }
                })
    }
}
