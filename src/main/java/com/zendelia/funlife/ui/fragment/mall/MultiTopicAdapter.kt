/*
 * Feeds a ViewPager2 one page per advert bean: the page count is the list size, and each page is a
 * new AdvFragment built from that bean and its position.
 */
package com.zendelia.funlife.ui.fragment.mall

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zendelia.funlife.bean.home.HomeTopAdvBean
import com.zendelia.funlife.ui.fragment.home.AdvFragment

/** ViewPager2 pages of advert grids, one [AdvFragment] per [HomeTopAdvBean]. */
class MultiTopicAdapter(activity: FragmentActivity, private val list: List<HomeTopAdvBean>) : FragmentStateAdapter(activity) {

    override fun getItemCount() = list.size

    override fun createFragment(position: Int): Fragment = AdvFragment(list[position], position)
}
