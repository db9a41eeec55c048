/*
 * Supplies the tab strip of a MagicIndicator navigator: count tabs, each titled from
 * MallAdapter.mTitleDataList and colored grey when normal and red when selected. Tapping a tab
 * moves the linked ViewPager2 to that index, and the indicator behind the selected tab is a white
 * wrap indicator.
 */
package com.zendelia.funlife.adapter.mall

import android.content.Context
import android.graphics.Color

import androidx.viewpager2.widget.ViewPager2

import com.zendelia.funlife.ui.widget.view.MySimplePagerTitleView

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator

/**
 * 功能描述：magic indicator tab适配器
 */
class MallTopicNavigatorAdapter(private var count: Int, private val mallAdapter: MallAdapter, private val viewPagerMulti: ViewPager2?) : CommonNavigatorAdapter() {
    override fun getCount(): Int {
        return count
    }

    /**
     * Called once per tab index, so mTitleDataList needs an entry for every index below count.
     */
    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val simplePagerTitleView = MySimplePagerTitleView(context)
        simplePagerTitleView.setTabCount(count)
        simplePagerTitleView.text = mallAdapter.mTitleDataList[index]
        simplePagerTitleView.normalColor = Color.parseColor("#303030")
        simplePagerTitleView.selectedColor = Color.parseColor("#FF2F2F")
        // With no ViewPager2 the tap does nothing.
        simplePagerTitleView.setOnClickListener { viewPagerMulti?.currentItem = index }
        return simplePagerTitleView
    }

    /**
     * The white fill is drawn as a wrap indicator around the selected title.
     */
    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = WrapPagerIndicator(context)
        indicator.setFillColor(Color.parseColor("#ffffff"))
        return indicator
    }
}
