/*
 * Shows a paged list of rows for one tab, fetched through BiZhongViewModel and rendered by
 * BiZhongAdapter. lazyLoad requests the current page, load-more asks for the next one, and both
 * retry buttons reset to page 1 and call lazyLoad again. One listData observer receives every
 * page: a null result goes to failure handling, and anything else is passed on with page == 1
 * deciding whether it is the first page. Item taps branch on the row's status tag, and scroll
 * changes are forwarded to an optional HomeScrollListener. The fragment is registered on EventBus
 * in initData and unregistered in onDestroy, so it can scroll to the top on a refresh message.
 */
package com.zendelia.funlife.ui.fragment.home

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.hi.dhl.binding.viewbind.FragmentViewBinding
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.home.BiZhongAdapter
import com.zendelia.funlife.base.BaseFragmentV2
import com.zendelia.funlife.bean.home.HomeGoodsTabsBean
import com.zendelia.funlife.bean.home.RowList
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.constant.MessageEvent
import com.zendelia.funlife.databinding.LayoutBaseNestListBinding
import com.zendelia.funlife.listener.HomeScrollListener
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.fragment.viewmodel.BiZhongViewModel
import com.zendelia.funlife.ui.widget.status_view.StatusViewBuilder
import com.zendelia.funlife.utils.NetUtils
import com.zendelia.funlife.utils.ext.goToWeb
import com.zendelia.funlife.utils.ext.showToast
import com.zendelia.funlife.utils.handleFailed
import com.zendelia.funlife.utils.handleSuccessResult
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class BiZhongFragment(tab: HomeGoodsTabsBean? = null) : BaseFragmentV2() {

    /**
     * Set from outside through setHomeScrollListener; while it is null, scroll events go nowhere.
     */
    private var homeScrollListener: HomeScrollListener? = null

    val tab: HomeGoodsTabsBean?

    val binding: LayoutBaseNestListBinding by FragmentViewBinding(LayoutBaseNestListBinding::class.java, this)

    val viewModel by viewModels<BiZhongViewModel>()

    /**
     * One-based page index, shared by load-more, retry and the observer; the observer compares it
     * with 1 to tell the first page from later ones.
     */
    private var page = 1

    private val mAdapter by lazy { BiZhongAdapter() }
    /**
     * Lets scrollStart fire only on the first moving onScrolled of a gesture; it is set back to
     * true when scrolling goes idle.
     */
    private var isFirstScroll = true
    init {
        this.tab = tab
    }

    override fun getLayoutResId(): Int {
        return R.layout.layout_base_nest_list
    }

    override fun initView() {
        binding.refreshLayout.run {
            setEnableRefresh(false)
            // The page is raised before the request, so the observer sees the page that was asked
            // for.
            setOnLoadMoreListener {
                page++
                viewModel.getBusinessList(page, tab?.id.toString())
            }
        }
        binding.multiView.config(
            StatusViewBuilder.Builder()
                .showEmptyRetry(true)
                .setOnEmptyRetryClickListener {
                    // Retry starts over from page 1, so the next result counts as the first page.
                    page = 1
                    lazyLoad()
                }.showErrorRetry(true)
                .setOnErrorRetryClickListener {
                    page = 1
                    lazyLoad()
                }.build()
        )
        binding.recyclerView.isNestedScrollingEnabled = true
    }

    override fun initData() {
        // The check avoids a second register, which EventBus rejects, if initData runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        binding.recyclerView.adapter = mAdapter

        // Each result sets page back on failure or passes it to handleSuccessResult on success;
        // for example, a failed page 3 sets page to 2, so the next load-more asks for 3 again.
        viewModel.listData.observe(this) {
            if (it == null) {
                handleFailed(binding.refreshLayout, binding.multiView, page)
                // A failed later page is asked for again by the next load-more.
                if (page > 1) page--
            } else handleSuccessResult(page == 1, mAdapter, binding.refreshLayout, it, binding.multiView)
        }
    }

    override fun initListener() {
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (mActivity.shouldLoginFirst()) return@setOnItemClickListener
            // Rows are assumed to be RowList instances; any other item type fails this cast.
            val data = adapter.getItem(position) as RowList
            // 0: not started yet, 3: in progress, anything else: ended
            when (data.statusTag) {
                0 -> {
                    showToast("该商品还未开始，开始时间今天${data.beginTime}-${data.endTime}", 0)
                }
                3 -> {
                    // In-progress rows open the H5 page for their itemId in the web view.
                    goToWeb(mActivity, UrlPath.BASEURL_H5 + "#/customBack/fullscreen/withoutLogin/codeLotteryInfallible/" + data.itemId + "?from=appindex")
                }
                else -> {
                    showToast("该商品活动已结束，请选择进行中参与活动", 0)
                }
            }
        }

        binding.recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // onScrolled can be called with a zero delta, for example after a layout pass;
                    // only real vertical movement counts as the start of a gesture.
                    if (dy != 0 && isFirstScroll) {
                        isFirstScroll = false
                        homeScrollListener?.scrollStart()
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Every state other than idle (dragging or settling) reports isScrolling, so
                    // it can arrive several times in one gesture.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        isFirstScroll = true
                        homeScrollListener?.scrollStop()
                    } else {
                        homeScrollListener?.isScrolling()
                    }
                }
            }
        )
    }

    override fun lazyLoad() {
        // With no network, no request is made and the failure path runs for the current page.
        if (NetUtils.isNetworkAvailable(mActivity)) {
            binding.multiView.showLoadingView()
            viewModel.getBusinessList(page, tab?.id.toString())
        } else
            handleFailed(binding.refreshLayout, binding.multiView, page)
    }

    fun setHomeScrollListener(homeScrollListener: HomeScrollListener?) {
        this.homeScrollListener = homeScrollListener
    }

    @Subscribe
    fun getCode(event: MessageEvent) {
        // Only the home refresh code has an effect, and it smooth-scrolls the list back to its
        // first row.
        when (event.mCode) {
            Constants.REFRESH_HOME_FRAGMENT -> {
                binding.recyclerView.smoothScrollToPosition(0)
            }
        }
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so that no events reach the fragment once it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
}
