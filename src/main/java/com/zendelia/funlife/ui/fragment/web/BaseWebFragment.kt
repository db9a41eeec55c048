/*
 * Hosts one web page in a WebView and bridges it to native features: navigation, payment, login
 * dialogs, ads, sharing, calendar reminders, contact picking, file picking and downloads.
 * initStatusView runs initData, which sets up the WebView, registers the "android" JavaScript
 * object and the chrome, view and download clients, and then loads the page through switchNetWork;
 * initListener runs after it. The page calls JsIntegration methods, which hop to the main thread
 * where they touch views. Results go back to the page by loading "javascript:" URLs, often
 * callWeb(callBackId, ...). Fields such as callBackId, outTradeNo, adType, advertBean, adExtra,
 * needUpdateWeb and linkType/linkUrl are set by bridge calls and read later by the EventBus
 * handlers getCode and onPayEvent and by onActivityResult. EventBus registration happens in
 * initData and is undone in onDestroy.
 */
package com.zendelia.funlife.ui.fragment.web

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.ContactsContract
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.DownloadListener
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider

import com.ali.auth.third.core.context.KernelContext
import com.amap.api.location.AMapLocationClient
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.gson.JsonParser
import com.hi.dhl.binding.viewbind.FragmentViewBinding
import com.hjq.gson.factory.GsonFactory
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.pic.choose.MultiImageSelector
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zendelia.funlife.R
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.base.BaseFragment
import com.zendelia.funlife.bean.AdvertCodeBean
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.bean.LoginDataBean
import com.zendelia.funlife.bean.LotteryOneBean
import com.zendelia.funlife.bean.PayParamBean
import com.zendelia.funlife.bean.ShareBean
import com.zendelia.funlife.bean.seckill.SeckillBean
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.constant.MessageEvent
import com.zendelia.funlife.databinding.ActivityWebContentBinding
import com.zendelia.funlife.kstq.wxapi.WxPayEvent
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.receiver.DownloadCompleteReceiver
import com.zendelia.funlife.ui.activity.EquityActivity
import com.zendelia.funlife.ui.activity.MainActivity
import com.zendelia.funlife.ui.activity.user.MyEarningsActivity
import com.zendelia.funlife.ui.activity.web.BaseWebActivity
import com.zendelia.funlife.ui.activity.web.LoginBury
import com.zendelia.funlife.ui.activity.web.LoginParam
import com.zendelia.funlife.ui.activity.web.NonVipWebActivity
import com.zendelia.funlife.ui.activity.web.OneKeyStyleBean
import com.zendelia.funlife.ui.activity.web.PrizeBean
import com.zendelia.funlife.ui.activity.web.WebOneKeyLoginCustom
import com.zendelia.funlife.ui.activity.web.WebOneKeyLoginDialog
import com.zendelia.funlife.ui.activity.web.WebOneKeyLoginPhoneBillDialog
import com.zendelia.funlife.ui.activity.web.WebOneKeyLoginPhoneBillDialog2
import com.zendelia.funlife.ui.activity.web.WebOneKeyLoginPrizeDialog
import com.zendelia.funlife.ui.activity.web.WebOneKeyLoginPrizeDialog2
import com.zendelia.funlife.ui.widget.dialog.LotteryLoadingDialog
import com.zendelia.funlife.ui.widget.dialog.VideoLoadingDialog2
import com.zendelia.funlife.ui.widget.dialog.spike.SpikeLoadingDialog
import com.zendelia.funlife.ui.widget.view.LollipopFixedWebView
import com.zendelia.funlife.utils.ActivityUtil
import com.zendelia.funlife.utils.CalendarReminderUtils
import com.zendelia.funlife.utils.ConfigUtils
import com.zendelia.funlife.utils.DeviceUtils
import com.zendelia.funlife.utils.DoTaskUtils
import com.zendelia.funlife.utils.JumpUtils
import com.zendelia.funlife.utils.MyCallBack
import com.zendelia.funlife.utils.PermissionHelper
import com.zendelia.funlife.utils.ShareUtils
import com.zendelia.funlife.utils.StatusBarUtil
import com.zendelia.funlife.utils.StringUtils
import com.zendelia.funlife.utils.ToastUtils
import com.zendelia.funlife.utils.WXPayUtil
import com.zendelia.funlife.utils.WebUtils
import com.zendelia.funlife.utils.switchStatus
import com.zendelia.funlife.utils.getRequestBody
import com.zendelia.funlife.utils.saveAndShareImg
import com.zendelia.funlife.utils.saveCacheData
import com.zendelia.funlife.utils.getCacheData
import com.zendelia.funlife.utils.advert.tableplaque.AdConstant
import com.zendelia.funlife.utils.alibc.AlibcFlagshipUtils
import com.zendelia.funlife.utils.ext.showToast
import com.zendelia.funlife.utils.ext.sendMessage
import com.zendelia.funlife.utils.ext.sendMessageWithData
import com.zendelia.funlife.utils.ext.hasPermission
import com.zendelia.funlife.utils.ext.openWxApp
import com.zendelia.funlife.utils.ext.copyTextToWx
import com.zendelia.funlife.utils.ext.saveUserInfo
import com.zendelia.funlife.utils.ext.aliPayment
import com.zendelia.funlife.utils.ext.aliAuth
import com.zendelia.funlife.utils.ext.preLoadInfoAd
import com.zendelia.funlife.utils.ext.getTableAd
import com.zendelia.funlife.utils.ext.loadAd
import com.zendelia.funlife.utils.jdsdk.KeplerUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.Serializable
import java.util.Objects
import java.util.concurrent.TimeUnit

import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * mContext is the hosting BaseActivity used for jumps, dialogs and login. mUrl is the initial
 * address; it is matched against UrlPath patterns in several places, even after the page navigates
 * elsewhere. mTitle becomes the download notification title. showBack is ANDed with the per-URL
 * flag in onPageFinished to decide whether the back buttons show.
 */
class BaseWebFragment(val mContext: BaseActivity?, val mUrl: String, val mTitle: String? = "", val showBack: Boolean = true) : BaseFragment() {

    /**
     * With this constructor mContext is null, so every mContext?. call in this class is skipped.
     */
    constructor() : this(null, "")

    /**
     * Assigned from the binding in initData. Any member that touches webView must run after
     * initData.
     */
    protected lateinit var webView: LollipopFixedWebView
    /**
     * The address that is actually loaded, derived from mUrl by ConfigUtils.checkUrl in initData.
     * switchNetWork reloads it after a network retry.
     */
    private var checkUrl = ""
    /**
     * While isOpenWeChat is set, shouldOverrideUrlLoading stores the next navigation here instead
     * of loading it. The request-111 branch of onActivityResult loads it once the payment app
     * returns.
     */
    private var urlPayResult = ""
    /**
     * Written by the download listener before downloadBySystem runs, so they hold the parameters
     * of the most recent download.
     */
    private var apkUrl = ""
    private var apkContentDisposition = ""
    private var apkMimetype = ""

    /**
     * The WebView file-chooser callback, held between onShowFileChooser and the picker result.
     * Each result path either answers it with URIs or null and then clears it, so the next chooser
     * starts fresh.
     */
    private var mUploadCallbackAbove: ValueCallback<Array<Uri>>? = null

    /**
     * Callback and view of a WebView full-screen custom view, added over layoutParent by
     * showCustomView and removed by hideCustomView. isCustomViewShow tells back() to leave full
     * screen first.
     */
    private var mCustomViewCallback: WebChromeClient.CustomViewCallback? = null
    private var mCustomView: View? = null
    private var isCustomViewShow = false

    /**
     * Set by onReceivedError, which also reports sub-resource failures. Once set, close() finishes
     * the activity instead of running back().
     */
    private var isLoadError = false
    /**
     * Set by loadNewUrl so that the next doUpdateVisitedHistory clears history once, making the
     * new page the first entry.
     */
    private var isNeedClear = false
    /**
     * True from the moment a WeChat pay intent starts until onActivityResult for request 111
     * handles the return.
     */
    private var isOpenWeChat = false
    /**
     * The countdown subscription created by startTask. onStop disposes it, so a countdown
     * interrupted by leaving the screen never reports the task.
     */
    private var disposable: Disposable? = null
    /**
     * Only created when the user has agreed to the protocol. When it is null, both
     * startAssistantLocation and stopAssistantLocation are skipped.
     */
    private var locationClient: AMapLocationClient? = null
    private var shopType = 0

    var spikeId = 0 //秒杀预约商品id
    /**
     * recordId and taskTarget are passed to DoTaskUtils.requestCheckTask when the startTask
     * countdown completes. An empty taskTarget means no countdown starts on first load, unless the
     * URL sets it to "ZERO".
     */
    @JvmField
    var recordId = 0
    @JvmField
    var taskTarget = ""
    /**
     * Gates the first-load task logic in onProgressChanged, so it runs once per fragment, not once
     * per page that reaches 100 percent.
     */
    private var firstLoadPending = true //防止多次回调
    /**
     * Number of seconds the startTask countdown runs. A value of 0 or less starts no countdown and
     * reports nothing.
     */
    @JvmField
    var visitTime = 0
    /**
     * onePayUrl and currentGoods are spliced unquoted into javascript:payMoney(...), so they must
     * already be valid JavaScript values; payType is wrapped in quotes. With payType 1 the call
     * reads payMoney(<onePayUrl>,"1",<currentGoods>).
     */
    var onePayUrl = "" //第一单支付url
    var payType = 1 //支付方式
    var currentGoods = "" //已购商品
    /**
     * Filled by getCalenderPermission from the page's string and read by requestPermissionLauncher
     * when it creates the calendar event.
     */
    var startTime: Long = 0
    /**
     * Picks the title colouring mode in setHeaderColor: the lottery header switches between white
     * and black, while other headers fade a grey title in.
     */
    var showSubTitle = false//是否展示副标题

