/*
 * Top-level helpers shared across the app: clipboard and external-app launching, looping view
 * animations, permission checks, server reward and ad-code requests, sticky EventBus messages,
 * Alipay pay and auth wrapped in RxJava, gradient text, reified activity starts, login persistence
 * and banner gallery setup. Network helpers build a Retrofit service from RequestAgent and get
 * their results through MyCallBack's onSuccess or onFail. Ad helpers fetch an AdvertCodeBean and
 * hand it to a manager picked by adId, where only 3 has a manager here. The mutable top-level vars
 * below are written by getInvalidUserInfo, so they hold server values only after that request
 * succeeds.
 */
package com.zendelia.funlife.utils.ext

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.util.ArrayMap
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.CycleInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.fastjson.JSON
import com.alipay.sdk.app.AuthTask
import com.alipay.sdk.app.PayTask
import com.anythink.core.api.ATAdInfo
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import com.zendelia.funlife.BuildConfig
import com.zendelia.funlife.R
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.bean.AdvertCodeBean
import com.zendelia.funlife.bean.AliPay
import com.zendelia.funlife.bean.BackBean
import com.zendelia.funlife.bean.LoginDataBean
import com.zendelia.funlife.bean.home.PopupNewVo
import com.zendelia.funlife.constant.AppConstant
import com.zendelia.funlife.constant.MessageEvent
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.pref.Settings
import com.zendelia.funlife.ui.activity.web.WebContentActivity
import com.zendelia.funlife.ui.fragment.mine.SpeedWithdrawalFragment
import com.zendelia.funlife.utils.AppVersionInfoUtils
import com.zendelia.funlife.utils.ConfigUtils
import com.zendelia.funlife.utils.DeviceUtils
import com.zendelia.funlife.utils.MyCallBack
import com.zendelia.funlife.utils.advert.BaseAdManager
import com.zendelia.funlife.utils.advert.TopOnAdManager
import com.zendelia.funlife.utils.advert.flowad.InfoFlowAdvertView
import com.zendelia.funlife.utils.advert.tableplaque.AdConstant
import com.zendelia.funlife.utils.advert.tableplaque.BaseTablePlaqueManager
import com.zendelia.funlife.utils.advert.tableplaque.TablePlaqueBean
import com.zendelia.funlife.utils.advert.tableplaque.TopOnTablePlaqueAd
import com.youth.banner.Banner
import com.youth.banner.transformer.ScaleInTransformer
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription
import java.util.concurrent.TimeUnit

/**
 * Code seat taken from the back-intercept response's appCodeSeat; null until getInvalidUserInfo
 * succeeds, and null again if the response carried none.
 */
var backAd: AdvertCodeBean? = null
var invalidPopup: List<PopupNewVo>? = null
/**
 * True whenever the last back-intercept response gave a userType other than 10, including no
 * response body at all being false because userType then falls back to 10.
 */
var isInvalidPopup: Boolean = false
var isShowInvalidDialog: Boolean = false
/**
 * Replaced with the text form of the response's backType; because it is built with toString on a
 * nullable value, a missing backType is stored as the text "null".
 */
var backType: String = "0"
/**
 * 10 marks a normal user; getInvalidUserInfo resets it to 10 when the response or its userType is
 * null.
 */
var userType: Int = 10

/**
 * Puts the text on the clipboard and then opens the launcher activity of the com.tencent.mm
 * package with request code 112. A null activity skips both steps silently; only
 * ActivityNotFoundException, raised when that package is absent, is caught and turned into a
 * toast.
 */
fun copyTextToWx(activity: Activity?, text: String) {
    try {
        val cm = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        cm?.setPrimaryClip(ClipData.newPlainText("Label", text))
        val intent = Intent(Intent.ACTION_MAIN)
        val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.component = cmp;
        activity?.startActivityForResult(intent, 112)
    } catch (e: ActivityNotFoundException) {
        showToast("检查到您手机没有安装微信，请安装后使用该功能")
    }
}

