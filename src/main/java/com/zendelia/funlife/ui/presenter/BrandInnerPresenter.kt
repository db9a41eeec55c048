/*
 * Fetches a page of goods for a brand section and category, and passes the list or an error signal
 * to the attached view. The callbacks are asynchronous and do nothing once the view is null.
 */
package com.zendelia.funlife.ui.presenter

import android.util.ArrayMap
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.BrandGoodsListBean
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.contract.BrandInnerContract
import com.zendelia.funlife.utils.MyCallBack

class BrandInnerPresenter(context: BaseActivity) : BrandInnerContract.AbstractBrandInnerPresenter(context) {

    override fun requestBrandList(saId: Int, categoryId: Int, page: Int) {
        val param = ArrayMap<String, Any?>()
        // The key sent is the lowercase said, so renaming the saId parameter does not change the
        // request.
        param["said"] = saId
        param["categoryId"] = categoryId
        param["pageNumber"] = page
        param["pageSize"] = 10

        RequestAgent.getRetrofit().create(UrlPath.MallNew::class.java)
                .getBrandGoods(param)
                .enqueue(object : MyCallBack<List<BrandGoodsListBean>>() {
                    override fun onSuccess(response: List<BrandGoodsListBean>?) {
                        view?.setBrandListShow(response)
                    }

                    // The failure code and messages are dropped, so the view only learns that
                    // loading failed.
                    override fun onFail(code: Int, message: String?, errorData: String?) {
                        view?.setListError();
                    }

                })
    }
    override fun initData() {
    }
}
