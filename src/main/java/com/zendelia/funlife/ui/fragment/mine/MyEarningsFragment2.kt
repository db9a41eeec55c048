/*
 * Shows one rebate type's orders in a grid, with a banner row on top and, once the orders run out,
 * a guess-you-like goods section. The presenter callbacks only update three backing lists
 * (banners, orders, likes) and some state flags, and each change calls rebuild(), which clears the
 * adapter and lays out every row again from those lists. A refresh, told apart by
 * mPresenter.refresh, empties the lists. Load-more asks for more orders until a short page sets
 * ordersEnded, and after that asks for liked goods page by page.
 */
package com.zendelia.funlife.ui.fragment.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.EarningsAdapter2
import com.zendelia.funlife.base.BaseMvpFragmentV2
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.bean.EarningsDataBean
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.bean.OrderDetailVo
import com.zendelia.funlife.databinding.LayoutBaseListBinding
import com.zendelia.funlife.ui.activity.user.MyEarningsActivity
import com.zendelia.funlife.ui.contract.MyEarningsContract
import com.zendelia.funlife.ui.presenter.MyEarningsPresenter
import com.zendelia.funlife.ui.widget.status_view.StatusViewBuilder
import com.zendelia.funlife.utils.ext.showToast

/**
 * One page of MyEarningsActivity: the orders of one rebate type (0..3) under the "my_rebate" banner;
 * once the orders run out, load-more continues with guess-you-like goods.
 */
