/*
 * Loads paged goods search results for a mall and, separately, a paged list of guest goods, each
 * with its own page counter. A search sends mallId, title, sort, page number and a fixed page size
 * of 10 in an ArrayMap, and records in isRefresh whether it was a refresh. A loading window is
 * shown only for searches started with isSearch and is cancelled on either outcome. Tapping a
 * goods item opens its detail screen through JumpUtils.
 */
package com.zendelia.funlife.ui.presenter

import android.app.Activity
import android.util.ArrayMap
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.contract.SearchResultChildContract
import com.zendelia.funlife.ui.widget.dialog.LoadingWindow
import com.zendelia.funlife.utils.JumpUtils
import com.zendelia.funlife.utils.MyCallBack

/**
 *     desc   : 搜索结果页 数据处理类
 *
 */
class SearchResultChildPresenter(context: BaseActivity) : SearchResultChildContract.AbstractSearchResultChildPresenter(context) {

    /**
     * Set only by a search started with isSearch, then kept, so later searches without isSearch
     * still cancel that same window when they finish.
     */
    private var loadingWindow: LoadingWindow? = null

    /**
     * Public and mutable; it is read each time requestSearchGoods builds its map.
     */
    var mallId:Int = 1001
    /**
     * Set to !isMore at the start of every search, before the request is sent.
     */
    var isRefresh = true

    private var currentPage = 1

    /**
     * Independent of currentPage, so guest paging and search paging never affect each other.
     */
    private var guestPage = 1

    override fun initData() {

    }

    override fun requestSearchGoods(strSearch: String, sortType: Int, isSearch: Boolean, isMore: Boolean) {
        if (isSearch){
            loadingWindow = mContext.loadingWindow
            loadingWindow?.show()
        }
        isRefresh = !isMore
        // The page is advanced before the request. After a refresh, two load-mores ask for page 3.
        // A failed load-more moves it back.
        if (isRefresh) currentPage = 1
        else currentPage++

        val map = ArrayMap<String, Any>()
        map["mallId"] = mallId
        map["title"] = strSearch
        map["sort"] = sortType
        map["pageNumber"] = currentPage
        map["pageSize"] = 10
        RequestAgent.getRetrofit().create(UrlPath.Mall::class.java)
                .searchMallGoods(map)
                .enqueue(object : MyCallBack<ArrayList<GoodsDataBean>>() {
                    override fun onSuccess(response: ArrayList<GoodsDataBean>?) {
                        loadingWindow?.cancel()
                        // The view receives only the fetched page, never the page number; a null
                        // response becomes an empty list.
                        view?.resetListData(response ?: arrayListOf())
                    }

                    override fun onFail(code: Int, message: String?, errorData: String?) {
                        loadingWindow?.cancel()
                        // Example: after a refresh currentPage is 1, a load-more raises it to 2,
                        // and if that request fails it drops back to 1.
                        if (isMore) currentPage--
                        view?.setEmptyView()
                    }

                })
    }

    /**
     * The parameter shadows the isRefresh property and is passed back unchanged to
     * resetGuestGoods. On failure the view gets an empty list, and guestPage keeps its advanced
     * value.
     */
    override fun requestGuestGoods(isRefresh: Boolean) {
        if (isRefresh) guestPage = 1
        else guestPage++

        val map = ArrayMap<String, Any>()
        map["pageNumber"] = guestPage
        map["pageSize"] = 10
        RequestAgent.getRetrofit().create(UrlPath.Goods::class.java)
                .getGuestGoods2(map)
                .enqueue(object : MyCallBack<List<GoodsDataBean>>() {
                    override fun onSuccess(response: List<GoodsDataBean>?) {
                        view?.resetGuestGoods(isRefresh, response ?: arrayListOf())
                    }

                    override fun onFail(code: Int, message: String?, errorData: String?) {
                        view?.resetGuestGoods(isRefresh, arrayListOf())
                    }

                })
    }

    @JvmOverloads
    fun jumpToGoodsDetailActivity(goodsBean: GoodsDataBean?,showGuide: Boolean = false) {
        JumpUtils.start(mContext as Activity, goodsBean, false, 0,showGuide, false)
    }



}
