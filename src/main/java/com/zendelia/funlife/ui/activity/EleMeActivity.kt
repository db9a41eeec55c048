/*
 * Runs a timed browse task and a red-packet flow on one screen. initData reads the task values
 * from the bundle. If they are missing, it asks the presenter for them, and startTask later starts
 * the countdown; otherwise it starts the countdown at once. When the countdown finishes it hides
 * its label and reports the task through DoTaskUtils. The pulsing red-bag button asks the
 * presenter for a link after a login check. On a later resume, or on a matching EventBus event,
 * the presenter checks the red packet, which flows back through showRedPocket and openRedPocket.
 * EventBus registration in initData is paired with unregistration in onDestroy.
 */
package com.zendelia.funlife.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import com.hi.dhl.binding.viewbind
import com.zendelia.funlife.R
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.base.BaseMvpActivity
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.bean.RebatePackDataBean
import com.zendelia.funlife.bean.TaskConfigDataBean
import com.zendelia.funlife.constant.MessageEvent
import com.zendelia.funlife.databinding.ActivityEleMeBinding
import com.zendelia.funlife.ui.activity.user.MyEarningsActivity
import com.zendelia.funlife.ui.activity.web.NonVipWebActivity
import com.zendelia.funlife.ui.contract.EleMeContract
import com.zendelia.funlife.ui.presenter.EleMePresenter
import com.zendelia.funlife.ui.widget.dialog.RedPacketDialog
import com.zendelia.funlife.utils.DeviceUtils
import com.zendelia.funlife.utils.DoTaskUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.TimeUnit

/**
 * 饿了么
 */
class EleMeActivity : BaseMvpActivity<EleMeContract.EleMeView, EleMePresenter>(), EleMeContract.EleMeView {

    private val binding by viewbind<ActivityEleMeBinding>()

    /**
     * Replaced on every showRedPocket call, and the previous dialog is cancelled first, so at most
     * one is held.
     */
    private var redPacketDialog: RedPacketDialog? = null

    /**
     * These three task values come either from the launching bundle or from startTask; recordId
     * and taskTarget are passed on when the countdown completes.
     */
    private var taskTarget: String? = null
    private var visitTime: Int = 0
    private var recordId: Int = 0
    /**
     * Holds the countdown subscription so that onStop can dispose it.
     */
    private var disposable: Disposable? = null

    override fun getLayoutId(): Int = R.layout.activity_ele_me

    override fun createPresenter(): EleMePresenter {
        return EleMePresenter(this)
    }

    override fun initData() {
        EventBus.getDefault().register(this)
        binding.header.tvTitle.text = "饿了么"
        binding.header.btnBack.setOnClickListener { finish() }
        taskTarget = getBundleValueString("browse_task")
        visitTime = getBundleValueInt("visitTime", 0)
        recordId = getBundleValueInt("recordId", 0)
        // For example, a bundle with visitTime 0 or no "browse_task" string makes the presenter
        // fetch the task config instead of counting down.
        if (taskTarget.isNullOrEmpty() || visitTime <= 0) {
            mPresenter?.requestDoTask()
        } else {
            startTaskTimeDown(visitTime)
        }
        // Runs on both branches above, whether or not the countdown has started yet.
        DoTaskUtils.requestStartTask(this, 108, null, 0)

        //红包动画
        startEleBtnAnim()
    }

