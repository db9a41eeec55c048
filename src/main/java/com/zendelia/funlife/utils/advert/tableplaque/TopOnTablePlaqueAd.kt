/*
 * Interstitial manager built on the TopOn/AnyThink SDK. It maps `ATInterstitial` listener events
 * onto the base class's `adResponse`, `adShow`, `adClick`, `adClose` and `adShowError`.
 * `loadTablePlaqueAd` first lets the base store the bean and record the request. It then creates
 * the interstitial for the code seat number, attaches the listener, passes a 310×465 dp size as
 * local extras and starts loading. `adPrepareShow` shows the loaded ad on the given activity or
 * the bean's own activity.
 */
package com.zendelia.funlife.utils.advert.tableplaque

import android.app.Activity
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.blankj.utilcode.util.LogUtils
import com.zendelia.funlife.bean.AdvertCodeBean
import com.zendelia.funlife.utils.DeviceUtils

class TopOnTablePlaqueAd:BaseTablePlaqueManager() {

    private var mInterstitialAd: ATInterstitial?=null
    /**
     * Used only by this class's logs; the base class logs under its companion `tag`.
     */
    private var tag="TopOnTablePlaqueAd"

    override fun loadTablePlaqueAd(tablePlaqueBean: TablePlaqueBean) {
        // Must come first so the base holds the bean before any SDK callback reaches `adResponse`
        // or `adShow`.
        super.loadTablePlaqueAd(tablePlaqueBean)
        mInterstitialAd = ATInterstitial(tablePlaqueBean.activity, tablePlaqueBean.codeSeat.codeSeatNum)
        mInterstitialAd!!.setAdListener(object :ATInterstitialListener{
            override fun onInterstitialAdLoaded() {
                LogUtils.e(tag,"onInterstitialAdLoaded")
                adResponse(true)
            }

            override fun onInterstitialAdLoadFail(adError: AdError) {
                LogUtils.e(tag,"onInterstitialAdLoadFail:${adError.fullErrorInfo}")
                adResponse(false)
            }

            override fun onInterstitialAdClicked(atAdInfo: ATAdInfo) {
                LogUtils.e(tag,"onInterstitialAdClicked")
                adClick()
            }

            override fun onInterstitialAdShow(atAdInfo: ATAdInfo) {
                LogUtils.e(tag,"onInterstitialAdShow")
                // Copies the network details into the code seat before `adShow` passes that code
                // seat to the show record.
                setAdInfoData(tablePlaqueBean.codeSeat,atAdInfo)
                adShow()
                if (atAdInfo.networkFirmId ==15){
                    AdConstant.hasShow=true
                }
            }

            override fun onInterstitialAdClose(atAdInfo: ATAdInfo) {
                LogUtils.e(tag,"onInterstitialAdClose$atAdInfo")
                adClose()
            }

            override fun onInterstitialAdVideoStart(atAdInfo: ATAdInfo) {
                LogUtils.e(tag,"onInterstitialAdVideoStart")
            }

            override fun onInterstitialAdVideoEnd(atAdInfo: ATAdInfo) {
                LogUtils.e(tag,"onInterstitialAdVideoEnd")
            }

            // A video error is handled like a failed show: a toast plus `showBlock(false)`.
            override fun onInterstitialAdVideoError(adError: AdError) {
                LogUtils.e(tag,"onInterstitialAdVideoError:${adError.fullErrorInfo}")
                adShowError()
            }

        })
        // Width and height are converted from dp to pixels for this device before being passed to
        // the SDK ahead of `load()`.
        val localMap = mutableMapOf<String, Any>()
        localMap["key_width"] = DeviceUtils.dpToPx(tablePlaqueBean.activity,310f)
        localMap["key_height"] = DeviceUtils.dpToPx(tablePlaqueBean.activity,465f)
        mInterstitialAd?.setLocalExtra(localMap)
        mInterstitialAd?.load()
    }

    override fun adPrepareShow(tablePlaqueBean: TablePlaqueBean, topActivity: Activity?) {
        super.adPrepareShow(tablePlaqueBean, topActivity)
        LogUtils.e(tag,"mInterstitialAd:$mInterstitialAd====isReady:${mInterstitialAd?.isAdReady}")
        // Only an ad object that exists but is not ready reports an error. With no ad object, the
        // safe call in the else branch does nothing.
        if(mInterstitialAd!=null && !mInterstitialAd!!.isAdReady){
            adShowError()
        }else{
            // `topActivity` is null when called from `adResponse`, so the bean's activity is used.
            // A `showPreload` call supplies its own activity.
            mInterstitialAd?.show(topActivity?:tablePlaqueBean.activity)
        }
    }

    private fun setAdInfoData(codeSeat: AdvertCodeBean?,atAdInfo: ATAdInfo?){
        // Does nothing unless both arguments are non-null. It overwrites the placement id, firm id
        // and eCPM on the shared code seat object.
        atAdInfo?.run {
            if(codeSeat==null){
                return@run
            }
            codeSeat.subCodeSeatNum=this.networkPlacementId
            codeSeat.subProvider=this.networkFirmId
            codeSeat.cpm=this.ecpm
        }
    }
}
