/*
 * Builds the home screen from HomeViewModel LiveData. lazyLoad starts the data and dialog
 * requests; initData observes the results and rebinds the tab strips, pagers, equity banner, popup
 * and sign text; and initListener links each tab strip with its pager in both directions. Each
 * bind replaces the fragment list and sets a new pager adapter over a copy of it. EventBus
 * registration starts in initData and ends in onDestroy, and login events repeat the requests that
 * depend on the user.
 */
package com.zendelia.funlife.ui.fragment.home

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.home.HomeAdvTabAdapter
import com.zendelia.funlife.adapter.home.HomeEquityBannerAdapter
import com.zendelia.funlife.adapter.home.HomeGoodsTabAdapter
import com.zendelia.funlife.base.BaseFragmentV2
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.bean.home.HomeGoodsTabsBean
import com.zendelia.funlife.bean.home.HomeTopAdvBean
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.constant.MessageEvent
import com.zendelia.funlife.ui.activity.search.SearchActivity
import com.zendelia.funlife.ui.fragment.AppDialogUtils
import com.zendelia.funlife.ui.fragment.viewmodel.HomeViewModel
import com.zendelia.funlife.ui.widget.status_view.StatusView
import com.zendelia.funlife.ui.widget.status_view.StatusViewBuilder
import com.zendelia.funlife.utils.NetUtils
import com.zendelia.funlife.utils.ext.showToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Home tab (no login needed): advert tabs over a pager of [AdvFragment] grids, the equity banner,
 * then goods tabs over a pager of [BiZhongFragment] (bizType 1000), [MeituanFragment]
 * (disposeType 5) or [HomeGoodsListFragment] pages. Data comes from [HomeViewModel].
 */
class HomeFragment : BaseFragmentV2() {

    /**
     * Scoped to this fragment, so its data outlives configuration changes for as long as the
     * fragment lives.
     */
    private val viewModel by viewModels<HomeViewModel>()
    private val advTabAdapter by lazy { HomeAdvTabAdapter() }
    private val goodsTabAdapter by lazy { HomeGoodsTabAdapter() }
    /**
     * Rebuilt on every bind; the pager adapters receive copies, so clearing these lists leaves the
     * pages an adapter already holds unchanged.
     */
    private val advFragments = ArrayList<Fragment>()
    private val goodsFragments = ArrayList<Fragment>()

    /**
     * Looks the view up on every access and returns null once there is no view, so the getters
     * below do nothing when used late.
     */
    private fun <T : View> find(id: Int): T? = view?.findViewById(id)
    private val multiView get() = find<StatusView>(R.id.home_multi_view)
    private val refreshLayout get() = find<SmartRefreshLayout>(R.id.home_refresh_layout)
    private val vpAdvert get() = find<ViewPager2>(R.id.vp_home_advert)
    private val vpGoods get() = find<ViewPager2>(R.id.vp_home_goods)
    private val rvAdvertTab get() = find<RecyclerView>(R.id.rv_home_advert_tab)
    private val rvGoodsTab get() = find<RecyclerView>(R.id.rv_home_goods_tab)

    override fun getLayoutResId() = R.layout.fragment_home

    override fun initView() {
        rvAdvertTab?.layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        rvAdvertTab?.adapter = advTabAdapter
        rvGoodsTab?.layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        rvGoodsTab?.adapter = goodsTabAdapter
        multiView?.config(
            StatusViewBuilder.Builder()
                .showErrorRetry(true).setOnErrorRetryClickListener { lazyLoad() }
                .showEmptyRetry(true).setOnEmptyRetryClickListener { lazyLoad() }
                .showNoNetRetry(true).setOnNoNetRetryClickListener { lazyLoad() }
                .build()
        )
    }

    override fun initData() {
        // Guarded because EventBus throws when the same subscriber registers twice; the
        // registration lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // One status drives both the refresh spinner and the status view: true shows the content,
        // false shows the error view with its retry.
        viewModel.loadStatus.observe(viewLifecycleOwner) {
            refreshLayout?.finishRefresh()
            if (it) multiView?.showContentView() else multiView?.showErrorView()
        }
        // Null lists become empty ones, which hide the advert pager, the equity banner or the
        // goods pages.
        viewModel.topAdv.observe(viewLifecycleOwner) { bindAdvert(it ?: arrayListOf()) }
        viewModel.equityBanner.observe(viewLifecycleOwner) { bindEquityBanner(it ?: listOf()) }
        viewModel.goodsTab.observe(viewLifecycleOwner) { bindGoodsTabs(it ?: arrayListOf()) }
        // Popups go to AppDialogUtils under the key "home_dialog".
        viewModel.dialog.observe(viewLifecycleOwner) { AppDialogUtils.setDialogBean(mActivity, "home_dialog", it) }
        viewModel.signDialog.observe(viewLifecycleOwner) {
            // With a null result the text reads 0 days and the toast shows 0 gold.
            find<TextView>(R.id.tv_home_sign)?.text = "已签${it?.signDay ?: 0}天"
            "签到成功，金币${it?.goldBean ?: 0}".showToast()
        }
    }

