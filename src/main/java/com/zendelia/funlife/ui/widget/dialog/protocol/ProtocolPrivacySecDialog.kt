/*
 * Shows the follow-up prompt after the consent is declined. It reuses the consent layout and
 * bindProtocolDialog from the first dialog, with a different title, text and negative label. It
 * cannot be cancelled, and each button dismisses before calling its callback.
 */
package com.zendelia.funlife.ui.widget.dialog.protocol

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zendelia.funlife.R

/** Asked after the consent was declined: agree after all (onAgree) or leave the app (onExit). */
class ProtocolPrivacySecDialog(private val onExit: () -> Unit, private val onAgree: () -> Unit) : DialogFragment() {
    /**
     * Used on recreation by the system; both callbacks are then empty.
     */
    constructor() : this({}, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.wechat_dialog)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_protocol_privacy, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindProtocolDialog(
            view, "温馨提示",
            "我们需要您同意",
            "后才能继续为您提供服务。若您仍不同意，将退出应用。",
            "不同意并退出", { dismiss(); onExit() }, { dismiss(); onAgree() }
        )
    }
}
