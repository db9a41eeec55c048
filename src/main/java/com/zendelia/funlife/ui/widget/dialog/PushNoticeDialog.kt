package com.zendelia.funlife.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.zendelia.funlife.R

/**
 * Asks the user to turn notifications on. "去开启" hands over to the listener (which opens the
 * system settings); the dialog stays until the caller or the close button dismisses it.
 */
class PushNoticeDialog(context: Context) : Dialog(context, R.style.wechat_dialog) {
    private var openListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_push_notice)
        setCanceledOnTouchOutside(false)
        findViewById<View>(R.id.iv_close)?.setOnClickListener { dismiss() }
        findViewById<View>(R.id.btn_open)?.setOnClickListener { openListener?.invoke() }
    }

    fun setOnOpenClickListener(listener: () -> Unit) {
        openListener = listener
    }
}
