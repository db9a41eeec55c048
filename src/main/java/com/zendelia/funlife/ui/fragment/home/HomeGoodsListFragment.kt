/*
 * Shows one home-page tab's goods as a paged list, with loading, empty and error states in
 * multiView and loading more from refreshLayout. lazyLoad and load-more both call getData, which
 * passes the tab's fields, the current page and the stored pageId to the presenter. The presenter
 * answers through setGoodsList, onError or setPageId, and `page == 1` decides whether a result
 * starts the list afresh. For the tab at index 0, the first page is cached on success and read
 * back on failure. Scroll state goes to an optional HomeScrollListener, and an EventBus message
 * scrolls the list back to the top.
 */
package com.zendelia.funlife.ui.fragment.home

import androidx.recyclerview.widget.RecyclerView
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.goods.GoodsListAdapter
import com.zendelia.funlife.base.BaseMvpFragmentV2
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.bean.home.HomeGoodsTabsBean
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.constant.MessageEvent
import com.zendelia.funlife.listener.HomeScrollListener
import com.zendelia.funlife.ui.contract.HomeNewGoodsListContract
import com.zendelia.funlife.ui.presenter.HomeNewGoodsListPresenter
import com.zendelia.funlife.ui.widget.status_view.StatusViewBuilder
import com.zendelia.funlife.utils.AntiShakeUtils
import com.zendelia.funlife.utils.JumpUtils
import com.zendelia.funlife.utils.NetUtils
import com.zendelia.funlife.utils.getCacheListData
import com.zendelia.funlife.utils.handleFailed
import com.zendelia.funlife.utils.handleSuccessResult
import com.zendelia.funlife.utils.saveCacheData
import com.zendelia.funlife.utils.ext.showToast
import kotlinx.android.synthetic.main.layout_base_nest_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 首页商品列表
 */
