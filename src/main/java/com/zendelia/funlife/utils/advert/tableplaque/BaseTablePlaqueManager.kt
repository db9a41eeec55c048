/*
 * Base class for interstitial ad managers that holds one `TablePlaqueBean` and turns a subclass's
 * SDK callbacks into event records, counters and the bean's callbacks. `loadTablePlaqueAd` stores
 * the bean, hooks `onDestroy` to the activity's destruction, installs the `showPreload` hook and
 * records a request. A successful `adResponse` either shows at once, when not preloading, or marks
 * the ad ready for a later `showPreload`. `adShow`, `adClick`, `adClose` and `adShowError` report
 * outcomes through the bean's `showBlock` and `close`, and also set the shared `AdConstant.show`
 * flag and `Settings` show count.
 */
package com.zendelia.funlife.utils.advert.tableplaque

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.LogUtils
import com.zendelia.funlife.bean.AdvertCodeBean
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.pref.Settings
import com.zendelia.funlife.utils.ext.showToast

abstract class BaseTablePlaqueManager {

    companion object {
        var tag = "BaseTablePlaqueManager"
    }

    /**
     * Stays null until `loadTablePlaqueAd`, so every callback before then does nothing through its
     * `?.run`.
     */
    private var tablePlaqueBean: TablePlaqueBean? = null
    /**
     * Becomes true only on a successful response and is never reset here.
     */
    private var isCanShowTablePlaqueAd = false

    open fun loadTablePlaqueAd(tablePlaqueBean: TablePlaqueBean) {
        LogUtils.e(tag, "loadTablePlaqueAd")
        this.tablePlaqueBean = tablePlaqueBean
        tablePlaqueBean.activity.lifecycle.apply {
            // The observer removes itself on destroy, so `onDestroy` runs once per load.
            this.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onLifeDestroy() {
                    this@BaseTablePlaqueManager.onDestroy()
                    this@apply.removeObserver(this)
                }
            })
        }

        // If `showPreload` fires before the load finishes, it clears `isPreload`. The later
        // `adResponse(true)` then sees `!isPreload` and shows immediately with a null activity.
        tablePlaqueBean.showPreload= {
            if(isCanShowTablePlaqueAd){
                adPrepareShow(tablePlaqueBean, it)
            }else{
                tablePlaqueBean.isPreload=false
            }
        }
        // Runs after the bean is stored because it reads `tablePlaqueBean`.
        adRequest()
    }

    open fun adPrepareShow(tablePlaqueBean:TablePlaqueBean,topActivity: Activity?){
        LogUtils.e(tag,"adPrepareShow")
    }

    private fun adRequest() {
        LogUtils.e(tag, "adRequest")
        tablePlaqueBean?.run {
            ClickRecordUtil.advertEventRecord(this.codeSeat, "request")
        }
    }

    open fun adResponse(isSuccess: Boolean) {
        LogUtils.e(tag, "adResponse isSuccess:$isSuccess")
        tablePlaqueBean?.run {
            if(isSuccess){
                isCanShowTablePlaqueAd = true
                if(!isPreload){
                    adPrepareShow(this,null)
                }
                ClickRecordUtil.advertEventRecord(this.codeSeat, "response")
            }else{
                showBlock?.invoke(false)
            }
        }
    }

    open fun adShow() {
        LogUtils.e(tag, "adShow")
        tablePlaqueBean?.run {
            ClickRecordUtil.advertEventRecord(this.codeSeat, "show")
            showSuccess(this.codeSeat)
            showBlock?.invoke(true)
        }
    }

    open fun adShowError(){
        LogUtils.e(tag,"adShowError")
        showToast("请先加载广告")
        tablePlaqueBean?.run {
            showBlock?.invoke(false)
        }
    }

    open fun adClose() {
        LogUtils.e(tag, "adClose")
        AdConstant.show=false
        tablePlaqueBean?.run {
            close?.invoke()
        }
    }

    open fun adClick() {
        LogUtils.e(tag, "adClick")
        tablePlaqueBean?.run {
            ClickRecordUtil.advertEventRecord(this.codeSeat, "click")
            // A click also runs the close path, resetting `AdConstant.show` and invoking `close`.
            adClose()
        }
    }

    open fun onDestroy() {
        LogUtils.e(tag, "onDestroy")
    }

    private fun showSuccess(codeSeat: AdvertCodeBean) {
        AdConstant.show=true
        LogUtils.e(tag, "showSuccess")
        // Incremented once per successful show.
        Settings.AdConfiguration.tableShowCount = Settings.AdConfiguration.tableShowCount+1
    }
}
