/*
 * Shows a horizontal tab strip above a ViewPager of goods lists, both built from the tab list the
 * view model loads. lazyLoad asks the view model for tabs, and its LiveData observer rebuilds the
 * titles, fragments, tab adapter and pager adapter each time a list arrives. Swiping the pager
 * marks the matching tab checked and scrolls the strip to it, and tapping a tab moves the pager,
 * so the two stay in step through the listeners set in initListener.
 */
package com.zendelia.funlife.ui.bside

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.MyPageAdapter
import com.zendelia.funlife.adapter.home.HomeGoodsTabAdapter
import com.zendelia.funlife.base.BaseFragmentV2
import com.zendelia.funlife.bean.home.HomeGoodsTabsBean
import com.zendelia.funlife.ui.bside.viewmodel.BCommodityViewModel
import com.zendelia.funlife.ui.fragment.home.HomeGoodsListFragment
import com.zendelia.funlife.ui.fragment.home.MeituanFragment
import com.zendelia.funlife.ui.widget.view.CenterLayoutManager
import kotlinx.android.synthetic.main.fragment_b_commodity.*

class BCommodityFragment : BaseFragmentV2() {
    override fun getLayoutResId(): Int = R.layout.fragment_b_commodity

    val viewModel by viewModels<BCommodityViewModel>()

    private val goodsTabAdapter by lazy {
        HomeGoodsTabAdapter()
    }

    // Filled in the same loop as goodsTitles, so index i in both lists and in the tab adapter
    // refers to the same tab.
    private val goodsFragments = arrayListOf<Fragment>()
    private val goodsTitles = arrayListOf<String>()

    override fun initView() {
        rv_commodity_tab?.layoutManager = CenterLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        rv_commodity_tab?.adapter = goodsTabAdapter

    }

    override fun initData() {
        viewModel.commodityTab.observe(this){
            bindGoodsTabDataOnce(it)
        }
    }

    override fun initListener() {
        vp_commodity?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Only the tab whose index equals the selected page stays checked. The whole strip is
            // then redrawn and scrolled so that tab is in view.
            override fun onPageSelected(position: Int) {
                for (i in goodsTabAdapter.data.indices) {
                    val goodsTabsBean = goodsTabAdapter.getItem(i)
                    goodsTabsBean?.isChecked = i == position
                }
                goodsTabAdapter.notifyDataSetChanged()
                rv_commodity_tab?.let {
                    it.layoutManager?.smoothScrollToPosition(it, RecyclerView.State(), position)
                }
            }
        })

        // When the page actually changes, setting currentItem fires onPageSelected above, which
        // updates the checked tab.
        goodsTabAdapter.setOnItemClickListener { adapter, view, position -> vp_commodity?.currentItem = position }
    }

    override fun lazyLoad() {
        viewModel.requestCommodityTab()
    }

    private fun bindGoodsTabDataOnce(tabsList: ArrayList<HomeGoodsTabsBean>) {
        // The pager opens on page 0 without firing onPageSelected, so the first tab is marked
        // checked here. An empty list has no first tab to mark.
        tabsList.getOrNull(0)?.isChecked = true
        goodsTitles.clear()
        goodsFragments.clear()
        for (goodsTabsBean in tabsList) {
            goodsTitles.add(goodsTabsBean?.title ?: "")

            // Tabs with disposeType 5 get a MeituanFragment. Every other tab gets a
            // HomeGoodsListFragment built from its bean and position.
            if (goodsTabsBean?.disposeType == 5) {
                goodsFragments.add(MeituanFragment())
            } else {
                goodsFragments.add(HomeGoodsListFragment(goodsTabsBean, tabsList.indexOf(goodsTabsBean)))
            }
        }
        goodsTabAdapter.setNewData(tabsList)
        vp_commodity?.let {
            it.adapter = MyPageAdapter(childFragmentManager, goodsFragments,goodsTitles)
        }
        // A limit equal to the tab count keeps every page loaded, so with 6 tabs all 6 fragments
        // survive switching.
        vp_commodity?.offscreenPageLimit = goodsTitles.size
        rv_commodity_tab?.smoothScrollToPosition(0)
    }
}
