/*
 * Binds withdrawal records to rows, mapping the record's status string to a label and a colour
 * resource that is resolved against the constructor context.
 */
package com.zendelia.funlife.adapter

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.WithdrawalRecordDataBean
import com.zendelia.funlife.utils.DateUtil

/** Withdrawal records: title, time, amount and status (same labels as the detail screen). */
class WithdrawalRecordAdapter(private val context: Context, data: ArrayList<WithdrawalRecordDataBean>) :
    BaseQuickAdapter<WithdrawalRecordDataBean, BaseViewHolder>(R.layout.item_withdrawal_record, data) {

    override fun convert(helper: BaseViewHolder, item: WithdrawalRecordDataBean) {
        // Only four status strings are matched; null or any other value shows "审核中" in the blue
        // colour.
        val (label, color) = when (item.withdrawStatus) {
            "operate-rejected" -> "审核失败" to R.color.color_FF6D00
            "in-finance-approval" -> "打款中" to R.color.color_279CF3
            "finance-rejected" -> "打款失败" to R.color.color_FF6D00
            "finance-approval" -> "已完成" to R.color.color_279CF3
            else -> "审核中" to R.color.color_279CF3
        }
        // A null amount prints as "-¥0" and a null createTime is passed to DateUtil.getDateTime as
        // 0.
        helper.setText(R.id.tv_record_title, item.title)
            .setText(R.id.tv_record_time, DateUtil.getDateTime(item.createTime ?: 0L))
            .setText(R.id.tv_record_amount, "-¥${item.amount ?: "0"}")
            .setText(R.id.tv_record_status, label)
        // The colour is a resource id, so it is turned into a colour value through ContextCompat
        // before use.
        helper.getView<TextView>(R.id.tv_record_status)?.setTextColor(ContextCompat.getColor(context, color))
    }
}
