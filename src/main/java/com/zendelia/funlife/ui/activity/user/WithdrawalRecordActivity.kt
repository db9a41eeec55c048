/*
 * Shows withdrawal records in two tabs, normal (0) and speed (1), with paging. selectedTab and
 * pageIndex are shared state: loadData reads both to pick the presenter call and page and to
 * highlight the tab. Refresh and tab switches reset the page to 1, and load-more advances it. The
 * presenter returns rows through resetListData, which hands them to handleSuccessResult with a
 * first-page flag.
 */
package com.zendelia.funlife.ui.activity.user

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.WithdrawalRecordAdapter
import com.zendelia.funlife.base.BaseMvpActivity
import com.zendelia.funlife.bean.WithdrawalRecordDataBean
import com.zendelia.funlife.ui.contract.WithdrawalRecordContract
import com.zendelia.funlife.ui.presenter.WithdrawalRecordPresenter
import com.zendelia.funlife.ui.widget.status_view.StatusView
import com.zendelia.funlife.utils.handleSuccessResult

/**
 * 提现记录
 *
 */

class WithdrawalRecordActivity : BaseMvpActivity<WithdrawalRecordContract.WithdrawalRecordView, WithdrawalRecordPresenter>(), WithdrawalRecordContract.WithdrawalRecordView {

    //默认显示提现记录 或 倍速提现(1)
    private var selectedTab      = 0
    /**
     * A 1-based page number. It only grows through load-more, and refresh and tab switches set it
     * back to 1.
     */
    private var pageIndex        = 1
    private var recordAdapter    : WithdrawalRecordAdapter? = null

    override fun createPresenter(): WithdrawalRecordPresenter {
        return WithdrawalRecordPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_withdrawal_record
    }

    override fun initListener() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener {
            pageIndex = 1
            // Clears the no-more-data state left by an earlier last page, so load-more works again
            // after a refresh.
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).resetNoMoreData()
            loadData()
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnLoadMoreListener {
            // Advanced before loading, so a load-more from page 1 requests page 2.
            pageIndex ++
            loadData()
        }

        // Only rows on tab 0 open a detail; a missing item sends 0 as the id.
        recordAdapter?.setOnItemClickListener { adapter, view, position ->
            val data = adapter.getItem(position) as WithdrawalRecordDataBean?
            if(selectedTab == 0) {
                mPresenter?.showWithdrawDetail(data?.withdrawId ?: 0)
            }
        }

        findViewById<TextView>(R.id.tab_rebate)?.setOnClickListener {
            // Tapping the tab that is already selected does nothing, so the list is not reloaded.
            if (selectedTab == 0) return@setOnClickListener
            selectedTab = 0
            pageIndex = 1
            findViewById<StatusView>(R.id.multiView)?.showLoadingView()
            loadData()
        }

        findViewById<TextView>(R.id.tab_speed)?.setOnClickListener {
            if (selectedTab == 1) return@setOnClickListener
            selectedTab = 1
            pageIndex = 1
            findViewById<StatusView>(R.id.multiView)?.showLoadingView()
            loadData()
        }
    }

    override fun initData() {
        setMyTitle("提现记录")
        findViewById<View>(R.id.title_line)?.visibility = View.GONE
        backActivity()
        //默认显示提现记录 或 倍速提现
        selectedTab = getBundleValueInt("withdrawalType", 0)
        recordAdapter = WithdrawalRecordAdapter(mContext,ArrayList())
        findViewById<RecyclerView>(R.id.recyclerView).adapter = recordAdapter
        loadData()
    }

    private fun loadData() {
        //倍速提现
        if(1 == selectedTab){
            findViewById<TextView>(R.id.tab_rebate)?.isSelected = false
            findViewById<TextView>(R.id.tab_speed)?.isSelected = true
            mPresenter?.requestSpeedRecordList(pageIndex)
        }else{
            findViewById<TextView>(R.id.tab_rebate)?.isSelected = true
            findViewById<TextView>(R.id.tab_speed)?.isSelected = false
            mPresenter?.requestRecordList(pageIndex)
        }
    }

    override fun resetListData(data: MutableList<WithdrawalRecordDataBean>) {
        // pageIndex == 1 tells the helper whether these rows are a first page or a later page to
        // add.
        handleSuccessResult(pageIndex == 1, recordAdapter
            , findViewById(R.id.refreshLayout), data, findViewById(R.id.multiView))
    }
}