    private fun startEleBtnAnim() {
        // Scales from 1 to 0.9 on both axes. This constructor takes absolute pivot pixels measured
        // from the view's top-left corner, so the pivot sits 135dp across and 23dp down.
        val scaleAnimation = ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                DeviceUtils.dpToPx(this, 135F).toFloat(), DeviceUtils.dpToPx(this, 23F).toFloat())
        // REVERSE with INFINITE repeats makes a pulse, 500ms shrinking then 500ms growing, until
        // clearAnimation runs in onDestroy.
        scaleAnimation.repeatMode = Animation.REVERSE
        scaleAnimation.repeatCount = Animation.INFINITE
        scaleAnimation.interpolator = AccelerateDecelerateInterpolator()
        scaleAnimation.duration = 500
        binding.redBagTv.startAnimation(scaleAnimation)
    }

    override fun initListener() {
        binding.redBagTv.setOnClickListener {
            // When shouldLoginFirst returns true, the click ends here and no link is requested.
            if (shouldLoginFirst()) {
                return@setOnClickListener
            }
            mPresenter?.requestLinkAddress()
        }
    }

    override fun onDestroy() {
        // Pairs with the register call in initData so the bus no longer holds this destroyed
        // activity.
        EventBus.getDefault().unregister(this)
        binding.redBagTv.clearAnimation()
        super.onDestroy()

    }


    @Subscribe
    fun getCode(event: MessageEvent) {
        // Only code 10018 triggers the red-packet check; every other event is ignored.
        if (event.mCode == 10018) {
            mPresenter?.checkRedPocketByUserIdForElm()
        }
    }

    override fun onResume() {
        BaseApplication.getInstance().isCanCheckClip = true
        super.onResume()
        // The flag is consumed: it is checked once and reset, so later resumes skip the check
        // until something sets it to true again.
        if (BaseApplication.getInstance().isOpenAliOrKepler) {
            mPresenter?.checkRedPocketByUserIdForElm()
            BaseApplication.getInstance().isOpenAliOrKepler = false
        }
    }

    override fun showRedPocket(packData: RebatePackDataBean?) {
        redPacketDialog?.cancel()
        redPacketDialog = RedPacketDialog(mContext)

        // The cast cannot fail because the field was assigned on the line above.
        val dialog: RedPacketDialog = redPacketDialog as RedPacketDialog
        dialog.setOnOpenClickListener {
            // The order id is null when packData is null, and it is passed through as is.
            mPresenter?.requestFindOrder(packData?.orderId)
        }
        dialog.setOnCheckClickListener {
            val bundle = Bundle()
            bundle.putInt("earningType", 1)
            val intent = Intent(this, MyEarningsActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
            redPacketDialog?.cancel()
        }
        dialog.setOnUpgradeClickListener {
            startActivity(Intent(this, NonVipWebActivity::class.java))
            redPacketDialog?.cancel()
        }
        dialog.setOnBannerClickListener { bannerBean -> bannerJump(bannerBean) }
        // When packData is null, both amounts are null and the zero flag defaults to 0.
        dialog.showRedPack(packData?.getNormalAmount(), packData?.getZunJueAmount(), packData?.isZero() ?: 0)
    }

    override fun openRedPocket(data: String?, dataBean: BannerDataBean.DataBean?) {
        // Does nothing if showRedPocket has not created a dialog yet.
        redPacketDialog?.openRedPack(data, dataBean)
    }

    override fun startTask(dataBean: TaskConfigDataBean.DataBean?) {
        // A null config starts no countdown, so the task is never checked.
        if (dataBean != null) {
            visitTime = dataBean.visitTime
            recordId = dataBean.recordId
            startTaskTimeDown(visitTime)
        }
    }

    private fun startTaskTimeDown(taskSecond: Int) {
        try {
            if (taskSecond > 0) {
                binding.tvTimeDown.visibility = View.VISIBLE
                // The interval fires at 0 and then each second, and take(n+1) with the map gives
                // the remaining seconds. For example, taskSecond 3 emits 3, 2, 1, 0 over about 3
                // seconds and then completes.
                val observable = Observable.interval(0, 1, TimeUnit.SECONDS).take((taskSecond + 1).toLong())
                        .map { increased -> taskSecond - increased }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())

                // Errors are swallowed, so the label stays visible and the completion action never
                // runs.
                disposable = observable.subscribe(Consumer<Long> {
                    binding.tvTimeDown.text = String.format("%ss", it)
                }, Consumer<Throwable> {
                }, Action {
                    // The completion action runs only after a full countdown. Disposing in onStop
                    // prevents it, so an interrupted countdown sends no check.
                    binding.tvTimeDown.visibility = View.GONE
                    DoTaskUtils.requestCheckTask(this, 104, taskTarget, recordId)
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onStop() {
        // Disposing hides the label, and nothing in this class restarts the countdown on a later
        // resume.
        if (null != disposable) {
            disposable!!.dispose()
            binding.tvTimeDown.visibility = View.GONE
        }
        super.onStop()
    }
}
