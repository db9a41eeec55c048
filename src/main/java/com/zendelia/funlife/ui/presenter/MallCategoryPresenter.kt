/*
 * Fetches the mall's category list once the screen's data is initialised and passes it to the
 * view. A failed request calls the view's failure hook instead of delivering a list.
 */
package com.zendelia.funlife.ui.presenter

import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.mall.MallCategoryBean
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.contract.MallCategoryContract
import com.zendelia.funlife.utils.MyCallBack

class MallCategoryPresenter(context: BaseActivity) : MallCategoryContract.AbstractMallCategoryPresenter(context) {

    override fun initData() {
        requestMallCategory()
    }

    override fun requestMallCategory(){
        val request = RequestAgent.getRetrofit().create(UrlPath.MallNew::class.java)
        request.getMallCategory().enqueue(object :MyCallBack<List<MallCategoryBean>>(){
            override fun onSuccess(response: List<MallCategoryBean>?) {
                // A null list is passed through unchanged, so the view must accept null.
                view?.setCategoryData(response)
            }

            override fun onFail(code: Int, message: String?, errorData: String?) {
                view?.getCategoryFailed()
            }
        })
    }
}
