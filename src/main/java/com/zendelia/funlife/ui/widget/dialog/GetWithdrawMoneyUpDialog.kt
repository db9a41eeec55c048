/*
 * Offers a raised withdrawal amount that disappears after a countdown. The amount and the
 * countdown travel in the fragment arguments, while the click callback is set only through the
 * secondary constructor. onViewCreated fills the views and starts an RxJava interval that rewrites
 * tv_dismiss_down once a second on the main thread. onDismiss disposes that subscription.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zendelia.funlife.R
import com.zendelia.funlife.utils.DateUtil
import com.zendelia.funlife.utils.LogUtils
import com.zendelia.funlife.utils.ext.setOnNotMultiClickListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 提升额度
 */
class GetWithdrawMoneyUpDialog() : BaseDialogFragment() {

    constructor(amount: String?, countdown: Long, click: () -> Unit) : this() {
        // The keys "amount" and "countdown" are read back by the two getters below.
        arguments = Bundle().apply { putString("amount", amount); putLong("countdown", countdown) }
        this.click = click
    }

    private val amount get() = arguments?.getString("amount")
    /**
     * Falls back to 0 when there are no arguments, and with 0 the countdown stream completes
     * without emitting anything.
     */
    val countdown get() = arguments?.getLong("countdown") ?: 0L
    /** Not kept when the framework recreates the dialog: a restored one only closes on tv_withdraw. */
    var click: () -> Unit = {}
        private set
    private var disposable: Disposable? = null
    override fun getLayoutResource(): Int {
        return R.layout.dialog_withdraw_up_quota
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isCancelable = false
        requireView().findViewById<TextView>(R.id.tv_withdraw)?.setOnNotMultiClickListener {
            click()
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_money)?.text = amount
        // Shows the starting countdown at once, before the first emitted tick replaces it.
        requireView().findViewById<TextView>(R.id.tv_dismiss_down)?.text =
            String.format(
                "%s后消失",
                DateUtil.getTimeWithHours(countdown)
            )
        startTimeDown()
        //文案调整
        requireView().findViewById<TextView>(R.id.tv_title)?.text = "很遗憾，金额未获得提升\n下次再接再厉"
        requireView().findViewById<TextView>(R.id.tv_title)?.setLineSpacing(0f,1.1f)
        requireView().findViewById<TextView>(R.id.tv_sub_title)?.text = "当前提现金额"
    }

    private fun startTimeDown() {
        val observable =
            Observable.interval(0, 1, TimeUnit.SECONDS).take(countdown)     //每秒发射一次，共发射countdown个事件
                .map {
                    LogUtils.e("增量：${it}")
                    val count = countdown - it
                    LogUtils.e("极速提现倒计时发射：${it}")
                    count
                }
                .subscribeOn(Schedulers.io()) //设置被观察者的运行线程
                .observeOn(AndroidSchedulers.mainThread())//设置观察者的运行线程
        // 建立订阅关系
        disposable = observable
            .subscribe(
                Consumer {
                    LogUtils.e("极速提现倒计时接收：${it}")
                    requireView().findViewById<TextView>(R.id.tv_dismiss_down)?.text =
                        String.format(
                            "%s后消失",
                            DateUtil.getTimeWithHours(it)
                        )
                },
                Consumer {

                },
                Action {
                    LogUtils.e("极速提现倒计时结束")
                }
            )
    }


    override fun onDismiss(dialog: DialogInterface) {
        // Disposing stops further ticks, whose consumer calls requireView and so needs the
        // fragment's view to still exist.
        disposable?.dispose()
        super.onDismiss(dialog)
    }
}
