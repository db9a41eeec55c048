package com.zendelia.funlife.adapter.task

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.TaskPacketDialogDataBean
import com.zendelia.funlife.utils.DateUtil

/**
 * Packets of one day in TaskPacketDialog: status 2 opened (shows the cash), 1 ready to open, else
 * waiting with its countdown. currentTime is when the data arrived (ms), for the intercept dialog.
 */
class PacketDialogAdapter(data: MutableList<TaskPacketDialogDataBean>) :
    BaseQuickAdapter<TaskPacketDialogDataBean, BaseViewHolder>(R.layout.item_packet_dialog, data) {
    var currentTime: Long? = System.currentTimeMillis()

    override fun convert(helper: BaseViewHolder, item: TaskPacketDialogDataBean?) {
        when (item?.status) {
            2 -> helper.setText(R.id.tv_amount, "${item.cash}元").setText(R.id.tv_state, "已拆开")
            1 -> helper.setText(R.id.tv_amount, "现金红包").setText(R.id.tv_state, if (item.countDownSecond <= 0) "点击拆开" else DateUtil.getTimeWithHours(item.countDownSecond))
            else -> helper.setText(R.id.tv_amount, "现金红包").setText(R.id.tv_state, if ((item?.countDownSecond ?: 0) > 0) DateUtil.getTimeWithHours(item?.countDownSecond ?: 0) + "后可拆" else "未到时间")
        }
    }
}
