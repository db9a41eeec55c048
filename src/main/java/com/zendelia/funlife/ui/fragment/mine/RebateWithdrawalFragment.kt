/*
 * Shows the user's rebate balance and a three-column grid of withdrawal amounts, lets the user
 * select one and submit it. The presenter is started in lazyLoad and answers through
 * resetWithdrawList and resetWithdrawDesc, while showUserInfo is called with the user's account
 * data. The shared fields checkedPosition and amount connect these paths: the click handlers read
 * and write the selection, and the balance is handed to the adapter whenever either the user data
 * or the amount list arrives, so their order does not matter.
 */
package com.zendelia.funlife.ui.fragment.mine

import android.graphics.Color
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.WithdrawAmountListAdapter
import com.zendelia.funlife.base.BaseMvpFragmentV2
import com.zendelia.funlife.bean.UserDataBean
import com.zendelia.funlife.bean.WithdrawAmountDataBean
import com.zendelia.funlife.bean.WithdrawParamDataBean
import com.zendelia.funlife.ui.activity.user.WithdrawalActivity2
import com.zendelia.funlife.ui.contract.RebateWithdrawalContract
import com.zendelia.funlife.ui.presenter.RebateWithdrawalPresenter
import com.zendelia.funlife.ui.widget.view.GridItemDecoration
import com.zendelia.funlife.utils.AntiShakeUtils
import com.zendelia.funlife.utils.DoTaskUtils
import com.zendelia.funlife.utils.StringUtils

/**
 * mContext is the hosting activity; with the default null, the withdraw, bind-dialog and
 * modify-dialog calls are skipped silently because each goes through mContext?.
 */
