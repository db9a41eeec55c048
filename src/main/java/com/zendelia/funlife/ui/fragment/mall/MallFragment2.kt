/*
 * Shows mall categories as a horizontal tab strip kept in step with a ViewPager of
 * MallTypeFragment pages. lazyLoadV2 fetches the list through the presenter, or reads the cached
 * copy when offline, and bindMallData rebuilds the tabs and pages together. currentItem is the
 * shared index that pull-to-refresh, search, strategy links and search hints all use to find the
 * selected category. A login event received over EventBus sets flags, so the next onVisible
 * reloads the list and asks for the popup dialog again.
 */
package com.zendelia.funlife.ui.fragment.mall

import android.content.Intent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CollectionUtils
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.MyFragmentPagerAdapter
import com.zendelia.funlife.adapter.mall.MallListAdapter
import com.zendelia.funlife.base.BaseMvpFragment
import com.zendelia.funlife.bean.MallDataBean
import com.zendelia.funlife.bean.home.AppDialogBean
import com.zendelia.funlife.bean.home.PopupNewVo
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.constant.MessageEvent
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.activity.mall.MallCategoryActivity
import com.zendelia.funlife.ui.activity.search.SearchActivity
import com.zendelia.funlife.ui.contract.MallContract
import com.zendelia.funlife.ui.fragment.AppDialogUtils
import com.zendelia.funlife.ui.presenter.MallPresenter
import com.zendelia.funlife.utils.DeviceUtils
import com.zendelia.funlife.utils.LogUtils
import com.zendelia.funlife.utils.NetUtils
import com.zendelia.funlife.utils.StatusBarUtil
import com.zendelia.funlife.utils.advert.UiUtil
import com.zendelia.funlife.utils.getCacheData
import com.zendelia.funlife.utils.getCacheListData
import com.zendelia.funlife.utils.saveCacheData

import kotlin.ranges.coerceAtMost

