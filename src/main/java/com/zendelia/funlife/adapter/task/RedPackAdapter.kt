package com.zendelia.funlife.adapter.task

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.TaskPacketDataBean

/**
 * The week's red packets, one per day (date "yyyy-MM-dd" shown as "MM-dd"). Statuses as TaskFragment
 * reads them: 0 expired, 1 all opened, 3 not yet, anything else can be opened.
 */
class RedPackAdapter(context: BaseActivity, data: MutableList<TaskPacketDataBean.DataBean>) :
    BaseQuickAdapter<TaskPacketDataBean.DataBean, BaseViewHolder>(R.layout.item_red_pack, data) {

    override fun convert(helper: BaseViewHolder, item: TaskPacketDataBean.DataBean?) {
        val date = item?.date.orEmpty()
        helper.setText(R.id.tv_date, if (date.length >= 10) date.substring(5, 10) else date)
        val (label, color) = when (item?.status) {
            0 -> "已失效" to "#999999"
            1 -> "已拆完" to "#999999"
            3 -> "未开始" to "#999999"
            else -> "去拆开" to "#EA491D"
        }
        helper.getView<TextView>(R.id.tv_status).apply {
            text = label
            setTextColor(Color.parseColor(color))
        }
    }
}