class HomeGoodsListFragment(
        val tab: HomeGoodsTabsBean?,
        val index: Int? = 0
) : BaseMvpFragmentV2<HomeNewGoodsListContract.HomeNewGoodsListView, HomeNewGoodsListPresenter>(), HomeNewGoodsListContract.HomeNewGoodsListView {
    /**
     * 1-based page of the next request: load-more raises it before calling getData, each retry
     * sets it back to 1, and success and failure handling compare it with 1.
     */
    private var page = 1
    private var homeScrollListener: HomeScrollListener? = null
    // 当前滑动是否为首次滑动
    private var isFirstScroll = true
    /**
     * Starts empty, holds whatever setPageId last stored, and is sent with every getData request.
     */
    private var pageId = ""
    private val mAdapter by lazy {
        GoodsListAdapter()
    }

    /**
     * No-argument form with a null tab, so getData sends id 0, disposeType 0 and empty jumpType
     * and jumpData.
     */
    constructor() : this(null, 0)

    override fun getLayoutResId(): Int = R.layout.layout_base_nest_list

    override fun initView() {
        refreshLayout?.run {
            // Pull-to-refresh is off, so only load-more and the retry buttons change page.
            setEnableRefresh(false)
            setOnLoadMoreListener {
                page++
                getData()
            }
        }
        multiView?.run {
            config(
                    StatusViewBuilder.Builder()
                            .showEmptyRetry(true)
                            .setOnEmptyRetryClickListener {
                                // A retry reloads from the first page, so its result takes the
                                // page-1 path in setGoodsList or onError.
                                page = 1
                                lazyLoad()
                            }
                            .showErrorRetry(true)
                            .setOnErrorRetryClickListener {
                                page = 1
                                lazyLoad()
                            }.build()
            )
        }
        recyclerView?.run {
            //允许嵌套滑动
            isNestedScrollingEnabled = true
        }
    }

    override fun initData() {
        // The check stops a second registration if initData runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        recyclerView?.adapter = mAdapter

    }

    override fun initListener() {
        mAdapter.setOnItemClickListener { adapter, _, position ->
            if (!AntiShakeUtils.isInvalidClick(view) && !mActivity.shouldLoginFirst()) {
                // Items with activityFlag 1 get goodsFrom 14 before they are handed to JumpUtils,
                // which also gets their shopType, or 0 for a null item.
                val item = adapter.getItem(position) as GoodsDataBean?
                if (item != null && item.activityFlag == 1) {
                    item.goodsFrom = 14
                }
                JumpUtils.start(activity, item, item?.shopType ?: 0)
            }
        }
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //状态改变回调  0是滑动结束，1是手指拖动中，2是惯性滑动中
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Resetting on idle lets the next gesture fire scrollStart again. For example,
                    // a drag gives state 1 (isScrolling), then the first onScrolled with dy 12
                    // calls scrollStart once. Later dy values are ignored until the state returns
                    // to idle.
                    isFirstScroll = true
                    //滑动结束的回调
                    homeScrollListener?.scrollStop()
                } else {
                    homeScrollListener?.isScrolling()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //dx：x轴方向的滚动距离  dy：y轴方向的滚动距离
                if (dy != 0 && isFirstScroll) {
                    isFirstScroll = false
                    //第一次滑动的回调
                    homeScrollListener?.scrollStart()

                }
            }
        })
    }

    override fun lazyLoad() {
        // With no network no request is made. onError runs directly, so on the first tab a page-1
        // load shows the cached list.
        if (NetUtils.isNetworkAvailable(mActivity)) {
            multiView?.showLoadingView()
            getData()
        } else {
            onError("请检查网络是否连接")
        }
    }

    /**
     * Only onError calls this, and only when page is 1, so the cached list is always bound as a
     * first page.
     */
    private fun bindGoodsCacheList(cacheListData: ArrayList<GoodsDataBean>) {
        handleSuccessResult(
                page == 1,
                mAdapter,
                refreshLayout,
                cacheListData,
                multiView
        )
    }

    private fun getData() {
        // Null tab fields go out as 0 or an empty string.
        mPresenter?.getHomeGoodsList(tab?.id ?: 0, page, pageId, tab?.disposeType ?: 0, tab?.jumpType
                ?: "", tab?.jumpData ?: "")
    }

    override fun createPresenter(): HomeNewGoodsListPresenter {
        return HomeNewGoodsListPresenter(mActivity)
    }

    override fun setGoodsList(goodsList: ArrayList<GoodsDataBean>) {
        // Only page 1 of the tab at index 0 is stored, under the same key that onError reads.
        if (page == 1) {
            //首页商品列表缓存
            if (index == 0) {
                saveCacheData("home_goods_first_list", goodsList)
            }
        }
        handleSuccessResult(
                page == 1,
                mAdapter,
                refreshLayout,
                goodsList,
                multiView
        )
    }

    override fun onError(msg: String) {
        // 第一个列表接口出错时使用缓存
        if (index == 0) {
            // On the first tab a failed first page shows the cached list instead of the error
            // view, and msg is not shown. A failed later page stops load-more and shows msg as a
            // toast.
            if (page == 1) {
                val cacheListData = getCacheListData<GoodsDataBean>("home_goods_first_list", GoodsDataBean::class.java)
                bindGoodsCacheList(cacheListData)
            } else {
                refreshLayout?.finishLoadMoreWithNoMoreData()
                refreshLayout?.finishRefresh()
                msg.showToast()
            }
        } else {
            // Other tabs hand the failure, with the current page, to the shared handleFailed
            // helper.
            handleFailed(refreshLayout, multiView, page)
        }
    }

    override fun setPageId(pageId: String) {
        this.pageId = pageId
    }

    fun setHomeScrollListener(homeScrollListener: HomeScrollListener?) {
        this.homeScrollListener = homeScrollListener
    }

    /**
     * Every fragment instance registered when the event is posted reacts, so each open tab scrolls
     * its own list to position 0.
     */
    @Subscribe
    fun getCode(event: MessageEvent) {
        when (event.mCode) {
            //双击tab回到顶部
            Constants.REFRESH_HOME_FRAGMENT -> {
                recyclerView?.smoothScrollToPosition(0)
            }
        }
    }

    override fun onDestroy() {
        //取消EventBus注册
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregistering before super.onDestroy stops events from reaching a destroyed
            // fragment.
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
}