fun openWxApp(userName: String?, path: String?) {
    // A new IWXAPI is created on every call from the application context; the boolean result of
    // sendReq at the end is not checked.
    val api: IWXAPI = WXAPIFactory.createWXAPI(Utils.getApp(), "WX_APP_ID_PLACEHOLDER")
    val req = WXLaunchMiniProgram.Req()
    req.userName = userName
    req.path = path
    // Debug builds ask for mini-program type 2 and release builds for type 0, so the same path
    // opens a different build of the mini program per build type.
    req.miniprogramType = if (BuildConfig.DEBUG) {
        2 // 预览版
    } else {
        0 // 正式版
    }
    api.sendReq(req)
}

/**
 * Overwrites the primary clip with an empty plain-text clip; a missing clipboard service does
 * nothing, and any exception thrown while reading or writing clips is only printed.
 */
fun clearClipboard() {
    val manager = BaseApplication.getInstance()
        .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    if (manager != null) {
        try {
            manager.primaryClip?.let { manager.setPrimaryClip(it) }
            manager.setPrimaryClip(ClipData.newPlainText(null, ""))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Converts dp to pixels using the system display metrics rather than a specific context, then
 * truncates toward zero; for example at density 2.75, 5.dp gives 13.75 and returns 13.
 */
val Int.dp: Int
    get() {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(),
            Resources.getSystem().displayMetrics
        ).toInt()
    }

/**
 * Pulses the view between full size and 90% around its centre, 500 ms each way, forever; a null
 * receiver does nothing.
 */
fun View?.scale() {
    if (this != null) {
        // Measuring with spec 0 (unspecified, size 0) gives the view's desired size even before
        // layout, so the pivot can be set to its centre in pixels relative to the view.
        this.measure(0, 0)
        val scaleAnimation = ScaleAnimation(
            1f, 0.9f, 1f, 0.9f, this.measuredWidth / 2f, this.measuredHeight / 2f
        )
        scaleAnimation.repeatMode = Animation.REVERSE
        scaleAnimation.repeatCount = Animation.INFINITE
        scaleAnimation.interpolator = AccelerateDecelerateInterpolator()
        scaleAnimation.duration = 500
        this.startAnimation(scaleAnimation)
    }
}


/**
 * Spins the view around its measured centre at a constant rate, one pass of 0 to 359 degrees every
 * 4 seconds, restarting from 0 each time and running until the animation is cleared.
 */
fun View.rotation() {
    this.measure(0, 0)
    val rotateAnimation = RotateAnimation(
        0f, 359f, this.measuredWidth / 2f, this.measuredHeight / 2f
    )
    rotateAnimation.repeatMode = Animation.RESTART
    rotateAnimation.repeatCount = Animation.INFINITE
    rotateAnimation.interpolator = LinearInterpolator()
    rotateAnimation.duration = 4000
    this.startAnimation(rotateAnimation)
}

/**
 * Wobbles the view around its centre: CycleInterpolator(2f) maps time through a sine of two full
 * cycles, so each 1-second pass swings between -20 and +20 degrees twice, and the reverse,
 * infinite repeat keeps it going.
 */
fun View.rotationShake() {
    this.measure(0, 0)
    val rotate = RotateAnimation(
        0f, 20f, this.measuredWidth / 2f, this.measuredHeight / 2f
    )
    //设置动画重复模式
    rotate.repeatMode = Animation.REVERSE
    //设置动画重复次数
    rotate.repeatCount = Animation.INFINITE
    rotate.interpolator = CycleInterpolator(2f)
    rotate.duration = 1000
    this.startAnimation(rotate)
}

/**
 * Shakes the view 20 px to the right and back using the interpolator in R.anim.cycle; repeatCount
 * 2 gives three 500 ms passes, after which the listener reschedules the same Animation instance
 * after a 1-second pause, so the shake–pause cycle loops.
 */
fun View.startShakeAnimation() {
    val transAnim =
        TranslateAnimation(0f, 20f, 0f, 0f)
    transAnim.repeatMode = Animation.REVERSE
    transAnim.repeatCount = 2
    transAnim.setInterpolator(this.context, R.anim.cycle)

    transAnim.duration = 500
    transAnim.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
            // The restart runs through the view's message queue, so it happens at least 1000 ms
            // after the previous shake ended, on the UI thread.
            this@startShakeAnimation.postDelayed(Runnable {
                this@startShakeAnimation.startAnimation(transAnim)
            }, 1000L)
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }
    })
    this.startAnimation(transAnim)

}

