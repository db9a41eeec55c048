/*
 * Backs the earnings screen with a paged rebate list (refresh and load more), a guess-you-like
 * goods list and a banner. Rebate paging state lives in currentPage and refresh, and both change
 * before the request is sent. A second call made before the first returns therefore builds on
 * values that are already advanced. The like list retries once after a failure or empty reply, and
 * the banner always hands the view a list, empty on failure.
 */
package com.zendelia.funlife.ui.presenter

import android.util.ArrayMap
import com.blankj.utilcode.util.CollectionUtils
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.bean.EarningsDataBean
import com.zendelia.funlife.bean.GoodsListDataBean
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.contract.MyEarningsContract
import com.zendelia.funlife.utils.MyCallBack
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyEarningsPresenter(context: BaseActivity):MyEarningsContract.AbstractMyEarningsPresenter(context) {

    /**
     * The last page requested. It is reset to 1 on refresh and advanced on load more before the
     * request is sent, not on success; a failed load more moves it back.
     */
    private var currentPage = 1
    /**
     * The getter is exposed to Java as isRefresh. It is true when the latest rebate request was a
     * refresh.
     */
    @get:JvmName("isRefresh")
    var refresh = true

    override fun requestRebateList(rebateType: Int, isLoadMore: Boolean) {
        // Example: load more from page 2 sends pageNumber 3, and if that request fails the counter
        // returns to 2.
        refresh = !isLoadMore
        if(refresh)
            currentPage = 1
        else
            currentPage++

        val map = ArrayMap<String,Any>()
        map["rebateType"] = rebateType
        map["pageNumber"] = currentPage
        map["pageSize"] = 10
        RequestAgent.getRetrofit().create(UrlPath.Mine::class.java).getEarningsList(map)
            .enqueue(object : MyCallBack<EarningsDataBean>(){
                override fun onSuccess(response: EarningsDataBean?) {
                    // If the view is detached the reply is dropped, while the page counter stays
                    // advanced.
                    if(null == view) return
                    // A null response updates nothing and reports no failure.
                    response?.let {
                        view?.setTopData(it)
                        view?.resetListData(it.orderDetailVoList)
                    }
                }

                override fun onFail(code: Int, message: String?, errorData: String?) {
                    // Rolled back before the view check so the counter stays consistent even when
                    // no view is attached.
                    if(isLoadMore) currentPage--
                    if(null == view) return
                    view?.onFailed(message)
                }

            })
    }

    /**
     * isFirstTime permits one retry: the retry passes false, so each call makes at most two
     * requests for the same page.
     */
    override fun requestLikeList(page: Int,isFirstTime:Boolean) {
        val map = ArrayMap<String,Any>()
        map["pageNumber"] = page
        map["pageSize"] = 10
        RequestAgent.getRetrofit().create(UrlPath.Goods::class.java).getGuestGoods(map).enqueue(object :Callback<GoodsListDataBean>{
            // A transport failure retries once, without checking the view. After the second
            // failure nothing is reported.
            override fun onFailure(call: Call<GoodsListDataBean>, t: Throwable) {
                if(isFirstTime) {
                    requestLikeList(page, false)
                }
            }

            override fun onResponse(call: Call<GoodsListDataBean>?, response: Response<GoodsListDataBean>?) {
                if(null == view) return
                val bean = response?.body()
                // Success needs a body, code 0 and non-empty data. Otherwise a first attempt
                // retries, and a failed retry leaves the view unchanged.
                if (bean != null && bean.code == 0 &&CollectionUtils.isNotEmpty(bean.data)) {
                    view?.setLikeData(bean.data?:ArrayList())
                }else if(isFirstTime){
                    requestLikeList(page,false)
                }
            }

        })
    }

    override fun getBanner() {
        RequestAgent.getRetrofit().create(UrlPath.HomePage::class.java).getBannerByCode("my_rebate")
            .enqueue(object : MyCallBack<List<BannerDataBean.DataBean>>() {
                override fun onSuccess(response: List<BannerDataBean.DataBean>?) {
                    // A null response becomes an empty list, so setBanner never receives null.
                    view?.setBanner(response?: ArrayList())
                }

                override fun onFail(code: Int, message: String?, errorData: String?) {
                    view?.setBanner(ArrayList())
                }

            })
    }

    /**
     * Nothing loads here; data is fetched only through the request methods.
     */
    override fun initData() {

    }
}
