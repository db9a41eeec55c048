/*
 * Shows one source's goods split into category tabs, with a collapsing header and a search bar.
 * initData fills the header from source, moves the toolbar below the status bar and asks the
 * presenter for tabs. The presenter answers through setTabs or tabsErr. setTabs fills categoryList
 * and builds one MallGoodsFragment per category in the ViewPager. Pager position, tab index and
 * categoryList index stay aligned because all three are built from categoryList in the same order.
 * The app bar listener keeps isFold current, and isFold drives both the header views and, through
 * invalidateOptionsMenu, the search menu item.
 */
package com.zendelia.funlife.ui.activity.mall

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CollectionUtils
import com.google.android.material.appbar.AppBarLayout
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.MyPageAdapter
import com.zendelia.funlife.base.BaseMvpActivity
import com.zendelia.funlife.bean.CategoryDataBean
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.activity.search.SearchActivity
import com.zendelia.funlife.ui.contract.MallGoodsContract
import com.zendelia.funlife.ui.fragment.mall.MallGoodsFragment
import com.zendelia.funlife.ui.presenter.MallGoodsPresenter
import com.zendelia.funlife.ui.widget.popupwindow.AllCategoriesPopupWindow
import com.zendelia.funlife.utils.LogUtils
import com.zendelia.funlife.utils.StatusBarUtil
import com.zendelia.funlife.utils.setSelectedStyle
import kotlinx.android.synthetic.main.activity_mall_goods_list.*

/**
 * 描述：商品tab页
 */