/**
 * Slides the view right by 104 dp over 1.5 s and jumps back to the start on each repeat, speeding
 * up as it goes; the animation is built even for a null receiver but only started when the view
 * exists.
 */
fun View?.transX() {
    val trans = TranslateAnimation(0f, 104.dp.toFloat(), 0f, 0f)
    trans.repeatMode = Animation.RESTART
    trans.repeatCount = Animation.INFINITE
    val animationSet = AnimationSet(false)
    animationSet.addAnimation(trans)
    animationSet.interpolator = AccelerateInterpolator()
    animationSet.duration = 1500
    if (this != null) {
        this.startAnimation(animationSet)
    }
}

/**
 * Moves the view down by 5 dp and back, 1 s each way, easing in and out, forever; a null receiver
 * does nothing.
 */
fun View?.transYtoTask() {
    val trans = TranslateAnimation(0f, 0f, 0f, 5.dp.toFloat())
    trans.repeatMode = Animation.REVERSE
    trans.repeatCount = Animation.INFINITE
    val animationSet = AnimationSet(false)
    animationSet.addAnimation(trans)
    animationSet.interpolator = AccelerateDecelerateInterpolator()
    animationSet.duration = 1000
    if (this != null) {
        this.startAnimation(animationSet)
    }
}

/**
 * Reports granted only when both checks agree: ContextCompat checks the runtime grant, while
 * PermissionChecker also consults app-ops, so a permission granted but switched off through
 * app-ops returns false.
 */
fun hasPermission(context: Context, permission: String): Boolean {
    return (ContextCompat.checkSelfPermission(context, permission)
            == PackageManager.PERMISSION_GRANTED
            && PermissionChecker.checkSelfPermission(context, permission)
            == PermissionChecker.PERMISSION_GRANTED)
}

/**
 * Asks the server whether the back action should be intercepted, sending type 1 when
 * BaseApplication.withdrawQuota is false and 0 otherwise. On success it updates the globals above
 * and then calls success; on failure the globals keep their previous values and only failed is
 * called.
 */
fun getInvalidUserInfo(
    context: Activity,
    success: () -> Unit,
    failed: () -> Unit
) {
    val withdrawQuota = BaseApplication.withdrawQuota
    val type = if (!withdrawQuota) {
        1
    } else {
        0
    }
    RequestAgent.getRetrofit().create(UrlPath.HomePage::class.java)
        .getBackIntercept(type)
        .enqueue(object : MyCallBack<BackBean>() {
            override fun onSuccess(response: BackBean?) {
                // With a null response this yields userType 10, isInvalidPopup false, backType
                // "null" and backAd null before success is invoked.
                userType = response?.userType ?: 10 // 10是正常用户
                isInvalidPopup = userType != 10
                backType = response?.backType.toString()
                backAd = response?.appCodeSeat
                success.invoke()
            }

            override fun onFail(code: Int, message: String?, errorData: String?) {
                failed.invoke()
            }
        })
}

/**
 * Reports a finished reward ad. Null scene or extra are sent as the text "null" because of
 * toString, while a null codeSeatNum stays null in the map. The response and any failure are
 * ignored.
 */
fun postAdReward(codeSeatNum: String?, scene: Int?, extra: String?) {
    val map = ArrayMap<String, String?>()
    map["codeSeatNum"] = codeSeatNum
    map["scene"] = scene.toString()
    map["extra"] = extra.toString()
    // doubleVideoCount is only sent when the withdrawal screen's watch counter is non-zero; with 0
    // the key is left out entirely.
    if (SpeedWithdrawalFragment.watchVideoCount != 0)
        map["doubleVideoCount"] = SpeedWithdrawalFragment.watchVideoCount.toString()
    RequestAgent.getRetrofit()
        .create(UrlPath.EarnCash::class.java)
        .postAdReward(map)
        .enqueue(object : MyCallBack<String>() {
            override fun onSuccess(response: String?) {

            }

            override fun onFail(code: Int, message: String?, errorData: String?) {

            }
        })
}

