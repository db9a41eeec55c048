/*
 * Fetches one page of a brand's goods and hands the result, or a failure signal, to the attached
 * view. The request is enqueued asynchronously and the view is read as nullable at callback time,
 * so a detached view simply receives nothing.
 */
package com.zendelia.funlife.ui.presenter

import android.util.ArrayMap
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.BrandGoodsListBean
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.contract.BrandDetailContract
import com.zendelia.funlife.utils.MyCallBack

class BrandDetailPresenter(context: BaseActivity) : BrandDetailContract.AbstractBrandDetailPresenter(context) {

    /**
     * A null bid is still put into the map. page is sent as pageNumber, and the page size is fixed
     * at 10.
     */
    override fun requestBrandDetail(bid: Int?, page: Int) {
        val param = ArrayMap<String, Any?>()
        param["bid"] = bid
        param["pageNumber"] = page
        param["pageSize"] = 10

        RequestAgent.getRetrofit().create(UrlPath.MallNew::class.java)
                .getBrandDetail(param)
                .enqueue(object : MyCallBack<BrandGoodsListBean>() {
                    override fun onSuccess(response: BrandGoodsListBean?) {
                        view?.setBrandDetailShow(response)
                    }

                    override fun onFail(code: Int, message: String?, errorData: String?) {
                        view?.setListError();
                    }

                })
    }
    override fun initData() {
    }
}
