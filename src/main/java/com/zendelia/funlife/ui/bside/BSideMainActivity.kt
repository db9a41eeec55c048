/*
 * Hosts the bottom navigation tabs over a ViewPager2 whose pages come from the lazily built
 * fragments list. Selecting a menu item resets all three icons to their normal images, marks the
 * chosen one as selected and jumps the pager to that page without animation. Swiping is disabled,
 * so pages change through the menu. A back press within three seconds of the previous one goes to
 * the home screen; otherwise it only shows a toast.
 */
package com.zendelia.funlife.ui.bside

import android.view.MenuItem
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.ActivityUtils
import com.hi.dhl.binding.viewbind
import com.zendelia.funlife.R
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.base.BaseFragmentV2
import com.zendelia.funlife.databinding.ActivityMainBBinding
import com.zendelia.funlife.utils.ext.showToast

class BSideMainActivity : BaseActivity() {
    override fun getLayoutId(): Int
        = R.layout.activity_main_b

    private val binding: ActivityMainBBinding by viewbind()
    /**
     * lazy delays createFragments until the adapter first asks for the count or a page.
     */
    internal val fragments: List<BaseFragmentV2> by lazy { createFragments() }

    override fun initData() {
        val fragmentAdapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): BaseFragmentV2 {
                return fragments[position]
            }
        }
        binding.vp2Main.adapter = fragmentAdapter
        binding.vp2Main.isUserInputEnabled = false // 禁止左右滑动切换
        binding.navigationView.itemIconTintList = null // 使用图标原本的颜色
    }

    override fun initListener() {
        binding.navigationView.setOnItemSelectedListener {
            refreshItemIcon(it)
            // Returning true lets the navigation view show the tapped item as selected.
            true
        }
    }

    private fun refreshItemIcon(item: MenuItem) {
        val menu = binding.navigationView.menu
        menu.findItem(R.id.home).setIcon(R.mipmap.ic_home_normal)
        menu.findItem(R.id.commodity).setIcon(R.mipmap.ic_commodity_normal)
        menu.findItem(R.id.mine).setIcon(R.mipmap.ic_me_normal)
        // The three ids map to pages 0, 1 and 2, and any other id falls back to page 0.
        val pos = when (item.itemId) {
            R.id.home -> {
                item.setIcon(R.mipmap.ic_home_select)
                0
            }
            R.id.commodity -> {
                item.setIcon(R.mipmap.ic_commodity_selected)
                1
            }
            R.id.mine -> {
                item.setIcon(R.mipmap.ic_me_select)
                2
            }
            else -> 0
        }
        binding.vp2Main.setCurrentItem(pos, false)
    }

    /**
     * Time of the last back press that showed the toast; because it starts at 0, the first press
     * always shows the toast.
     */
    private var mBackTime: Long = 0

    override fun onBackPressed() {
        // Example: the toast is shown at 10000 ms and the next press comes at 11500 ms, so the gap
        // is 1500, which is not over 3000, and the home screen opens.
        if (System.currentTimeMillis() - mBackTime > 3000) {
            mBackTime = System.currentTimeMillis()
            "再按一次退出".showToast()
        } else {
            ActivityUtils.startHomeActivity()
        }
    }
}
