package com.zendelia.funlife.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages with titles for a ViewPager (and a TabLayout set up with it). Visibility still reaches the
 * pages through setUserVisibleHint, which the lazy-loading base fragments rely on.
 */
@Suppress("DEPRECATION")
class MyPageAdapter(fm: FragmentManager, private val fragments: List<Fragment>, private val titles: List<String>) :
    FragmentPagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence = titles.getOrNull(position) ?: ""
}
