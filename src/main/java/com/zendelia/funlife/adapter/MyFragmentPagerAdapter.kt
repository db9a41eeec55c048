package com.zendelia.funlife.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

/** Pager over fixed fragments and titles; pages get setUserVisibleHint, which the base fragments' lazy loading uses. */
@Suppress("DEPRECATION")
class MyFragmentPagerAdapter(
    private val fm: FragmentManager,
    private val fragments: Array<out Fragment>,
    private val titles: Array<String>
) : FragmentPagerAdapter(fm) {

    override fun getCount() = fragments.size

    override fun getItem(position: Int) = fragments[position]

    override fun getPageTitle(position: Int): CharSequence? = titles.getOrNull(position)

    /** Removes this adapter's fragments, so that a new adapter on the same pager creates its own pages. */
    fun clear(viewPager: ViewPager?) {
        if (viewPager == null || fm.isStateSaved) return
        val tx = fm.beginTransaction()
        fragments.filter { it.isAdded }.forEach { tx.remove(it) }
        tx.commitNowAllowingStateLoss()
    }
}
