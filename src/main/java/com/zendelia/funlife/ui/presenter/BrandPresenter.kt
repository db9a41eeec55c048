/*
 * Loads the category list for the hdk_brand group and passes it to the attached view. A successful
 * call with a null body reaches the view as an empty list.
 */
package com.zendelia.funlife.ui.presenter

import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.CategoryBean
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.contract.BrandContract
import com.zendelia.funlife.utils.LogUtils
import com.zendelia.funlife.utils.MyCallBack

class BrandPresenter(context: BaseActivity) : BrandContract.AbstractBrandPresenter(context) {

    override fun requestBrandCategory() {
        RequestAgent.getRetrofit().create(UrlPath.MallNew::class.java)
                .getCategory("hdk_brand")
                .enqueue(object : MyCallBack<List<CategoryBean>>() {
                    override fun onSuccess(response: List<CategoryBean>?) {
                        view?.setCategoryShow(response ?: arrayListOf())
                    }

                    // Failures are only logged. The view gets no callback and keeps whatever
                    // categories it already shows.
                    override fun onFail(code: Int, message: String?, errorData: String?) {
                        LogUtils.e("获取大牌分类异常：$errorData")
                    }

                })
    }
    override fun initData() {
    }
}
