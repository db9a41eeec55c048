/*
 * Drives a mall type screen: banners, optional topics and a paged goods list. All three come
 * through one lazily built service whose Retrofit carries an EncodeInterceptor. mallId is public
 * and read at request time, so a new value must be set before initData or requestGoodsList for it
 * to take effect. Each success or failure goes to its matching view method and is skipped when no
 * view is attached.
 */
package com.zendelia.funlife.ui.presenter

import android.util.ArrayMap
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.bean.HomeTopicBean
import com.zendelia.funlife.bean.mall.MallBannersBean
import com.zendelia.funlife.net.EncodeInterceptor
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.contract.MallTypeContract2
import com.zendelia.funlife.utils.MyCallBack
import okhttp3.Interceptor

class MallTypePresenter2(context: BaseActivity):
        MallTypeContract2.AbstractMallTypePresenter2(context) {
    /**
     * Built on first use and then reused for every request this presenter makes.
     */
    private val servers:UrlPath.MallNew by lazy {
        val list = mutableListOf<Interceptor>()
        list.add(EncodeInterceptor())
        RequestAgent.getRetrofit(list).create(UrlPath.MallNew::class.java)
    }
    /**
     * Default value, and also the only value for which initData fetches topics.
     */
    var mallId:Int = 1000

    override fun initData() {
        getMallBannerList()
        // For any other mallId only the banners load here.
        if(1000 == mallId)
            requestTopics()
    }

    override fun getMallBannerList() {
        servers.getMallBanners(mallId).enqueue(object :MyCallBack<MallBannersBean>(){
            override fun onSuccess(response: MallBannersBean?) {
                view?.setBannersData(response)
            }

            override fun onFail(code: Int, message: String?, errorData: String?) {
                view?.getBannersFailed()
            }

        })
    }

    override fun requestTopics() {
        servers.getTopics().enqueue(object :MyCallBack<HomeTopicBean>(){
            override fun onSuccess(response: HomeTopicBean?) {
                view?.setTopicsData(response)
            }

            override fun onFail(code: Int, message: String?, errorData: String?) {
                view?.getTopicsFailed()
            }

        })
    }

    /**
     * The page number is passed through unchanged and nothing here tracks it, so the caller owns
     * paging. The page size is fixed at 10.
     */
    override fun requestGoodsList(page: Int) {
        val map = ArrayMap<String,Any>()
        map["mallId"] = mallId
        map["pageNumber"] = page
        map["pageSize"] = 10

        servers.getMallGoodsList(map).enqueue(object :MyCallBack<List<GoodsDataBean>>(){
            override fun onSuccess(response: List<GoodsDataBean>?) {
                // The list is cast to ArrayList for the view. A null response passes through as
                // null.
                view?.setGoodsList(response as ArrayList<GoodsDataBean>?)
            }

            override fun onFail(code: Int, message: String?, errorData: String?) {
                view?.getGoodsListFailed()
            }
        })
    }

}
