/*
 * Fetches one page of the gold conversion log, ten records per page, and hands it to the view.
 */
package com.zendelia.funlife.ui.presenter

import android.util.ArrayMap
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.GoldConvertLogBean
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.contract.GoldConvertLogContract
import com.zendelia.funlife.utils.MyCallBack

class GoldConvertLogPresenter(context: BaseActivity) : GoldConvertLogContract.AbstractGoldConvertLogPresenter(context) {
    override fun initData() {

    }

    override fun getConvertLog(page: Int) {
        val map= ArrayMap<String,Any>()
        // The page number is sent as given, so the caller decides where counting starts and when
        // to request the next page.
        map["pageNumber"] = page
        map["pageSize"] = 10
        RequestAgent.getRetrofit().create(UrlPath.EarnCash::class.java)
                .getGoldLogDetail(map)
                .enqueue(object : MyCallBack<List<GoldConvertLogBean>?>() {
                    public override fun onSuccess(response: List<GoldConvertLogBean>?) {
                        // A null list is replaced by an empty one, so the view always receives a
                        // non-null list.
                        view?.setConvertData(response?: arrayListOf<GoldConvertLogBean>())
                    }

                    public override fun onFail(code: Int, message: String?, errorData: String?) {
                        // The server message may be null here and is passed to the view unchanged.
                        view?.onConvertFailed(message)
                    }
                })
    }
}