/**
 * Same form as postAdReward but to the postOneAdReward endpoint and never with doubleVideoCount;
 * the outcome is ignored.
 */
fun postOneAdReward(codeSeatNum: String?, scene: Int?, extra: String?) {
    val map = ArrayMap<String, String?>()
    map["codeSeatNum"] = codeSeatNum
    map["scene"] = scene.toString()
    map["extra"] = extra.toString()
    RequestAgent.getRetrofit()
        .create(UrlPath.EarnCash::class.java)
        .postOneAdReward(map)
        .enqueue(object : MyCallBack<String>() {
            override fun onSuccess(response: String?) {

            }

            override fun onFail(code: Int, message: String?, errorData: String?) {

            }
        })
}

/**
 * Same form as postOneAdReward, sent to the endpoint for users who are not logged in; the outcome
 * is ignored.
 */
fun postAdRewardNotLogin(codeSeatNum: String?, scene: Int?, extra: String?) {
    val map = ArrayMap<String, String?>()
    map["codeSeatNum"] = codeSeatNum
    map["scene"] = scene.toString()
    map["extra"] = extra.toString()
    RequestAgent.getRetrofit()
        .create(UrlPath.EarnCash::class.java)
        .postAdRewardNotLogin(map)
        .enqueue(object : MyCallBack<String>() {
            override fun onSuccess(response: String?) {

            }

            override fun onFail(code: Int, message: String?, errorData: String?) {

            }
        })
}

/**
 * Returns the platform value read from the app's meta-data through AppVersionInfoUtils.
 */
fun getPlatform(context: Context?): String? {
    return AppVersionInfoUtils.getAppMetaData(context)
}

fun isHuaWei(context: Context?): Boolean {
    // Exact, case-sensitive comparison, so a null platform or "HUAWEI" both give false.
    return getPlatform(context) == "huawei"
}

/**
 * Picks an ad manager by the code seat's adId and passes every argument through. Only adId 3 has a
 * manager; any other id, or a null codeBean, shows a toast and clears preLoadAd so the seat is not
 * treated as preloaded.
 */
fun loadAd(
    activity: Activity?,
    codeBean: AdvertCodeBean?,
    advertType: Int?,
    extra: String?
) {
    var manager: BaseAdManager? = null
    when (codeBean?.adId) {
        3 -> manager = TopOnAdManager()
        else -> {
            showToast("暂无法播放广告")
            codeBean?.preLoadAd = false
        }
    }
    manager?.loadAd(activity, codeBean, advertType, extra)
}

/**
 * 加载插屏广告
 */
fun loadTablePlaqueAd(tablePlaqueBean: TablePlaqueBean) {
    // Only adId 3 maps to a manager; for any other id the call below is skipped without any
    // message, unlike loadAd.
    fun getAdManager(): BaseTablePlaqueManager? {
        return when (tablePlaqueBean.codeSeat.adId) {
            3 -> TopOnTablePlaqueAd()
            else -> null
        }
    }

    val manager = getAdManager()
    manager?.loadTablePlaqueAd(tablePlaqueBean)
}

/**
 * 获取插屏广告
 */
