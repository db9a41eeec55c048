/*
 * Shows the first consent dialog and fills its shared layout. bindProtocolDialog sets the title,
 * the body text with two tappable agreement names, and the two buttons. appendLink adds each name
 * as a colored span that opens its web page. Each button dismisses the dialog before running its
 * callback.
 */
package com.zendelia.funlife.ui.widget.dialog.protocol

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zendelia.funlife.R
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.utils.ext.goToWeb

/**
 * First-start consent to the user agreement and privacy policy. It cannot be dismissed by back or an
 * outside tap: agreeing calls onAgree, declining calls onDisagree (which asks once more).
 */
class ProtocolPrivacyDialog(private val onDisagree: () -> Unit, private val onAgree: () -> Unit) : DialogFragment() {
    /**
     * Used when the system recreates the fragment; the recreated dialog has empty callbacks, so
     * its buttons only dismiss.
     */
    constructor() : this({}, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.wechat_dialog)
        // Blocks dismissal by back press and outside taps, leaving the two buttons as the only
        // exits.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_protocol_privacy, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindProtocolDialog(
            view, "用户协议与隐私政策",
            "欢迎使用本应用！我们非常重视您的个人信息和隐私保护。在使用前，请您仔细阅读",
            "，了解我们如何收集、使用和保护您的信息。点击“同意并继续”即表示您已阅读并同意上述协议。",
            "不同意", { dismiss(); onDisagree() }, { dismiss(); onAgree() }
        )
    }
}

/** Fills the shared consent layout; the two agreement names in the text open their H5 pages. */
internal fun bindProtocolDialog(
    view: View, title: String, before: String, after: String, negative: String,
    onNegative: () -> Unit, onPositive: () -> Unit
) {
    view.findViewById<TextView>(R.id.tv_protocol_title)?.text = title
    view.findViewById<TextView>(R.id.tv_protocol_content)?.apply {
        text = SpannableStringBuilder(before)
            .appendLink("《用户协议》", "用户协议", UrlPath.URL_AGREEMENT_YHXY)
            .append("和")
            .appendLink("《隐私政策》", "隐私政策", UrlPath.URL_AGREEMENT_YSZC)
            .append(after)
        // Without a LinkMovementMethod the ClickableSpans never receive taps.
        movementMethod = LinkMovementMethod.getInstance()
        // Keeps a pressed link from being tinted with the default highlight.
        highlightColor = Color.TRANSPARENT
    }
    view.findViewById<TextView>(R.id.btn_protocol_disagree)?.apply {
        text = negative
        setOnClickListener { onNegative() }
    }
    // The agree button keeps its layout text; only the disagree label changes per caller.
    view.findViewById<View>(R.id.btn_protocol_agree)?.setOnClickListener { onPositive() }
}

private fun SpannableStringBuilder.appendLink(label: String, title: String, url: String): SpannableStringBuilder {
    // Captured before appending, so the span covers exactly the label; with 20 chars already
    // present and a 6-char label, it spans 20 to 26.
    val start = length
    append(label)
    // EXCLUSIVE_EXCLUSIVE keeps text appended later, such as the joining word, out of the link.
    setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = goToWeb(widget.context, url, title)

        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#FF4A1A")
            ds.isUnderlineText = false
        }
    }, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}
