/*
 * Drives the search screen by fetching keyword suggestions, hot searches, search history and the
 * search banner, and by opening the result screen. Each request method creates a service from the
 * shared Retrofit instance, enqueues one call and passes the result to one method of the attached
 * view. The view is reached through a null-safe reference, so a detached view simply receives
 * nothing. On failure, a request either clears or hides the view's data or is ignored. No state is
 * kept between calls, so the methods may be called in any order.
 */
package com.zendelia.funlife.ui.presenter

import android.content.Intent
import android.os.Bundle
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.bean.SearchHistoryDataBean
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.activity.search.SearchResultActivity
import com.zendelia.funlife.ui.contract.SearchContract
import com.zendelia.funlife.utils.MyCallBack

/**
 *     desc   : 搜索框 数据处理类
 *
 */
class SearchPresenter(context: BaseActivity) : SearchContract.AbstractSearchPresenter(context) {

    /**
     * Empty, so nothing has to be prepared before the request methods are used.
     */
    override fun initData() {

    }

    /**
     * The same words are passed back to resetWordsList together with the suggestions. A null
     * response becomes an empty list, so a successful call always gives the view a non-null list,
     * while a failure hides the list instead.
     */
    override fun requestWords(words: String) {
        RequestAgent.getRetrofit().create(UrlPath.Goods::class.java)
                .getSearchWords(words)
                .enqueue(object : MyCallBack<List<String>>() {
                    override fun onSuccess(response: List<String>?) {
                        view?.resetWordsList(words, response ?: arrayListOf())
                    }

                    override fun onFail(code: Int, message: String?, errorData: String?) {
                        view?.hideWordsList()
                    }

                })
    }

    /**
     * A null response is forwarded as null, and a failure leaves the view's hot list as it was.
     */
    override fun requestHotSearchList() {
        RequestAgent.getRetrofit().create(UrlPath.Goods::class.java)
                .getHotSearch()
                .enqueue(object : MyCallBack<ArrayList<BannerDataBean.DataBean>>() {
                    override fun onSuccess(response: ArrayList<BannerDataBean.DataBean>?) {
                        view?.resetHotList(response)
                    }

                    override fun onFail(code: Int, message: String?, errorData: String?) {
                    }

                })
    }

    /**
     * Both outcomes call resetHistoryList, with null on failure, so the view must accept a null
     * history.
     */
    override fun requestSearchHistory() {
        RequestAgent.getRetrofit().create(UrlPath.Goods::class.java)
                .postSearchHistory()
                .enqueue(object : MyCallBack<List<SearchHistoryDataBean>>() {
                    override fun onSuccess(response: List<SearchHistoryDataBean>?) {
                        view?.resetHistoryList(response)
                    }

                    override fun onFail(code: Int, message: String?, errorData: String?) {
                        view?.resetHistoryList(null)
                    }

                })
    }

    /**
     * After a successful delete the history is not requested again; the view is reset with null
     * instead. A failed delete changes nothing on screen.
     */
    override fun deleteSearchHistory() {
        RequestAgent.getRetrofit().create(UrlPath.Goods::class.java)
                .deleteSearchHistory()
                .enqueue(object : MyCallBack<Any>() {
                    override fun onSuccess(response: Any?) {
                        view?.resetHistoryList(null)
                    }

                    override fun onFail(code: Int, message: String?, errorData: String?) {
                    }

                })
    }

    /**
     * Uses the HomePage service with the fixed code "search_banner"; a failure passes null to
     * setBanner.
     */
    fun getBanner() {
        RequestAgent.getRetrofit().create(UrlPath.HomePage::class.java)
                .getBannerByCode("search_banner")
                .enqueue(object : MyCallBack<List<BannerDataBean.DataBean>>() {
                    override fun onSuccess(response: List<BannerDataBean.DataBean>?) {
                        view?.setBanner(response)
                    }

                    override fun onFail(code: Int, message: String?, errorData: String?) {
                        view?.setBanner(null)
                    }

                })
    }

    fun showSearchResult(mallId: Int, strSearch: String?) {
        val bundle = Bundle()
        bundle.putInt("mallId", mallId)
        // A null search text is stored as "", so the result screen always finds a string under
        // "search".
        bundle.putString("search", strSearch ?: "")
        // Request code -1 is negative, so no result is delivered back.
        if (mContext != null) {
            val intent = Intent(mContext, SearchResultActivity::class.java)
            intent.putExtras(bundle)
            mContext.startActivityForResult(intent, -1, null)
        }
    }
}