fun getTableAd(context: AppCompatActivity, scene: Int, close: (() -> Unit)? = null) {
    // Stops once the stored interstitial show counter reaches 30, and also while AdConstant
    // reports an ad already showing, so no request is made in either case.
    if (Settings.AdConfiguration.tableShowCount >= 30) return
    if (AdConstant.isShow()) return
    // Requests ad code type 3; a failed request is ignored and close is never called in that case.
    RequestAgent.getRetrofit().create(UrlPath.Ad::class.java)
        .getAdCode(3)
        .enqueue(object : MyCallBack<AdvertCodeBean>() {
            override fun onSuccess(response: AdvertCodeBean?) {
                // A null response also returns here, which is what lets the next line use !!; the
                // scene is stamped onto the code seat before loading.
                if (response?.codeSeatNum.isNullOrEmpty()) return
                response!!.scene = scene
                loadTablePlaqueAd(
                    TablePlaqueBean(
                        context,
                        response,
                        false,
                        close = { close?.invoke() },
                    )
                )
            }

            override fun onFail(code: Int, message: String?, errorData: String?) {
            }
        })
}

/**
 * 按钮倒计时
 */
fun btnCountDown(view: TextView?, baseText: String, count: Long) {
    // Disables the button and swaps its background, then counts down once per second; interval(0,
    // 1 s).take(1 + count) emits 0..count, mapped to count..0, so count 3 shows "(3s)", "(2s)",
    // "(1s)", "(0s)" and on completion restores the original text, background and enabled state.
    // Errors are swallowed.
    view?.setBackgroundResource(R.drawable.corner_ebddc4_20dp)
    view?.isEnabled = false
    val observable = Observable.interval(0L, 1, TimeUnit.SECONDS).take(1 + count)
    observable.map {
        count - it
    }.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ n ->
            view?.text = "$baseText(${n}s)"
        }, {}, {
            view?.setBackgroundResource(R.drawable.corner_gradient_ff4a1a_20dp)
            view?.text = baseText
            view?.isEnabled = true
        })
}

/**
 * 预加载feed广告
 */
fun preLoadInfoAd(
    context: Context, adWidth: Int = DeviceUtils.dpToPx(
        Utils.getApp(), 280f
    ), info: (InfoFlowAdvertView?) -> Unit
) {
    // Requests ad code type 1 and, when a code seat number is present, builds an
    // InfoFlowAdvertView of adWidth pixels (280 dp by default) and passes it to info. An empty
    // result passes null, while a failed request never calls info at all.
    RequestAgent.getRetrofit().create(UrlPath.Ad::class.java)
        .getAdCode(1).enqueue(object : MyCallBack<AdvertCodeBean>() {
            override fun onSuccess(response: AdvertCodeBean?) {
                if (!response?.codeSeatNum.isNullOrEmpty()) {
                    val infoFlowAdvert =
                        InfoFlowAdvertView(context)
                    infoFlowAdvert.setAdvertView(response!!, adWidth)
                    info.invoke(infoFlowAdvert)
                } else {
                    info.invoke(null)
                }
            }

            override fun onFail(code: Int, message: String?, errorData: String?) {
            }
        })
}

/**
 * Opens WebContentActivity with the URL and title under the "Title" and "URL" extras; a null
 * context does nothing.
 */
fun goToWeb(context: Context?, url: String, title: String = "") {
    context?.let {
        val intent = Intent(context, WebContentActivity::class.java)
        val bundle = Bundle()
        bundle.putString("Title", title)
        bundle.putString("URL", url)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }
}


/**
 * Copies the serving network's placement id, firm id and eCPM from the ad info onto the code seat;
 * if either argument is null the seat is left unchanged.
 */
fun setAdInfoData(codeSeat: AdvertCodeBean?, atAdInfo: ATAdInfo?) {
    if (codeSeat == null) return
    if (atAdInfo == null) return
    codeSeat.subCodeSeatNum = atAdInfo.networkPlacementId
    codeSeat.subProvider = atAdInfo.networkFirmId
    codeSeat.cpm = atAdInfo.ecpm
}

fun isVip(): Boolean {
    // Level 2 is the VIP value written by saveUserInfo; any other stored level counts as non-VIP.
    return ConfigUtils.getVipLevel(Utils.getApp()) == 2
}

fun String?.webIsNeedLogin(): Boolean {
    if (this == null) return true
    return !(this.contains("codeLotteryHome") || this.contains("airtimeSubsidies") || this.contains(
        "withoutLogin"
    ))
}

