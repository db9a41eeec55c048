/*
 * Requests one native ad for the placement in codeSeat.codeSeatNum through the AnyThink ATNative
 * API and, once it loads, binds it into the inflated layout and forwards SDK events to adListener
 * under the IAdvertView contract. loadAdvert builds the ATNative with a network listener and size
 * extras, then starts the request. On load, the listener reports success and calls loadAdSuccess.
 * That method fetches the NativeAd, attaches event, dislike, download and confirm listeners,
 * renders it and calls prepare. onPause, onResume and onDestroy act on nativeAd and do nothing
 * before it has been fetched.
 */
package com.zendelia.funlife.utils.advert.flowad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.anythink.china.api.ATAppDownloadListener
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.ATNativePrepareExInfo
import com.anythink.nativead.api.NativeAd
import com.blankj.utilcode.util.LogUtils
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.AdvertCodeBean
import com.zendelia.funlife.utils.ext.showToast

/**
 * @Description:TopOn原生广告
 */
class TopOnAdvertView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0):
    FrameLayout(context, attrs, defStyle), IAdvertView{

    /**
     * inflate with this view as root returns this view itself; loadAdSuccess finds native_ad_view
     * and native_selfrender_view through it.
     */
    var view: View?

    private var mAtNative: ATNative? = null
    /**
     * Null until loadAdSuccess runs, which keeps the lifecycle methods as no-ops before a load
     * succeeds.
     */
    private var nativeAd: NativeAd? = null

    /**
     * Width passed to bindSelfRenderView when a non-express ad is rendered.
     */
    var viewWidth = 0

    companion object{
        const val TAG = "TopOnAdvertView"
    }

    init {
        view = LayoutInflater.from(context).inflate(R.layout.layout_gdtadvert_view_small,this)
    }

    /**
     * The host sets this before loadAdvert so that load results are not dropped.
     */
    override var adListener: AdvertListener? = null

    override fun onDestroy() {
        nativeAd?.destory()
        LogUtils.e(TAG,"onDestroy")
    }

    override fun onPause() {
        nativeAd?.onPause()
        LogUtils.e(TAG,"onPause $nativeAd")
    }

    override fun onResume() {
        nativeAd?.onResume()
        LogUtils.e(TAG,"onResume $nativeAd")
    }

    override fun loadAdvert(context: Context ,codeSeat: AdvertCodeBean, parentViewWidth: Int) {
        val placementID = codeSeat.codeSeatNum
        viewWidth = parentViewWidth
        val atNative = ATNative(context, placementID, object :  ATNativeNetworkListener {
            override fun onNativeAdLoaded() {
                LogUtils.e(TAG,"onNativeAdLoaded")
                // The host is told of load success before rendering starts, so it may react before
                // the ad is bound.
                adListener?.adLoadSuccess()
                loadAdSuccess(codeSeat,context)
            }

            override fun onNativeAdLoadFail(error: AdError) {
                LogUtils.e(TAG, "onNativeAdLoadFail, " + error.getFullErrorInfo());
                adListener?.adLoadFail()
            }

        })
        // Kept so loadAdSuccess can read the ad produced by this same request.
        mAtNative = atNative

        val localExtra:MutableMap<String,Any> = HashMap()
        localExtra["key_width"] = parentViewWidth // UI 的宽
        // The height is three quarters of the width with integer division, e.g. width 1080 gives
        // 810 and width 5 gives 3.
        localExtra["key_height"] = parentViewWidth*3/4 // UI 的高

        localExtra["tt_image_height"] = 0
        localExtra["gdtad_height"] = -2 // 广点通期望的原生广告 UI 高度
        atNative.setLocalExtra(localExtra)
        // The request is asynchronous; its result arrives in the network listener above.
        atNative.makeAdRequest()
    }

    private fun loadAdSuccess(codeSeat: AdvertCodeBean, context: Context) {
        // If no ad is returned here, every later safe call is skipped and nothing is rendered or
        // prepared.
        nativeAd = mAtNative?.nativeAd
        nativeAd?.setNativeEventListener(object : ATNativeEventListener {
            override fun onAdImpressed(nativeAdView: ATNativeAdView?, entity: ATAdInfo?) {
                LogUtils.e(TAG, "native ad onAdImpressed, ${codeSeat.codeSeatNum}")
                // An impression is what the host counts as show success.
                adListener?.adShowSuccess()
            }

            override fun onAdClicked(nativeAdView: ATNativeAdView?, entity: ATAdInfo?) {
                LogUtils.e(TAG, "native ad onAdClicked")
                adListener?.adClick()
            }

            override fun onAdVideoStart(nativeAdView: ATNativeAdView?) {
            }

            override fun onAdVideoEnd(nativeAdView: ATNativeAdView?) {
            }

            override fun onAdVideoProgress(nativeAdView: ATNativeAdView?, progress: Int) {
            }
        })
        nativeAd?.setDislikeCallbackListener(object : ATNativeDislikeListener() {
            override fun onAdCloseButtonClick(nativeAdView: ATNativeAdView, entity: ATAdInfo) {
                LogUtils.e(TAG, "native ad onAdCloseButtonClick");
                // Only the ATNativeAdView is detached; this view stays in its parent and nativeAd
                // is not destroyed.
                nativeAdView.apply {
                    (parent as? ViewGroup)?.removeView(this)
                }
            }

        })
        // The download callbacks are all empty, so download progress reaches neither the log nor
        // the host.
        nativeAd?.setAdDownloadListener(object:ATAppDownloadListener{
            override fun onDownloadStart(
                adInfo: ATAdInfo?,
                totalBytes: Long,
                currBytes: Long,
                fileName: String?,
                appName: String?
            ) {
            }

            override fun onDownloadUpdate(
                adInfo: ATAdInfo?,
                totalBytes: Long,
                currBytes: Long,
                fileName: String?,
                appName: String?
            ) {
            }

            override fun onDownloadPause(
                adInfo: ATAdInfo?,
                totalBytes: Long,
                currBytes: Long,
                fileName: String?,
                appName: String?
            ) {
            }

            override fun onDownloadFinish(adInfo: ATAdInfo?, totalBytes: Long, fileName: String?, appName: String?) {
            }

            override fun onDownloadFail(
                adInfo: ATAdInfo?,
                totalBytes: Long,
                currBytes: Long,
                fileName: String?,
                appName: String?
            ) {
            }

            override fun onInstalled(adInfo: ATAdInfo?, fileName: String?, appName: String?) {
            }

        })
        // The confirm callback ignores its four arguments and only shows a toast.
        nativeAd?.setDownloadConfirmListener{_,_,_,_ -> showToast("开始下载")}
        val adContainer = view?.findViewById<ATNativeAdView>(R.id.native_ad_view)
        val selfRenderView = view?.findViewById<View>(R.id.native_selfrender_view)
        val nativePrepareInfo = ATNativePrepareExInfo()
        try
        {
            // Express ads render into the container alone; other ads first have their material
            // bound into the self-render view at viewWidth, and the container then renders that
            // view.
            if (nativeAd?.isNativeExpress == true) {
                nativeAd?.renderAdContainer(adContainer, null)
            }
            else
            {
                SelfRenderViewUtil.bindSelfRenderView(context, nativeAd?.adMaterial, selfRenderView, nativePrepareInfo, viewWidth);
                nativeAd?.renderAdContainer(adContainer, selfRenderView);
            }
        }
        catch(e:Exception){
            e.printStackTrace()
        }

        // For express ads, nativePrepareInfo is passed as created. Only the self-render path
        // hands it to bindSelfRenderView first.
        nativeAd?.prepare(adContainer, nativePrepareInfo);
    }



}
