/*
 * Formats each gold conversion log entry into a row of title, creation time and a spent-gold and
 * earned-amount line.
 */
package com.zendelia.funlife.adapter

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.GoldConvertLogBean

/** Gold-to-cash conversion log rows: title, time, "-gold金币 / +amount元". */
class GoldConvertLogAdapter : BaseQuickAdapter<GoldConvertLogBean, BaseViewHolder>(R.layout.item_gold_convert_log) {
    override fun convert(helper: BaseViewHolder, item: GoldConvertLogBean?) {
        // Missing values fall back to time 0, gold 0 and an empty amount; goldBean 1000 and amount
        // "1.00" give "-1000金币  +1.00元".
        helper.setText(com.zendelia.funlife.ygup.R.id.tv_title, item?.title)
            .setText(R.id.tv_convert_time, TimeUtils.millis2String(item?.createTime ?: 0))
            .setText(R.id.tv_gold_convert_amount, "-${item?.goldBean ?: 0}金币  +${item?.amount.orEmpty()}元")
    }
}
