/*
 * Holds the state of one rewarded-ad request and turns ad-network callbacks into app-side effects.
 * loadAd stores the activity, code bean, ad type and extra, then checks them, may show a loading
 * dialog and starts an 18-second timeout before the subclass begins the actual load. The subclass
 * reports back through adResponse, adLoadSuccess, adShow, adClick, onAdReward and adClose. These
 * record events, invoke callbacks held on the code bean, post app messages and add or remove a
 * hint view. The bean's isPreLoadAd flag decides whether a successful load is shown at once or
 * only when its adPreShow callback runs. isTimeOut and loadSuccess are shared between the timer
 * and those callbacks.
 */
package com.zendelia.funlife.utils.advert

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import com.blankj.utilcode.util.ActivityUtils
import com.zendelia.funlife.bean.AdvertCodeBean
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.ui.widget.dialog.LotteryLoadingDialog
import com.zendelia.funlife.ui.widget.dialog.VideoLoadingDialog2
import com.zendelia.funlife.utils.ActivityUtil
import com.zendelia.funlife.utils.advert.hintview.AdHintView
import com.zendelia.funlife.utils.ext.postAdReward
import com.zendelia.funlife.utils.ext.postAdRewardNotLogin
import com.zendelia.funlife.utils.ext.postOneAdReward
import com.zendelia.funlife.utils.ext.sendMessageWithData
import com.zendelia.funlife.utils.ext.showToast
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Open so an ad-network subclass can start its load after super.loadAd and override
 * adLoadSuccessShow with the network's show call.
 */
open class BaseAdManager {

    var activity: Activity? = null
    var codeBean: AdvertCodeBean? = null
    var advertType: Int? = null
    var extra: String? = null
    var timeoutDisposable: Disposable? = null
    var loadingWindow: Dialog? = null
    /**
     * Set only by the timeout timer; the subclass checks it so that a load finishing after the
     * timeout is not reported as a success.
     */
    var isTimeOut = false
    /**
     * Kept so that adPreShow can show an ad whose preload already finished.
     */
    var loadSuccess = false

    private val timeout: Long = 18

    /**
     * Built from whatever activity is set on first access and kept bound to it; it is null if
     * activity was null at that moment.
     */
    val hintView by lazy {
        activity?.run {
            AdHintView(this@run)
        }
    }

    open fun loadAd(
        activity: Activity?,
        codeBean: AdvertCodeBean?,
        advertType: Int?,
        extra: String?,
    ) {
        this.activity = activity
        this.codeBean = codeBean
        this.advertType = advertType
        this.extra = extra
        adRequest()
    }

