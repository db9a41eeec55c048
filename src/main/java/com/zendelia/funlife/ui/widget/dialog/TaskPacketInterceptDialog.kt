/*
 * Confirms leaving the packet dialog while packets remain: the text names the day, and both
 * buttons go to the listeners or, if none is set, just close the dialog.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.zendelia.funlife.R
import com.zendelia.funlife.base.BaseActivity

/** Asked when closing the packet dialog while a packet can still be opened: continue or leave. */
class TaskPacketInterceptDialog(activity: BaseActivity, private val currentTime: Long) :
    Dialog(activity, R.style.wechat_dialog) {
    private var onContinue: (() -> Unit)? = null
    private var onLeave: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_task_packet_intercept)
        setCanceledOnTouchOutside(false)
        // A positive time is shown as month and day, e.g. "03月05日"; 0 or a negative value shows
        // "今天".
        val day = if (currentTime > 0) TimeUtils.millis2String(currentTime, "MM月dd日") else "今天"
        findViewById<TextView>(R.id.tv_intercept)?.text = "${day}还有现金红包未拆开\n确定要离开吗？"
        // invoke on a null listener yields null, so the elvis dismisses; a listener that is set
        // must close the dialog itself.
        findViewById<TextView>(R.id.btn_continue)?.setOnClickListener { onContinue?.invoke() ?: dismiss() }
        findViewById<TextView>(R.id.btn_leave)?.setOnClickListener { onLeave?.invoke() ?: dismiss() }
    }

    fun setOnContinueClickListener(listener: () -> Unit) {
        onContinue = listener
    }

    fun setOnLeaveClickListener(listener: () -> Unit) {
        onLeave = listener
    }
}
