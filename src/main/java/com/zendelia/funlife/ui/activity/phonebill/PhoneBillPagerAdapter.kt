package com.zendelia.funlife.ui.activity.phonebill

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zendelia.funlife.ui.fragment.PhoneBillFragment

/** Card wallet pages: couponStatus 0 unused, 1 used, 2 expired (matching the activity's tab titles). */
class PhoneBillPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment = PhoneBillFragment(position)
}