fun sendMessage(code: Int) {
    val message = MessageEvent.getInstance()
    message.mCode = code
    // Posted sticky, so EventBus keeps the last event of this class and also delivers it to
    // subscribers that register later.
    EventBus.getDefault().postSticky(message)
}

fun sendMessageWithData(code: Int, data: Any?) {
    val message = MessageEvent.getInstance()
    message.mCode = code
    message.mData = data
    // Sets both code and data on the object from MessageEvent.getInstance() before posting it
    // sticky like sendMessage.
    EventBus.getDefault().postSticky(message)
}

/**
 * Runs Alipay's blocking payV2 on an io thread and handles the result map on the main thread.
 * resultStatus 9000 parses the result JSON into AliPay and passes its trade number ("" when
 * absent) to success; 6001 calls cancel; any other status, including a missing one defaulting to
 * "0", goes to error. An exception in the task reaches onError and calls error("error").
 */
fun aliPayment(
    activity: Activity?,
    orderInfo: String,
    success: (String) -> Unit,
    cancel: () -> Unit,
    error: (String) -> Unit
) {
    Flowable.create<Map<String, String>>({ e ->
        val aliPay = PayTask(activity)
        val result = aliPay.payV2(orderInfo, true)
        e.onNext(result)
    }, BackpressureStrategy.BUFFER)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Subscriber<Map<String, String>> {
            override fun onSubscribe(s: Subscription?) {
                // A raw Reactive Streams Subscriber receives nothing until it requests; asking for
                // Long.MAX_VALUE lets the single result through at once.
                s?.request(Long.MAX_VALUE)
            }

            override fun onNext(payResult: Map<String, String>) {
                Log.d("payResult", payResult.toString())
                val resultStatus = payResult["resultStatus"] ?: "0"
                when (resultStatus) {
                    "9000" -> {
                        val payInfo = Gson().fromJson(
                            payResult["result"] ?: "",
                            AliPay::class.java
                        )
                        val aliTradeNo = payInfo?.alipay_trade_app_pay_response?.trade_no ?: ""
                        Log.e("aliTradeNo", aliTradeNo)
                        success.invoke(aliTradeNo)
                    }
                    "6001" -> {
                        cancel.invoke()
                    }
                    else -> {
                        error.invoke(resultStatus)
                    }
                }
            }

            override fun onError(t: Throwable?) {
                error.invoke("error")
            }

            override fun onComplete() {
            }
        })
}

/**
 * Runs Alipay's blocking authV2 against the current top activity on an io thread and, on the main
 * thread, passes the whole result map serialised to JSON by fastjson to success whatever its
 * status; only an exception in the task calls error("error").
 */
fun aliAuth(
    orderInfo: String,
    success: (String) -> Unit,
    error: (String) -> Unit
) {
    Flowable.create<Map<String, String>>({ e ->
        val authTask = AuthTask(ActivityUtils.getTopActivity())
        val result = authTask.authV2(orderInfo, true)
        e.onNext(result)
    }, BackpressureStrategy.BUFFER)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Subscriber<Map<String, String>> {
            override fun onSubscribe(s: Subscription?) {
                s?.request(Long.MAX_VALUE)
            }

            override fun onNext(authResult: Map<String, String>) {
                // 授权结果含授权码，只记录状态
                Log.d("payResult", authResult["resultStatus"].toString())
                val resultJson = JSON.toJSONString(authResult)
                success.invoke(resultJson)
            }

            override fun onError(t: Throwable?) {
                error.invoke("error")
            }

            override fun onComplete() {
            }
        })
}


/**
 * @param direction 0 为水平渐变，其余为垂直渐变
 */
