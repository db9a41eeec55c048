/*
 * Binds withdrawal amounts to text cells coloured by the item's flags and by the balance stored
 * through setAmount.
 */
package com.zendelia.funlife.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.WithdrawAmountDataBean

/**
 * Rebate withdrawal amounts (3 columns). An amount above the balance (setAmount) is greyed; the
 * checked one is orange.
 */
class WithdrawAmountListAdapter(private val context: BaseActivity) :
    BaseQuickAdapter<WithdrawAmountDataBean.DataBean, BaseViewHolder>(R.layout.item_withdraw_amount) {
    private var balance = 0.0

    fun setAmount(amount: String) {
        // An unparsable balance becomes 0.0, so every positive amount is then greyed; all rows are
        // rebound to apply it.
        balance = amount.toDoubleOrNull() ?: 0.0
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: WithdrawAmountDataBean.DataBean?) {
        // A null or non-numeric amount counts as Double.MAX_VALUE; balance 50 with amount "100" is
        // not enough.
        val enough = (item?.amount?.toDoubleOrNull() ?: Double.MAX_VALUE) <= balance
        helper.getView<TextView>(R.id.tv_amount).apply {
            text = "${item?.amount.orEmpty()}元"
            setTextColor(
                when {
                    // Checked wins; otherwise the text is dark only when the item can be checked
                    // and fits the balance.
                    item?.isChecked == true -> Color.WHITE
                    item?.isCanCheck == true && enough -> Color.parseColor("#333333")
                    else -> Color.parseColor("#BBBBBB")
                }
            )
            setBackgroundColor(Color.parseColor(if (item?.isChecked == true) "#FF6D00" else "#F5F5F5"))
        }
    }
}