class RebateWithdrawalFragment(private val mContext: WithdrawalActivity2? = null) :
    BaseMvpFragmentV2<RebateWithdrawalContract.RebateWithdrawalView, RebateWithdrawalPresenter>(),
    RebateWithdrawalContract.RebateWithdrawalView {

    private val listAdapter: WithdrawAmountListAdapter by lazy {
        WithdrawAmountListAdapter(mActivity)
    }

    /**
     * Adapter index of the single selected amount, or -1 when nothing is selected.
     */
    private var checkedPosition = -1
    /**
     * Starts as "", not null, so before showUserInfo runs the adapter receives "" rather than the
     * "0" fallback.
     */
    private var amount: String? = ""

    override fun getLayoutResId(): Int {
        return R.layout.layout_fragment_rebate_withdrawal
    }

    override fun initView() {
        // Three columns laid out vertically.
        requireView().findViewById<RecyclerView>(R.id.rv_withdrawal)?.layoutManager =
            GridLayoutManager(mActivity, 3, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_withdrawal)?.adapter = listAdapter
        // Adds transparent 14dp gaps between cells and draws no last line.
        val decoration: GridItemDecoration = GridItemDecoration.Builder(mActivity)
            .setVerticalSpan(R.dimen.dp_14)
            .setHorizontalSpan(R.dimen.dp_14)
            .setColor(Color.TRANSPARENT)
            .setShowLastLine(false)
            .build()
        requireView().findViewById<RecyclerView>(R.id.rv_withdrawal)?.addItemDecoration(decoration)
    }

    override fun initData() {}

    override fun lazyLoad() {
        // Asks the presenter for its data and passes the host activity, the number 109, null and 0
        // to DoTaskUtils.
        mPresenter?.initData()
        DoTaskUtils.requestStartTask(mContext, 109, null, 0)
    }

    override fun initListener() {
        // Items whose isCanCheck is false are ignored. Tapping the selected item clears it and
        // sets -1. Tapping another clears the old one first, e.g. checked 2, tap 4: item 2
        // unchecked, item 4 checked, checkedPosition becomes 4.
        listAdapter.setOnItemClickListener { adapter, _, position ->
            try {
                var itemData = (adapter!!.data[position] as WithdrawAmountDataBean.DataBean)
                if (itemData.isCanCheck()) {
                    if (checkedPosition == position) {
                        (adapter!!.data[checkedPosition] as WithdrawAmountDataBean.DataBean).isChecked =
                            false
                        checkedPosition = -1
                    } else {
                        if (checkedPosition != -1) {
                            (adapter!!.data[checkedPosition] as WithdrawAmountDataBean.DataBean).isChecked =
                                false
                        }
                        itemData.isChecked = true
                        checkedPosition = position
                    }

                    // A full refresh is used because up to two rows change.
                    listAdapter.notifyDataSetChanged()

                    // Grey when nothing is selected, orange once an amount is chosen.
                    requireView().findViewById<TextView>(R.id.btn_withdrawal)?.setBackgroundColor(
                        if (checkedPosition == -1)
                            ContextCompat.getColor(mActivity, R.color.color_DBDBDB)
                        else
                            ContextCompat.getColor(mActivity, R.color.color_FF6D00)
                    )
                }
            } catch (e: Exception) {
            }
        }

        requireView().findViewById<TextView>(R.id.btn_withdrawal)?.setOnClickListener {
            // Repeated rapid taps are dropped before any checks run.
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            //提现按钮 点击
            if (checkedPosition != -1) {
                // The apply request is sent only when an item is selected, the host exists and its
                // checkWithdraw returns true; the amount comes from the selected item.
                mContext?.let {
                    if (it.checkWithdraw())
                        mPresenter?.requestWithdrawalApply((listAdapter.data[checkedPosition] as WithdrawAmountDataBean.DataBean).amount)
                }
            }
        }

        requireView().findViewById<TextView>(R.id.btn_modify_ali)?.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            // Modify and bind both open the same dialog on the host.
            mContext?.showBindDialog()
        }

        requireView().findViewById<TextView>(R.id.btn_bind_ali)?.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            mContext?.showBindDialog()
        }
    }

    override fun createPresenter(): RebateWithdrawalPresenter {
        return RebateWithdrawalPresenter(mActivity)
    }

    //展示用户信息
    fun showUserInfo(data: UserDataBean?) {
        try {
            // When account is null the screen is left unchanged.
            if (data?.account != null) {
                amount = data.account?.balance
                requireView().findViewById<TextView>(R.id.tv_amount_current)?.text = amount
                // The balance goes to the adapter as well, falling back to "0" only when it is
                // null.
                listAdapter.setAmount(amount ?: "0")
                // With an account number, its label and the modify button are shown; without one,
                // a generic label and the bind button. Exactly one of the two buttons is visible.
                if (!StringUtils.isEmpty(data.account?.accountNo)) {
                    requireView().findViewById<TextView>(R.id.tv_ali_account_number)?.let {
                        it.text = String.format("支付宝账号：%s", data.account?.accountNo)
                    }
                    requireView().findViewById<TextView>(R.id.btn_modify_ali)?.let {
                        it.visibility = View.VISIBLE
                    }
                    requireView().findViewById<TextView>(R.id.btn_bind_ali)?.let {
                        it.visibility = View.GONE
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.tv_ali_account_number)?.let {
                        it.text = "支付宝"
                    }
                    requireView().findViewById<TextView>(R.id.btn_bind_ali)?.let {
                        it.visibility = View.VISIBLE
                    }
                    requireView().findViewById<TextView>(R.id.btn_modify_ali)?.let {
                        it.visibility = View.GONE
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun resetWithdrawList(data: MutableList<WithdrawAmountDataBean.DataBean>?) {
        // The current balance is passed before the list is replaced, so the new items are handled
        // with it.
        listAdapter.setAmount(amount ?: "0")
        listAdapter.setNewData(data)
    }

    override fun resetWithdrawDesc(param: WithdrawParamDataBean.DataBean?) {
        if (param != null) {
            // The tips text keeps its previous content when desc is empty; otherwise desc is
            // rendered as HTML.
            if (!StringUtils.isEmpty(param.desc)) {
                requireView().findViewById<TextView>(R.id.tv_withdraw_tips)?.text =
                    Html.fromHtml(param.desc)
            }
            // The fee text is rewritten whenever param is present, with withdrawRate inserted
            // unformatted.
            requireView().findViewById<TextView>(R.id.tv_service_charge)?.text =
                String.format("提现收取%s手续费", param.withdrawRate)
        }
    }
}
