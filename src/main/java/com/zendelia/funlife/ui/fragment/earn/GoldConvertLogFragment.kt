/*
 * Shows a paged list of gold conversion records, with a status view for loading and error states
 * and a refresh layout for reloading and paging. One page counter drives every request: lazyLoad,
 * error retry, pull-to-refresh and refreshConvertList ask the presenter for page 1, while
 * load-more asks for the next page. The presenter answers through setConvertData or
 * onConvertFailed, and both read page to tell a first-page result from an appended one.
 */
package com.zendelia.funlife.ui.fragment.earn

import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.GoldConvertLogAdapter
import com.zendelia.funlife.base.BaseMvpFragmentV2
import com.zendelia.funlife.bean.GoldConvertLogBean
import com.zendelia.funlife.ui.contract.GoldConvertLogContract
import com.zendelia.funlife.ui.presenter.GoldConvertLogPresenter
import com.zendelia.funlife.ui.widget.status_view.StatusViewBuilder
import com.zendelia.funlife.utils.handleSuccessResult
import com.zendelia.funlife.utils.ext.showToast
import kotlinx.android.synthetic.main.layout_base_list_small.*

class GoldConvertLogFragment :
    BaseMvpFragmentV2<GoldConvertLogContract.GoldConvertLogView, GoldConvertLogPresenter>(),
    GoldConvertLogContract.GoldConvertLogView {

    private lateinit var mAdapter: GoldConvertLogAdapter

    // 1-based index of the page most recently requested; the result callbacks rely on it still
    // matching that request.
    private var page = 1

    override fun createPresenter(): GoldConvertLogPresenter {
        return GoldConvertLogPresenter(mActivity)
    }

    override fun lazyLoad() {
        multiView?.showLoadingView()
        mPresenter?.getConvertLog(page)
    }

    override fun getLayoutResId(): Int {
        return R.layout.layout_base_list_small
    }

    override fun initView() {
        multiView?.setErrorView(R.layout.layout_error_small)
        multiView?.config(
            StatusViewBuilder.Builder()
                .showEmptyRetry(false)
                .showErrorRetry(true)
                .setOnErrorRetryClickListener {
                    // Resetting to the first page means a retry is handled as a fresh list, and a
                    // repeated failure shows the error view again.
                    page = 1
                    lazyLoad()
                }
                .build()
        )
    }

    override fun initData() {
        mAdapter = GoldConvertLogAdapter()
        recyclerView?.adapter = mAdapter

    }

    override fun initListener() {
        refreshLayout?.apply {
            setOnRefreshListener {
                page = 1
                mPresenter?.getConvertLog(page)
            }
            setOnLoadMoreListener {
                // Incremented before the request, so after pages 1 and 2 the next pull asks for
                // page 3 and setConvertData sees it as not first.
                page++
                mPresenter?.getConvertLog(page)
            }
        }
    }

    override fun setConvertData(data: MutableList<GoldConvertLogBean>?) {
        val isFirstPage = (page == 1)
        // A null list becomes an empty one, so handleSuccessResult always gets a non-null list.
        handleSuccessResult(isFirstPage, mAdapter, refreshLayout, data ?: ArrayList(), multiView)
    }

    override fun onConvertFailed(message: String?) {
        // Both indicators are stopped because a failure may answer either a refresh or a
        // load-more.
        refreshLayout?.finishLoadMoreWithNoMoreData()
        refreshLayout?.finishRefresh()
        // Page 1 has nothing to fall back on, so the error view with its retry is shown; later
        // pages only toast the message.
        if (page == 1) {
            multiView?.showErrorView()
        } else {
            message.showToast()
        }
    }

    fun refreshConvertList() {
        // Nothing is requested unless isLoad() returns true.
        if (isLoad()) {
            page = 1
            mPresenter?.getConvertLog(page)
        }
    }

}
