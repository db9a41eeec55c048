/*
 * Binds each earnings record into an item_revenue_detail row, showing its title, its amount and
 * its creation time formatted by DateUtil.getDateTime.
 */
package com.zendelia.funlife.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.EarningsDetailList
import com.zendelia.funlife.utils.DateUtil

class EarningsDetailAdapter(data: ArrayList<EarningsDetailList>) :
    BaseQuickAdapter<EarningsDetailList, BaseViewHolder>(R.layout.item_revenue_detail, data) {
    override fun convert(holder: BaseViewHolder, item: EarningsDetailList) {
        // Each setText returns the holder, so the calls chain; createTime is passed through
        // unchanged, and DateUtil does all of its formatting.
        holder.setText(R.id.tv_type, item.title).setText(R.id.tv_rebate_money, item.amount)
            .setText(R.id.tv_time, DateUtil.getDateTime(item.createTime))
    }

}
