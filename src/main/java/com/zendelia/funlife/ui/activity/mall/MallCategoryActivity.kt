/*
 * Shows a product category screen with a title list and a content list, both filled from the same
 * list of MallCategoryBean. The presenter loads the data, and the view callbacks either cache and
 * show the result or fall back to the cached copy. Tapping a title highlights it and scrolls the
 * content list to the same index through moveToPosition. Dragging the content list moves the
 * highlight to the first visible item. isRecyclerScroll tells these two directions apart, while
 * canScroll and scrollToPosition carry a second scroll step when the target lay below the screen.
 */
package com.zendelia.funlife.ui.activity.mall

import android.content.Intent
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CollectionUtils
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.mall.MallCategoryAdapter
import com.zendelia.funlife.adapter.mall.MallCategoryTitleAdapter
import com.zendelia.funlife.base.BaseMvpActivity
import com.zendelia.funlife.bean.mall.MallCategoryBean
import com.zendelia.funlife.ui.activity.search.SearchActivity
import com.zendelia.funlife.ui.contract.MallCategoryContract
import com.zendelia.funlife.ui.presenter.MallCategoryPresenter
import com.zendelia.funlife.utils.NetUtils
import com.zendelia.funlife.utils.getCacheListData
import com.zendelia.funlife.utils.saveCacheData
import kotlinx.android.synthetic.main.activity_mall_category.*

/**
 * 商品分类
 */