import kotlinx.android.synthetic.main.layout_fragment_mall2.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MallFragment2(private var mallId: Int) : BaseMvpFragment<MallContract.MallView, MallPresenter>(), MallContract.MallView {
    /**
     * A no-argument instance starts with mallId 1000, which bindMallData uses to choose the page
     * to open.
     */
    constructor() : this(1000)

    override fun createPresenter(): MallPresenter {
        return MallPresenter(mActivity)
    }

    override fun getLayoutResId(): Int {
        return R.layout.layout_fragment_mall2
    }

    /**
     * Index of the selected tab and pager page. It is written by bindMallData, onPageSelected and
     * showMallWithId.
     */
    private var currentItem = 0

    private var pageAdapter: MyFragmentPagerAdapter? = null

    private val mallAdapter: MallListAdapter by lazy {
        MallListAdapter()
    }

    private val mTabTitles = ArrayList<String>()
    private val mFragmentArrays: ArrayList<MallTypeFragment> = ArrayList()

    override fun initStatusView() {
        super.initStatusView()
        // The category list scrolls sideways as tabs, and selecting a tab drives the pager through
        // pageChangeListener.
        rv_mall_type?.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        rv_mall_type?.adapter = mallAdapter
        layout_search?.setBackgroundResource(R.drawable.corner_yellow_frame)
        tv_search?.visibility = View.GONE
        initListeners()
        // The check stops a second registration if init runs again. onDestroy undoes the
        // registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    private fun initListeners() {
        val lp = mall_refresh_header?.layoutParams
        // The header offset is 42dp plus the status bar height. For example, at density 3 with a
        // 72px status bar, top is 126 + 72 = 198px, used as both the header margin and the content
        // padding.
        val top = (DeviceUtils.dpToPx(mActivity, 42f) + UiUtil.getStatusBarHeight(mActivity)).toInt()
        if (lp is ViewGroup.MarginLayoutParams) {
            lp.topMargin = top
        }
        mall_refresh_header?.layoutParams = lp
        mall_cl_content?.setPadding(0, top, 0, 0)

        // Refresh is handed to the current page with its category id and this layout. The catch
        // covers an index with no page yet, such as before any list is bound.
        mall_refresh_layout?.setOnRefreshListener {
            mall_refresh_layout?.resetNoMoreData()
            try {
                mFragmentArrays[currentItem].startRefresh(mallAdapter.getItem(currentItem)?.id, mall_refresh_layout)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mall_refresh_layout?.setOnMultiListener(object : SimpleMultiListener() {
            override fun onHeaderMoving(header: RefreshHeader, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int) {
                // The header fades twice as fast as the pull. At percent 0.25 alpha is 0.5, and
                // from 0.5 upward it stays at 0.
                ll_home_head?.alpha = 1 - (percent * 2).coerceAtMost(1f)
                // At offset 100, a floor height of 600 and a head height of 80, the value is -420.
                // The cap is the layout height minus the floor height, so 1000 - 600 = 400, and
                // the result stays -420.
                second_floor?.translationY = (offset - (second_floor?.height ?: 0) + (ll_home_head?.height
                        ?: 0)).coerceAtMost((mall_refresh_layout?.layout?.height ?: 0) - (second_floor?.height ?: 0)).toFloat()
            }


            override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
                if (oldState == RefreshState.TwoLevel) {
                    second_floor_content?.animate()?.alpha(0f)?.setDuration(500L)
                }
            }
        })

        // Second-floor mode stays off, so the listeners above only adjust the header visuals.
        mall_two_level_header?.setEnableTwoLevel(false)
        // 如果不需要显示触发二楼的样式效果，可以返回设置成false;
        mall_refresh_header?.setHasSecondLevel(false)

        clickListener()
    }

    private fun clickListener() {
        layout_search?.setOnClickListener {
            ClickRecordUtil.mallEventRecord("SEARCH")
            // Only non-zero tabs pass their mall id to the search screen. Tab 0 opens the search
            // with no id.
            if (currentItem == 0) {
                mActivity?.let {
                    it.startActivityForResult(Intent(it, SearchActivity::class.java), -1)
                }
            } else {
                val intent = Intent(mActivity, SearchActivity::class.java)
                intent.putExtra("mallId", mallAdapter.data[currentItem]?.id)
                startActivity(intent)
            }
        }
        iv_strategy?.setOnClickListener {
            if (mallAdapter.data.size > 0) {
                // Ids 1002 and 1003 get their own strategy page. Any other id falls back to the
                // third suffix.
                when (mallAdapter.data[currentItem]?.id) {
                    1002 -> mActivity.jumpToWebContentActivity("省钱攻略", UrlPath.URL_STRATEGY + "jd")
                    1003 -> mActivity.jumpToWebContentActivity("省钱攻略", UrlPath.URL_STRATEGY + "pdd")
                    else -> mActivity.jumpToWebContentActivity("省钱攻略", UrlPath.URL_STRATEGY + "taoBao")
                }
            }
        }
        //分类切换
        btn_mall_type?.setOnClickListener {
            ActivityUtils.startActivity(MallCategoryActivity::class.java)
        }

        pageChangeListener()
    }

    private fun pageChangeListener() {
        // A tab click only moves the pager. The selection state is then updated in onPageSelected.
        mallAdapter.setOnItemClickListener { adapter, _, position ->
            view_pager_mall?.currentItem = position
        }
        view_pager_mall?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Exactly one item is flagged as selected before the redraw, and then currentItem
                // and the search hint follow the new page.
                for (i in 0 until mallAdapter.data.size) {
                    (mallAdapter.getItem(i) as MallDataBean.DataBean).isSelected = i == position
                }
                mallAdapter.notifyDataSetChanged()
                rv_mall_type?.smoothScrollToPosition(position)
                currentItem = position

                setSearchTips(position)
            }
        })
    }

    private fun setSearchTips(position: Int) {
        if (mallAdapter.data.size > 0) {
            // The position is an index into the filtered adapter data, which matches the pager
            // order.
            when (mallAdapter.data[position]?.id) {
                1001 -> tv_search_tips?.setText(R.string.str_search_taobao)
                1002 -> tv_search_tips?.setText(R.string.str_search_jingdong)
                1003 -> tv_search_tips?.setText(R.string.str_search_pdd)
                else -> tv_search_tips?.setText(R.string.str_search_mall)
            }
        }
    }

    override fun lazyLoadV2() {
        // Offline, the cached list is bound directly and no loading view is shown.
        if (NetUtils.isNetworkAvailable(context)) {
            multiView?.showLoadingView()
            mPresenter?.initData()
        } else {
            getCacheMallList()
        }
        // Calling onVisible here is not a loop, because onVisible clears mallShow before it calls
        // back into lazyLoadV2.
        onVisible()
    }


    fun getDialog() {
        // With no cached popup, the request goes out with defaults of 0 and an empty version and
        // time.
        val dialogCache = getCacheData<PopupNewVo>("buy_dialog", PopupNewVo::class.java)
        mPresenter?.requestOperateDialog(dialogCache?.positionSort ?: 0, dialogCache?.version ?: "", dialogCache?.popupTime
                ?: "", dialogCache?.popupUserLevel ?: 0)
    }

    override fun onVisible() {
        super.onVisible()
        StatusBarUtil.setLightMode(mActivity)
        ClickRecordUtil.bottomGuideRecord(mActivity, "rebateShopping")
        // mallShow and isFirst are set by a login event, so each login causes at most one reload
        // and one dialog request.
        if (mallShow) {
            mallShow = false
            lazyLoadV2()
        }
        if (isFirst) {
            isFirst = false
            getDialog()
        }
        LogUtils.e("商城外页onVisible")
    }

    /**
     * 重新设置 mall 列表
     */
    override fun resetMallList(mallList: ArrayList<MallDataBean.DataBean>?) {
        // Only a non-empty response replaces the cache. A null or empty list falls back to the
        // last cached list.
        if (CollectionUtils.isNotEmpty(mallList)) {
            saveCacheData("mall_category", mallList)
            bindMallData(mallList ?: ArrayList())
        } else {
            getCacheMallList()
        }
    }

    override fun showOperateDialog(buyDialog: String?, response: AppDialogBean?) {
        AppDialogUtils.setDialogBean(mActivity, buyDialog, response)
    }

    /**
     * The cache is read once per fragment instance. A later save in resetMallList does not change
     * this value.
     */
    private val cacheData: ArrayList<MallDataBean.DataBean> by lazy {
        getCacheListData<MallDataBean.DataBean>("mall_category", MallDataBean.DataBean::class.java)
    }

    private fun getCacheMallList() {
        bindMallData(cacheData)
    }

    private fun bindMallData(mallList: ArrayList<MallDataBean.DataBean>) {
        // Tabs and pages are rebuilt from scratch, so calling this twice does not duplicate them.
        multiView?.showContentView()

        mTabTitles.clear()
        mFragmentArrays.clear()
        // Only status 0 entries get a page and a tab, so currentItem is a pager index.
        for (i in mallList.indices) {
            if (mallList[i].status == 0) {
                mTabTitles.add(mallList[i].title ?: "")
                val fr = MallTypeFragment(mallList[i].id)
                // Pull-to-refresh is disabled while the page's listener reports true.
                fr.setOnScrollListener {
                    mall_refresh_layout?.setEnableRefresh(!it)
                }
                mFragmentArrays.add(fr)
                if (mallId == mallList[i].id) {
                    mallList[i].isSelected = true
                    currentItem = mFragmentArrays.size - 1
                }
            }
        }
        // The adapter gets the same status-0 subset in the same order, so tab positions equal page
        // positions.
        mallAdapter.setNewData(mallList.filter { it.status == 0 })
        // The old adapter's fragments are cleared from the pager before the new adapter replaces
        // it.
        pageAdapter?.clear(view_pager_mall)
        pageAdapter = MyFragmentPagerAdapter(childFragmentManager, mFragmentArrays.toTypedArray(), mTabTitles.toTypedArray())
        view_pager_mall?.adapter = pageAdapter
        // Keeping every page offscreen means switching tabs does not recreate the pages.
        view_pager_mall?.offscreenPageLimit = mTabTitles.size
        view_pager_mall?.setCurrentItem(currentItem, false)

    }

    /**
     * mallShow and isFirst are raised by getCode and consumed once in onVisible.
     */
    private var mallShow = false
    var isFirst = true

    @Subscribe
    fun getCode(event: MessageEvent) {
        // Only LOGIN_SUCCEED is acted on. Other codes are ignored.
        if (event.mCode == Constants.LOGIN_SUCCEED) {
            mallShow = true
            isFirst = true
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    /**
     * The stored id also steers the next bindMallData. If no tab matches, currentItem stays
     * unchanged and the pager stays put.
     */
    fun showMallWithId(mallId: Int) {
        this.mallId = mallId
        for (i in 0 until mallAdapter.data.size) {
            if (mallAdapter.data[i].status == 0 && mallId == mallAdapter.data[i].id) {
                currentItem = i
            }
        }
        view_pager_mall?.setCurrentItem(currentItem, false)
    }
}
