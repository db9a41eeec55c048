/*
 * Builds a home screen with two tab strips, each kept in step with a pager: an advertising
 * ViewPager2 fed by viewModel.topAdv and a commodity ViewPager fed by viewModel.commodityTab.
 * lazyLoad starts the requests, the LiveData observers rebuild titles, fragments and adapters, and
 * pull-to-refresh repeats the data requests. Selection is stored as the checked flag on adapter
 * items: a page change marks one item checked and scrolls its strip, and a tab click sets the
 * pager's current item. Version data from the same view model may open an update dialog.
 */
package com.zendelia.funlife.ui.bside

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.MyPageAdapter
import com.zendelia.funlife.adapter.home.HomeAdvTabAdapter
import com.zendelia.funlife.adapter.home.HomeGoodsTabAdapter
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.base.BaseFragmentV2
import com.zendelia.funlife.bean.home.HomeGoodsTabsBean
import com.zendelia.funlife.bean.home.HomeTopAdvBean
import com.zendelia.funlife.ui.bside.viewmodel.BHomeViewModel
import com.zendelia.funlife.ui.fragment.home.AdvFragment
import com.zendelia.funlife.ui.fragment.home.HomeGoodsListFragment
import com.zendelia.funlife.ui.fragment.home.MeituanFragment
import com.zendelia.funlife.ui.widget.dialog.UpdateDialog
import com.zendelia.funlife.ui.widget.view.CenterLayoutManager
import com.zendelia.funlife.utils.ActivityUtil
import kotlinx.android.synthetic.main.fragment_b_main.*

/*
    B端首页，基于BaseFragmentV2
*/
class BHomeFragment: BaseFragmentV2() {
    val viewModel by viewModels<BHomeViewModel>()
    private val advTabAdapter by lazy { HomeAdvTabAdapter() }
    // Filled together with mTitles in bindTopNavData; the pager adapter counts by mTitles and
    // indexes into advFragments, so both lists must stay the same length.
    private val advFragments = arrayListOf<AdvFragment>()
    private val mTitles = ArrayList<String>()
    private val goodsTabAdapter by lazy { HomeGoodsTabAdapter() }
    private val goodsFragments = arrayListOf<Fragment>()
    private val goodsTitles = arrayListOf<String>()

    override fun getLayoutResId() = R.layout.fragment_b_main

