/*
 * Interrupts leaving the home screen with a dialog that reminds the user of an unclaimed cash red
 * packet. physicsReturn picks the flow: for 1 and 2 the continue button is relabelled, and a click
 * records a guide-intercept event and loads an ad of type 107 or 110. For any other value, the
 * click only dismisses. The exit button dismisses and notifies the DialogOpenListener registered
 * through setOnClickListener.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.ut.device.UTDevice
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.AdvertCodeBean
import com.zendelia.funlife.listener.DialogOpenListener
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.utils.ConfigUtils
import com.zendelia.funlife.utils.ext.loadAd

class HomeBackInterceptDialog(
    private val activity: Activity,private val interceptBean: AdvertCodeBean?,
    private val physicsReturn:Int,val amount: String?
) : Dialog(activity, R.style.wechat_dialog) {

    val activityContext: Activity = activity
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_home_back_intercept)
        // Back and outside cancelling are off, so the user has to choose one of the two buttons.
        setCancelable(false)
        //提示
        findViewById<TextView>(R.id.tv_content)?.let { content ->
            SpanUtils
                .with(content)
                .append("您还有")
                .setForegroundColor(ContextCompat.getColor(content.context, R.color.color_333333))
                .setFontSize(14,true)
                .append("${amount ?: "88"}元")
                .setForegroundColor(ContextCompat.getColor(content.context, R.color.color_FF3C14))
                .setFontSize(17, true)
                .append("现金红包没有领取")
                .setForegroundColor(ContextCompat.getColor(content.context, R.color.color_333333))
                .setFontSize(14,true)
                .create()
        }
       when (physicsReturn) {
            1 -> {
                findViewById<TextView>(R.id.tv_continue_login)?.text = "看视频立即领取"
            }
            2 -> {
                //手机号
                 findViewById<TextView>(R.id.tv_continue_login)?.text = "看视频立即领取"
            }
           else -> {
           }
        }
        findViewById<TextView>(R.id.tv_continue_login)?.setOnClickListener {
            dismiss()
            when (physicsReturn) {
                1 -> {
                    ClickRecordUtil.recordGuideIntercept("watchVideoClick")
                    loadAdv(107)
                }
                2 -> {
                    ClickRecordUtil.recordGuideIntercept("acquireButtonClick")
                    loadAdv(110)
                }
                else -> {
                }
            }
        }
        findViewById<TextView>(R.id.tv_exit)?.setOnClickListener {//退出
            dismiss()
            // Without a listener, the exit button only dismisses.
            mListener?.open()
        }
    }

    /**
     * Chooses the extra value sent with the ad request, then passes interceptBean, the type and
     * that value to the Activity loadAd extension. Flow 2's type 110 sends the configured mobile
     * number, and flow 1's type 107 sends the utdid.
     */
    private fun loadAdv(advertType:Int){
        // 110 类型附带手机号，其余附带设备 utdid
        val extra = if (advertType == 110){
            ConfigUtils.getMobileNo(this.activity)
        }else{
            UTDevice.getUtdid(this.activity)
        }
        this.activity.loadAd(interceptBean,advertType,extra)
    }

    private var mListener: DialogOpenListener? = null

    fun setOnClickListener(listener: DialogOpenListener) {
        mListener = listener
    }

}