class MallGoodsListActivity :
    BaseMvpActivity<MallGoodsContract.MallGoodsView, MallGoodsPresenter>(),
    MallGoodsContract.MallGoodsView {

    // start() passes its arguments as Intent extras, so each screen, also a restored one, reads
    // its own. Defaults are source 1003 and page 0.
    companion object {
        fun start(source: Int, index: Int = 0) {
            ActivityUtils.startActivity(Bundle().apply {
                putInt("souse", source)
                putInt("index", index)
            }, MallGoodsListActivity::class.java)
        }
    }

    // initChildFragment applies this only when it is below the tab count, so index 5 with 3 tabs
    // leaves the pager on page 0.
    private val index by lazy { getBundleValueInt("index", 0) }
    private val source by lazy { getBundleValueInt("souse", 1003) }

    // True while the app bar is fully collapsed; read by the header views and
    // onPrepareOptionsMenu.
    private var isFold = false
    private var popupWindow: AllCategoriesPopupWindow? = null
    private val tabs = ArrayList<String>()
    private val fragments = ArrayList<MallGoodsFragment>()
    // Filled only by setTabs; its order defines tab, fragment and pager positions.
    private val categoryList = ArrayList<CategoryDataBean.DataBean.ChildrenBean>()
    private var sourceTitle = ""
    override fun createPresenter(): MallGoodsPresenter {
        return MallGoodsPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mall_goods_list
    }

    override fun initListener() {
        ll_search?.setOnClickListener {
            jumpToSearch()
        }
        btn_type?.setOnClickListener {
            showAllCategoryPop()
        }
        iv_tutorial?.setOnClickListener {
            jumpToTutorial()
        }
        tab_layout?.setSelectedStyle()

        // verticalOffset grows negative as the bar collapses, so with a range of 300 an offset of
        // -300 folds it. The menu is invalidated only when isFold flips, not on every scroll step.
        layout_app_bar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            (kotlin.math.abs(verticalOffset) >= appBarLayout.totalScrollRange).let { if (it != isFold) { isFold = it; invalidateOptionsMenu() } }
            ctl?.title = ""
            // While folded, the header row is hidden and the toolbar title shows sourceTitle in
            // its place.
            rl_top?.visibility = if (isFold) View.INVISIBLE else View.VISIBLE
            tv_title?.text = if (isFold) "$sourceTitle    " else ""
        })
        vp_mall?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Indexing categoryList by pager position is valid because pages were built from
                // it in the same order.
                ClickRecordUtil.categoryClick(
                    categoryList[position].id,
                    categoryList[position].categoryItemId, source
                )
            }
        })
    }

    private fun jumpToTutorial() {
        jumpToWebContentActivity(
            "省钱攻略",
            UrlPath.URL_STRATEGY + when (source) {
                1002 -> {
                    "jd"
                }
                1003 -> {
                    "pdd"
                }
                else -> {
                    "taoBao"
                }
            }
        )
    }

    private fun showAllCategoryPop() {
        // Created on the first tap and reused after that.
        if (popupWindow == null) {
            popupWindow = AllCategoriesPopupWindow(this, categoryList)
        }
        popupWindow?.showAsDropDown(ll_category)
        // The listener is set again on each show; picking a category moves the pager, which fires
        // onPageSelected and records the click when the page changes.
        popupWindow?.setOnClick {
            vp_mall?.currentItem = it
        }
    }

    private fun jumpToSearch() {
        val intent = Intent(this, SearchActivity::class.java)
        intent.putExtra("mallId", source)
        this.startActivity(intent)
    }

    override fun initData() {
        StatusBarUtil.setDarkMode(this)
        // An unlisted source passes resource 0.
        iv_mall_flag?.setImageResource(
            when (source) {
                1001 -> R.mipmap.ic_mail_tb
                1002 -> R.mipmap.ic_mall_jd
                1003 -> R.mipmap.ic_mail_pdd
                else -> 0
            }
        )
        // Used by the search hint and the folded title; empty for an unlisted source.
        sourceTitle = when (source) {
            1001 -> "淘宝"
            1002 -> "京东"
            1003 -> "拼多多"
            1004 -> "唯品会"
            1005 -> "网易严选"
            1006 -> "网易考拉"
            else -> ""
        }
        tv_search.hint = "输入商品名称或${sourceTitle}商品标题"
        tab_layout?.setupWithViewPager(vp_mall)

        // Pushes the toolbar down by the status bar height, wrapping non-margin params first; any
        // exception is ignored and leaves the toolbar as it was.
        try {
            val params = toolbar?.layoutParams
            val marginParams: MarginLayoutParams = if (params is MarginLayoutParams) {
                params
            } else {
                MarginLayoutParams(params)
            }
            marginParams.setMargins(
                0,
                StatusBarUtil.getStatusBarHeight(this),
                0,
                0
            )
            toolbar?.layoutParams = marginParams
        } catch (e: Exception) {
        }
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar?.setNavigationOnClickListener {
            finish()
        }
        // The result arrives later in setTabs or tabsErr.
        mPresenter?.getTabs(source)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Shown only while folded, because the header search bar is hidden then.
        menu?.findItem(R.id.search)?.isVisible = isFold
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.search) {
            jumpToSearch()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setTabs(categoryDataBean: List<CategoryDataBean.DataBean.ChildrenBean>?) {
        try {
            // A null or empty list builds no tabs. The first category's click is recorded here,
            // since onPageSelected does not fire for the initial page.
            if (CollectionUtils.isNotEmpty(categoryDataBean)) {
                categoryList.addAll(categoryDataBean ?: ArrayList())
                ClickRecordUtil.categoryClick(
                    categoryList[0].id,
                    categoryList[0].categoryItemId, source
                )
                initChildFragment()
            }
        } catch (e: Exception) {
            // Exceptions are printed and swallowed, leaving whatever tabs were built.
            e.printStackTrace()
        }
    }

    override fun tabsErr() {
        LogUtils.e("tab异常")
    }

    private fun initChildFragment() {
        categoryList.forEach {
            tabs.add(it.title)
            fragments.add(
                MallGoodsFragment(
                    it.id,
                    it.categoryItemId, source, it.level
                )
            )
        }
        // A limit equal to the tab count keeps every category fragment alive once created.
        vp_mall?.offscreenPageLimit = tabs.size
        vp_mall?.adapter = MyPageAdapter(supportFragmentManager, fragments, tabs)
        if (index < tabs.size) {
            vp_mall?.currentItem = index
        }
    }
}
