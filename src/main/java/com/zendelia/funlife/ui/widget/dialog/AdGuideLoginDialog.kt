/*
 * Shows a popup saying a red-packet amount was received and offering to continue to login. The
 * text is built with SpanUtils from BaseApplication.redAmount, followed by the fixed yuan unit and
 * success message. Pressing continue records the click, opens LoginActivity and sets the global
 * AD_LOGIN flag. Every dismiss, including the close button, resets BaseApplication.physicsReturn
 * to 0.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.zendelia.funlife.R
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.listener.DialogOpenListener
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.ui.activity.login.LoginActivity

class AdGuideLoginDialog(val context: Activity) : Dialog(
    context, R.style.wechat_dialog
) {
    private var mListener: DialogOpenListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ad_guide_login)
        // The amount is drawn at 26 and the unit and message at 17, in sp because the second
        // argument is true. The amount and unit share one color and the message is white.
        findViewById<TextView>(R.id.tv_content)?.apply {
            SpanUtils.with(this)
                .append(BaseApplication.redAmount).setForegroundColor(
                    ContextCompat.getColor(context, R.color.color_FFFA7F)
                ).setFontSize(26, true)
                .append("元").setForegroundColor(ContextCompat.getColor(context, R.color.color_FFFA7F))
                .setFontSize(17, true)
                .append("红包领取成功！").setForegroundColor(
                    ContextCompat.getColor(context, R.color.white)
                ).setFontSize(17, true)
                .create()
        }
        // dismiss runs first, so physicsReturn is already 0 before the click is recorded and
        // LoginActivity starts. AD_LOGIN is set only after startActivity returns.
        findViewById<TextView>(R.id.tv_continue_login)?.setOnClickListener {
            dismiss()
            ClickRecordUtil.recordGuideIntercept("loginButtonClick")
            context.startActivity(
                Intent(context, LoginActivity::class.java)
            )
            BaseApplication.AD_LOGIN = true
        }
        findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Overridden so that every call to dismiss, whether from a button or from code, clears
     * physicsReturn.
     */
    override fun dismiss() {
        super.dismiss()
        BaseApplication.physicsReturn = 0
    }

    fun setOnClickListener(listener: DialogOpenListener) {
        mListener = listener
    }
}
