/*
 * Lists gold-bean history grouped by day: each outer row shows a date, and its nested RecyclerView
 * gets a new GoldDetailTodayAdapter over that day's records. A null item or a null list gives an
 * empty inner list.
 */
package com.zendelia.funlife.adapter

import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.GoldDayGet
import com.zendelia.funlife.bean.GoldDetailListBean

/**
 *    desc   : 金豆明细适配器
 */
class GoldDetailAdapter : BaseQuickAdapter<GoldDetailListBean, BaseViewHolder>(R.layout.item_gold_get_detail) {
    override fun convert(helper: BaseViewHolder, item: GoldDetailListBean?) {
        helper.setText(R.id.tv_time, item?.date)
        val recyclerView = helper.getView<RecyclerView>(R.id.rv_today_gold)
        val list = item?.list ?: ArrayList()
        recyclerView.adapter = GoldDetailTodayAdapter(list)

    }

    inner class GoldDetailTodayAdapter(data: List<GoldDayGet>) : BaseQuickAdapter<GoldDayGet, BaseViewHolder>(R.layout.item_gold_today, data) {

        override fun convert(helper: BaseViewHolder, item: GoldDayGet?) {
            // substring(10) drops the first ten characters of the formatted time, so a pattern
            // like yyyy-MM-dd HH:mm:ss leaves the space and the time; type 0 shows a plus sign and
            // every other type a minus sign.
            helper.setText(R.id.tv_gold_time, TimeUtils.millis2String(item?.createTime ?: 0).substring(10))
                .setText(R.id.tv_gold_name, item?.title)
                .setText(R.id.tv_gold_get_nub, "${if (item?.type == 0) "+" else "-"}${item?.goldBean}")
        }
    }
}