    /**
     * Saved by internalJump. If login is needed first, the LOGIN_SUCCEED branch of getCode replays
     * the jump with these values.
     */
    private var linkType = 0
    private var linkUrl: String? = null
    private var needLocation = 0

    /**
     * Set by goLogin and cleared by internalLinkJump. On LOGIN_SUCCEED, true pushes the new token
     * into the page through updateUser; false replays the saved link jump instead.
     */
    var needUpdateWeb = false

    /**
     * A new instance is created in each onResume and unregistered in onPause. downloadBySystem
     * registers it again for DOWNLOAD_COMPLETE.
     */
    private var receiver: DownloadCompleteReceiver? = null

    /**
     * The view binding is created from this fragment, so it is only valid while the fragment's
     * view exists.
     */
    private val binding by FragmentViewBinding(ActivityWebContentBinding::class.java, this)
    override fun getLayoutResId(): Int {
        return R.layout.activity_web_content

    }

    /**
     * Returns the binding's root instead of inflating through the inflater, so the layout from
     * getLayoutResId and the binding must describe the same layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): FrameLayout {
        return binding.root
    }

    /**
     * initData must come before initListener, because initData assigns webView and binds the click
     * handlers that read it.
     */
    override fun initStatusView() {
        super.initStatusView()
        initData()
        initListener()
    }

    /**
     * The order matters: webView is assigned first, and the JavaScript interface and both clients
     * are installed before switchNetWork loads the page. That way the first page already sees
     * window.android and its progress, title and URL callbacks.
     */
    override fun initData() {
        webView = binding.webView
        EventBus.getDefault().register(this)
        // Applies the utility's fix for layouts that do not resize when the soft keyboard opens,
        // which matters for input fields inside the page.
        activity?.let { KeyboardUtils.fixAndroidBug5497(it) }
        if (ConfigUtils.haveAgreeProtocol(context)) {
            locationClient = AMapLocationClient(mContext)
        }
        // Lets the page's geolocation requests be served by the location client. This is skipped
        // when no client was created.
        locationClient?.startAssistantLocation(webView)
        binding.includeNoNet.tvRetry.setOnClickListener {
            switchNetWork()
        }
        // Both buttons call functions that the page itself must define. If the page lacks them,
        // the script does nothing.
        binding.includeWeb.btnQuestion.setOnClickListener {
            webView.loadUrl("javascript:gotoProblemList()")
        }
        binding.includeWeb.ivQuestion.setOnClickListener {
            questionClick()
        }
        binding.ivQuestion1.setOnClickListener {
            questionClick()
        }
        StatusBarUtil.setLightMode(mContext)
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        // Styles the header for the initial URL before anything loads. The alpha of 0 starts the
        // floating header fully transparent.
        setHeaderStyle(mUrl)
        setHeaderColor(0f)
        LogUtils.e("WebContentActivity初始url：$mUrl")
        WebUtils.setDefaultWebSettings(webView)
        checkUrl = ConfigUtils.checkUrl(mContext, mUrl)
        // Exposes JsIntegration as window.android. Every @JavascriptInterface method below can be
        // called from page script on the page that loads next.
        webView.addJavascriptInterface(JsIntegration(), "android")
        setWebChromeClient()
        setWebViewClient()
        setDownloadListener()
        // Loads checkUrl, or shows the no-network layout, through the same path the retry button
        // and the IS_NET_AVAILABLE event use.
        switchNetWork()
    }

    private fun questionClick() {
        webView.loadUrl("javascript:goLotteryRule()")
    }

    /**
     * Gives the WebView the title bar's measured height so it can turn scroll offset into a
     * percentage. That percentage then drives setHeaderColor on every scroll.
     */
    private fun setScrollChangeListener() {
        webView.setHeaderHeight(binding.layoutWebTitle.measuredHeight)
        webView.setOnScrollChangedColorListener { percentage: Float -> setHeaderColor(percentage) }
    }

    /**
     * Fades the floating header with scroll. At a percentage of 0.5 the background and the dark
     * back icon get alpha 127 while the white back icon gets (1-0.5)*255 = 127. Above 0.9 the
     * value is clamped to 1, so the header is opaque (255) and the white icon's image alpha drops
     * to 0.
     */
    private fun setHeaderColor(percentage: Float) {
        val color = Color.argb(
            ((if (percentage > 0.9f) 1f else percentage) * 255).toInt(),
            255,
            255,
            255
        )
        binding.layoutWebTitle.background = ColorDrawable(color)
        // In lottery mode the title flips from white to black once the percentage passes 0.4.
        // Otherwise a grey title fades in with the same alpha as the background.
        if (showSubTitle) {
            binding.tvTitle1.setTextColor(resources.getColor(if (percentage > 0.4f) R.color.black else R.color.white))
        } else {
            val titleColor = Color.argb(
                ((if (percentage > 0.9f) 1f else percentage) * 255).toInt(),
                51,
                51,
                51
            )
            binding.tvTitle1.setTextColor(titleColor)
        }
        binding.btnBack1.imageAlpha = ((if (percentage > 0.9f) 1f else percentage) * 255).toInt()
        binding.btnBackWhite.imageAlpha =
            ((if (percentage > 0.9f) 0f else 1 - percentage) * 255).toInt()
        binding.btnBackWhite.alpha = (if (percentage > 0.4f) 0f else 0.4f) * 255
    }

    /**
     * Sends every download the page triggers to the system DownloadManager. The "download started"
     * toast shows before the request is built, and any exception while enqueuing is only printed.
     */
    private fun setDownloadListener() {
        webView.setDownloadListener(DownloadListener { url: String?, _: String?, contentDisposition: String?, mimetype: String?, _: Long ->
            Log.e("DownloadListener", url ?: "")
            apkUrl = url ?: ""
            apkContentDisposition = contentDisposition ?: ""
            apkMimetype = mimetype ?: ""
            showToast("开始下载")
            try {
                downloadBySystem(apkUrl, apkContentDisposition, apkMimetype)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Hands the WebView and the no-network layout to the switchStatus extension with two actions.
     * One loads checkUrl; the other shows the host's timed loading window and cancels this
     * fragment's own window.
     */
    private fun switchNetWork() {
        requireContext().switchStatus(
            webView,
            binding.includeNoNet.layoutNoNet,
            loadUrl = {
                webView.loadUrl(checkUrl)
            },
            setNet = {
                mContext?.showLoadingWindowForSecond()
                loadingWindow?.cancel()
            })
    }

    /**
     * The loading dialogs are created lazily with requireActivity, so their first use must happen
     * while the fragment is attached. getLoadingDialog picks between the first two, and
     * firstOneLoading replaces loadingWindow when showLoadingText is set.
     */
    private val videoLoading by lazy {
        VideoLoadingDialog2(requireActivity())
    }
    private val lotteryLoading by lazy {
        LotteryLoadingDialog(requireActivity())
    }
    /**
     * Makes the payMoney injection in onProgressChanged happen only once, even when a ONE_PAY_URL
     * page reaches 100 percent several times.
     */
    var open = true
    private val firstOneLoading by lazy {
        SpikeLoadingDialog(requireActivity())
    }


    private fun setWebChromeClient() {
        webView.webChromeClient = object : WebChromeClient() {
            // Returning true takes ownership of filePathCallback. The callback is stored and later
            // answered by singlePick, by the GET_HEAD branch of onActivityResult, or by the
            // permission-denied path in getImage.
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams,
            ): Boolean {
                mUploadCallbackAbove = filePathCallback
                getImage()
                return true
            }

            // At 100 percent this hides whichever spinner is active, re-enables network images,
            // runs the first-load task logic once, and injects payMoney once on ONE_PAY_URL pages.
            // Below 100 it shows the spinner, unless the activity is already destroyed.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (newProgress == 100) {
                    if (showLoadingText) {
                        firstOneLoading.cancel()
                        showLoadingText = false
                    } else {
                        loadingWindow?.cancel()
                    }
                    LogUtils.e("progress$newProgress")
                    webView.settings.blockNetworkImage = false
                    // The first-load cases are tried in order. A preset taskTarget starts the
                    // countdown. A URL containing URL_FREE_GOODS sets taskTarget to "ZERO" and
                    // then starts it. A URL containing URL_STRATEGY only reports task start 100,
                    // with no countdown.
                    if (firstLoadPending) {
                        if (!StringUtils.isEmpty(taskTarget)) {
                            startTask()
                        } else if (!StringUtils.isEmpty(mUrl) && mUrl.contains(UrlPath.URL_FREE_GOODS)) {
                            taskTarget = "ZERO"
                            startTask()
                        } else if (!StringUtils.isEmpty(mUrl) && mUrl.contains(UrlPath.URL_STRATEGY)) {
                            DoTaskUtils.requestStartTask(
                                mContext,
                                100,
                                null,
                                0
                            )
                        }
                        firstLoadPending = false
                    }
                    // The check uses mUrl, the initial address, not the page just finished, so
                    // later pages inside a ONE_PAY_URL session also qualify until open is cleared.
                    if (mUrl.startsWith(UrlPath.ONE_PAY_URL) && open) {
                        open = false
                        ThreadUtils.runOnUiThread {
                            val url =
                                "javascript:payMoney(" + onePayUrl + ",\"" + payType + "\"," + currentGoods + ")"
                            LogUtils.e("支付方法--->$url")
                            webView.loadUrl(url)
                        }
                    }
                } else if (!ActivityUtil.isDestroy(activity)) {
                    if (showLoadingText) {
                        firstOneLoading.show()
                    } else {
                        loadingWindow?.show()
                    }
                }
            }

            // Empty titles are ignored, so the previous title stays on both title views.
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                LogUtils.e("网页标题-----》$title")
                if (!TextUtils.isEmpty(title)) {
                    binding.includeWeb.tvTitle.text = title
                    binding.tvTitle1.text = title
                }
            }

            // Allows geolocation for every origin and asks WebView to retain that choice, so the
            // page is never shown a prompt.
            override fun onGeolocationPermissionsShowPrompt(
                origin: String,
                callback: GeolocationPermissions.Callback?,
            ) {
                callback?.invoke(origin, true, true)
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }


            override fun onShowCustomView(
                view: View?,
                callback: CustomViewCallback?,
            ) {
                super.onShowCustomView(view, callback)
                showCustomView(view, callback)
            }

            // hideCustomView returns true when no custom view existed. Only after a view was
            // actually removed does the default onHideCustomView also run.
            override fun onHideCustomView() {
                if (hideCustomView()) {
                    return
                }
                super.onHideCustomView()
            }
        }
    }

