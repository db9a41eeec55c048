/*
 * One day's packets in a list: item taps and the close button go to the owner's listeners.
 * openPacket takes fresh data after a packet was opened, redraws the list and announces the cash
 * when that packet now has status 2.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.task.PacketDialogAdapter
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.TaskPacketDialogDataBean
import com.zendelia.funlife.utils.ToastUtils

/** One day's hourly red packets; taps and the close button go to the owner's listeners. */
class TaskPacketDialog(activity: BaseActivity, data: List<TaskPacketDialogDataBean>) :
    Dialog(activity, R.style.wechat_dialog) {
    /**
     * Copied into a mutable list, so the adapter never holds the caller's list.
     */
    private val adapter = PacketDialogAdapter(data.toMutableList())
    private var itemClick: ((BaseQuickAdapter<*, *>, View, Int) -> Unit)? = null
    private var closeClick: ((View, PacketDialogAdapter?) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_task_packet)
        setCanceledOnTouchOutside(false)
        findViewById<RecyclerView>(R.id.rv_packet)?.adapter = adapter
        adapter.setOnItemClickListener { a, v, p -> itemClick?.invoke(a, v, p) }
        // With a close listener set, the dialog stays open and the listener decides. With none,
        // invoke yields null and the elvis cancels the dialog.
        findViewById<ImageView>(R.id.iv_close)?.setOnClickListener { v ->
            closeClick?.invoke(v, adapter) ?: cancel()
        }
    }

    fun setOnPacketItemClickListener(listener: (BaseQuickAdapter<*, *>, View, Int) -> Unit) {
        itemClick = listener
    }

    fun setOnCloseClickListener(listener: (View, PacketDialogAdapter?) -> Unit) {
        closeClick = listener
    }

    /** Fresh data after the packet at index was opened by its ad: redraw and announce its cash. */
    fun openPacket(data: List<TaskPacketDialogDataBean>, index: Int) {
        // The time is set before the new data, so every rebound item is drawn against the same
        // current time.
        adapter.currentTime = System.currentTimeMillis()
        adapter.setNewData(data.toMutableList())
        // No toast when the index is out of range or that packet's status is not 2.
        data.getOrNull(index)?.takeIf { it.status == 2 }?.let { ToastUtils.shortToast("恭喜获得${it.cash}元现金") }
    }
}