    override fun initListener() {
        refreshLayout?.setEnableLoadMore(false)
        // Refresh reloads initData only; the dialog, intercept and login-back requests run just
        // from lazyLoad and the login events.
        refreshLayout?.setOnRefreshListener { viewModel.initData() }
        find<View>(R.id.tv_home_search)?.setOnClickListener { startActivity(Intent(mActivity, SearchActivity::class.java)) }
        find<View>(R.id.tv_home_sign)?.setOnClickListener { if (!mActivity.shouldLoginFirst()) viewModel.requestSign() }
        // A tab click moves the pager, and the page callbacks below then move the highlight, so
        // both paths end in onPageSelected.
        advTabAdapter.setOnItemClickListener { _, _, position -> vpAdvert?.currentItem = position }
        goodsTabAdapter.setOnItemClickListener { _, _, position -> vpGoods?.currentItem = position }
        vpAdvert?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Exactly one tab ends up checked; for example, selecting position 2 of 4 tabs
                // leaves tabs 0, 1 and 3 unchecked.
                advTabAdapter.data.forEachIndexed { i, tab -> tab.checked = i == position }
                advTabAdapter.notifyDataSetChanged()
                rvAdvertTab?.smoothScrollToPosition(position)
            }
        })
        vpGoods?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                goodsTabAdapter.data.forEachIndexed { i, tab -> tab.checked = i == position }
                goodsTabAdapter.notifyDataSetChanged()
                rvGoodsTab?.smoothScrollToPosition(position)
            }
        })
    }

    /**
     * Also the retry action of the status view, so a retry repeats all four requests, not just the
     * content request.
     */
    override fun lazyLoad() {
        if (!NetUtils.isNetworkAvailable(mActivity)) {
            multiView?.showNoNetView()
            return
        }
        multiView?.showLoadingView()
        viewModel.initData()
        viewModel.requestDialog()
        viewModel.getInterceptInfo()
        viewModel.getLoginBack()
    }

    /**
     * Builds a pager adapter over a fixed list of fragments that already exist, returning the
     * stored instance instead of creating a new one.
     */
    private fun pagerAdapter(pages: List<Fragment>) = object : FragmentStateAdapter(this) {
        override fun createFragment(position: Int) = pages[position]
        override fun getItemCount() = pages.size
        // Ids come from each fragment's identity hash code, so after a rebind with new fragment
        // objects containsItem fails for the old ids and ViewPager2 drops the old pages instead of
        // reusing them by position.
        override fun getItemId(position: Int) = pages[position].hashCode().toLong()
        override fun containsItem(itemId: Long) = pages.any { it.hashCode().toLong() == itemId }
    }

    private fun bindAdvert(tabs: ArrayList<HomeTopAdvBean>) {
        // Starts with the first tab highlighted, matching page 0 of the new pager.
        tabs.forEachIndexed { i, tab -> tab.checked = i == 0 }
        advFragments.clear()
        tabs.forEachIndexed { i, tab -> advFragments.add(AdvFragment(tab, i)) }
        advTabAdapter.setNewData(tabs)
        // The tab strip appears only with two or more tabs: one tab shows just its pager, and no
        // tabs hide both.
        rvAdvertTab?.visibility = if (tabs.size > 1) View.VISIBLE else View.GONE
        vpAdvert?.visibility = if (tabs.isEmpty()) View.GONE else View.VISIBLE
        vpAdvert?.adapter = pagerAdapter(ArrayList(advFragments))
        // ViewPager2 rejects a limit of 0, so zero tabs still give 1; with 4 tabs, all 4 pages are
        // kept alive.
        vpAdvert?.offscreenPageLimit = tabs.size.coerceAtLeast(1)
    }

    private fun bindEquityBanner(list: List<BannerDataBean.DataBean>) {
        // Returns when the layout has no such banner or the view is gone.
        val banner = find<Banner<BannerDataBean.DataBean, HomeEquityBannerAdapter>>(R.id.banner_home_equity) ?: return
        banner.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        if (list.isEmpty()) return
        // The clicked item is cast back to its bean, and bannerJump runs only after the login
        // check passes.
        banner.setAdapter(HomeEquityBannerAdapter(mActivity, list))
            .setIndicator(CircleIndicator(mActivity))
            .setOnBannerListener { data, _ ->
                if (!mActivity.shouldLoginFirst()) mActivity.bannerJump(data as BannerDataBean.DataBean?)
            }
        banner.addBannerLifecycleObserver(viewLifecycleOwner)
    }

    private fun bindGoodsTabs(tabs: ArrayList<HomeGoodsTabsBean>) {
        tabs.forEachIndexed { i, tab -> tab.checked = i == 0 }
        goodsFragments.clear()
        tabs.forEachIndexed { i, tab ->
            goodsFragments.add(
                when {
                    // Order matters: bizType 1000 is tested before disposeType 5, so a tab with
                    // both gets BiZhongFragment, and any other tab gets HomeGoodsListFragment with
                    // its index.
                    tab.bizType == 1000 -> BiZhongFragment(tab)
                    tab.disposeType == 5 -> MeituanFragment(tab, i)
                    else -> HomeGoodsListFragment(tab, i)
                }
            )
        }
        goodsTabAdapter.setNewData(tabs)
        vpGoods?.adapter = pagerAdapter(ArrayList(goodsFragments))
        // Same floor as the advert pager: at least 1, otherwise one offscreen page per tab.
        vpGoods?.offscreenPageLimit = tabs.size.coerceAtLeast(1)
    }

    @Subscribe
    fun getCode(event: MessageEvent) {
        // May run while the view is gone, since unregistering waits until onDestroy; find then
        // yields null, and the login branch checks the view itself.
        when (event.mCode) {
            // Home tab tapped again: back to the top.
            Constants.REFRESH_HOME_FRAGMENT -> find<AppBarLayout>(R.id.home_app_bar)?.setExpanded(true)
            // Logged in: the popup, intercept and sign state depend on the user.
            Constants.LOGIN_SUCCEED, Constants.LOGIN_BACK -> if (view != null) {
                viewModel.requestDialog()
                viewModel.getInterceptInfo()
            }
        }
    }

    override fun onDestroy() {
        // Unregisters before super so that no further events reach a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
