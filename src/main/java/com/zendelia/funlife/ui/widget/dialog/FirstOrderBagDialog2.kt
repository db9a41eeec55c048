/*
 * Shows a first-order red-packet dialog with a countdown and a buy button. onCreate sets the
 * layout and window size, initView wires the buy click, and initData starts a CountDownTimer. That
 * timer refreshes the CountdownView every second and dismisses the dialog when time runs out. The
 * overridden dismiss cancels the timer and stops the view, so an early close leaves no ticking
 * timer. An early close can come from an outside touch or from the caller.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import cn.iwgang.countdownview.CountdownView

import com.zendelia.funlife.R
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.utils.ActivityUtil
import com.zendelia.funlife.utils.AntiShakeUtils

/**
 * 首单红包弹窗
 */
class FirstOrderBagDialog2(
    private val context: BaseActivity,
    private val time: Long? = 0L
) : Dialog(context, R.style.wechat_dialog) {
    private var mBuyClickListener: OnBuyClickListener? = null
    private var downTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_dialog_first_order_bag_2)
        //修改弹窗的大小
        val dialogWindow = window
        // Makes the dialog full screen width, as tall as its content and centred.
        var lp: WindowManager.LayoutParams? = null
        if (dialogWindow != null) {
            lp = dialogWindow.attributes
        }
        dialogWindow?.setGravity(Gravity.CENTER)
        dialogWindow?.windowManager
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialogWindow?.attributes = lp
        setCanceledOnTouchOutside(true)
        initView()
        initData()
    }

    /**
     * 初始化数据显示
     */
    private fun initData() {
        // time is in milliseconds and must not be null here, because !! throws on null. A negative
        // value skips the countdown. A value of 0 shows zero and the timer finishes at once, which
        // closes the dialog. For example, 5000 shows 5000 first, then about 4000, 3000 and so on
        // each second until onFinish dismisses.
        if (time!! >= 0) {
            findViewById<CountdownView>(R.id.tv_time_down)?.updateShow(time)
            downTimer = object : CountDownTimer(time, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    findViewById<CountdownView>(R.id.tv_time_down)?.updateShow(millisUntilFinished)
                }

                override fun onFinish() {
                    dismiss()
                }
            }
            downTimer?.start()
        }
    }

    /**
     * 初始化视图与事件
     */
    private fun initView() {
        //购买点击事件
        findViewById<TextView>(R.id.btn_bag_dialog_buy)?.setOnClickListener { v ->
            if (AntiShakeUtils.isInvalidClick(v)) {
                // AntiShakeUtils drops taps that follow too quickly. Valid taps go to the
                // listener, and the dialog stays open.
                return@setOnClickListener
            } else {
                mBuyClickListener?.buyClick(v)
            }
        }
    }

    override fun dismiss() {
        downTimer?.cancel()
        findViewById<CountdownView>(R.id.tv_time_down)?.stop()
        super.dismiss()
    }

    override fun show() {
        // Showing is skipped when ActivityUtil reports the owning activity destroyed, so no window
        // is attached to a dead activity.
        if (ActivityUtil.isDestroy(context)) {
            return
        }
        super.show()
    }

    /**
     * 购买点击
     */
    fun setOnBuyClickListener(buyClickListener: OnBuyClickListener) {
        this.mBuyClickListener = buyClickListener
    }

    interface OnBuyClickListener {
        /**
         * 购买点击
         */
        fun buyClick(view: View)
    }
}
