/*
 * Non-cancelable prompt to start Alipay authorization. Close cancels the dialog. Start runs the
 * auth callback, if given, and then dismisses.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.zendelia.funlife.R

class AliAuthDialog(
    val mContext: Context,
    val linkUrl: String?,
    val auth: (() -> Unit)?,
) : Dialog(mContext, R.style.wechat_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_dialog_ali_auth)
        // Back press and outside taps do nothing; only the two buttons close it.
        setCancelable(false)
        findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            super.cancel()
        }
        findViewById<TextView>(R.id.btn_start_auth).setOnClickListener {
            auth?.invoke()
            this.dismiss()
        }
    }
}
