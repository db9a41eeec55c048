/*
 * Loads the category tabs for a mall goods screen with one asynchronous request and gives the view
 * either the tab list or a single error signal. Callbacks read the view as nullable, so a reply
 * that arrives after the view is gone is dropped.
 */
package com.zendelia.funlife.ui.presenter

import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.CategoryDataBean
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.contract.MallGoodsContract
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MallGoodsPresenter(context:BaseActivity):MallGoodsContract.MallGoodsPresenter(context) {


    /**
     * 获取分类数据
     */
    override fun getTabs(souse: Int) {
        // A new service is created for each call. The callback runs later on its own, so nothing
        // here stops overlapping requests from both reaching the view.
        RequestAgent.getRetrofit().create(UrlPath.MallNew::class.java).getCategory(0, souse, 1).enqueue(object :
                Callback<CategoryDataBean> {
                override fun onFailure(call: Call<CategoryDataBean>, t: Throwable) {
                    view?.tabsErr()
                }

                override fun onResponse(call: Call<CategoryDataBean>, response: Response<CategoryDataBean>) {
                    view?.let {
                        val bean = response.body()
                        // Tabs are set only when there is a body, code is 0, and children is
                        // non-null and non-empty. For example, code 0 with an empty children list
                        // still goes to tabsErr, as a transport failure does.
                        if (bean != null && (bean.code == 0) && bean.data?.children != null && bean.data?.children!!.size > 0) {
                            it.setTabs(bean.data!!.children!!)
                        } else {
                            it.tabsErr()
                        }
                    }
                }
            })
    }

    override fun initData() {
    }
}
