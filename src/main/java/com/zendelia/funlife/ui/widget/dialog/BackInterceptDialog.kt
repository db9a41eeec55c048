/*
 * Non-cancelable exit confirmation that shows an operate image and, when isValid is true, a banner
 * ad. Tapping the image dismisses the dialog and asks the activity to redirect using the popup's
 * link type, name and URL. Any exception from that call is swallowed. The exit link either records
 * a leave event and sends the user to the home screen (isValid), or calls the application's
 * exitApp. The ad is loaded only in the valid case, and dismiss closes and destroys it before the
 * fragment goes away.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import com.zendelia.funlife.R
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.OperateDataBean
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.advert.BannerAdView

class BackInterceptDialog constructor(
    val activity: BaseActivity?,
    private val operateBean: OperateDataBean.DataBean.PopupBean?,
    val isValid: Boolean
) : BaseDialogFragment() {

    /**
     * A framework-recreated instance has no activity or bean and isValid is false, so it hides the
     * ad and exits through exitApp.
     */
    constructor() : this(null, null, false)

    override fun getLayoutResource(): Int {
        return R.layout.dialog_back_intercept
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCancelable(false)
        requireView().findViewById<ImageView?>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
        // When operateBean is null, ImageLoader is given a null URL.
        ImageLoader.loadImage(Glide.with(this), operateBean?.imgUrl, requireView().findViewById(R.id.iv_intercept))
        requireView().findViewById<ImageView?>(R.id.iv_intercept)?.setOnClickListener {
            dismiss()
            try {
                // Nothing is redirected when operateBean or activity is null.
                operateBean?.let {
                    activity?.redirectJump(
                        it.linkType,
                        it.name,
                        it.linkUrl, 0, 0
                    )
                }
            } catch (e: Exception) {
            }
        }
        requireView()
            .findViewById<TextView?>(R.id.tv_exit)?.apply {
                SpanUtils.with(this)
                    .append("退出App")
                    .setClickSpan(this.resources.getColor(R.color.color_9A9A9A), true) {
                        dismiss()
                        if (isValid) {
                            ClickRecordUtil.leave("leave")
                            // Starting the home category puts the launcher in front and leaves
                            // this app's task running in the background.
                            val home = Intent(Intent.ACTION_MAIN)
                            home.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            home.addCategory(Intent.CATEGORY_HOME)
                            startActivity(home)
                        } else {
                            BaseApplication.getInstance().exitApp()
                        }
                    }.create()
            }
        // The ad container is hidden whenever isValid is false, which matches the load being
        // skipped below.
        requireView().findViewById<LinearLayout?>(R.id.ll_ad)?.visibility = if (!isValid) {
            View.GONE
        } else {
            View.VISIBLE
        }
        if (isValid) {
            activity?.let {
                requireView().findViewById<BannerAdView>(R.id.frame_ad).load(it)
            }
        }
    }

    /**
     * The banner is closed and then destroyed before super.dismiss, while requireView still works.
     * This also runs when no ad was loaded.
     */
    override fun dismiss() {
        requireView().findViewById<BannerAdView>(R.id.frame_ad).close()
        requireView().findViewById<BannerAdView>(R.id.frame_ad).destroy()
        super.dismiss()
    }
}
