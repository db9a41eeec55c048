/*
 * Shows a paged list of gold detail records, with a status view for loading and error states and a
 * refresh layout for reloading. A page counter picks what the presenter fetches: lazyLoad, error
 * retry, pull-to-refresh and refreshDetailList ask for page 1. Load-more is switched off when the
 * listeners are set up, so page stays at 1 unless something re-enables it. Results come back
 * through setGoldDetailData or onGoldFailed, which compare page with 1 to choose between replacing
 * the list and appending to it.
 */
package com.zendelia.funlife.ui.fragment.earn

import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.GoldDetailAdapter
import com.zendelia.funlife.base.BaseMvpFragmentV2
import com.zendelia.funlife.bean.GoldDetailListBean
import com.zendelia.funlife.ui.contract.GoldDetailContract
import com.zendelia.funlife.ui.presenter.GoldGetDetailPresenter
import com.zendelia.funlife.ui.widget.status_view.StatusViewBuilder
import com.zendelia.funlife.utils.LogUtils
import com.zendelia.funlife.utils.handleSuccessResult
import com.zendelia.funlife.utils.ext.showToast
import kotlinx.android.synthetic.main.layout_base_list_small.*

class GoldDetailFragment :
    BaseMvpFragmentV2<GoldDetailContract.GoldDetailView, GoldGetDetailPresenter>(),
    GoldDetailContract.GoldDetailView {

    // Assigned in initData; reading it before then throws UninitializedPropertyAccessException.
    private lateinit var mAdapter: GoldDetailAdapter

    // 1-based index of the page most recently requested, read by both result callbacks.
    private var page = 1

    override fun createPresenter(): GoldGetDetailPresenter {
        return GoldGetDetailPresenter(mActivity)
    }

    override fun lazyLoad() {
        multiView?.showLoadingView()
        mPresenter?.getGoldDetail(page)
    }

    override fun getLayoutResId(): Int {
        return R.layout.layout_base_list_small
    }

    override fun initView() {
        LogUtils.e("initView")
        multiView?.setErrorView(R.layout.layout_error_small)
        multiView?.config(
            StatusViewBuilder.Builder()
                .showEmptyRetry(false)
                .showErrorRetry(true)
                .setOnErrorRetryClickListener {
                    // Retry goes back to the first page so the reply replaces the list and a
                    // repeat failure shows the error view again.
                    page = 1
                    lazyLoad()
                }
                .build()
        )
    }

    override fun initData() {
        LogUtils.e("initData")

        mAdapter = GoldDetailAdapter()
        recyclerView?.adapter = mAdapter

        // Inflated with a null parent, so layout params declared on the footer's root element are
        // not applied.
        val footerView = layoutInflater.inflate(R.layout.layout_gold_no_more, null)
        mAdapter.setFooterView(footerView)

    }

    override fun initListener() {
        LogUtils.e("initListener")

        refreshLayout?.apply {
            setOnRefreshListener {
                page = 1
                mPresenter?.getGoldDetail(page)
            }
            setOnLoadMoreListener {
                page++
                mPresenter?.getGoldDetail(page)
            }
            // This runs after the load-more listener is set, so the listener stays registered but
            // is not triggered while load-more is off.
            setEnableLoadMore(false)
        }
    }

    override fun setGoldDetailData(data: MutableList<GoldDetailListBean>?) {
        val isFirstPage = (page == 1)
        // A null list is replaced by an empty one before it reaches handleSuccessResult.
        handleSuccessResult(isFirstPage, mAdapter, refreshLayout, data ?: ArrayList(), multiView)
    }

    override fun onGoldFailed(message: String?) {
        // Both indicators are stopped because the failure may belong to either a refresh or a
        // load-more.
        refreshLayout?.finishLoadMoreWithNoMoreData()
        refreshLayout?.finishRefresh()
        // The first page shows the error view with retry, while later pages keep the current list
        // and only toast the message.
        if (page == 1) {
            multiView?.showErrorView()
        } else {
            message.showToast()
        }
    }

    fun refreshDetailList() {
        // The reload happens only when isLoad() returns true.
        if (isLoad()) {
            page = 1
            mPresenter?.getGoldDetail(page)
        }
    }

}