    override fun initView() {
        rv_advert_tab?.layoutManager = CenterLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        rv_advert_tab?.adapter = advTabAdapter
        rv_commodity_tab?.layoutManager = CenterLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        rv_commodity_tab?.adapter = goodsTabAdapter
        // Runs before any data arrives, when mTitles is usually empty; bindTopNavData later calls
        // refresh with the real count.
        vp_advert?.run { indicator_advert?.bindIndicator(this, mTitles.size) }
        tabClickListener()
        // Posted so the layout params and behavior exist first; canDrag returning false stops the
        // app bar being dragged by touches on the bar itself.
        layout_app_bar?.post {
            (layout_app_bar?.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior?.run {
                (this as? AppBarLayout.Behavior)?.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                        return false
                    }
                })
            }
        }
    }

    override fun initData() {
        // Each emission ends the refresh animation; a null or empty list shows the empty view and
        // leaves the earlier pages in place.
        viewModel.topAdv.observe(this, Observer {
            home_refresh_layout?.finishRefresh()
            if (it.isNullOrEmpty()) multiView?.showEmptyView() else {
                multiView?.showContentView()
                bindTopNavData(it)
            }
        })

        // Despite the name, every emission rebuilds the goods tabs, including those after
        // pull-to-refresh.
        viewModel.commodityTab.observe(this, Observer { bindGoodsTabDataOnce(it) })

        viewModel.updateInfo.observe(this, Observer {  versionData->
            try {
                if (versionData != null) {
                     // After the flag is set, only setUpdate == 1 shows the dialog again; for
                     // example, null or 0 returns early.
                     if (BaseApplication.instance.hasShowUpdate) {
                         if (versionData.setUpdate == null || 1 != versionData.setUpdate) {
                             return@Observer
                         }
                     }
                    val updateDialog =
                        UpdateDialog(
                            mActivity
                        ) {

                        }
                    // A null setUpdate is passed as 0.
                    updateDialog.setData(
                        versionData.setUpdate ?: 0,
                        versionData.description, versionData.linkUrl,
                        versionData.version
                    )
                    // The dialog is not shown over a destroyed activity, and any exception while
                    // building it is swallowed.
                    if (!ActivityUtil.isDestroy(mActivity)) updateDialog.show()
                }

            } catch (ignored: Exception) {}
        })
    }

    override fun initListener() {
        // Refresh reloads ads and tabs but not the update check.
        home_refresh_layout?.setOnRefreshListener {
            viewModel.getAdv()
            viewModel.requestCommodityTab()
        }
    }

    // The loading view stays until the topAdv observer switches to content or empty.
    override fun lazyLoad() {
        multiView?.showLoadingView()
        viewModel.getAdv()
        viewModel.requestCommodityTab()
        viewModel.checkUpdate()
    }

    // Only the update check is repeated on top of the base reload.
    override fun reLoad() {
        super.reLoad()
        viewModel.checkUpdate()
    }

    private fun bindTopNavData(topAdvData: ArrayList<HomeTopAdvBean>?) {
        mTitles.clear()
        advFragments.clear()
        topAdvData?.forEach { adv ->
            mTitles.add(if (adv == null || adv.title == null) "" else adv.title!!)
            // indexOf returns the first equal entry, so equal entries share one index.
            advFragments.add(AdvFragment(adv, topAdvData.indexOf(adv)))
        }
        advTabAdapter.setNewData(topAdvData)
        // A new adapter on every bind, so pages from the previous data are replaced.
        val vp2PagerAdapter = object : FragmentStateAdapter(  this) {
            override fun createFragment(position: Int): AdvFragment {
                return advFragments[position]
            }

            override fun getItemCount(): Int {
                return mTitles.size
            }
        }
        vp_advert?.adapter = vp2PagerAdapter
        // ViewPager2 rejects a limit of 0, so with no titles the limit is 1; with 5 titles all 5
        // pages stay alive.
        vp_advert?.offscreenPageLimit = 1.coerceAtLeast(mTitles.size)
        indicator_advert?.refresh(mTitles.size)
        rv_advert_tab?.smoothScrollToPosition(0)
    }

    private fun tabClickListener() {
        vp_advert?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Every item is cast to HomeTopAdvBean (a null entry is skipped), and only the
                // selected position stays checked.
                for (i in 0 until advTabAdapter.data.size) {
                    advTabAdapter.getItem(i)?.checked = i == position
                }
                advTabAdapter.notifyDataSetChanged()
                rv_advert_tab?.run { layoutManager?.smoothScrollToPosition(this, RecyclerView.State(), position) }
            }
        })
        // Setting currentItem triggers onPageSelected above, which updates the checked flags.
        advTabAdapter.setOnItemClickListener { _, _, position -> vp_advert?.currentItem = position }
        vp_commodity?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                for (i in 0 until goodsTabAdapter.data.size) {
                    goodsTabAdapter.getItem(i)?.checked = i == position
                }
                goodsTabAdapter.notifyDataSetChanged()
                rv_commodity_tab?.run { layoutManager?.smoothScrollToPosition(this, RecyclerView.State(), position) }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        goodsTabAdapter.setOnItemClickListener { _, _, position -> vp_commodity?.currentItem = position }
    }

    /*
        初始化商品tab数据
    */
    private fun bindGoodsTabDataOnce(tabs: ArrayList<HomeGoodsTabsBean>) {
        // The first tab is marked before binding so the highlight matches page 0; an empty list
        // leaves nothing checked.
        tabs.getOrNull(0)?.checked = true
        goodsTitles.clear()
        goodsFragments.clear()
        tabs.forEach {
            goodsTitles.add(it?.title ?: "")
            // Tabs with disposeType 5 get a MeituanFragment; all others get a list fragment with
            // their index.
            val isMeituan = it?.disposeType != null && it.disposeType == 5
            if (isMeituan) {
                goodsFragments.add(MeituanFragment())
            } else {
                goodsFragments.add(HomeGoodsListFragment(it, tabs.indexOf(it)))
            }
        }
        goodsTabAdapter.setNewData(tabs)
        vp_commodity?.adapter = MyPageAdapter(childFragmentManager, goodsFragments, goodsTitles)
        // Keeps every goods page alive, for example 4 tabs keep 4 pages loaded.
        vp_commodity?.offscreenPageLimit = goodsTitles.size
        // Returns the tab strip to its start after rebinding.
        rv_commodity_tab?.smoothScrollToPosition(0)
    }



}
