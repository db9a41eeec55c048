/*
 * Shows the items of one HomeTopAdvBean in a five-column grid with refresh and load-more turned
 * off. The adapter is built lazily from the bean's id, and lazyLoad fills it with big items one at
 * a time and small items as a batch, each with its own pair of numbers. The status view shows
 * loading while the items are added, then switches to content.
 */
package com.zendelia.funlife.ui.fragment.home

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.home.HomeAdvContentAdapter
import com.zendelia.funlife.base.BaseFragmentV2
import com.zendelia.funlife.bean.home.HomeTopAdvBean
import com.zendelia.funlife.ui.widget.status_view.StatusView

class AdvFragment(data: HomeTopAdvBean? = null, index: Int? = 0) : BaseFragmentV2() {

    val index: Int?

    val data: HomeTopAdvBean?

    private val mAdapter by lazy { HomeAdvContentAdapter(mActivity, data?.id ?: 0) }

    init {
        this.data = data
        this.index = index
    }

    override fun getLayoutResId(): Int = R.layout.layout_base_list

    override fun initView() {
        val recyclerView: RecyclerView? = view?.findViewById(R.id.recyclerView)
        recyclerView?.run {
            // Five columns per row.
            layoutManager = GridLayoutManager(mActivity, 5)
            adapter = mAdapter
            setPadding(SizeUtils.dp2px(12f), 0, SizeUtils.dp2px(12f), 0)
        }
    }

    override fun initData() {

    }

    override fun initListener() {
        val refreshLayout: SmartRefreshLayout? = view?.findViewById(R.id.refreshLayout)
        refreshLayout?.run {
            // Content is fixed, so neither pull gesture is offered.
            setEnableRefresh(false)
            setEnableLoadMore(false)
        }
    }

    override fun lazyLoad() {
        val multiView: StatusView? = view?.findViewById(R.id.multiView)
        multiView?.showLoadingView()

        // Big items go in one by one, each with 1 and 5; small items follow as one batch with 2
        // and 1, so big items come first.
        data?.bigItem?.forEach {
            mAdapter.addItem(it, 1, 5)
        }
        mAdapter.addItems(data?.smallItem ?: arrayListOf(), 2, 1)

        // A null or non-zero index waits 200 ms before showing content, while index 0 shows it at
        // once.
        if (index == null || index != 0) {
            Handler(Looper.getMainLooper()).postDelayed({
                // Looked up again when the delay ends; if the view is gone by then, nothing is
                // shown.
                val multiView: StatusView? = view?.findViewById(R.id.multiView)
                multiView?.showContentView()
            }, 200)
        } else {
            val multiView: StatusView? = view?.findViewById(R.id.multiView)
            multiView?.showContentView()
        }
    }
}