class MyEarningsFragment2() : BaseMvpFragmentV2<MyEarningsContract.MyEarningsView, MyEarningsPresenter>(),
    MyEarningsContract.MyEarningsView {

    constructor(rebateType: Int) : this() {
        // Stores the type in the arguments so it survives fragment re-creation, which goes through
        // the empty constructor.
        arguments = Bundle().apply { putInt(KEY_TYPE, rebateType) }
    }

    /**
     * Defaults to 0 when there are no arguments.
     */
    private val rebateType get() = arguments?.getInt(KEY_TYPE) ?: 0

    /**
     * Non-null only between onCreateView and onDestroyView; the callbacks return early while it is
     * null.
     */
    private var _binding: LayoutBaseListBinding? = null
    private var adapter: EarningsAdapter2? = null
    private val banners = ArrayList<BannerDataBean.DataBean>()
    private val orders = ArrayList<OrderDetailVo>()
    private val likes = ArrayList<GoodsDataBean>()
    /**
     * Set when a page shorter than PAGE_SIZE arrives; from then on load-more fetches liked goods
     * instead of orders.
     */
    private var ordersEnded = false
    /**
     * Stays false until the first order answer, so the empty-orders title is not shown while the
     * first request is pending.
     */
    private var answered = false
    /**
     * Next liked-goods page; raised after each like answer and reset to 1 on refresh.
     */
    private var likePage = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = LayoutBaseListBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun getLayoutResId(): Int = R.layout.layout_base_list

    override fun createPresenter() = MyEarningsPresenter(mActivity)

    override fun initView() {
        val b = _binding ?: return
        adapter = EarningsAdapter2(mActivity)
        // Banner, title and order rows take the full span, while goods take 1, so SPAN_COUNT goods
        // share a row.
        b.recyclerView.layoutManager = GridLayoutManager(mActivity, EarningsAdapter2.SPAN_COUNT)
        b.recyclerView.adapter = adapter
        b.multiView.config(
            StatusViewBuilder.Builder()
                .showErrorRetry(true)
                .setOnErrorRetryClickListener { lazyLoad() }
                .build()
        )
        // Draws whatever the lists already hold, which may be nothing at all.
        rebuild()
    }

    override fun initData() {}

    override fun initListener() {
        val b = _binding ?: return
        b.refreshLayout.setOnRefreshListener { load() }
        b.refreshLayout.setOnLoadMoreListener {
            if (ordersEnded) {
                // The presenter reports nothing when its retry also comes back empty.
                it.finishLoadMore(3000)
                mPresenter?.requestLikeList(likePage, true)
            } else {
                mPresenter?.requestRebateList(rebateType, true)
            }
        }
    }

    /** Called by the activity for the visible page too, possibly before this page has a view. */
    override fun lazyLoad() {
        // Returns until both the view and the presenter exist; the error view's retry button also
        // comes here.
        if (_binding == null || mPresenter == null) return
        _binding?.multiView?.showLoadingView()
        load()
    }

    private fun load() {
        // The banner and the first order page are requested together; their answers may come in
        // either order, because each one only updates its own list before rebuild.
        mPresenter?.getBanner()
        mPresenter?.requestRebateList(rebateType, false)
    }

    override fun setTopData(data: EarningsDataBean) {
        (activity as? MyEarningsActivity)?.upDateTop(data)
    }

    override fun resetListData(list: MutableList<OrderDetailVo>?) {
        val b = _binding ?: return
        val page = list ?: emptyList<OrderDetailVo>()
        // A null presenter or a refresh counts as a refresh: all lists and paging reset, and the
        // footer's no-more state is cleared.
        if (mPresenter?.refresh != false) {
            orders.clear()
            likes.clear()
            likePage = 1
            ordersEnded = false
            b.refreshLayout.finishRefresh()
            b.refreshLayout.resetNoMoreData()
        } else {
            b.refreshLayout.finishLoadMore()
        }
        orders.addAll(page)
        answered = true
        b.multiView.showContentView()
        // A page under PAGE_SIZE ends the orders. For example, 7 orders set ordersEnded and fetch
        // liked-goods page 1 at once; the flag keeps this to once until the next refresh.
        if (page.size < PAGE_SIZE && !ordersEnded) {
            ordersEnded = true
            mPresenter?.requestLikeList(likePage, true)
        }
        rebuild()
    }

    override fun onFailed(message: String?) {
        val b = _binding ?: return
        b.refreshLayout.finishRefresh()
        b.refreshLayout.finishLoadMore()
        // The error view covers the screen only when a refresh failed with no orders shown; in
        // every other case the message is toasted over the content.
        if (orders.isEmpty() && mPresenter?.refresh != false) b.multiView.showErrorView() else message.showToast()
    }

    override fun setLikeData(list: MutableList<GoodsDataBean>) {
        val b = _binding ?: return
        // Appends and advances likePage even for an empty answer, and an empty answer also marks
        // no more data.
        likes.addAll(list)
        likePage++
        if (list.isEmpty()) b.refreshLayout.finishLoadMoreWithNoMoreData() else b.refreshLayout.finishLoadMore()
        rebuild()
    }

    override fun setBanner(list: MutableList<BannerDataBean.DataBean>) {
        // Replaced rather than appended, so repeated banner answers do not stack.
        banners.clear()
        banners.addAll(list)
        rebuild()
    }

    private fun rebuild() {
        val a = adapter ?: return
        // Rows are rebuilt from scratch, always in the same order: banner, then orders or the
        // empty title, then liked goods.
        a.clear()
        if (banners.isNotEmpty()) a.addItem(ArrayList(banners), EarningsAdapter2.TYPE_BANNER, EarningsAdapter2.SPAN_COUNT)
        // The empty title appears only after an order answer; before that, an empty orders list
        // adds nothing.
        if (orders.isEmpty()) { if (answered) a.addItem("暂无相关订单", EarningsAdapter2.TYPE_TITLE, EarningsAdapter2.SPAN_COUNT) }
        else a.addItems(orders, EarningsAdapter2.TYPE_ORDER, EarningsAdapter2.SPAN_COUNT)
        if (likes.isNotEmpty()) {
            a.addItem("— 猜你喜欢 —", EarningsAdapter2.TYPE_TITLE, EarningsAdapter2.SPAN_COUNT)
            a.addItems(likes, EarningsAdapter2.TYPE_GOODS, 1)
        }
    }

    companion object {
        /**
         * Expected length of an order page; a shorter page means the orders have run out.
         */
        private const val PAGE_SIZE = 10
        private const val KEY_TYPE = "rebateType"
    }
}
