/*
 * Shows a list of phone-bill cards, one page at a time, filtered by a status number kept in the
 * fragment's arguments. lazyLoad starts the first fetch, pull-to-refresh restarts from page 1 and
 * load-more asks for the next page. Every path goes through getData, whose callbacks update the
 * shared refresh layout, adapter and status view. The page field is the only cursor shared by
 * these paths.
 */
package com.zendelia.funlife.ui.fragment

import android.os.Bundle
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.PhoneBillAdapter
import com.zendelia.funlife.base.BaseFragmentV2
import com.zendelia.funlife.bean.PhoneBillBean
import com.zendelia.funlife.databinding.LayoutBaseListBinding
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.widget.status_view.StatusViewBuilder
import com.zendelia.funlife.utils.MyCallBack
import com.zendelia.funlife.utils.handleSuccessResult
import com.zendelia.funlife.utils.ext.showToast

class PhoneBillFragment() : BaseFragmentV2() {

    // The status is kept in arguments, so a page that Android recreates lists the same status.
    constructor(type: Int) : this() {
        arguments = Bundle().apply { putInt("type", type) }
    }

    /**
     * Falls back to 0 when there are no arguments; getInt also gives 0 when the key is absent.
     */
    val type get() = arguments?.getInt("type") ?: 0

    private var _binding: LayoutBaseListBinding? = null
    /**
     * Throws if read before onCreateView has inflated the layout.
     */
    private val binding get() = _binding!!

    private lateinit var mAdapter: PhoneBillAdapter

    private var page = 1


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = LayoutBaseListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getLayoutResId(): Int = R.layout.layout_base_list

    override fun initView() {

        // The empty state has no retry button; the error state retries from page 1 and shows the
        // loading view again.
        binding.multiView.config(
            StatusViewBuilder.Builder()
            .showEmptyRetry(false)
            .setEmptyIcon(R.mipmap.ic_phone_empty)
            .setEmptyTip("暂无返现卡")
            .showErrorRetry(true)
            .setOnErrorRetryClickListener {
                page = 1
                lazyLoad()
            }
            .build())
    }

    override fun initData() {
        mAdapter = PhoneBillAdapter()
        binding.recyclerView.adapter =mAdapter
    }

    override fun initListener() {
        binding.refreshLayout.setOnRefreshListener {
            page = 1
            getData(page)
        }

        binding.refreshLayout.setOnLoadMoreListener {
            // The field is raised before the call, so the first load-more after page 1 requests
            // page 2, and so on.
            getData(++page)
        }
    }

    override fun lazyLoad() {
        binding.multiView.showLoadingView()
        getData(page)
    }

    /**
     * The parameter shadows the field, so each callback judges by the page this request asked for,
     * not by the field's current value.
     */
    fun getData(page: Int) {
        val map: MutableMap<String, Any> = ArrayMap()
        map["pageNumber"] = page
        // Ten items per page; couponStatus carries the status from the arguments.
        map["pageSize"] = 10
        map["couponStatus"] = type
        RequestAgent.getRetrofit()
            .create(UrlPath.Mine::class.java)
            .getPhoneBill(map)
            .enqueue(object : MyCallBack<MutableList<PhoneBillBean>>() {
                override fun onFail(code: Int, message: String?, errorData: String?) {
                    // Any failure ends load-more as having no more data and stops the refresh
                    // spinner; a first-page failure shows the error view, and a later page shows
                    // only a toast.
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                    binding.refreshLayout.finishRefresh()
                    if (page == 1) {
                        binding.multiView.showErrorView()
                    } else {
                       message.showToast()
                    }
                }

                override fun onSuccess(response: MutableList<PhoneBillBean>?) {
                    // page == 1 tells the helper that this is a first page; a null response is
                    // passed on as an empty list.
                    handleSuccessResult(page == 1, mAdapter, binding.refreshLayout, response ?: ArrayList(), binding.multiView)
                }

            })
    }


}
