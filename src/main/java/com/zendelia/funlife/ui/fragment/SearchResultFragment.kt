/*
 * Shows search results for one mall. The presenter fetches matching goods and, when that list is
 * empty or runs out, a second guest list shown below it. Sort tabs, pull-to-refresh and load-more
 * call the presenter, which answers through resetListData, setEmptyView and resetGuestGoods. The
 * flags noMoreGoods, noMoreGuests and isSearchEmpty decide which list load-more pages. New search
 * text arrives over EventBus; it is applied at once while the fragment is visible, otherwise
 * resetList holds it until onVisible.
 */
package com.zendelia.funlife.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.blankj.utilcode.util.CollectionUtils
import com.hi.dhl.binding.viewbind.FragmentViewBinding
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.goods.SearchGoodsAdapter
import com.zendelia.funlife.base.BaseMvpFragment
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.constant.MessageEvent
import com.zendelia.funlife.databinding.LayoutFragmentSearchResultBinding
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.ui.contract.SearchResultChildContract.SearchResultChildView
import com.zendelia.funlife.ui.presenter.SearchResultChildPresenter
import com.zendelia.funlife.utils.AntiShakeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SearchResultFragment :
    BaseMvpFragment<SearchResultChildView, SearchResultChildPresenter>, SearchResultChildView {
    /**
     * Set from whether the last search page was empty; once true, load-more pages the guest list
     * instead of the search list.
     */
    private var noMoreGoods = false
    private var noMoreGuests = false
    /**
     * True after a refreshed search returned nothing, so load-more only ever pages guest goods.
     */
    private var isSearchEmpty = false
    /**
     * Sort codes: 0 composite, 1 sales, 3 and 4 the two price directions; 0 is the starting sort.
     */
    private var sortType = 0
    /**
     * Makes lazyLoadData request only once; stays false while the presenter is null, so a later
     * call retries.
     */
    private var isLoad = false
    private var mallId = 1001
    private var strSearch = ""
    private var goodsAdapter: SearchGoodsAdapter? = null
    private var guestAdapter: SearchGoodsAdapter? = null
    private val binding: LayoutFragmentSearchResultBinding by FragmentViewBinding(
        LayoutFragmentSearchResultBinding::class.java,
        this
    )

    /**
     * Marks search text that arrived while hidden, to be applied in onVisible.
     */
    private var resetList = false
    private var mEmptyView: View? = null

    constructor() : super()
    constructor(mallId: Int, strSearch: String) : super() {
        this.mallId = mallId
        this.strSearch = strSearch
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.root
    }

    /**
     * initData must run before initListener, because the click listeners are attached to adapters
     * created in initRecyclerView.
     */
    override fun initStatusView() {
        super.initStatusView()
        initData()
        initListener()
    }


    override fun createPresenter(): SearchResultChildPresenter {
        return SearchResultChildPresenter(mActivity)
    }

    override fun getLayoutResId(): Int {
        return R.layout.layout_fragment_search_result
    }

    override fun initData() {
        // Checked first because registering an already registered subscriber throws; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        initRecyclerView()
        // Highlights the composite tab to match the initial sortType of 0.
        binding.sort.tvCompres.isSelected = true
        initEmptyView()
    }

    private fun initEmptyView() {
        // Inflated without a parent, so layout params are set by hand; the view is later handed to
        // goodsAdapter as its empty view.
        mEmptyView = LayoutInflater.from(mActivity).inflate(R.layout.layout_empty_view_search, null)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        mEmptyView?.layoutParams = layoutParams
    }

    override fun lazyLoadV2() {
        super.lazyLoadV2()
        // mallId is pushed into the presenter before the request so the search targets this
        // fragment's mall; unlike lazyLoadData this path requests every time.
        mPresenter?.mallId = mallId
        mPresenter?.requestSearchGoods(strSearch, sortType, true, false)
    }

    override fun lazyLoadData() {
        if (!isLoad) {
            if (mPresenter != null) {
                mPresenter?.mallId = mallId
                mPresenter?.requestSearchGoods(strSearch, sortType, true, false)
                isLoad = true
            }
        }
    }

    private fun initRecyclerView() {
        // Separate adapters of the same type, both starting empty, for search results and guest
        // goods.
        goodsAdapter = SearchGoodsAdapter(mActivity, ArrayList())
        binding.rvGoods.adapter = goodsAdapter
        guestAdapter = SearchGoodsAdapter(mActivity, ArrayList())
        binding.rvGuest.adapter = guestAdapter
    }

    override fun initListener() {
        refreshListener()
        if (goodsAdapter != null)
            goodsAdapter!!.setOnItemClickListener { adapter, view, position ->
                if(AntiShakeUtils.isInvalidClick(view)){
                    return@setOnItemClickListener
                }
                // The item may be null; itemId then falls back to "" and the source to 0, and the
                // click is recorded before navigating.
                val bean = adapter.getItem(position) as GoodsDataBean?
                val itemId = bean?.itemId ?: ""

                ClickRecordUtil.searchSuccessRecord(3,"CLICK",itemId,
                    if (bean != null) bean.goodsSource else 0)

                mPresenter?.jumpToGoodsDetailActivity(bean)
            }
        // Guest clicks navigate without recording a click.
        guestAdapter?.setOnItemClickListener { adapter, view, position ->
            if(AntiShakeUtils.isInvalidClick(view)){
                return@setOnItemClickListener
            }
            val bean = adapter.getItem(position) as GoodsDataBean?
            mPresenter?.jumpToGoodsDetailActivity(bean)
        }
        binding.sort.tvCompres.setOnClickListener { sortType = 0; resetGoodsSort(0) }
        binding.sort.tvSales.setOnClickListener { sortType = 1; resetGoodsSort(1) }
        // Toggles between price ascending (4) and descending (3)
        binding.sort.tvPrice.setOnClickListener {
            // From any other sort the first tap gives 4, the next 3, then 4 again.
            if (sortType == 4) {
                sortType = 3
            } else {
                sortType = 4
            }
            resetGoodsSort(sortType)
        }
    }

    private fun refreshListener() {

        binding.refresh.setOnRefreshListener { refreshLayout ->
            if (mPresenter == null) {
                binding.refresh.finishRefresh()
                return@setOnRefreshListener
            }
            mPresenter?.requestSearchGoods(strSearch, sortType, false, false)
            // The spinner closes right after the request, not when data arrives; the flags reset
            // so load-more starts from the search list again.
            binding.refresh.finishRefresh()
            noMoreGoods = false
            noMoreGuests = false
            isSearchEmpty = false
            binding.refresh.resetNoMoreData()
        }
        binding.refresh.setOnLoadMoreListener { refreshLayout ->
            if (isSearchEmpty) {
                if (!noMoreGuests) {
                    mPresenter?.requestGuestGoods(false)
                } else {
                    binding.refresh.finishLoadMoreWithNoMoreData()
                }
            } else {
                if (!noMoreGoods) {
                    mPresenter?.requestSearchGoods(strSearch, sortType, false, true)
                } else {
                    mPresenter?.requestGuestGoods(false)
                }
            }
        }
        binding.scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY -> }
        )
    }

    private fun resetGoodsSort(sort: Int) {
        sortType = sort
        // A sort change requests a fresh first page, clears the no-more-data footer, then
        // tabSelectedNone clears all tabs so only one is highlighted.
        mPresenter?.requestSearchGoods(strSearch, sort, true, false)
        noMoreGoods = false
        binding.refresh.setNoMoreData(false)
        tabSelectedNone()
        // Code 3 lights the down arrow and 4 the up arrow; 2 would light the sales tab, but no
        // listener here sets it.
        when (sort) {
            0 -> {
                binding.sort.tvCompres.isSelected = true
            }
            1, 2 -> {
                binding.sort.tvSales.isSelected = true
            }
            3 -> {
                binding.sort.tvPrice.isSelected = true
                binding.sort.ivPriceUp.setImageResource(R.mipmap.icon_price_up_default)
                binding.sort.ivPriceDown.setImageResource(R.mipmap.icon_price_down_checked)
            }
            4 -> {
                binding.sort.tvPrice.isSelected = true
                binding.sort.ivPriceUp.setImageResource(R.mipmap.icon_price_up_checked)
                binding.sort.ivPriceDown.setImageResource(R.mipmap.icon_price_down_default)
            }
            else -> {
            }
        }
    }

    private fun tabSelectedNone() {
        binding.sort.tvCompres.isSelected = false
        binding.sort.tvSales.isSelected = false
        binding.sort.tvPrice.isSelected = false
        binding.sort.ivPriceUp.setImageResource(R.mipmap.icon_price_up_default)
        binding.sort.ivPriceDown.setImageResource(R.mipmap.icon_price_down_default)
    }

    override fun resetListData(beanList: List<GoodsDataBean>) {
        // The presenter's isRefresh decides between replacing the list and appending a page.
        if (mPresenter?.isRefresh == true) {
            if (goodsAdapter != null) {
                goodsAdapter!!.setNewData(beanList)
            }
            // Scrolls to the top after replacing, and sets the empty view so an empty result shows
            // it.
            binding.scrollView.smoothScrollTo(0, 0)
            goodsAdapter?.emptyView = mEmptyView
            if (CollectionUtils.isNotEmpty(beanList)) {
                isSearchEmpty = false
                // A non-empty first page hides the guest section; an empty one marks the search
                // empty and loads guests.
                showGuestGoods(false)
            } else {
                isSearchEmpty = true
                showGuestGoods(true)
            }
        } else {
            if (CollectionUtils.isNotEmpty(beanList)) {
                if (goodsAdapter != null) {
                    goodsAdapter!!.addData(beanList)
                }
            } else {
                // An empty appended page means the search is exhausted, so guest goods start
                // below.
                showGuestGoods(true)
            }
            binding.refresh.finishLoadMore()
        }
        // Any empty page, first or appended, sets noMoreGoods, so the next load-more goes to
        // guests.
        noMoreGoods = beanList.isEmpty()
    }

    override fun setEmptyView() {
        // On a refresh the list is cleared and noMoreGoods stays false, since isSearchEmpty
        // already routes load-more to guests; on load-more the search list is marked exhausted.
        if (mPresenter?.isRefresh == true) {
            isSearchEmpty = true
            if (goodsAdapter != null) {
                goodsAdapter!!.setNewData(null)
                goodsAdapter!!.emptyView = mEmptyView
            }
            noMoreGoods = false
        } else {
            noMoreGoods = true
        }
        showGuestGoods(true)
    }

    private fun showGuestGoods(show: Boolean) {
        try {
            // Showing only requests guest goods; the section becomes visible in resetGuestGoods
            // once data arrives.
            if (show) {
                mPresenter?.requestGuestGoods(true)
            }else {
                binding.titleGuest.visibility = View.GONE
                binding.rvGuest.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }

    override fun resetGuestGoods(isRefresh: Boolean, beanList: List<GoodsDataBean>) {
        // On a first guest page, load-more is closed and the list replaced; a non-empty page shows
        // the title and list.
        if (isRefresh) {
            binding.refresh.finishLoadMore()
            guestAdapter?.setNewData(beanList)
            if (CollectionUtils.isNotEmpty(beanList)) {
                binding.rvGuest.visibility = View.VISIBLE
                binding.titleGuest.visibility = View.VISIBLE
            }else{
                binding.titleGuest.visibility = View.GONE
            }
        } else {
            // An empty extra guest page ends loading with the no-more-data footer.
            if (CollectionUtils.isNotEmpty(beanList)) {
                guestAdapter?.addData(beanList)
                binding.refresh.finishLoadMore()
            } else {
                binding.refresh.finishLoadMoreWithNoMoreData()
            }
        }
        // An empty guest page, first or later, stops further guest requests from load-more.
        noMoreGuests = beanList.isEmpty()
    }


    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    @Subscribe
    fun getCode(event: MessageEvent) {
        // mData is cast to String, so a non-String payload with this code throws.
        if (event.mCode == Constants.SEARCH) {
            strSearch = event.mData as String
            resetList = true
            // Visible fragments re-run the search at once with the composite sort; hidden ones
            // wait for onVisible.
            if(userVisibleHint) {
                resetGoodsSort(0)
                resetList = false
            }
        }
    }

    override fun onVisible() {
        super.onVisible()
        // Applies a search that arrived while hidden, resetting the sort to 0.
        if(resetList){
            resetGoodsSort(0)
            resetList = false
        }
    }
}
