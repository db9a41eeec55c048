/*
 * Binds withdrawal process steps to rows of title and formatted time.
 */
package com.zendelia.funlife.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.WithdrawDetialDataBean
import com.zendelia.funlife.utils.DateUtil

/** Steps of one withdrawal: step name and time. */
class WithdrawalProcessAdapter(context: Context) :
    BaseQuickAdapter<WithdrawDetialDataBean.Process, BaseViewHolder>(R.layout.item_withdrawal_process) {

    override fun convert(helper: BaseViewHolder, item: WithdrawDetialDataBean.Process) {
        // A null or non-positive time leaves the time text empty instead of being passed to
        // DateUtil.getDateTime.
        helper.setText(R.id.tv_process_title, item.title)
            .setText(R.id.tv_process_time, if ((item.time ?: 0L) > 0) DateUtil.getDateTime(item.time ?: 0L) else "")
    }
}
