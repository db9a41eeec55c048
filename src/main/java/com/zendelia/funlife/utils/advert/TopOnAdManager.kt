/*
 * Connects the com.anythink rewarded-video library to BaseAdManager. loadAd runs the base checks
 * and timer, then creates or reuses an ATRewardVideoAd and calls load. The attached listener maps
 * each library callback onto a base method, so load results, play start, end and failure, clicks,
 * closing and rewards all go through the shared recording and messaging. A successful load reaches
 * adLoadSuccessShow, either at once or later through adPreShow, and that shows the ad on the
 * stored activity.
 */
package com.zendelia.funlife.utils.advert

import android.app.Activity
import android.util.Log
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.zendelia.funlife.bean.AdvertCodeBean

class TopOnAdManager : BaseAdManager() {

    private val tag = "TopOnAdManager"

    var mRewardVideoAd: ATRewardVideoAd? = null

    override fun loadAd(
        activity: Activity?,
        codeBean: AdvertCodeBean?,
        advertType: Int?,
        extra: String?,
    ) {
        // Read before super.loadAd replaces codeBean, so the previous request's seat number can
        // still be compared.
        val lastSeatNum = this.codeBean?.codeSeatNum
        super.loadAd(activity, codeBean, advertType, extra)
        // The ad object and its listener are rebuilt only on first use or when the seat changes,
        // e.g. seat A then A reuses it, while A then B builds a new one on the application
        // context.
        if (mRewardVideoAd == null || lastSeatNum != codeBean?.codeSeatNum) {
            mRewardVideoAd = ATRewardVideoAd(activity?.applicationContext,
                codeBean?.codeSeatNum)
            mRewardVideoAd?.setAdListener(object : ATRewardVideoListener {
                override fun onRewardedVideoAdLoaded() {
                    // A load arriving after the timeout is only logged, because the timer has
                    // already reported failure.
                    if (!isTimeOut) {
                        adResponse(true)
                        adLoadSuccess()
                    }
                    Log.e(tag, "onRewardedVideoAdLoaded")
                }

                // Closes the dialog here because adResponse(false) only toasts and broadcasts.
                override fun onRewardedVideoAdFailed(adError: AdError?) {
                    loadingWindow?.cancel()
                    Log.e(tag, "onRewardedVideoAdFailed:${adError?.fullErrorInfo}")
                    adResponse(false)
                }

                override fun onRewardedVideoAdPlayStart(atAdInfo: ATAdInfo?) {
                    Log.e(tag, "onRewardedVideoAdPlayStart:${atAdInfo?.toString()}")
                    // Copies the network placement, firm id and eCPM onto the shared bean before
                    // adShow runs.
                    this@TopOnAdManager.codeBean?.run {
                        subCodeSeatNum = atAdInfo?.networkPlacementId
                        subProvider = atAdInfo?.networkFirmId
                        cpm = atAdInfo?.ecpm
                    }
                    adShow(true)
                }

                override fun onRewardedVideoAdPlayEnd(atAdInfo: ATAdInfo?) {
                    Log.e(tag, "onRewardedVideoAdPlayEnd:")
                    adShowEnd()
                }

                override fun onRewardedVideoAdPlayFailed(
                    adError: AdError?,
                    atAdInfo: ATAdInfo?,
                ) {
                    Log.e(tag, "onRewardedVideoAdPlayFailed:" +
                            "${adError?.fullErrorInfo}==================${atAdInfo?.toString()}")
                    adShow(false)
                }

                override fun onRewardedVideoAdClosed(atAdInfo: ATAdInfo?) {
                    Log.e(tag, "onRewardedVideoAdClosed:")
                    adClose()
                }

                override fun onReward(atAdInfo: ATAdInfo?) {
                    Log.e(tag, "onReward:${atAdInfo?.toString()}")
                    onAdReward()
                }

                override fun onRewardedVideoAdPlayClicked(atAdInfo: ATAdInfo?) {
                    Log.e(tag, "onRewardedVideoAdPlayClicked:")
                    adClick()
                }
            })
        }
        // Runs on every call, whether the instance is reused or not, after the base timer has
        // started.
        mRewardVideoAd?.load()
    }

    /**
     * Shows on the activity stored by loadAd; the base method called first does nothing.
     */
    override fun adLoadSuccessShow() {
        super.adLoadSuccessShow()
        mRewardVideoAd?.show(activity)
    }
}