    /**
     * 广告请求
     */
    private fun adRequest() {
        // Without an activity, bean or seat number, the request ends here with a toast, no timer
        // and isPreLoadAd cleared.
        if (activity == null || codeBean == null ||
            TextUtils.isEmpty(codeBean?.codeSeatNum)
        ) {
            showToast("暂无法播放广告")
            codeBean?.isPreLoadAd = false
            return
        }
        // A preload runs silently; only a direct request gets a loading dialog, lottery style when
        // advertType is 1005.
        if (codeBean?.isPreLoadAd == false) {
            //开启加载弹窗
            activity?.let {
                loadingWindow = if (isLottery()) LotteryLoadingDialog(it) else
                    VideoLoadingDialog2(it)
            }
            if (!ActivityUtil.isDestroy(activity)) loadingWindow?.show()
        }
        // Runs when a preloaded ad is wanted: it turns the bean into a direct request and shows at
        // once if loading already succeeded. Otherwise adLoadSuccess shows it later, because
        // isPreLoadAd is now false.
        codeBean?.adPreShow = {
            codeBean?.isPreLoadAd = false
            if (loadSuccess) adLoadSuccessShow()
        }
        ClickRecordUtil.advertEventRecord(codeBean, "request")
        isTimeOut = false
        // Fires on the main thread after 18 seconds unless adResponse disposes it first. It then
        // reports both a failed load and a failed show, and only for a direct request closes the
        // dialog and toasts; timer errors are ignored.
        timeoutDisposable = Observable.timer(timeout, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.e("BaseAdManager", "adRequest: 加载超时")
                isTimeOut = true
                adResponse(false)
                adShow(false)
                if (codeBean?.isPreLoadAd == false) {
                    loadingWindow?.cancel()
                    showToast("加载超时请重试")
                }
            }) { }
    }

    /**
     * Every load outcome passes through here. It stores the result, tells the bean's listener,
     * records response or error and stops the timeout. On failure it broadcasts
     * VIDEO_ADVERT_FAILED with the ad type.
     */
    fun adResponse(isSuccess: Boolean) {
        loadSuccess = isSuccess
        codeBean?.adLoadState?.invoke(isSuccess)
        ClickRecordUtil.advertEventRecord(codeBean, if (isSuccess) "response" else "error")
        timeoutDisposable?.dispose()
        if (!isSuccess) {
            showToast("广告加载失败，请稍后再试")
            sendMessageWithData(Constants.VIDEO_ADVERT_FAILED, advertType)
        }
    }

    /**
     * Nothing happens if the activity is gone or finishing. Otherwise the dialog closes after 200
     * ms, and a direct request is shown immediately while a preload waits for adPreShow.
     */
    fun adLoadSuccess() {
        if (activity != null && !activity!!.isFinishing) {
            Handler(Looper.getMainLooper()).postDelayed({
                loadingWindow?.cancel()
            }, 200)
            if (codeBean?.isPreLoadAd == false) {
                adLoadSuccessShow()
            }
        }
    }

    /**
     * Empty here; the subclass puts the network's show call in it.
     */
    open fun adLoadSuccessShow() {}

    /**
     * On success, passes the ad type (0 if null) and the prize image URL (empty if none) to
     * AdHintView's shared fields before adding the hint view.
     */
    fun adShow(isSuccess: Boolean) {
        codeBean?.adShow?.invoke(isSuccess)
        if (isSuccess) {
            ClickRecordUtil.advertEventRecord(codeBean, "show")
            //广告展示后提示
            AdHintView.type = advertType ?: 0
            val url = codeBean?.prizeImageUrl ?: ""
            AdHintView.url = url
            tipsView(true)
        }
    }

    fun adShowEnd() {

    }

    fun adClose() {
        sendMessageWithData(Constants.VIDEO_ADVERT_FINISHED, advertType)
    }

    fun adClick() {
        ClickRecordUtil.advertEventRecord(codeBean, "click")
    }

    /**
     * Records watch and removes the hint view, then picks the reward call. Scene 100 uses
     * postOneAdReward and scenes 5, 10, 11, 14 and 15 send nothing. Any other or null scene falls
     * back to advertType, e.g. scene 3 with type 110 goes to postAdRewardNotLogin.
     */
    fun onAdReward() {
        ClickRecordUtil.advertEventRecord(codeBean, "watch")
        tipsView(false)
        val scene = codeBean?.scene
        when (scene) {
            100 -> {
                postOneAdReward(codeBean?.codeSeatNum, scene, extra)
            }
            // no reward request for these scenes
            5, 10, 11, 14, 15 -> {

            }
            else -> {
                when (advertType) {
                    107, 110 -> {
                        postAdRewardNotLogin(codeBean?.codeSeatNum, scene, extra)
                    }
                    else -> {
                        postAdReward(codeBean?.codeSeatNum, scene, extra)
                    }
                }
            }
        }
    }

    /**
     * Uses the current top activity's decor view, not the stored activity. Removing first keeps
     * the hint view from being added twice, and it is re-added only when isAdd is true and it has
     * no parent.
     */
    private fun tipsView(isAdd: Boolean) {
        val activity = ActivityUtils.getTopActivity()
        val decorView = activity.window?.decorView
        if (decorView is ViewGroup) {
            Log.e("BaseAdManager", "tipsView: $isAdd")
            decorView.removeView(hintView)
            if (isAdd && hintView?.parent == null) decorView.addView(hintView)
        }
    }

    private fun isLottery() = advertType == 1005
}
