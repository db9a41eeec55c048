/*
 * Shows the progress of one withdrawal. initData reads withdrawId from the bundle, builds the step
 * list adapter and the contact-support link, then asks the presenter for the detail.
 * Pull-to-refresh repeats that same request. The presenter answers through resetDetail, which
 * fills the account, amount, status label and colour, process steps and money breakdown.
 */
package com.zendelia.funlife.ui.activity.user

import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.hi.dhl.binding.viewbind.ActivityViewBinding
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.WithdrawalProcessAdapter
import com.zendelia.funlife.base.BaseMvpActivity
import com.zendelia.funlife.bean.WithdrawDetialDataBean
import com.zendelia.funlife.databinding.ActivityWithdrawalDetailBinding
import com.zendelia.funlife.ui.contract.WithdrawalDetailContract
import com.zendelia.funlife.ui.presenter.WithdrawalDetailPresenter
import com.zendelia.funlife.utils.AntiShakeUtils
import com.zendelia.funlife.utils.DoTaskUtils

/**
 * 提现进度
 */
class WithdrawalDetailActivity : BaseMvpActivity<WithdrawalDetailContract.WithdrawalDetailView, WithdrawalDetailPresenter>(), WithdrawalDetailContract.WithdrawalDetailView {

    /**
     * Set once in initData from the bundle and reused by every refresh request, so it must be read
     * before any request is made.
     */
    private var withdrawId = ""
    /**
     * Created in initRecyclerView; resetDetail reaches it through a safe call, so a reply that
     * arrives before it exists simply skips the step list.
     */
    private var adapter: WithdrawalProcessAdapter? = null
    private val binding: ActivityWithdrawalDetailBinding by ActivityViewBinding(ActivityWithdrawalDetailBinding::class.java, this)

    override fun createPresenter(): WithdrawalDetailPresenter {
        return WithdrawalDetailPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_withdrawal_detail
    }

    override fun initData() {
        binding.include.tvTitle.text = "提现进度"
        binding.include.btnBack.setOnClickListener { finish() }
        withdrawId = getBundleValueString("withdrawId")
        // The adapter and link are set up before the first request so that a fast reply finds the
        // adapter ready.
        initRecyclerView()
        initContactInfo()
        mPresenter?.requestWithdrawDetail(withdrawId)
        // Fixed arguments passed through to DoTaskUtils; this screen does not use the result.
        DoTaskUtils.requestCheckTask(this@WithdrawalDetailActivity, 109, null, 0)
    }

    private fun initContactInfo() {
        SpanUtils.with(binding.tvContact)
            .append("如有疑问").setForegroundColor(ContextCompat.getColor(this, R.color.color_999999))
            .append("联系客服").setClickSpan(ContextCompat.getColor(this, R.color.color_279CF3), false) {
                // A tap that AntiShakeUtils rejects as too quick after the last one is dropped, so
                // the support chat opens once per burst of taps.
                if (AntiShakeUtils.isInvalidClick(it)) {
                    return@setClickSpan
                }
                contactKefu()
            }
            .create()
    }

    private fun initRecyclerView() {
        adapter = WithdrawalProcessAdapter(mContext)
        binding.rvProcess.adapter = adapter
    }

    override fun initListener() {
        // Only pull-to-refresh is enabled, because this screen holds a single record rather than a
        // paged list.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { refreshLayout ->
            mPresenter?.requestWithdrawDetail(withdrawId)
            // The spinner stops as soon as the request is sent; the views change later, when
            // resetDetail runs.
            refreshLayout.finishRefresh()
        }
    }

    override fun resetDetail(detailData: WithdrawDetialDataBean?) {
        try {
            // A null detail leaves every view as it was.
            detailData?.apply {
                binding.tvAccountNo.text = withdrawAccountNo
                binding.tvAmount.text = withdrawAmount

                // Each known status string gets its own label, with orange for the two rejected
                // states and blue otherwise; an unknown or null status falls to else and shows the
                // under-review label in blue.
                when(withdrawStatus) {
                    "operate-rejected" -> {
                        binding.tvState.text = "审核失败"
                        binding.tvState.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF6D00))
                    }
                    "in-finance-approval" -> {
                        binding.tvState.text = "打款中"
                        binding.tvState.setTextColor(ContextCompat.getColor(mContext, R.color.color_279CF3))
                    }
                    "finance-rejected" -> {
                        binding.tvState.text = "打款失败"
                        binding.tvState.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF6D00))
                    }
                    "finance-approval" -> {
                        binding.tvState.text = "已完成"
                        binding.tvState.setTextColor(ContextCompat.getColor(mContext, R.color.color_279CF3))
                    }
                    else -> {
                        binding.tvState.text = "审核中"
                        binding.tvState.setTextColor(ContextCompat.getColor(mContext, R.color.color_279CF3))
                    }
                }
                adapter?.setNewData(withdrawProcessList)
                // The three money fields are written only when withdrawMoney is present; otherwise
                // their earlier text stays.
                if (withdrawMoney != null) {
                    binding.tvAmountWithdrawal.text = "¥" + withdrawMoney?.withdrawAmount
                    binding.tvAmountService.text = "¥" + withdrawMoney?.withdrawFee
                    binding.tvAmountReceive.text = "¥" + withdrawMoney?.actualAmount
                }
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
