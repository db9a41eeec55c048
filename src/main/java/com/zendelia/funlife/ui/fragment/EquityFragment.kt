/*
 * Shows a top banner and a category list of equity goods, with a status view for the loading,
 * empty, error and no-network states. lazyLoadV2 runs the first load only once; load checks the
 * network, shows the loading view and asks the presenter for data, which comes back through
 * resetBannerTop, resetCategory and getCategoryError. The operate dialog request goes out with
 * that first load, using cached popup data. Views are looked up through find on each access, so
 * callbacks that arrive after the view is gone do nothing.
 */
package com.zendelia.funlife.ui.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.EquityCategoryAdapter
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.base.BaseMvpFragment
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.bean.GoodsCategoryDataBean
import com.zendelia.funlife.bean.Item
import com.zendelia.funlife.bean.home.AppDialogBean
import com.zendelia.funlife.bean.home.PopupNewVo
import com.zendelia.funlife.bean.jdad.JDAdResponseBean
import com.zendelia.funlife.ui.activity.EquityActivity
import com.zendelia.funlife.ui.contract.EquityContract
import com.zendelia.funlife.ui.presenter.EquityPresenter
import com.zendelia.funlife.ui.widget.status_view.StatusView
import com.zendelia.funlife.ui.widget.status_view.StatusViewBuilder
import com.zendelia.funlife.ui.widget.view.ImageAdapter
import com.zendelia.funlife.utils.NetUtils
import com.zendelia.funlife.utils.getCacheData

/**
 * Equity ("特权") tab of MainActivity, also hosted by EquityActivity: the "special_power_banner"
 * banner over the virtual-goods categories of [EquityPresenter]; a good opens its page
 * (redirectJump linkType 6, as OperationClickUtils does for virtual goods).
 */
class EquityFragment(private val host: BaseActivity? = null) :
    BaseMvpFragment<EquityContract.EquityView, EquityPresenter>(), EquityContract.EquityView {

    /**
     * Set by the first lazyLoadV2 that finds a view, so later calls skip both the initial load and
     * the operate dialog request.
     */
    private var loaded = false
    private val categoryAdapter by lazy { EquityCategoryAdapter(mActivity, ArrayList()) }

    private fun <T : View> find(id: Int): T? = view?.findViewById(id)
    private val multiView get() = find<StatusView>(R.id.equity_multi_view)
    private val refreshLayout get() = find<SmartRefreshLayout>(R.id.equity_refresh_layout)
    private val banner get() = find<Banner<String, ImageAdapter>>(R.id.banner_equity_top)

    override fun getLayoutResId() = R.layout.fragment_equity

    /**
     * When a host activity was passed in, it backs the presenter; otherwise the attached activity
     * does.
     */
    override fun createPresenter() = EquityPresenter(host ?: mActivity)

    override fun initStatusView() {
        super.initStatusView()
        // Inside EquityActivity the fragment's own title is hidden; in every other host it is
        // shown.
        find<View>(R.id.tv_equity_title)?.visibility = if (host is EquityActivity) View.GONE else View.VISIBLE
        find<RecyclerView>(R.id.rv_equity_category)?.adapter = categoryAdapter
        categoryAdapter.setOnChildPositionListener(object : EquityCategoryAdapter.OnChildClickListener {
            override fun childClick(item: Item?) {
                // A null item, or a user who must log in first, ends the click without navigating.
                if (item == null || mActivity.shouldLoginFirst()) return
                mActivity.redirectJump(6, item.title, item.linkUrl, 0, 0)
            }
        })
        // All three retry buttons go through load(), so a retry repeats the network check and
        // shows the loading view again.
        multiView?.config(
            StatusViewBuilder.Builder()
                .showErrorRetry(true).setOnErrorRetryClickListener { load() }
                .showEmptyRetry(true).setOnEmptyRetryClickListener { load() }
                .showNoNetRetry(true).setOnNoNetRetryClickListener { load() }
                .build()
        )
        // Only pull-to-refresh is kept, since the list has no paging; refresh calls initData
        // directly and skips the network check and loading view that load() uses.
        refreshLayout?.setEnableLoadMore(false)
        refreshLayout?.setOnRefreshListener { mPresenter?.initData() }
    }

    override fun lazyLoadV2() {
        // Returning before loaded is set when there is no view lets a later call still do the
        // first load.
        if (loaded || view == null) return
        loaded = true
        load()
        val cache = getCacheData<PopupNewVo>("jazz_dialog", PopupNewVo::class.java)
        // Missing cache fields fall back to defaults, so with no cached popup the request goes out
        // with 0, "", "" and 0.
        mPresenter?.requestOperateDialog(cache?.positionSort ?: 0, cache?.version ?: "", cache?.popupTime ?: "", cache?.popupUserLevel ?: 0)
    }

    private fun load() {
        if (!NetUtils.isNetworkAvailable(mActivity)) {
            multiView?.showNoNetView()
            return
        }
        multiView?.showLoadingView()
        mPresenter?.initData()
    }

    override fun showOperateDialog(key: String?, bean: AppDialogBean?) {
        AppDialogUtils.setDialogBean(mActivity, key, bean)
    }

    override fun resetBannerTop(list: List<BannerDataBean.DataBean>?) {
        val banner = banner ?: return
        // A null list counts as empty: the banner is hidden and no adapter is set.
        val data = list.orEmpty()
        banner.visibility = if (data.isEmpty()) View.GONE else View.VISIBLE
        if (data.isEmpty()) return
        // getOrNull means a click position outside the list hands null to bannerJump instead of
        // throwing.
        banner.setAdapter(ImageAdapter(mActivity, data.map { it.coverPic }))
            .setIndicator(CircleIndicator(mActivity))
            .setOnBannerListener { _, position ->
                if (!mActivity.shouldLoginFirst()) mActivity.bannerJump(data.getOrNull(position))
            }
        // Bound to the view's lifecycle rather than the fragment's, so the banner starts and stops
        // with the view.
        banner.addBannerLifecycleObserver(viewLifecycleOwner)
    }

    override fun bannerTopFailed() {
        banner?.visibility = View.GONE
    }

    override fun resetCategory(list: List<GoodsCategoryDataBean>?) {
        // Both results stop the refresh spinner, whether the categories arrived or the request
        // failed.
        refreshLayout?.finishRefresh()
        // The adapter gets its own copy; a null list becomes empty, which then shows the empty
        // view.
        categoryAdapter.setNewData(ArrayList(list.orEmpty()))
        if (list.isNullOrEmpty()) multiView?.showEmptyView() else multiView?.showContentView()
    }

    override fun getCategoryError() {
        refreshLayout?.finishRefresh()
        // Called on failure, so the error view's retry runs load() again.
        multiView?.showErrorView()
    }

    /** The JD ad request is a placeholder (its URL is not an ad server), so there is nothing to show. */
    override fun setJdAd(bean: JDAdResponseBean?) {}
}
