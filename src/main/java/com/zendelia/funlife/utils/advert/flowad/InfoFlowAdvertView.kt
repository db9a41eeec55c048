/*
 * Hosts one provider-specific ad view, picked by the ad code's adId, inside an inflated layout,
 * and relays that child's load, show and click callbacks to its own advertListener while recording
 * events through ClickRecordUtil. Call setAdvertView first to create the child and start it
 * loading. addParentView then ties the child's resume, pause and destroy to a Lifecycle. After 700
 * ms it replays any outcome already stored in the four status flags and moves this view into the
 * given parent. Only the relay listener writes those flags, and only that delayed replay reads
 * them.
 */
package com.zendelia.funlife.utils.advert.flowad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.blankj.utilcode.util.LogUtils
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.AdvertCodeBean
import com.zendelia.funlife.net.ClickRecordUtil

class InfoFlowAdvertView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * The child that receives lifecycle calls; it is set only when the created view implements
     * IAdvertView, so it stays null for unsupported adId values.
     */
    private var iAdvertView: IAdvertView? = null

    private val tag = "BaseAdvertView"

    private var isLoadingSuccess = false
    private var isShowSuccess = false
    /**
     * isLoading and isShowing start true, meaning no result yet; the replay in addParentView
     * reports no load outcome while isLoading is true and no show outcome while isShowing is true.
     */
    private var isLoading = true
    private var isShowing = true

    /**
     * Every relay callback reaches this through a safe call, so leaving it null just drops the
     * notifications.
     */
    var advertListener : AdvertListener? = null

    init {
        // Inflating with this view as root attaches the layout directly; setAdvertView relies on
        // it containing infoflow_advert_root.
        LayoutInflater.from(context).inflate(R.layout.layout_infoflowadvert_view, this)
    }

    fun onDestroy(){
        iAdvertView?.onDestroy()
        // Clearing the listener keeps later SDK callbacks from reaching the caller after teardown.
        advertListener = null
        (this.parent as? ViewGroup)?.removeView(this)
    }

    fun setAdvertView(codeSeat: AdvertCodeBean, adWidth:Int){
        val context = context ?: kotlin.run { LogUtils.e(tag,"context is null"); return }
        // Only adId 3 yields a view; any other value leaves advertView null, so nothing is added,
        // loaded or recorded.
        val advertView = when(codeSeat.adId){
            3-> TopOnAdvertView(context)
            else -> null
        }

        advertView?.apply {
            layoutParams = ViewGroup.LayoutParams(-1, -1)
            // If infoflow_advert_root is absent the child is not attached, but the load below
            // still runs.
            this@InfoFlowAdvertView.findViewById<LinearLayout>(R.id.infoflow_advert_root)?.addView(this)
        }

        if (advertView is IAdvertView) {
            // The listener is assigned before loadAdvert so callbacks fired during the load are
            // relayed; building it also records the "request" event.
            advertView.adListener = getAdListener(codeSeat)
            advertView.loadAdvert(context, codeSeat, adWidth)
            iAdvertView = advertView
        }

    }

    private fun getAdListener(codeSeat: AdvertCodeBean) : AdvertListener {
        ClickRecordUtil.advertEventRecord(codeSeat, "request")
        return object : AdvertListener {

            override fun adLoadSuccess() {
                isLoading = false
                isLoadingSuccess = true
                advertListener?.adLoadSuccess()
                // "response" is recorded only on success; adLoadFail records no event.
                ClickRecordUtil.advertEventRecord(codeSeat,"response")
            }

            override fun adLoadFail() {
                isLoading = false
                isLoadingSuccess = false
                advertListener?.adLoadFail()
            }

            override fun adShowSuccess() {
                isShowing = false
                isShowSuccess = true
                advertListener?.adShowSuccess()
                ClickRecordUtil.advertEventRecord(codeSeat,"show")
            }

            override fun adShowFail() {
                isShowing = false
                isShowSuccess = false
                advertListener?.adShowFail()
                ClickRecordUtil.advertEventRecord(codeSeat,"error")
            }

            override fun adClick() {
                advertListener?.adClick()
                ClickRecordUtil.advertEventRecord(codeSeat,"click")
            }

            override fun close() {
            }
        }
    }

    fun addParentView(parentView: ViewGroup?,lifecycle: Lifecycle?){
        // The observer removes itself on ON_DESTROY, after onDestroy has released the child.
        lifecycle?.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onLifeResume(){
                iAdvertView?.onResume()
                LogUtils.e("onLifeResume")
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onLifePause(){
                iAdvertView?.onPause()
                LogUtils.e("onLifePause")
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onLifeDestroy(){
                onDestroy()
                LogUtils.e("onLifeDestroy")
                lifecycle.removeObserver(this)
            }
        })

        // 延迟后把已有的加载/展示结果重新通知给监听器，再把本 view 移到 parentView 中
        parentView?.postDelayed({
            // Example: load succeeded but no impression yet leaves isLoading false,
            // isLoadingSuccess true and isShowing true, so only adLoadSuccess is replayed.
            if (!isLoading){
                if(isLoadingSuccess){
                    advertListener?.adLoadSuccess()
                    if (!isShowing){
                        if (isShowSuccess){
                            advertListener?.adShowSuccess()
                        }else{
                            advertListener?.adShowFail()
                        }
                    }
                }else{
                    advertListener?.adLoadFail()
                }
            }
            (this.parent as? ViewGroup)?.removeView(this)
            parentView.addView(this)
        },700)
    }

}
