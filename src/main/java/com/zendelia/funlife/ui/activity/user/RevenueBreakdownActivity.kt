/*
 * Pages through the earnings list. load() requests one page, maps each entry to a row and hands
 * the rows to handleSuccessResult, telling it whether this is page 1. page holds the last page
 * that loaded, so pull-to-refresh reloads page 1 and load-more asks for page + 1. The status view
 * shows loading first, and its retry button restarts at page 1.
 */
package com.zendelia.funlife.ui.activity.user

import android.util.ArrayMap
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.EarningsDetailAdapter
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.EarningsDataBean
import com.zendelia.funlife.bean.EarningsDetailList
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.widget.status_view.StatusView
import com.zendelia.funlife.ui.widget.status_view.StatusViewBuilder
import com.zendelia.funlife.utils.MyCallBack
import com.zendelia.funlife.utils.ext.showToast
import androidx.recyclerview.widget.RecyclerView

/** Revenue detail: every earnings entry of all rebate types (rebateType -1), newest first, 10 per page. */
class RevenueBreakdownActivity : BaseActivity() {
    private val adapter = EarningsDetailAdapter(ArrayList())
    /**
     * Changed only in onSuccess, so a failed load-more leaves it as is: with page 2 shown and page
     * 3 failing, the next load-more asks for 3 again.
     */
    private var page = 1
    /**
     * Looked up again on every access; a layout without the id throws instead of returning null.
     */
    private val refreshLayout get() = findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
    private val multiView get() = findViewById<StatusView>(R.id.multiView)!!

    override fun getLayoutId(): Int = R.layout.activity_revenue_breakdown

    override fun initData() {
        setMyTitle("收益明细")
        backActivity()
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
        multiView.config(
            StatusViewBuilder.Builder().setEmptyTip("暂无收益明细").showErrorRetry(true)
                .setOnErrorRetryClickListener { load(1) }.build()
        )
        multiView.showLoadingView()
        load(1)
    }

    override fun initListener() {
        refreshLayout.setOnRefreshListener { load(1) }
        refreshLayout.setOnLoadMoreListener { load(page + 1) }
    }

    private fun load(pageNumber: Int) {
        val map = ArrayMap<String, Any>()
        map["rebateType"] = -1
        map["pageNumber"] = pageNumber
        map["pageSize"] = 10
        RequestAgent.getRetrofit().create(UrlPath.Mine::class.java).getEarningsList(map)
            .enqueue(object : MyCallBack<EarningsDataBean>() {
                override fun onSuccess(response: EarningsDataBean?) {
                    page = pageNumber
                    val rows = response?.orderDetailVoList.orEmpty().map {
                        // A missing order time becomes 0L.
                        EarningsDetailList(it.goodsName, it.amount, it.orderTime ?: 0L)
                    }
                    com.zendelia.funlife.utils.handleSuccessResult(pageNumber == 1, adapter, refreshLayout, rows, multiView)
                }

                override fun onFail(code: Int, message: String?, errorData: String?) {
                    // The same failure path serves both refresh and load-more, so both indicators
                    // are stopped.
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                    // The full error view with retry appears only when page 1 fails with nothing
                    // listed; otherwise rows already shown stay and the message is toasted.
                    if (pageNumber == 1 && adapter.data.isEmpty()) multiView.showErrorView() else message.showToast()
                }
            })
    }
}