    /**
     * Returns true when there was nothing to hide, after only making the WebView visible again.
     * Otherwise it removes the view, notifies the WebView through the callback, resets orientation
     * and the shown flag, and returns false.
     */
    private fun hideCustomView(): Boolean {
        webView.visibility = View.VISIBLE
        if (mCustomView == null) {
            return true
        }
        mCustomView!!.visibility = View.GONE
        binding.layoutParent.removeView(mCustomView)
        mCustomViewCallback?.onCustomViewHidden()
        mCustomView = null
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        isCustomViewShow = false
        return false
    }

    private fun showCustomView(
        view: View?,
        callback: WebChromeClient.CustomViewCallback?,
    ) {
        // Only one custom view at a time. A second request is refused at once by telling its
        // callback the view is hidden.
        if (mCustomView != null) {
            callback?.onCustomViewHidden()
            return
        }
        mCustomView = view
        binding.layoutParent.addView(mCustomView)
        mCustomViewCallback = callback
        webView.visibility = View.GONE
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        isCustomViewShow = true
    }

    private fun setWebViewClient() {
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                LogUtils.e("shouldOverrideUrlLoading--->：$url")
                if (isOpenWeChat) {
                    //输出网络支付结果
                    urlPayResult = url ?: ""
                    LogUtils.e("urlPayResult--->$urlPayResult")
                    return true
                } else if (url != null && url.startsWith("weixin://wap/pay?")) {
                    try {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse(url)
                        startActivityForResult(intent, 111)
                        // Set only after startActivityForResult succeeds, so a failed launch does
                        // not capture later navigations into urlPayResult.
                        isOpenWeChat = true
                    } catch (e: Exception) {
                        ToastUtils.showMessage(mContext, "调起微信支付失败")
                    }
                    return true
                } else if (url != null && (url.startsWith("alipays:") || url.startsWith("alipay"))) {
                    try {
                        startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                    } catch (e: Exception) {
                        ToastUtils.showMessage(mContext, "未检测到支付宝客户端，请安装后重试")
                    }
                    return true
                } else if (url != null && !url.startsWith("http")) {
                    try {
                        Log.e("test", "非http开头..url:$url")
                        val intent = Intent(
                            "android.intent.action.VIEW",
                            Uri.parse(url)
                        )
                        var canJump = false //是否存在能处理这个链接的activity
                        // Queries matching activities first, so an unhandled scheme is silently
                        // swallowed instead of throwing ActivityNotFoundException.
                        val resolveActivities =
                            activity?.packageManager?.queryIntentActivities(
                                intent,
                                PackageManager.MATCH_DEFAULT_ONLY
                            )
                        if (resolveActivities != null && resolveActivities.size > 0) {
                            canJump = true
                        }
                        Log.e("test", "是否安装要跳转的app:$canJump")
                        if (canJump) {
                            startActivity(intent)
                        }
                    } catch (ignore: Exception) {
                    }
                    return true
                }
                return false
            }

            override fun onReceivedSslError(
                webView: WebView,
                sslErrorHandler: SslErrorHandler?,
                sslError: SslError,
            ) {
                // Cancelling aborts the load for any certificate error, with no prompt to the
                // user.
                sslErrorHandler?.cancel()
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                super.onReceivedError(view, request, error)
                isLoadError = true
            }

