/*
 * Builds a tabbed pager of brand lists with one page per category that the presenter returns.
 * initData sets up the bar and requests categories, and setCategoryShow then builds the titles and
 * one BrandListFragment per category with this screen's saId. The selected tab is drawn bold at
 * 15dp and the others regular at 13dp. After setup, a delayed post selects the first tab.
 */
package com.zendelia.funlife.ui.activity.goods

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CollectionUtils
import com.google.android.material.tabs.TabLayout
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.MyPageAdapter
import com.zendelia.funlife.base.BaseMvpActivity
import com.zendelia.funlife.bean.CategoryBean
import com.zendelia.funlife.ui.contract.BrandContract
import com.zendelia.funlife.ui.fragment.mall.BrandListFragment
import com.zendelia.funlife.ui.presenter.BrandPresenter
import com.zendelia.funlife.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_brand_list.*

class BrandListActivity : BaseMvpActivity<BrandContract.BrandView, BrandPresenter>(), BrandContract.BrandView {

    companion object {
        /**
         * The id is handed over as an Intent extra, so each screen, also a restored one, reads its
         * own.
         */
        fun start(saId : Int) {
            ActivityUtils.startActivity(Bundle().apply { putInt("saId", saId) }, BrandListActivity::class.java)
        }
    }

    // Read lazily from the launching extras, and 0 when the key is absent.
    private val saId by lazy { getBundleValueInt("saId", 0) }

    private val tabs = ArrayList<String>()
    private val fragments = ArrayList<BrandListFragment>()
    private val categoryList = ArrayList<CategoryBean>()

    override fun getLayoutId(): Int {
        return R.layout.activity_brand_list
    }

    override fun createPresenter(): BrandPresenter {
        return BrandPresenter(this)
    }

    override fun initListener() {
    }

    override fun initData() {
        StatusBarUtil.setDarkMode(this)
        backActivity()
        setMyTitle("超级大牌")
        tab_layout?.setupWithViewPager(view_pager_brand)
        mPresenter?.requestBrandCategory()
    }

    override fun setCategoryShow(data: MutableList<CategoryBean>?) {
        // A null or empty category list returns early and leaves the pager without pages.
        if (CollectionUtils.isEmpty(data)) {
            return
        }
        data?.let { categoryList.addAll(it) }
        for (bean in categoryList) {
            // A category with a null name still gets a fragment but no title, so tabs can be
            // shorter than fragments.
            bean.categoryValue?.let { tabs.add(it) }
            fragments.add(BrandListFragment(saId, bean.categoryId))
        }
        // A limit equal to the page count keeps every category page alive while the user switches
        // tabs.
        view_pager_brand?.offscreenPageLimit = tabs.size
        view_pager_brand?.adapter = MyPageAdapter(supportFragmentManager, fragments, tabs)
        tab_layout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The custom layout is set only on the first select or unselect of a tab and
                // reused after that.
                if (tab.customView == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text)
                }
                //修改后的TextView
                val txt = tab.customView?.findViewById<TextView>(android.R.id.text1)
                // tabTextColors is a state list, so the selected tab takes its selected color.
                txt?.setTextColor(tab_layout.tabTextColors)
                txt?.typeface = Typeface.DEFAULT_BOLD
                txt?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text)
                }
                //修改后的TextView
                val txt = tab.customView?.findViewById<TextView>(android.R.id.text1)
                txt?.typeface = Typeface.DEFAULT
                txt?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // This second setup runs after the adapter is set, so the bar is rebuilt from the new
        // pages and titles.
        tab_layout.setupWithViewPager(view_pager_brand)
        // The 1 ms post runs after the current message; the null check covers a view that is
        // already gone.
        Handler(Looper.getMainLooper()).postDelayed({
            if (tab_layout != null) {
                tab_layout?.getTabAt(0)?.select()
            }
        }, 1)
    }
}