class MallCategoryActivity : BaseMvpActivity<MallCategoryContract.MallCategoryView, MallCategoryPresenter>()
        ,MallCategoryContract.MallCategoryView {

    private val titleAdapter by lazy { MallCategoryTitleAdapter(mContext) }
    private val categoryAdapter by lazy { MallCategoryAdapter(this) }
    private var isRecyclerScroll = false //主动滚动Recycler
    // Index of the highlighted title. The click and scroll handlers both read it to clear the old
    // highlight, so it must stay a valid index into the title data.
    private var selectedItem = 0
    private var lastPos = 0 //最后选中的position
    // 记录目标项位置
    private var scrollToPosition = 0
    // Starts true, so the first scroll state change also runs moveToPosition toward
    // scrollToPosition, which is then 0.
    private var canScroll = true

    // Shared by the content list, moveToPosition and onScrolled, which all read visible positions
    // from this one instance.
    private val layoutManager = LinearLayoutManager(mContext)
    override fun createPresenter(): MallCategoryPresenter {
        return MallCategoryPresenter(this)
    }

    override fun initListener() {
        backActivity()
        layout_search?.setOnClickListener {
            startActivityForResult(Intent(this, SearchActivity::class.java), -1, null)
        }
        refresh_layout?.setOnRefreshListener {
            mPresenter?.initData()
        }
        // The old item is read through selectedItem before it is overwritten. lastPos is set too,
        // so a later drag compares against the tapped position.
        titleAdapter?.setOnItemClickListener { adapter, view, position ->
            val oldItem = adapter?.data?.get(selectedItem) as MallCategoryBean
            oldItem.setSelected(false)
            val newItem = adapter?.data?.get(position) as MallCategoryBean
            newItem.setSelected(true)
            selectedItem = position
            lastPos = position
            titleAdapter.notifyDataSetChanged()
            //标题点击滑动至指定列表
            isRecyclerScroll = false
            moveToPosition(layoutManager, rv_mall_category, position)
        }
        scrollListener()
    }

    private fun scrollListener() {
        // Returning false lets RecyclerView still handle each event. A DOWN or MOVE marks any
        // following scroll as started by the user.
        rv_mall_category?.setOnTouchListener { v, event ->
            refresh_layout?.setEnableRefresh(true)
            if (event.action == MotionEvent.ACTION_DOWN) {
                isRecyclerScroll = true
            }
            if (event.action == MotionEvent.ACTION_MOVE) {
                isRecyclerScroll = true
            }
            return@setOnTouchListener false
        }

        rv_mall_category?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When the target was below the last visible item, smoothScrollToPosition only
                // brings it into view at the bottom. On the next state change, moveToPosition runs
                // again, finds the target visible, and lifts it to the top.
                if (canScroll) {
                    canScroll = false
                    moveToPosition(layoutManager, recyclerView, scrollToPosition)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy == 0) {
                    refresh_layout?.setEnableRefresh(true)
                }
                if (isRecyclerScroll) {
                    // Titles and content share one list, so a content position indexes the titles
                    // directly. For example, with selectedItem 2 and the first visible item now 3,
                    // title 2 is cleared, title 3 is set, and selectedItem becomes 3.
                    val position = layoutManager.findFirstVisibleItemPosition()
                    if (lastPos != position && titleAdapter?.data?.size!! > 0) {
                        val oldItem = titleAdapter.data[selectedItem] as MallCategoryBean
                        oldItem.setSelected(false)
                        val newItem = titleAdapter.data[position] as MallCategoryBean
                        newItem.setSelected(true)
                        selectedItem = position
                        titleAdapter.notifyDataSetChanged()
                    }
                    lastPos = position
                }
            }
        })
    }

    /**
     * 滑动RecyclerView到指定位置
     */
    private fun moveToPosition(manager: LinearLayoutManager, recyclerView: RecyclerView?, position: Int) {
        try {
            // 获取第一个可见view的位置
            val firstItem = manager.findFirstVisibleItemPosition()
            // 获取最后一个可见view的位置
            val lastItem = manager.findLastVisibleItemPosition()
            // A target at or above the first visible item is scrolled in with
            // smoothScrollToPosition, which stops it at the top edge.
            if (position <= firstItem) {
                // 如果跳转位置firstItem 之前(滑出屏幕的情况)，就让指定项滑动到顶部，
                recyclerView?.smoothScrollToPosition(position)
            } else if (position <= lastItem) {
                // 跳转位置在firstItem 之后，lastItem 之间（显示在当前屏幕），
                val movePosition = position - firstItem // 在RecyclerView中相对于第一个项的位置。
                // For example, with firstItem 4 and position 6, movePosition is 2, so the third
                // attached child's top offset is the scroll distance. A missing child gives 0,
                // meaning no scroll.
                val top= try {
                    recyclerView?.getChildAt(movePosition)?.top
                }catch (e:NullPointerException){
                    0
                }
                recyclerView?.smoothScrollBy(0, top?:0)
            } else {
                // 如果目标位置lastItem 之后，（还没显示在屏幕上）
                recyclerView?.smoothScrollToPosition(position)
                // 记录需要再次滚动（也就是目标项到RecyclerView视图顶部的状态）
                scrollToPosition = position
                // 设置可滚动为true
                canScroll = true
            }
        }catch (e:Exception){

        }
    }

    // Adapters are attached before any load. Without a network the request is skipped and the
    // cached list is shown straight away.
    override fun initData() {
        rv_mall_title?.layoutManager = LinearLayoutManager(mContext)
        rv_mall_title?.adapter = titleAdapter
        rv_mall_category?.layoutManager = layoutManager
        rv_mall_category?.adapter = categoryAdapter
        if (NetUtils.isNetworkAvailable(mContext)) {
            multiView?.showLoadingView()
            mPresenter?.initData()
        } else {
            getCategoryFailed()
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mall_category
    }

    override fun setCategoryData(categoryList: List<MallCategoryBean>?) {
        refresh_layout?.finishRefresh()
        // The list is cached under the same key that getCategoryFailed reads, so a later failed
        // load can show it.
        saveCacheData("mall_goods_category", categoryList)
        showCategoryList(categoryList)
    }

    // Both adapters get the same list, so the selected flag set here on the first bean appears in
    // the title list. A null or empty list shows the empty view.
    private fun showCategoryList(categoryList: List<MallCategoryBean>?) {
        if (CollectionUtils.isNotEmpty(categoryList)) {
            multiView?.showContentView()
            selectedItem = 0
            lastPos = selectedItem
            categoryList!![0].setSelected(true)
            titleAdapter?.setNewData(categoryList)
            categoryAdapter?.setNewData(categoryList)
        } else {
            multiView?.showEmptyView()
        }
    }

    override fun getCategoryFailed() {
        refresh_layout?.finishRefresh()
        // A null or empty cache ends in the empty view through showCategoryList.
        val categoryList = getCacheListData<MallCategoryBean>("mall_goods_category", MallCategoryBean::class.java)
        showCategoryList(categoryList)
    }

}