            // Only a fully loaded page restyles the header for its final URL. The back-button
            // value resolves as (stored flag for this URL, default true) AND showBack. For
            // example, a URL marked false by backBtnShow hides the buttons even when showBack is
            // true.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (view?.progress == 100) {
                    LogUtils.e("onPageFinished---->" + url)
                    setHeaderStyle(url)
                    showBackBtn(backBtnShownByUrl[url] ?: true && showBack)
                }
            }

            override fun doUpdateVisitedHistory(
                view: WebView?,
                url: String?,
                isReload: Boolean,
            ) {
                super.doUpdateVisitedHistory(view, url, isReload)
                // Runs right after loadNewUrl's page commits its history entry. Clearing here
                // drops every earlier entry, and the flag resets so later navigations keep their
                // history.
                if (isNeedClear) {
                    view?.clearHistory()
                    isNeedClear = false
                }
            }
        }
    }

    /**
     * There are three header modes. A URL containing "/fullscreen/" gets the transparent
     * scroll-fading header with no question icons. A URL containing "fullscreenLottery" gets the
     * same header plus the question icons and a white title. Anything else gets the standard title
     * bar with scroll fading turned off. The first matching branch wins, so a URL containing both
     * markers takes the first branch.
     */
    private fun setHeaderStyle(url: String?) {
        try {
            when {
                url?.contains("/fullscreen/") == true -> {
                    setHeaderColor(0f)
                    binding.includeWeb.titleLayout.visibility = View.GONE
                    binding.layoutWebTitle.visibility = View.VISIBLE
                    setScrollChangeListener()
                    binding.includeWeb.ivQuestion.visibility = View.GONE
                    binding.ivQuestion1.visibility = View.GONE
                    showSubTitle = false
                }
                url?.contains("fullscreenLottery") == true -> {
                    setHeaderColor(0f)
                    binding.includeWeb.titleLayout.visibility = View.GONE
                    binding.layoutWebTitle.visibility = View.VISIBLE
                    setScrollChangeListener()
                    binding.includeWeb.ivQuestion.visibility = View.VISIBLE
                    binding.ivQuestion1.visibility = View.VISIBLE
                    showSubTitle = true
                    binding.tvTitle1.setTextColor(resources.getColor(R.color.white))
                }
                else -> {
                    binding.includeWeb.titleLayout.visibility = View.VISIBLE
                    // The comparison with false makes a null URL fall to GONE. Only a non-null URL
                    // that does not start with the given prefix shows the bar.
                    binding.includeWeb.titleBarLayout.visibility =
                        if (url?.startsWith("https://mclient.alipay.com") == false) View.VISIBLE else View.GONE
                    binding.layoutWebTitle.visibility = View.GONE
                    binding.includeWeb.ivQuestion.visibility = View.GONE
                    binding.ivQuestion1.visibility = View.GONE
                    showSubTitle = false
                    webView.setOnScrollChangedColorListener(null)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * The three back buttons all go through close(). The close button always finishes the
     * activity.
     */
    override fun initListener() {
        binding.includeWeb.btnBack.setOnClickListener { close() }
        binding.btnBack1.setOnClickListener { close() }
        binding.btnBackWhite.setOnClickListener { close() }
        binding.includeWeb.btnClose.setOnClickListener { activity?.finish() }
    }

    /**
     * It closes the banner ad first. Then it leaves full screen if a custom view is showing.
     * Otherwise, for the listed URL fragments, it asks the page to handle back through
     * webViewBack(); this does not apply on the payment host. Next it pops WebView history, except
     * on the member center page. Failing all of these, it finishes the activity and records a back
     * action on the first-order page.
     */
    private fun back() {
        //关闭banner广告
        binding.frameAdvert.close()
        val webUrl = webView.url ?: ""
        if (isCustomViewShow) {
            hideCustomView()
        } else if (!StringUtils.isEmpty(webUrl) &&
            (webUrl.contains(UrlPath.URL_FREE_GOODS) || webUrl.contains(UrlPath.URL_FIRST_ACTIVE)
                    || webUrl.contains("/fullscreen/activitydailyVideoTask")
                    || webUrl.contains("/fullscreen/firstActiveMore")
                    || webUrl.contains("/payOrderResult") || webUrl.contains("/payAffirm")
                    || webUrl.contains("/paySuccess") || webUrl.contains("/spike")
                    || webUrl.contains("/phoneCharge/payOrderTele") || webUrl.contains("/phoneCharge/rechargeTele")
                    || webUrl.contains("/phoneCharge/mainTelephone")
                    || webUrl.contains("/operation/doubleElevenMain")
                    || webUrl.contains("customBack"))
            && !webUrl.contains("wx.tenpay.com")
        ) { //交给页面处理返回
            LogUtils.e("backPressed")
            webView.loadUrl("javascript:webViewBack()")
        } else if (webView.canGoBack() && !webUrl.contains(UrlPath.URL_MEMBER_CENTER)
        ) { //可以返回本地浏览器历史
            webView.goBack()
        } else {
            if (!StringUtils.isEmpty(webUrl) && webUrl.contains(UrlPath.URL_FIRST_ORDER_BAG)) {
                ClickRecordUtil.firstOrderBackRecord() //记录新人红包返回行为
            }
            activity?.finish()
        }
    }

    /**
     * 出错的时候点击关闭按键直接finish，勿再调用webView.canGoBack执行出错的返回逻辑
     */
    fun close() {
        if (isLoadError) {
            activity?.finish()
        } else {
            back()
        }
    }

    /**
     * Disposing here means the countdown from startTask stops when the screen is left, and its
     * completion report is not sent.
     */
    override fun onStop() {
        disposable?.dispose()
        binding.tvTimeDown.visibility = View.GONE
        super.onStop()
    }

    /**
     * EventBus is unregistered first so no event can call loadUrl on the WebView being destroyed.
     * The WebView is then stopped, JavaScript is disabled, its state is cleared and it is blanked
     * before destroy. The WebView databases are deleted after that, and finally the location
     * client and the banner are released.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        webView.stopLoading()
        webView.settings.javaScriptEnabled = false
        webView.removeAllViews()
        webView.clearDisappearingChildren()
        webView.clearFormData()
        webView.clearHistory()
        webView.loadUrl("about:blank")
        webView.destroy()
        activity?.applicationContext?.deleteDatabase("webview.db")
        activity?.applicationContext?.deleteDatabase("webviewCache.db")
        loadingWindow?.cancel()
        locationClient?.stopAssistantLocation()
        binding.frameAdvert.destroy()
        super.onDestroy()
    }


    /**
     * On each resume the page gets one of two signals. If the return is from an external shopping
     * app, it gets displayFindOrder() once and the flag is cleared. Otherwise it gets
     * pageOnShow(), unless an ad was just shown, in which case that single notification is skipped
     * and the ad flag is reset.
     */
    override fun onResume() {
        super.onResume()
        LogUtils.e("onResume")
        receiver = DownloadCompleteReceiver()
        val intentFilter = IntentFilter()
        activity?.registerReceiver(receiver, intentFilter)
        if (BaseApplication.getInstance().isOpenAliOrKepler()) {
            LogUtils.e("跳转淘宝回来")
            webView.loadUrl("javascript:displayFindOrder()")
            BaseApplication.getInstance().setOpenAliOrKepler(false)
        }
        if (AdConstant.hasShow) {
            AdConstant.hasShow = false
        } else {
            webView.loadUrl("javascript:pageOnShow()")
        }
    }


    /**
     * WebView calls these methods on its own bridge thread, not the main thread. Methods that
     * touch views or start dialogs hop to the main thread through ThreadUtils.runOnUiThread or
     * webView.post. Return values go back to page script synchronously.
     */
    inner class JsIntegration {
        @JavascriptInterface
        fun jumpUrl(url: String) {
            LogUtils.e("跳转url:$url")
            // Empty URLs are ignored. Others open in a new web screen with an empty title.
            if (!StringUtils.isEmpty(url)) {
                mContext?.jumpToWebContentActivity("", url)
            }
        }

        @JavascriptInterface
        fun logOut() {
            ConfigUtils.logout(mContext)
            ActivityUtils.finishAllActivities()
            ThreadUtils.runOnUiThread { mContext?.showLoginActivity() }
            activity?.finish()
        }

        @JavascriptInterface
        fun backToHome() {
            LogUtils.e("backToHome")
            ActivityUtils.startActivity(MainActivity::class.java)
            activity?.finish()
        }

        @JavascriptInterface
        fun jumpJingdong(url: String) {
            LogUtils.e("jumpJingdong", "url>>>>>$url")
            KeplerUtils.instance.openAppByUrl(requireContext(), url)
        }

        @JavascriptInterface
        fun jumpTaobao(url: String) {
            LogUtils.e("jumpTaobao", "url>>>>>$url")
            AlibcFlagshipUtils.getInstance().openAlibcByUrl(context, url)
        }

        @JavascriptInterface
        fun taobaoAuth() {
            AlibcFlagshipUtils.getInstance()
                .memberAuth(activity, "goodsDetail")
        }

        @JavascriptInterface
        fun showFreeGoods() {
            LogUtils.e("showFreeGoods")
            mContext?.jumpToWebContentActivity("新人0元购", UrlPath.URL_FREE_GOODS)
        }


        @JavascriptInterface
        fun showVipEquity() {
            showVipEquityPage()
        }

        @JavascriptInterface
        fun upgradeSuccess() {
            upgradeSucceed()
        }

        @JavascriptInterface
        fun checkTask(ruleId: Int) {
            LogUtils.e("权益任务完成$ruleId")
            DoTaskUtils.requestCheckTask(activity, ruleId, null, 0) //权益任务完成
        }

        @JavascriptInterface
        fun showUpgradeDialog() {
            ThreadUtils.runOnUiThread { mContext?.showUpgradeVipLevelDialog(false) }
        }

        @JavascriptInterface
        fun closeWeb() {
            LogUtils.e("closeWeb")
            // RESULT_OK is set only when the initial URL is the free-goods page. Any other page
            // finishes without setting a result.
            if (mUrl.contains(UrlPath.URL_FREE_GOODS)) {
                activity?.setResult(Activity.RESULT_OK)
            }
            activity?.finish()
        }

        @JavascriptInterface
        fun showGoodsDetail(source: Int, goodsId: String, sgId: Int) {
            LogUtils.e("source--->$source--->sourceId-->$goodsId--->sgId--->$sgId")
            val goodsBean = GoodsDataBean()
            goodsBean.goodsSource = source
            goodsBean.itemId = goodsId
            val activityBean = GoodsDataBean.ActivityBean()
            activityBean.id = sgId
            goodsBean.activity = activityBean
            jumpToGoodsDetailActivity(goodsBean)
        }

        @JavascriptInterface
        fun showRebateOrderList(tabType: Int) {
            val bundle = Bundle()
            bundle.putInt("earningType", tabType)
            if (isAdded) {
                val intent = Intent(context, MyEarningsActivity::class.java)
                intent.putExtras(bundle)
                startActivityForResult(intent, -1, null)
            }
        }

        @JavascriptInterface
        fun share(
            shareTitle: String,
            shareDesc: String,
            sharePic: String,
            shareLinkUrl: String,
            shareType: Int,
        ) {
            LogUtils.e("share：$shareDesc")
            ShareUtils.getInstance().shareByPlatform(
                mContext,
                if (1 == shareType) SHARE_MEDIA.WEIXIN_CIRCLE else SHARE_MEDIA.WEIXIN,
                ShareBean(shareTitle, shareDesc, sharePic, shareLinkUrl)
            )
        }

        @JavascriptInterface
        fun shareOnlyImg(imageUrl: String) {
            LogUtils.e("imageUrl：$imageUrl")
            saveAndShareImg(imageUrl) { loadingWindow?.cancel() }
        }

        @JavascriptInterface
        fun shareCopyText(text: String?) {
            ShareUtils.getInstance()
                .shareTextToWeChat(mContext, text)
        }

        @JavascriptInterface
        fun openWechat(text: String?) {
            copyTextToWx(mContext as Activity, text ?: "")
        }

        @JavascriptInterface
        fun showGoodsDetail(goodsDataBean: String?) {
            LogUtils.e("source>>>>>$goodsDataBean")
            goodsDataBean?.let {
                val bean =
                    GsonFactory.getSingletonGson().fromJson(it, GoodsDataBean::class.java)
                jumpToGoodsDetailActivity(bean)
            }
        }

        @JavascriptInterface
        fun buyVipCard() {
            startActivity(Intent(context, NonVipWebActivity::class.java).apply {
                putExtra("linkUrl", UrlPath.URL_MEMBER_CENTER + "?scenes=3")
            })
        }

        @JavascriptInterface
        fun setScheduleReminder(itemId: String, seckillId: Int, startTime: String, endTime: String) {
            LogUtils.e("预约抢购：$seckillId")
            spikeId = seckillId
            ThreadUtils.runOnUiThread {
                try {
                    mContext?.addScheduleReminder(itemId, seckillId, startTime.toLong(), endTime.toLong(), getString(R.string.calender_notice), 3, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        @JavascriptInterface
        fun setNewScheduleReminder(startTime: String, previousMinutes: Int, appointTitle: String, eventId: String) {
            LogUtils.e("活动预约：$appointTitle")
            ThreadUtils.runOnUiThread {
                try {
                    mContext?.addScheduleReminder(eventId, 0, startTime.toLong(), startTime.toLong(),
                            appointTitle, previousMinutes, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        @JavascriptInterface
        fun hasCalenderPermission(): Boolean {
            return context!!.hasPermission(Manifest.permission.WRITE_CALENDAR)
        }

        @JavascriptInterface
        fun getCalenderPermission(startTime: String, appointTitle: String, content: String) {
            LogUtils.e("整点提醒：$appointTitle")
            this@BaseWebFragment.startTime = startTime.toLong()
            this@BaseWebFragment.appointTitle = appointTitle
            this@BaseWebFragment.content = content
            ThreadUtils.runOnUiThread {
                requestPermissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.WRITE_CALENDAR,
                        Manifest.permission.READ_CALENDAR
                    )
                )
            }
        }


        @JavascriptInterface
        fun showEquityPage() {
            Log.e("webFragment", "跳转权益页")
            jumpToEquityFragment()
        }

        @JavascriptInterface
        fun contactUs() {
            mContext?.contactKefu()
        }

        @JavascriptInterface
        fun internalLinkJump(linkType: Int, linkUrl: String, needLocation: Int) {
            LogUtils.e("内链跳转：$linkType>>>$linkUrl")
            needUpdateWeb = false
            ThreadUtils.runOnUiThread { this@BaseWebFragment.internalJump(linkType, linkUrl, needLocation) }
        }

        @JavascriptInterface
        fun preloadAd(videoAdvertBean: String) {
            LogUtils.e("预加载激励视频广告:$videoAdvertBean")
            loadVideoAd(videoAdvertBean, true)
        }

        /**
         * Parses the ad JSON into advertBean and records adExtra and adType, which decide what
         * handleAdCallback does when the matching VIDEO_ADVERT_FINISHED event arrives. A missing
         * adId falls back to advProvider. Both the load and the show callbacks dismiss the loading
         * dialog. Null or empty input does nothing, and parse failures are only printed.
         */
        private fun loadVideoAd(videoAdvertBean: String?, isPreLoad: Boolean) {
            if (!TextUtils.isEmpty(videoAdvertBean)) {
                try {
                    advertBean = GsonFactory.getSingletonGson().fromJson(videoAdvertBean, AdvertCodeBean::class.java)
                    adExtra = advertBean?.extra
                    adType = advertBean?.videoType
                    ThreadUtils.runOnUiThread {
                        if (advertBean?.adId == null) {
                            advertBean?.adId = advertBean?.advProvider
                        }
                        advertBean?.isPreLoadAd = isPreLoad
                        advertBean?.adLoadState = { getLoadingDialog().dismiss() }
                        advertBean?.adShow = { getLoadingDialog().dismiss() }
                        loadAd(activity as Activity, advertBean, adType ?: 0, advertBean?.extra)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        @JavascriptInterface
        fun showRewardVideoAdvert(videoAdvertBean: String) {
            LogUtils.e("观看激励视频广告:$videoAdvertBean")
            val advertBeanNew = GsonFactory.getSingletonGson().fromJson(videoAdvertBean, AdvertCodeBean::class.java)
            //预加载广告
            if (advertBean != null && advertBean?.isPreLoadAd != false) {
                ThreadUtils.runOnUiThread { getLoadingDialog().show() }
                advertBean?.scene = advertBeanNew.scene
                advertBean?.prizeImageUrl = advertBeanNew.prizeImageUrl
                ThreadUtils.runOnUiThread { advertBean?.adPreShow?.invoke() }
                advertBean?.isPreLoadAd = false
                return
            }
            loadVideoAd(videoAdvertBean, false)
        }

        @JavascriptInterface
        fun showBannerAdvert(advertType: Int) {
            LogUtils.e("banner广告：$advertType")
            ThreadUtils.runOnUiThread {
                when (advertType) {
                    1, 2 -> {
                        binding.frameAdvert.load(activity as BaseActivity)
                    }
                    else -> {
                        binding.frameAdvert.close()
                    }
                }
            }
        }

        @JavascriptInterface
        fun showFlowAdvert(show: Int, adWidthScale: Float) {
            LogUtils.e("加载信息流广告：$show----->adWidth=$adWidthScale")
            ThreadUtils.runOnUiThread {
                if (show == 1) {
                    val adWidth = (ScreenUtils.getScreenWidth() * adWidthScale).toInt()
                    binding.flFlowAd.apply {
                        visibility = View.VISIBLE
                        layoutParams = layoutParams.apply { width = adWidth }
                        context.preLoadInfoAd(adWidth) { adView ->
                            removeAllViews()
                            addView(adView)
                        }
                    }
                } else {
                    binding.flFlowAd.removeAllViews()
                    binding.flFlowAd.visibility = View.GONE
                }
            }
        }

        @JavascriptInterface
        fun showTableAdvertNext(scene: Int) {
            LogUtils.e("加载插屏------>$scene")
            ThreadUtils.runOnUiThread {
                // Shows the interstitial only when this fragment's activity is on top, so it never
                // appears over another screen.
                if (ActivityUtils.getTopActivity() == activity) {
                    mContext!!.getTableAd(scene) {
                        LogUtils.e("showTableAdvertNext:$scene")
                    }
                }
            }
        }

        @JavascriptInterface
        fun haveLocationPermission(): Boolean {
            return PermissionHelper.checkLocation()
        }

        @JavascriptInterface
        fun isLocServiceEnable(): Boolean {
            return PermissionHelper.isLocServiceEnable(context!!)
        }

        @JavascriptInterface
        fun setAppPermission() {
            LogUtils.e("跳转应用权限页")
            openDetailsSettings()
        }

        @JavascriptInterface
        fun setAppLocService() {
            openLocServiceSettings()
        }

        @JavascriptInterface
        fun showQuestionButton(show: Boolean) {
            LogUtils.e("showQuestionButton:$show")
            // A shortcut that uses a fixed "常见问题" label for the same right-hand button.
            showNavRightButton("常见问题", show)
        }

        @JavascriptInterface
        fun showNavRightButton(title: String, show: Boolean) {
            LogUtils.e("showNavRightButton:${title}___show:$show")
            ThreadUtils.runOnUiThread {
                binding.includeWeb.btnQuestion.text = title
                binding.includeWeb.btnQuestion.visibility = if (show) View.VISIBLE else View.GONE
            }
        }

        @JavascriptInterface
        fun showTextRightButton(show: Boolean) {
            LogUtils.e("显示标题右侧按钮")
            ThreadUtils.runOnUiThread { binding.includeWeb.ivQuestion.visibility = if (show) View.VISIBLE else View.GONE }
        }

        @JavascriptInterface
        fun getNavHeight(): Int {
            // Both heights are converted from pixels to dp with DeviceUtils before being returned,
            // so the page can lay out in CSS units. The nav height is 0 until the title bar has
            // been measured.
            return DeviceUtils.pxToDp(context, binding.layoutWebTitle.measuredHeight)
        }

        @JavascriptInterface
        fun getStatusBarHeight(): Int {
            return DeviceUtils.pxToDp(context, StatusBarUtil.getStatusBarHeight(context))
        }

        @JavascriptInterface
        fun loadNewUrl(url: String) {
            LogUtils.e("loadNewUrl:$url")
            ThreadUtils.runOnUiThread {
                isNeedClear = true
                webView.loadUrl(ConfigUtils.checkUrl(mContext, url))
            }
        }

        /**
         * Because the annotation sits on the getter, page script calls it as getContacts().
         * Reading it requests the contacts permission. On grant it opens the picker, whose result
         * reaches onActivityResult with REQUEST_CONTACTS and ends in getPhoneNumber.
         */
        @get:JavascriptInterface
        val contacts: Unit
            get() = PermissionHelper.request(
                PermissionHelper.OnPermissionGrantedListener { openContacts() },
                PermissionHelper.OnPermissionDeniedListener {
                    showToast("乐省喜报需要访问您的通讯录，以便您正常通过通讯录拨打电话")
                },
                "CONTACTS"
            )



        @JavascriptInterface
        fun authWechat() {
            ShareUtils.getInstance().sendSendAuth()
        }

        @JavascriptInterface
        fun lottery() {
            RequestAgent.getRetrofit().create(UrlPath.EarnCash::class.java)
                .getAd2("0").enqueue(object : MyCallBack<LotteryOneBean>() {
                    override fun onSuccess(response: LotteryOneBean) {
                        loadWebAdCallback(GsonFactory.getSingletonGson().toJson(response))
                    }

                    override fun onFail(code: Int, message: String?, errorData: String?) {
                        ToastUtils.shortToast(message)
                    }
                })
        }

        @JavascriptInterface
        fun openWxApplets(userName: String, path: String) {
            openWxApp(userName, path)
        }

        @JavascriptInterface
        fun saveAppCache(key: String, value: String) {
            try {
                saveCacheData(key, value)
            } catch (ignore: Exception) {
            }
        }

        @JavascriptInterface
        fun getAppCache(key: String): String? {
            var cacheData: String? = null
            try {
                cacheData = getCacheData(key, String::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return cacheData
        }

        @JavascriptInterface
        fun goLogin() {
            isPoint = false
            needUpdateWeb = true
            ThreadUtils.runOnUiThread { mContext?.showLoginActivity() }
        }

        @JavascriptInterface
        fun goLogin(isPoint: Boolean = false) {
            BaseWebActivity.isPoint = isPoint
            needUpdateWeb = true
            ThreadUtils.runOnUiThread { mContext?.showLoginActivity() }
        }

        @JavascriptInterface
        fun evokeAlipay(id: String?, payParam: String?) {
            val payParamBean = GsonFactory.getSingletonGson().fromJson(payParam, PayParamBean::class.java)
            if (payParamBean != null) {
                callBackId = id ?: ""
                outTradeNo = payParamBean.outTradeNo ?: ""
                when (payParamBean.tradeType) {
                    1 -> {
                        aliPayment(
                            activity as Activity, payParamBean.orderInfo
                                ?: "",
                            { result -> webView.post { webView.loadUrl("javascript:callWeb($id,\"$result\")") } },
                            { webView.post { webView.loadUrl("javascript:callWeb($id,\"cancel\")") } },
                            { error -> webView.post { webView.loadUrl("javascript:callWeb($id,\"$error\")") } })
                    }
                    2 -> {
                        WXPayUtil.pay(payParamBean)
                    }
                    else -> {
                        showToast("未知支付类型")
                    }
                }
            } else {
                showToast("支付参数为空")
            }
        }

        @JavascriptInterface
        fun handleOauth(id: String?) {
            callBackId = id ?: ""
            ThreadUtils.runOnUiThread {
                val dialog = WebOneKeyLoginDialog()
                dialog.oneKeyLogin(activity!!)
            }
        }

        @JavascriptInterface
        fun handleOauth2(id: String?, prizeData: String?) {
            isPoint = true
            val bean = GsonFactory.getSingletonGson().fromJson(prizeData, PrizeBean::class.java)
            callBackId = id ?: ""
            ThreadUtils.runOnUiThread {
                val dialog = WebOneKeyLoginPrizeDialog()
                dialog.oneKeyLogin(requireActivity(), bean?.goodsTitle ?: "",
                    bean?.goodsUrl ?: "")
            }
        }

        @JavascriptInterface
        fun handleOauth3(id: String?) {
            isPoint = true
            callBackId = id ?: ""
            ThreadUtils.runOnUiThread {
                val dialog = WebOneKeyLoginPhoneBillDialog()
                dialog.oneKeyLogin(requireActivity())
            }
        }

        @JavascriptInterface
        fun handleOauth4(id: String?, phoneData: String?) {
            val bean = GsonFactory.getSingletonGson().fromJson(phoneData, PrizeBean::class.java)
            isPoint = true
            callBackId = id ?: ""
            ThreadUtils.runOnUiThread {
                when (bean?.goodsType) {
                    0 -> {
                        val dialog = WebOneKeyLoginPrizeDialog2()
                        bury(dialog)
                        dialog.oneKeyLogin(requireActivity(), bean?.goodsTitle ?: "",
                            bean?.goodsUrl ?: "")
                    }
                    else -> {
                        val dialog = WebOneKeyLoginPhoneBillDialog2()
                        // 回调
                        bury(dialog)
                        dialog.oneKeyLogin(requireActivity(), bean?.goodsPrice.toString())
                    }
                }
            }
        }

        @JavascriptInterface
        fun oneKeyLoginCustom(id: String?, data: String?) {
            val bean = GsonFactory.getSingletonGson().fromJson(data, OneKeyStyleBean::class.java)
            isPoint = true
            callBackId = id ?: ""
            ThreadUtils.runOnUiThread {
                val custom = WebOneKeyLoginCustom()
                bury(custom)
                custom.oneKeyLogin(requireActivity(), bean) { LogUtils.e("oneKeyLoginCustom:$it") }
            }
        }

        @JavascriptInterface
        fun oauthAlipay(id: String?, aliParams: String) {
            val je = JsonParser.parseString(aliParams)
            val s = je.asJsonObject.get("authParam").asString
            aliAuth(s,
                { result -> webView.post { webView.loadUrl("javascript:callWeb($id,$result)") } },
                { error -> webView.post { webView.loadUrl("javascript:callWeb($id,\"$error\")") } })
        }

        @JavascriptInterface
        fun backBtnShow(isShow: Boolean = true) {
            ThreadUtils.runOnUiThread {
                backBtnShownByUrl[webView.url] = isShow
                showBackBtn(isShow)
            }
        }

        @JavascriptInterface
        fun getPageInTabbar(): Boolean {
            return activity?.let {
                activity?.javaClass == MainActivity::class.java
            } ?: false
        }

        @JavascriptInterface
        fun loginSuccess(data: String?) {
            val loginDataBean = GsonFactory.getSingletonGson().fromJson(data, LoginDataBean.DataBean::class.java)
            saveUserInfo(loginDataBean)
            ThreadUtils.runOnUiThread { sendMessageWithData(Constants.LOGIN_SUCCEED, 1) }
        }

        @JavascriptInterface
        fun callPhone(phone: String?) {
            ThreadUtils.runOnUiThread{
                phone?.let{
                    PhoneUtils.dial(phone)
                }
            }

        }
    }

    /**
     * Keys are page URLs, with null allowed. Entries are added by backBtnShow and never removed,
     * so a flag applies again whenever that URL finishes loading.
     */
    private val backBtnShownByUrl = ArrayMap<String?, Boolean>()

    private fun showBackBtn(isShow: Boolean) {
        binding.btnBackWhite.visibility = if (isShow) View.VISIBLE else View.GONE
        binding.btnBack1.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Only the event whose type equals the outTradeNo stored by evokeAlipay is forwarded. The
     * result is spliced unquoted into callWeb.
     */
    @Subscribe
    fun onPayEvent(event: WxPayEvent) {
        if (event.type == outTradeNo) {
            webView.loadUrl("javascript:callWeb(" + callBackId + "," + event.result + ")")
        }
    }

    /**
     * callBackId is spliced raw into callWeb(...), so the page must pass a valid JavaScript
     * expression. An id of 7 produces javascript:callWeb(7,{...}).
     */
    var outTradeNo = ""
    var callBackId = ""

    /**
     * 打开通讯录选择联系人
     */
    internal fun openContacts() {
        // The chosen contact comes back through onActivityResult with REQUEST_CONTACTS.
        val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
        startActivityForResult(intent, Constants.REQUEST_CONTACTS)
    }

    /**
     * From API 26 the package goes in the standard extra; older versions get the app_package and
     * app_uid extras. Returning from settings reaches the REQUEST_LOCATION branch, which reports
     * the service state to setLocServiceBack.
     */
    private fun openLocServiceSettings() {
        ThreadUtils.runOnUiThread {
            val intent = Intent()
            intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
            if (Build.VERSION.SDK_INT >= 26) {
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, KernelContext.packageName)
            } else {
                intent.putExtra("app_package", KernelContext.packageName)
                intent.putExtra("app_uid", activity?.applicationInfo?.uid as Serializable?)
            }
            startActivityForResult(intent, Constants.REQUEST_LOCATION)
        }
    }


    /**
     * Opens this app's details page in settings. On return, the REQUEST_PERMISSION branch reports
     * the location permission to getLocationPermission as true or false.
     */
    private fun openDetailsSettings() {
        ThreadUtils.runOnUiThread {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri = Uri.parse("package:" + KernelContext.packageName)
            intent.data = uri
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivityForResult(intent, Constants.REQUEST_PERMISSION)
        }
    }


    /**
     * By default, reaching the equity page counts as an upgrade, so it runs the same completion
     * path as upgradeSuccess.
     */
    protected open fun showVipEquityPage() {
        LogUtils.e("购卡成功返回会员中心")
        upgradeSucceed()
    }


    /**
     * The arguments are saved before the login check so a later LOGIN_SUCCEED can replay them. The
     * jump runs now only when shouldLoginFirst returns false. linkType 1 with "privatePower" opens
     * EquityActivity; every other pair goes to redirectJump.
     */
    private fun internalJump(linkType: Int, linkUrl: String?, needLocation: Int) {
        this.linkType = linkType
        this.linkUrl = linkUrl
        this.needLocation = needLocation
        mContext?.let { base ->
            if (!base.shouldLoginFirst()) {
                if (linkType == 1 && "privatePower" == linkUrl) {
                    if (isAdded) {
                        startActivityForResult(Intent(context, EquityActivity::class.java), -1, null)
                    }
                } else {
                    base.redirectJump(linkType, "", linkUrl, needLocation, 0)
                }
            }
        }
    }

    private fun jumpToEquityFragment() {
        ThreadUtils.runOnUiThread {
            // VIP level 2 opens MainActivity with JumpPage 4. Any other level opens
            // EquityActivity. Both paths require the fragment to be attached.
            if (ConfigUtils.getVipLevel(context) == 2) {
                val bundle = Bundle()
                bundle.putInt("JumpPage", 4)
                if (isAdded) {
                    val intent = Intent(context, MainActivity::class.java)
                    intent.putExtras(bundle)
                    startActivityForResult(intent, -1, null)
                }
            } else if (isAdded) {
                startActivityForResult(Intent(context, EquityActivity::class.java), -1, null)
            }
        }
    }
    
    /**
     * Reports task 106, stores VIP level 2 and sends code 10018, which getCode routes to
     * eventCodeUpgradeSucceed.
     */
    private fun upgradeSucceed() {
        ThreadUtils.runOnUiThread {
            DoTaskUtils.requestCheckTask(
                activity as Activity?,
                106,
                null,
                0
            ) //任务完成
            ConfigUtils.setVipLevel(mContext, 2)
            sendMessage(10018)
        }
    }

    fun jumpToGoodsDetailActivity(goodsBean: GoodsDataBean?) {
        // shopType comes from the host activity's intent, defaulting to 0. goodsFrom is always
        // 1000 for detail opened from web.
        shopType = activity?.intent?.getIntExtra("shopType", 0) ?: 0
        goodsBean?.let {
            it.goodsFrom = 1000
        }
        JumpUtils.start(activity, goodsBean, shopType)
    }


    /**
     * UMShareAPI sees every result first so share callbacks complete. The when then takes the
     * first matching request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.e("onActivityResult" + data)
        //微信分享回调
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == 111 && isOpenWeChat -> {
                // If no navigation was captured during payment and the initial URL is a
                // ONE_PAY_URL page, the fixed payment-result page loads; otherwise the captured
                // URL loads. The flag is cleared either way.
                if (urlPayResult.isEmpty() && mUrl.startsWith(UrlPath.ONE_PAY_URL)) {
                    urlPayResult = UrlPath.URL_PAY_RESULT
                    webView.loadUrl(urlPayResult)
                } else if (urlPayResult.isNotEmpty()) {
                    webView.loadUrl(urlPayResult)
                }
                isOpenWeChat = false
            }
            // On RESULT_OK the first selected path becomes a content URI from API 24
            // (Build.VERSION_CODES.N), through the app's file provider, or a file URI below it. A
            // cancelled pick passes null. Either way the callback is answered and cleared.
            requestCode == GET_HEAD -> {
                var uriArr: Array<Uri>? = null
                val images: ArrayList<String>
                var imgHead = ""
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        images =
                            Objects.requireNonNull(data.getStringArrayListExtra("select_result"))!!
                        imgHead = images[0] ?: ""
                    }
                    val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        FileProvider.getUriForFile(
                            requireContext(), KernelContext.packageName
                                    + ".utilcode.fileprovider", File(imgHead)
                        )
                    } else {
                        Uri.fromFile(File(imgHead))
                    }
                    uriArr = arrayOf(uri)
                }
                if (mUploadCallbackAbove != null) {
                    mUploadCallbackAbove!!.onReceiveValue(uriArr)
                    mUploadCallbackAbove = null
                }
            }
            requestCode == Constants.REQUEST_PERMISSION -> {
                // %s turns the Boolean into true or false, so the page receives
                // getLocationPermission(true) or getLocationPermission(false).
                val location = String.format(
                    "javascript:getLocationPermission(%s)",
                    PermissionHelper.checkLocation()
                )
                webView.loadUrl(location)
            }
            requestCode == Constants.REQUEST_LOCATION -> {
                LogUtils.e(
                    "定位服务设置回调：${PermissionHelper.isLocServiceEnable(requireContext())}"
                )
                val serviceState = String.format(
                    "javascript:setLocServiceBack(%s)",
                    PermissionHelper.isLocServiceEnable(requireContext())
                )
                webView.loadUrl(serviceState)
            }
            requestCode == Constants.REQUEST_CONTACTS_PERMISSION -> {
                if (requireContext().hasPermission(Manifest.permission.READ_CONTACTS)) {
                    openContacts()
                } else {
                    showToast("乐省喜报需要访问您的通讯录，以便您正常通过通讯录拨打电话")
                }
            }
            // Dashes become spaces and all spaces are then removed, so "123-456 7890" becomes
            // "1234567890". Gson quotes it, giving javascript:getPhoneNumber("1234567890"). Any
            // exception is only printed.
            requestCode == Constants.REQUEST_CONTACTS && data != null -> {
                try {
                    val uri = data.data
                    var phoneNum = getPhoneContacts(uri)
                    if (!TextUtils.isEmpty(phoneNum)) {//判断是否为空
                        phoneNum = phoneNum?.replace("-".toRegex(), " ")?.replace(" ".toRegex(), "")?.trim { it <= ' ' }
                        LogUtils.e("phoneNumber:$phoneNum")
                        val phoneNumber = String.format("javascript:getPhoneNumber(%s)", GsonFactory.getSingletonGson().toJson(phoneNum))
                        webView.loadUrl(phoneNumber)
                    } else {
                        showToast("乐省喜报需要访问您的通讯录，以便您正常通过通讯录拨打电话")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Looks up the picked contact's _ID from its URI, then reads the NUMBER of the first Phone row
     * with that CONTACT_ID. Only the first number is returned, and a null URI or cursor gives
     * null.
     */
    private fun getPhoneContacts(uri: Uri?): String? {
        var phoneNum: String? = null
        //得到ContentResolver对象
        val resolver = context?.contentResolver
        //取得电话本中开始一项的光标
        val cursor = uri?.let { resolver?.query(it, null, null, null, null) }
        if (cursor == null) {
            return phoneNum
        }
        cursor.moveToFirst()

        //取得联系人ID
        val contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID))
        //依靠指定ID号取得电话号码
        val phoneCursor = resolver?.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null
        )
        if (phoneCursor != null) {
            phoneCursor.moveToFirst()
            phoneNum = phoneCursor.getString(phoneCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))
        }
        phoneCursor?.close()
        cursor.close()
        //返回联系人的电话号码
        return phoneNum
    }

    /**
     * Receives app-wide MessageEvents and turns most of them into calls to page functions. Login
     * events answer the request stored in callBackId.
     */
    @Subscribe
    fun getCode(event: MessageEvent) {
        when (event.mCode) {
            Constants.IS_NET_AVAILABLE -> switchNetWork()
            10018 -> eventCodeUpgradeSucceed()
            // Tells the page the login was cancelled by sending a LoginParam with status "cancel"
            // and every other field null.
            Constants.LOGIN_CANCEL -> {
                val param = "javascript:callWeb(" + callBackId + "," + GsonFactory.getSingletonGson().toJson(
                        LoginParam(
                            "cancel",
                            null,
                            null,
                            null,
                            null,
                            null,
                            null
                        )
                    ) + ")"
                Log.e("web", "dispatch: $param")
                webView.loadUrl(param)
            }
            // When needUpdateWeb is set, the new token is pushed through updateUser. Otherwise a
            // saved link jump is replayed. Then, if a page request is pending, callWeb receives
            // the token, mobile number, VIP level and the event data as an Int; data 1 from
            // loginSuccess gives 1, and non-numeric data gives null.
            Constants.LOGIN_SUCCEED -> {
                if (needUpdateWeb) {
                    val script = "javascript:updateUser(\"" + ConfigUtils.getUserToken(context) + "\")"
                    webView.loadUrl(script)
                    LogUtils.e("执行方法--->updateUser")
                } else if (linkType != 0 && !TextUtils.isEmpty(linkUrl)) {
                    mContext?.redirectJump(linkType, "", linkUrl, needLocation, 0)
                }
                val param = LoginParam("success", ConfigUtils.getUserToken(context), ConfigUtils.getMobileNo(context), ConfigUtils.getVipLevel(context), event.mData.toString().toIntOrNull(), null, null)
                if (callBackId.isNotEmpty()) {
                    val script = "javascript:callWeb(" + callBackId + "," + GsonFactory.getSingletonGson().toJson(param) + ")"
                    Log.e("web", "dispatch: callWeb($callBackId)")
                    webView.loadUrl(script)
                }
            }
            Constants.SHOW_SEARCH_DIALOG -> {
                LogUtils.e("复制淘宝商品成功")
                webView.loadUrl("javascript:refreshPage()")
            }
            Constants.SUBSCRIBE_SUCCESS -> {
                LogUtils.e("秒杀预约成功")
                webView.post { webView.loadUrl("javascript:appointmentSuccess(" + event.mData + ")") }
            }
            Constants.SUBSCRIBE_ACTIVITY_SUCCESS -> {
                LogUtils.e("活动预约成功")
                webView.loadUrl("javascript:scheduleCallBack(" + event.mData + ")")
            }
            // Only a finished event whose data equals the adType recorded by loadVideoAd is
            // rewarded, so events for other ad types are ignored.
            Constants.VIDEO_ADVERT_FINISHED -> {
                LogUtils.e("H5看视频任务完成--->" + event.mData + "H5 adType--->" + adType)
                if (adType == event.mData as Int) {
                    handleAdCallback()
                }
            }
            Constants.VIDEO_ADVERT_FAILED -> {
                val failed = String.format("javascript:showVideoAdCallBack(%s)", "\"failed\"")
                webView.loadUrl(failed)
            }
            // The event data is inserted unquoted, so it must already be a JavaScript value such
            // as a JSON object.
            Constants.UPDATE_WX -> {
                LogUtils.e("updateWechatUserInfo")
                val js = String.format("javascript:updateWechatUserInfo(%s)", event.mData)
                webView.loadUrl(js)
            }
            Constants.close -> {
                // Only pages whose initial URL contains "codeLotteryHome" close on this event.
                if (mUrl.contains("codeLotteryHome")) {
                    activity?.finish()
                }
            }
            Constants.SHARE_COMPLETE -> {
                LogUtils.e("分享成功")
                webView.loadUrl("javascript:shareCallBack()")
            }
        }
    }

    var adExtra: String? = null
    /**
     * Chooses the reward follow-up by adType. Type 1000 calls spikeUpRate with spikeId. Type 1001
     * branches on adExtra: "0" calls getAd4, and if that returns "0", calls getAd2 as well; "100"
     * calls getAd2; anything else calls getAd3. Type 1002 calls getAd. Types 1003 and 1004 forward
     * adExtra directly, 1005 reports the lottery, and anything else forwards adExtra. Successful
     * responses go to the page through loadWebAdCallback.
     */
    private fun handleAdCallback() {
        if (adType == 1000) {
            RequestAgent.getRetrofit().create(UrlPath.Spike::class.java).spikeUpRate(spikeId)
                .enqueue(object : MyCallBack<SeckillBean>() {
                    override fun onSuccess(response: SeckillBean) {
                        LogUtils.e("秒杀预约看视频完成")
                        loadWebAdCallback(GsonFactory.getSingletonGson().toJson(response))
                    }

                    override fun onFail(code: Int, message: String?, errorData: String?) {
                        ToastUtils.shortToast(message)
                    }
                })
        } else if (adType == 1001) {
            if (adExtra == "0") {
                RequestAgent.getRetrofit().create(UrlPath.EarnCash::class.java)
                    .getAd4().enqueue(object : MyCallBack<String>() {
                        override fun onSuccess(response: String) {
                            LogUtils.e("特权看视频完成")
                            if (response == "0") {
                                RequestAgent.getRetrofit().create(UrlPath.EarnCash::class.java)
                                    .getAd2(adExtra).enqueue(object : MyCallBack<LotteryOneBean>() {
                                        override fun onSuccess(response: LotteryOneBean) {
                                            loadWebAdCallback(GsonFactory.getSingletonGson().toJson(response))
                                        }

                                        override fun onFail(code: Int, message: String?, errorData: String?) {
                                            LogUtils.e("转盘看视频完成  $message")
                                        }
                                    })
                            } else {
                                loadWebAdCallback(response)
                            }
                        }

                        override fun onFail(code: Int, message: String?, errorData: String?) {
                            LogUtils.e("转盘看视频完成  $message")
                        }
                    })
            } else if (adExtra == "100") {
                RequestAgent.getRetrofit().create(UrlPath.EarnCash::class.java)
                    .getAd2(adExtra).enqueue(object : MyCallBack<LotteryOneBean>() {
                        override fun onSuccess(response: LotteryOneBean) {
                            LogUtils.e("转盘看视频完成")
                            loadWebAdCallback(GsonFactory.getSingletonGson().toJson(response))
                        }

                        override fun onFail(code: Int, message: String?, errorData: String?) {
                            LogUtils.e("转盘看视频完成  $message")
                        }
                    })
            } else {
                RequestAgent.getRetrofit().create(UrlPath.EarnCash::class.java)
                    .getAd3(adExtra).enqueue(object : MyCallBack<LotteryOneBean>() {
                        override fun onSuccess(response: LotteryOneBean) {
                            LogUtils.e("转盘弹窗看视频完成")
                            loadWebAdCallback(GsonFactory.getSingletonGson().toJson(response))
                        }

                        override fun onFail(code: Int, message: String?, errorData: String?) {

                        }
                    })
            }
        } else if (adType == 1002) {
            RequestAgent.getRetrofit().create(UrlPath.EarnCash::class.java)
                .getAd().enqueue(object : MyCallBack<String>() {
                    override fun onSuccess(response: String) {
                        LogUtils.e("打电话看视频完成")
                        loadWebAdCallback(response)
                    }

                    override fun onFail(code: Int, message: String?, errorData: String?) {
                        ToastUtils.shortToast(message)
                    }
                })
        } else if (adType == 1003 || adType == 1004) {
            LogUtils.e("整点看视频完成")
            loadWebAdCallback(adExtra)
        } else if (adType == 1005) {
            val map: MutableMap<String, Any?> = HashMap()
            advertBean?.let { bean ->
                map["goodsId"] = bean.goodsId
                map["issueNumber"] = bean.issueNumber
                map["deviceId"] = bean.deviceId
                map["channelCode"] = bean.channelCode
                map["codeSeatNum"] = bean.codeSeatNum
            }

            LogUtils.e("抽奖看视频完成--->$advertBean")
            // A logged-in user's lottery entry is posted with the bean's five fields before the
            // page is told. A guest's page gets the bean JSON at once.
            if (mContext?.isLogged() == true) {
                val body: RequestBody = getRequestBody(map)
                RequestAgent.getRetrofit().create(UrlPath.EarnCash::class.java).lottery(body)
                    .enqueue(object : MyCallBack<String>() {
                        override fun onSuccess(response: String) {
                            loadWebAdCallback(GsonFactory.getSingletonGson().toJson(advertBean))
                        }

                        override fun onFail(code: Int, message: String?, errorData: String?) {
                            ToastUtils.shortToast(message)
                        }
                    })
            } else {
                loadWebAdCallback(GsonFactory.getSingletonGson().toJson(advertBean))
            }
        } else {
            loadWebAdCallback(adExtra)
        }
        // The reset runs synchronously, before any network callback above returns, so a repeated
        // finished event no longer matches this ad.
        adType = 0
    }

    /**
     * %s inserts the response unquoted: "{\"a\":1}" becomes showVideoAdCallBack({"a":1}), and a
     * null response becomes showVideoAdCallBack(null).
     */
    internal fun loadWebAdCallback(response: String?) {
        val success = String.format("javascript:showVideoAdCallBack(%s)", response)
        webView.loadUrl(success)
    }

    /**
     * Empty by default. It runs when the 10018 message sent by upgradeSucceed arrives.
     */
    protected open fun eventCodeUpgradeSucceed() {}

    override fun onPause() {
        super.onPause()
        if (null != receiver) {
            activity?.unregisterReceiver(receiver)
        }
    }

    /**
     * The file name is guessed from the URL, the content disposition and the MIME type, then saved
     * under the public Downloads directory. The system notification stays visible until
     * completion, and metered and roaming networks are allowed. The receiver is then registered
     * for DOWNLOAD_COMPLETE.
     */
    private fun downloadBySystem(
        url: String,
        contentDisposition: String?,
        mimeType: String?,
    ) {
        val request = DownloadManager.Request(Uri.parse(url))
        request.allowScanningByMediaScanner()
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        //设置通知栏标题
        request.setTitle(mTitle)
        request.setDescription("正在下载...")
        request.setAllowedOverMetered(true)
        request.setVisibleInDownloadsUi(true)
        request.setAllowedOverRoaming(true)
        val fileName = URLUtil.guessFileName(url, contentDisposition, mimeType)
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        val downloadManager =
            context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadManager.enqueue(request)

        val intentFilter = IntentFilter()
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        activity?.registerReceiver(receiver, intentFilter)
    }

    /**
     * Ticks once per second starting immediately, taking visitTime + 1 values and counting down.
     * With visitTime 3 the label shows 3s, 2s, 1s, 0s. On completion the label hides and task 104
     * is reported with taskTarget and recordId.
     */
    private fun startTask() {
        try {
            if (visitTime > 0) {
                binding.tvTimeDown.visibility = View.VISIBLE
                disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take((visitTime + 1).toLong())
                    .map { elapsed -> visitTime - elapsed }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ secondsLeft ->
                        binding.tvTimeDown.text = String.format("%ss", secondsLeft)
                    }, { throwable -> throwable.printStackTrace() }, Action {
                        binding.tvTimeDown.visibility = View.GONE
                        DoTaskUtils.requestCheckTask(
                            activity,
                            104,
                            taskTarget,
                            recordId
                        )
                    })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }



    /**
     * From Android 13 (TIRAMISU) the system photo picker opens through singlePick. Older versions
     * use the single-image selector, whose result arrives in onActivityResult with GET_HEAD, after
     * READ_MEDIA_IMAGES is granted. Denial answers the callback with null so the page's chooser is
     * released.
     */
    private fun getImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            singlePick.launch(Intent(MediaStore.ACTION_PICK_IMAGES))
        } else {
            if (XXPermissions.isGranted(context, Permission.READ_MEDIA_IMAGES)) {
                MultiImageSelector.create().showCamera(false).count(1).multi().start(this,
                    GET_HEAD
                )
            } else {
                XXPermissions.with(this).permission(Permission.READ_MEDIA_IMAGES)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                            MultiImageSelector.create().showCamera(false).count(1).multi()
                                .start(
                                    this@BaseWebFragment,
                                    GET_HEAD
                                )
                        }

                        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                            super.onDenied(permissions, never)
                            ToastUtils.shortToast("确少相关权限，不能添加图片")
                            if (mUploadCallbackAbove != null) {
                                mUploadCallbackAbove?.onReceiveValue(null)
                                mUploadCallbackAbove = null
                            }
                        }
                    })
            }
        }
    }

    /**
     * Registered as a field initializer so registration happens before the fragment starts, as the
     * Activity Result API requires. A successful pick passes the single URI, and a cancel passes
     * null. In every case the stored callback is cleared.
     */
    private val singlePick =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                activityResult.data?.data.also {
                    LogUtils.e(it)
                    if (it != null) {
                        mUploadCallbackAbove?.onReceiveValue(arrayOf(it))
                    }
                }

            } else {
                mUploadCallbackAbove?.onReceiveValue(null)
            }
            mUploadCallbackAbove = null
        }

    private fun isLottery(): Boolean {
        return adType != null && adType == 1005
    }


    /**
     * Evaluated on each call from the current adType: the lottery dialog for 1005, the video
     * dialog otherwise.
     */
    fun getLoadingDialog(): Dialog =
        if (isLottery()) lotteryLoading else videoLoading

    // 以最后一项权限的授予结果为准
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            var granted = false
            results.values.forEach {
                granted = it
            }
            // appointTitle, content and startTime were stored by getCalenderPermission before the
            // launch.
            if (granted) {
                CalendarReminderUtils.addCalendarEvent(
                    mContext, appointTitle, content,
                    startTime, 3, 0, "", true
                )
            } else {
                showToast("日历权限拒绝，无法开启提醒")
            }
        }
    var appointTitle = ""
    var content = ""


    /**
     * Set from videoType by loadVideoAd and reset to 0 by handleAdCallback. 0 means no ad reward
     * is pending.
     */
    var adType: Int? = 0

    /**
     * Shared between preloadAd, showRewardVideoAdvert and the 1005 lottery branch. It is replaced
     * whenever loadVideoAd parses new JSON.
     */
    var advertBean: AdvertCodeBean? = null

    /**
     * Sends a tracking LoginParam with status "bury" and the behaviour name, so the page sees
     * login-dialog steps under the same callWeb id as the login result.
     */
    private fun callWeb(id: String, behavior: String) {
        val param = GsonFactory.getSingletonGson().toJson(
            LoginParam(
                "bury",
                null,
                null,
                null,
                null,
                behavior,
                null
            )
        )
        val script = "javascript:callWeb($id,$param)"
        LogUtils.e(script)
        webView.loadUrl(script)
    }

    /**
     * Each hook reads callBackId when it fires, not when it is wired, so the latest stored id
     * receives the event.
     */
    private fun bury(loginBury: LoginBury) {
        loginBury.oneKeyClick = { callWeb(callBackId, "oneKeyClick") }
        loginBury.phoneInput = { callWeb(callBackId, "phoneInput") }
        loginBury.getCode = { callWeb(callBackId, "getCode") }
        loginBury.codeLogin = { callWeb(callBackId, "codeLogin") }
    }

    /**
     * GET_HEAD is the request code shared by MultiImageSelector and onActivityResult. isPoint is
     * shared by all instances. showLoadingText switches onProgressChanged to the first-order
     * dialog and is cleared the first time a page reaches 100 percent.
     */
    companion object {
        private const val GET_HEAD = 357
        var isPoint = false
        var showLoadingText = false
    }

}
