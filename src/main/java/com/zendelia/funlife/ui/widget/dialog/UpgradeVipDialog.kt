/*
 * Shows a membership promotion as a non-cancelable dialog fragment. Creating it with isSpike true
 * selects scene 7, and any other case selects 6. The scene is reported when the dialog is shown
 * and when the image is tapped, and it is passed as the scenes query of the member-center page
 * that the tap opens.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.zendelia.funlife.R
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.activity.web.NonVipWebActivity
import com.zendelia.funlife.utils.ext.setOnNotMultiClickListener

/**
 * 类的描述：点击营销弹框、浮窗，引导跳转会员页面
 */
class UpgradeVipDialog():BaseDialogFragment(){
    /**
     * The flag is kept in the fragment arguments rather than a field, so it survives when the
     * framework recreates the fragment through the no-arg constructor.
     */
    constructor(isSpike: Boolean) : this() {
        arguments = Bundle().apply { putBoolean("isSpike", isSpike) }
    }
    /**
     * Read from the arguments on every access; a dialog built with the no-arg constructor has no
     * arguments and so gets scene 6.
     */
    private val scene get() = if (arguments?.getBoolean("isSpike") == true) 7 else 6
    override fun getLayoutResource(): Int {
        return R.layout.dialog_upgrade_
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        view.findViewById<ImageView>(R.id.iv_upgrade).setOnNotMultiClickListener {
            ClickRecordUtil.vipDialogPoint("click", scene)
            context?.run {
                val intent = Intent(context, NonVipWebActivity::class.java)
                // With isSpike true this opens URL_MEMBER_CENTER + "?scenes=7".
                intent.putExtra("linkUrl", UrlPath.URL_MEMBER_CENTER + "?scenes="+scene)
                startActivity(intent)
            }
            dismiss()
        }
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // The popup event is sent after super.show, once per call to show.
        ClickRecordUtil.vipDialogPoint("popup",scene)
    }
}
