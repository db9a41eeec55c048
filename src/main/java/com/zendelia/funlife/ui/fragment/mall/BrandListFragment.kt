/*
 * Shows a paged list of brands for one said/categoryId pair, and the first page is also shown in a
 * horizontal header strip above it. lazyLoad asks the presenter for the current page.
 * setBrandListShow and setListError handle the response, and both read the shared page counter to
 * tell a fresh load from a load-more. Pull-to-refresh and error retry reset page to 1, while
 * load-more increments it before requesting. A tap on either list opens the brand detail screen
 * for the tapped item.
 */
package com.zendelia.funlife.ui.fragment.mall

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.BrandHeadListAdapter
import com.zendelia.funlife.adapter.BrandListAdapter
import com.zendelia.funlife.base.BaseMvpFragmentV2
import com.zendelia.funlife.bean.BrandGoodsListBean
import com.zendelia.funlife.ui.activity.goods.BrandDetailActivity
import com.zendelia.funlife.ui.contract.BrandInnerContract
import com.zendelia.funlife.ui.presenter.BrandInnerPresenter
import com.zendelia.funlife.ui.widget.status_view.StatusViewBuilder
import com.zendelia.funlife.utils.AntiShakeUtils
import com.zendelia.funlife.utils.handleSuccessResult
import kotlinx.android.synthetic.main.layout_fragment_brand_list.*

class BrandListFragment(private val said: Int = 0, private val categoryId: Int = 0) : BaseMvpFragmentV2<BrandInnerContract.BrandInnerView, BrandInnerPresenter>(),
    BrandInnerContract.BrandInnerView {

    private var brandAdapter: BrandListAdapter? = null
    // One-based page number: 1 means the list is replaced, larger values mean rows are appended.
    private var page = 1
    private var brandTopAdapter: BrandHeadListAdapter? = null

    private lateinit var headerView: View
    private lateinit var rvBrandHeader: RecyclerView

    override fun createPresenter(): BrandInnerPresenter {
        return BrandInnerPresenter(mActivity)
    }

    override fun getLayoutResId(): Int {
        return R.layout.layout_fragment_brand_list
    }

    override fun lazyLoad() {
        multiView?.showLoadingView()
        mPresenter?.requestBrandList(said, categoryId, page)
    }

    override fun initView() {
        multiView?.config(
            StatusViewBuilder.Builder()
                .showEmptyRetry(false)
                .showErrorRetry(true)
                .setOnErrorRetryClickListener {
                    // Resetting first makes the retry a fresh load, so a second failure shows the
                    // error view again instead of decrementing.
                    page = 1
                    lazyLoad()
                }.build()
        )
    }

    override fun initData() {
        brandAdapter = BrandListAdapter(mActivity, ArrayList())
        recyclerView?.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false)
        recyclerView?.adapter = brandAdapter
        recyclerView?.setPadding(0,0,0,0)

        // The header is inflated without a parent and then attached to brandAdapter as a header
        // view, so it scrolls with the vertical list.
        headerView = layoutInflater.inflate(R.layout.layout_head_brand_list, null)
        rvBrandHeader = headerView.findViewById(R.id.rv_brand_head)
        rvBrandHeader.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false)

        brandTopAdapter = BrandHeadListAdapter(mActivity, ArrayList())
        rvBrandHeader.adapter = brandTopAdapter

        brandAdapter?.addHeaderView(headerView)

    }

    override fun initListener() {
        brandTopAdapter?.setOnItemClickListener { adapter, view, position ->
            if (AntiShakeUtils.isInvalidClick(view)) {
                return@setOnItemClickListener
            }

            // The cast holds because the header adapter only ever receives the BrandGoodsListBean
            // list built in setBrandListShow.
            BrandDetailActivity.start(adapter.data[position] as BrandGoodsListBean)
        }
        // This fires on clicks on a row's child views, not on the row itself.
        brandAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (AntiShakeUtils.isInvalidClick(view)) {
                return@setOnItemChildClickListener
            }

            BrandDetailActivity.start(adapter.data[position] as BrandGoodsListBean)
        }
        refreshLayout?.setOnRefreshListener {
            page = 1
            mPresenter?.requestBrandList(said, categoryId, page)
        }

        refreshLayout?.setOnLoadMoreListener {
            // Incremented before the request. If that page fails, setListError steps it back, e.g.
            // a failing page 3 returns page to 2, so the next load-more asks for 3 again.
            page++
            mPresenter?.requestBrandList(said, categoryId, page)
        }
    }

    override fun setListError() {
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()

        // Only a failing first page switches to the error view, and rows already loaded from
        // earlier pages stay visible.
        if (page == 1) {
            multiView.showErrorView()
        } else {
            // The failed page is asked for again by the next load-more.
            page--
        }
    }

    override fun setBrandListShow(listBean: MutableList<BrandGoodsListBean>?) {

        // page == 1 makes handleSuccessResult replace the data instead of appending it, and a null
        // list is passed on as an empty one.
        handleSuccessResult(page == 1,
            brandAdapter, refreshLayout,
            listBean ?: ArrayList(),
            multiView)

        // The first page also fills the horizontal header list
        if (page == 1) {
            // Copies the items into a new list, so the header adapter does not hold the same list
            // instance that was passed to brandAdapter.
            val data = ArrayList<BrandGoodsListBean>()
            listBean?.let {
                it.forEach {
                    data.add(it)
                }
            }
            brandTopAdapter?.setNewData(data)
        }

    }
}
