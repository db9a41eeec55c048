/*
 * Lists one subcategory's goods from one source with pull-to-refresh, load-more and sorting.
 * initData sets up the status view and adapter, then calls reloadData. getGoodsListData builds the
 * query from page and sortBy, picks the API call by source, and getMallData sends it. Success goes
 * to setGoodsList and failure to setEmptyView. page is shared state: reload and refresh reset it
 * to 1, load-more increments it, and both result paths read it to treat the first page differently
 * from later ones.
 */
package com.zendelia.funlife.ui.activity.mall

import android.os.Bundle
import android.util.ArrayMap
import com.blankj.utilcode.util.ActivityUtils
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.goods.GoodsListAdapter
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.BaseResponse
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.widget.status_view.StatusViewBuilder
import com.zendelia.funlife.utils.AntiShakeUtils
import com.zendelia.funlife.utils.JumpUtils
import com.zendelia.funlife.utils.MyCallBack
import com.zendelia.funlife.utils.handleSuccessResult
import com.zendelia.funlife.utils.ext.showToast
import kotlinx.android.synthetic.main.activity_mall_sub_category.*
import retrofit2.Call

class SubCategoryGoodsListActivity : BaseActivity() {
    /**
     * As in the mall list, start() passes its arguments as Intent extras, so each screen reads its
     * own.
     */
    companion object {
        fun start(categoryId: Int, title: String, source: Int, id: Int, level: String) {
            ActivityUtils.startActivity(Bundle().apply {
                putInt("souse", source)
                putInt("categoryId", categoryId)
                putString("title", title)
                putInt("id", id)
                putString("level", level)
            }, SubCategoryGoodsListActivity::class.java)
        }
    }

    private val source by lazy { getBundleValueInt("souse", 1003) }
    private val categoryId by lazy { getBundleValueInt("categoryId", 0) }
    private val myTitle by lazy { getBundleValueString("title") }
    private val id by lazy { getBundleValueInt("id", 0) }
    private val level by lazy { getBundleValueString("level") }

    private var goodsListAdapter: GoodsListAdapter? = null
    /**
     * Set by the sort view; changing it restarts from page 1.
     */
    private var sortBy = 0
    /**
     * One-based page number sent with each request.
     */
    private var page = 1
    override fun getLayoutId(): Int {
        return R.layout.activity_mall_sub_category
    }

    override fun initData() {
        setMyTitle(myTitle)
        backActivity()
        multiView?.config(
            StatusViewBuilder.Builder()
                .showEmptyRetry(false)
                .showErrorRetry(true)
                .setOnErrorRetryClickListener {
                    reloadData()
                }.build()
        )
        goodsListAdapter = GoodsListAdapter(ArrayList())
        recyclerView?.adapter = goodsListAdapter
        reloadData()
    }

    /**
     * Used by initial load, sort change and error retry; pull-to-refresh resets page without
     * showing the loading window.
     */
    private fun reloadData() {
        page = 1
        loadingWindow?.show()
        getGoodsListData()
    }

    private fun getGoodsListData() {
        // Ten items per page.
        val map = ArrayMap<String, Any>()
        map["pageNumber"] = page
        map["pageSize"] = 10
        map["sortBy"] = sortBy
        map["categoryId"] = categoryId
        val api = RequestAgent.getRetrofit().create(UrlPath.MallNew::class.java)
        // Only sources 1001 to 1003 issue a request.
        when (source) {
            1001 -> {
                // For 1001 only, the key is built from level: level "2" gives "level2Id" carrying
                // id.
                map["level${level}Id"] = id
                getMallData(api.getTbGoodsList(map))
            }
            1002 -> {
                getMallData(api.getJdGoodsList(map))
            }
            1003 -> {
                getMallData(api.getPddGoodsList(map))
            }
        }
    }

    /**
     * A null request enqueues nothing.
     */
    private fun getMallData(request: Call<BaseResponse<List<GoodsDataBean>>>?) {
        request?.enqueue(object : MyCallBack<List<GoodsDataBean>>() {
            override fun onSuccess(response: List<GoodsDataBean>?) {
                loadingWindow?.dismiss()
                // A null response is handed on as an empty list.
                setGoodsList(response ?: ArrayList())
            }

            override fun onFail(code: Int, message: String?, errorData: String?) {
                loadingWindow?.dismiss()
                setEmptyView(message)
            }
        })
    }

    private fun setEmptyView(message: String?) {
        // On failure, load-more is marked exhausted and refresh is ended. Page 1 shows the error
        // view, whose retry calls reloadData; later pages only show a toast.
        refreshLayout?.finishLoadMoreWithNoMoreData()
        refreshLayout?.finishRefresh()
        if (page == 1) {
            multiView?.showErrorView()
        } else {
            showToast(message)
        }
    }

    private fun setGoodsList(list: List<GoodsDataBean>) {
        // Tells the helper whether this result is the first page.
        handleSuccessResult(
            page == 1,
            goodsListAdapter,
            refreshLayout, list, multiView
        )
    }

    override fun initListener() {
        mall_sort_view?.setClickListener {
            sortBy = it
            reloadData()
        }
        refreshLayout?.apply {
            setOnRefreshListener {
                page = 1
                getGoodsListData()
            }
            setOnLoadMoreListener {
                // page is advanced before the request, so a failure leaves it advanced.
                page++
                getGoodsListData()
            }
        }
        goodsListAdapter?.setOnItemClickListener { adapter, view, position ->
            if (AntiShakeUtils.isInvalidClick(view)) {
                return@setOnItemClickListener
            }
            if (shouldLoginFirst()) {
                return@setOnItemClickListener
            }
            val goodsDataBean = adapter.getItem(position) as? GoodsDataBean
            // Passes whether source is 1002 as a flag.
            JumpUtils.start(this, goodsDataBean, source == 1002, 0)
        }
    }
}