fun TextView.setGradientStyle(
    direction: Int = 0,
    startColor: String = "#FE9B5D",
    endColor: String = "#F90A5A"
) {
    // Measures the text and parses both colours now, then builds the shader in a posted block so
    // the view's width and height are already laid out. The try covers the parsing and measuring;
    // the posted block runs later, outside it.
    try {
        val textWidth = this.paint.measureText(this.text.toString())
        val textHeight = this.paint.textSize
        val startColorInt = Color.parseColor(startColor)
        val endColorInt = Color.parseColor(endColor)
        this.post {
            val gradient = kotlin.run {
                val compoundDrawablePadding = this.compoundDrawablePadding
                // direction also indexes compoundDrawablesRelative (0 start, 1 top), and that
                // drawable's intrinsic width plus the drawable padding shifts the gradient; no
                // drawable adds only the padding.
                val drawableSpace =
                    compoundDrawablePadding + (this.compoundDrawablesRelative[direction]?.intrinsicWidth
                        ?: 0)
                if (direction == 0) {
                    // Centres the gradient on the text: with width 300, textWidth 100, padding 8
                    // and no drawable, start is 100 + 8 = 108 and the gradient runs from x 108 to
                    // 208. CLAMP paints the end colours beyond that span.
                    val start = (this.width - textWidth) / 2 + drawableSpace
                    LinearGradient(
                        0f + start,
                        0f,
                        textWidth + start,
                        0f,
                        startColorInt,
                        endColorInt,
                        Shader.TileMode.CLAMP
                    )
                } else {
                    // The vertical span is textSize times lineCount, centred in the view's height
                    // and shifted by the same drawable space.
                    val top = (this.height - textHeight * this.lineCount) / 2 + drawableSpace
                    LinearGradient(
                        0f,
                        0f + top,
                        0f,
                        textHeight * this.lineCount + top,
                        startColorInt,
                        endColorInt,
                        Shader.TileMode.CLAMP
                    )
                }
            }
            this.paint.shader = gradient
            this.invalidate()
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

/**
 * Same layout as the String overload, but takes packed colour longs (see packToColor) and a null
 * positions array, so the colours are spread evenly along the gradient.
 */
fun TextView.setGradientStyle(direction: Int = 0, colors: LongArray) {
    try {
        val textWidth = this.paint.measureText(this.text.toString())
        val textHeight = this.paint.textSize
        this.post {
            val gradient = kotlin.run {
                val compoundDrawablePadding = this.compoundDrawablePadding
                val drawableSpace =
                    compoundDrawablePadding + (this.compoundDrawablesRelative[direction]?.intrinsicWidth
                        ?: 0)
                if (direction == 0) {
                    val start = (this.width - textWidth) / 2 + drawableSpace
                    LinearGradient(
                        0f + start,
                        0f,
                        textWidth + start,
                        0f,
                        colors,
                        null,
                        Shader.TileMode.CLAMP
                    )
                } else {
                    val top = (this.height - textHeight * this.lineCount) / 2 + drawableSpace
                    LinearGradient(
                        0f,
                        0f + top,
                        0f,
                        textHeight * this.lineCount + top,
                        colors,
                        null,
                        Shader.TileMode.CLAMP
                    )
                }
            }
            this.paint.shader = gradient
            this.invalidate()
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

fun String.packToColor(): Long {
    val color = Color.parseColor(this)
    // Builds an sRGB colour long: the ARGB int is masked to unsigned 32 bits and moved to the
    // upper half, leaving colour-space id 0 in the low bits; "#FE9B5D" becomes 0xFFFE9B5D00000000.
    return color.toLong().and(0XFFFFFFFFL).shl(32)
}

/**
 * Starts activity T with optional extras; reified T is needed for T::class.java. With the default
 * request code -1 no result is delivered back, behaving like a plain start.
 */
inline fun <reified T : Activity> Activity.startActivity(
    extras: Bundle? = null,
    requestCode: Int = -1
) = let {
    val newIntent = Intent(this, T::class.java)
    extras?.let { newIntent.putExtras(it) }
    startActivityForResult(newIntent, requestCode, null)
}

inline fun <reified T : Activity> Fragment.startActivity(
    extras: Bundle? = null,
    requestCode: Int = -1
) {
    // Skipped entirely when the fragment is not added. Inside with, this is the Intent, so
    // startActivityForResult resolves to the fragment's own method.
    if (this.isAdded)
        with(Intent(this.context, T::class.java)) {
            extras?.let { this.putExtras(it) }
            startActivityForResult(this, requestCode, null)
        }
}

/**
 * Stores login state: bottomActivityType is always written, as 0 for a null bean. Token, mobile
 * number, VIP level (0 when absent) and red_flag are saved, and the Umeng profile sign-in is
 * recorded, only when authInfo is present.
 */
fun saveUserInfo(loginDataBean: LoginDataBean.DataBean?) {
    AppConstant.bottomActivityType =
        loginDataBean?.bottomActivityType ?: 0// 底部动图类型
    loginDataBean?.authInfo?.let { authInfo ->
        ConfigUtils.setUserToken(
            Utils.getApp(),
            authInfo.token
        )
        ConfigUtils.setMobileNo(
            Utils.getApp(),
            authInfo.user?.mobileNo
        )// 手机号
        ConfigUtils.setVipLevel(
            Utils.getApp(),
            authInfo.user?.vipLevel ?: 0
        )// vip等级标记 0普通用户 2 vip用户
        ConfigUtils.saveIntValue(
            Utils.getApp(),
            "red_flag",
            loginDataBean.redFlag
        )
        MobclickAgent.onProfileSignIn(authInfo.user?.mobileNo)
    }
}

/**
 * The anonymous TypeToken subclass keeps the full generic type at runtime, e.g.
 * genericType<List<String>>() for Gson parsing.
 */
inline fun <reified T> genericType() = object : TypeToken<T>() {}.type

fun Any.objToMap(): Map<String, Any> {
    // Converts any object to a map by a JSON round trip; with Gson's default settings numbers come
    // back as Double, so an id of 3 reads back as 3.0.
    return GsonUtils.fromJson<Map<String, Any>>(GsonUtils.toJson(this), mapType())
}

fun mapType() = object : TypeToken<Map<String,Any>>() {}.type

/**
 *
 * @param leftItemWidth left item展示宽度
 * @param rightItemWidth right item展示宽度
 * @param pageMargin page间间距
 * @param scale page缩放比例(0的话没有缩放效果)
 */
fun Banner<*, *>.setBannerGalleryEffect2(
    leftItemWidth: Int,
    rightItemWidth: Int,
    pageMargin: Int,
    scale: Float
): Banner<*, *> {

    // The margin is given in dp and converted to pixels; 0 or less adds no margin transformer.
    if (pageMargin > 0) {
        addPageTransformer(
            MarginPageTransformer(
                DeviceUtils.dpToPx(
                    Utils.getApp(),
                    pageMargin),
            )
        )
    }
    // Scaling only applies for values strictly between 0 and 1; 0, 1 or anything outside leaves
    // pages unscaled.
    if(scale<1f&&scale>0f){
        addPageTransformer(
            ScaleInTransformer(
                scale
            )
        )
    }
    // The peek size includes the page margin: leftItemWidth 20 and pageMargin 10 give 30 dp of
    // padding, converted to pixels; a width of 0 or less gives no padding on that side.
    val leftItemPadding = if (leftItemWidth > 0) DeviceUtils.dpToPx(
        Utils.getApp(),
        leftItemWidth + pageMargin
    ) else 0
    val rightItemPadding = if (rightItemWidth > 0) DeviceUtils.dpToPx(
        Utils.getApp(),
        rightItemWidth + pageMargin
    ) else 0
    viewPager2.orientation?.also { orientation ->
        val recyclerView = viewPager2.getChildAt(0) as RecyclerView
        if (orientation == ViewPager2.ORIENTATION_VERTICAL) {
            recyclerView.setPadding(
                viewPager2.paddingLeft, leftItemPadding,
                viewPager2.paddingRight, rightItemPadding
            )
        } else {
            recyclerView.setPadding(
                leftItemPadding, viewPager2.paddingTop,
                rightItemPadding, viewPager2.paddingBottom
            )
        }
        // Without this the neighbouring pages would be clipped at the padding edge and not show.
        recyclerView.clipToPadding = false
    }
    // Returns the same banner so calls can be chained.
    return this
}
