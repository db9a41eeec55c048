/*
 * Runs the launch screen and routes the user from it to a deep-link target, a web page or login,
 * or the main screen. On start it either shows the privacy-protocol dialogs (then a timed banner
 * carousel, which ends by requesting splash config) or reads the launch Uri. The splash config,
 * observed from WelcomeViewModel, sets shared globals and saved settings, then picks a route. On
 * first open the route is a web page or login, using the url and goLogin set earlier by the dialog
 * observer. Later opens may show a TopOn splash ad before the main screen. bSide, codeBean and
 * isFromBackground decide which screen comes next, and each of those routes finishes this
 * activity.
 */
package com.zendelia.funlife.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.hi.dhl.binding.viewbind.ActivityViewBinding
import com.hi.dhl.binding.viewbind.FragmentViewBinding
import com.zendelia.funlife.R
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.application.UMPushUtils
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.AdvertCodeBean
import com.zendelia.funlife.bean.SplashBean
import com.zendelia.funlife.bean.home.AppDialogBean
import com.zendelia.funlife.constant.AppConstant
import com.zendelia.funlife.databinding.ActivityWelcomeBinding
import com.zendelia.funlife.databinding.LayoutWelcomeBannerBinding
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.pref.Settings
import com.zendelia.funlife.ui.activity.login.LoginActivity
import com.zendelia.funlife.ui.activity.web.BaseWebActivity
import com.zendelia.funlife.ui.bside.BSideMainActivity
import com.zendelia.funlife.ui.viewmodel.WelcomeViewModel
import com.zendelia.funlife.ui.widget.dialog.protocol.ProtocolPrivacyDialog
import com.zendelia.funlife.ui.widget.dialog.protocol.ProtocolPrivacySecDialog
import com.zendelia.funlife.utils.ConfigUtils
import com.zendelia.funlife.utils.NetUtils
import com.zendelia.funlife.utils.ext.clearClipboard
import com.zendelia.funlife.utils.ext.goToWeb
import com.zendelia.funlife.utils.saveCacheData
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/**
 * 欢迎页
 */
class WelcomeActivity : BaseActivity() {
    /**
     * Shared by all instances; bSide is overwritten by every splash response and picks
     * BSideMainActivity over MainActivity.
     */
    companion object {
        /**
         * Passed as the last ATSplashAd constructor argument, the load timeout for the splash ad.
         */
        private const val AD_TIME_OUT = 5000
        var bSide = false
        /**
         * Three images; WelcomeBannerFragment indexes this list, and the carousel flow emits
         * positions 0 to 2 to match its size.
         */
        private val bannerList =
            arrayListOf(R.mipmap.ic_splash_banner_one, R.mipmap.ic_splash_banner_two, R.mipmap.ic_splash_banner_three)
    }

    private val TAG = "WelcomeActivity"

    private val binding: ActivityWelcomeBinding by ActivityViewBinding(ActivityWelcomeBinding::class.java, this)
    private val viewModel by viewModels<WelcomeViewModel>()

    /**
     * When true, jumpToMainActivity only finishes, so whatever was under this activity shows again
     * instead of a new main screen starting.
     */
    private var isFromBackground = false

    private var mTopOnSplashAd: ATSplashAd? = null

    /**
     * Taken from the splash response's appCodeSeat; onAdShow writes the ad network's placement,
     * firm and ecpm into it before each "show" record.
     */
    var codeBean: AdvertCodeBean? = null

    var bean: SplashBean? = null

    //首次进入跳转的链接
    private var url = UrlPath.ONE_SPIKE_URL

    //首次进入是否需要跳转登录页
    private var goLogin = false

    /**
     * Layout id returned to BaseActivity.
     */
    override fun getLayoutId(): Int = R.layout.activity_welcome

    /**
     * Gate order: a duplicate launcher start is dropped, then protocol agreement decides between
     * the dialog path and the intent path, then both observers are registered.
     */
    override fun initData() {
        setTheme(R.style.WelcomeStyle)
        BaseApplication.getInstance().setCanCheckClip(false)
        // A launcher MAIN start while another task root exists finishes at once, leaving the
        // running task as it is; a null action makes action!! throw, which the catch absorbs
        // before continuing.
        if (!isTaskRoot) {
            val action = intent.action
            try {
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action!!.equals(Intent.ACTION_MAIN)) {
                    finish()
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        isFromBackground = getBundleValueBoolean("fromBackground", false)

        // Without agreement the dialogs run first, and confirm later reaches requestSplash through
        // the banner's progress flow; with agreement the launch Uri is checked straight away.
        if (!ConfigUtils.haveAgreeProtocol(mContext)) {
            showProtocolDialog()
        } else {
            checkIntentMessage()
        }

        // setDialog only changes url and goLogin, which affect routing only if they arrive before
        // setSplashImage calls firstGoApp.
        viewModel.dialog.observe(this) {
            it?.let { dialog ->
                setDialog(dialog)
            }
        }

        viewModel.splash.observe(this) {
            setSplashImage(it)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.e(TAG, "onNewIntent: " + intent.data)
    }

    override fun initListener() {

    }

    /**
     * With no network the config request is skipped and the user goes straight on, so no ad or
     * first-open web routing happens offline.
     */
    private fun requestSplash() {
        if (NetUtils.isNetworkAvailable(this)) {
            viewModel.requestSplash(isFromBackground)
        } else {
            jumpToMainActivity()
        }
    }

    /**
     * Example: a Uri with isHelpUser=true opens URL_FIRST_ACTIVE when logged in, or login plus
     * finish when not. linkType=2&linkUrl=x calls redirectJump(2, "", "x", 0, 0). A non-numeric
     * linkType throws in parseInt and falls back to requestSplash through the catch.
     */
    private fun checkIntentMessage() {
        try {
            var uri: Uri? = intent.data
            Log.e("UrlUtils", "uri: $uri")
            when (uri) {
                null -> requestSplash()
                else -> {
                    val isHelpUserStr = uri.getQueryParameter("isHelpUser")
                    val linkTypeStr = uri.getQueryParameter("linkType")
                    val linkUrl = uri.getQueryParameter("linkUrl")
                    if (!TextUtils.isEmpty(isHelpUserStr) && "true" == isHelpUserStr) {
                        if (isLogged()) {
                            jumpToWebContentActivity("", UrlPath.URL_FIRST_ACTIVE)
                        } else {
                            showLoginActivity()
                            finish()
                        }
                    } else {
                        when {
                            //跳转到具体activity,包含页面跳转参数linkType，具体跳转链接地址linkUrl 根据这两个参数跳转到相关页面
                            !linkTypeStr.isNullOrEmpty() && !linkUrl.isNullOrEmpty() -> {
                                // Only reached when both parameters are non-empty; the deep-link
                                // branches do not request splash config.
                                val linkType = Integer.parseInt(linkTypeStr)
                                redirectJump(linkType, "", linkUrl, 0, 0)
                            }
                            else -> {  //参数为空 请求闪屏配置
                                requestSplash()
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            requestSplash()
        }
    }

    /**
     * data may be null; every field then falls back to false, 0 or null, so nothing here throws on
     * a missing response.
     */
    private fun setSplashImage(data: SplashBean?) {
        bean = data
        bSide = data?.bflag ?: false
        AppConstant.bottomActivityType = data?.bottomActivityType ?: 0

        if (!data?.webAddress.isNullOrEmpty()) {
            // Replaces the shared H5 base for the whole app; a url pointing at codeLotteryHome
            // goes back to the default ONE_SPIKE_URL.
            UrlPath.BASEURL_H5 = data?.webAddress ?: ""
            if (url.contains("codeLotteryHome")) url = UrlPath.ONE_SPIKE_URL
        }
        LogUtils.e("h5address====>" + UrlPath.BASEURL_H5)
        //app全屏插屏(安装)广告配置
        Settings.AdConfiguration.apply {
            // Server values are minutes; e.g. 3 becomes 3 * 60 * 1000 = 180000 ms.
            triggerTime = (data?.insertionScreenAdTriggerAfter ?: 0) * 60 * 1000L
            batteryDecrease = data?.insertionScreenAdReducesPower ?: 0
            installCycleInterval = (data?.insertionScreenAdTriggerInterval ?: 0) * 60 * 1000L
        }
        //闪屏登录方式
        ConfigUtils.saveIntValue(applicationContext, "login_type", data?.flashMobileLogin ?: 0)
        ConfigUtils.saveIntValue(applicationContext, "red_flag", data?.redFlag ?: 0)
        ConfigUtils.saveIntValue(applicationContext, "count_down_second", data?.countDownSecond ?: 0)
        codeBean = data?.appCodeSeat
        // The flag is cleared before routing, so every later launch takes the ad path in
        // bannerContinueAd.
        if (Settings.AppState.firstOpen) {
            Settings.AppState.firstOpen = false
            binding.llAd.visibility = View.GONE
            if (bSide) {
                jumpToMainActivity()
            } else {
                firstGoApp()
            }
        } else {
            bannerContinueAd()
        }
    }


    /**
     * Two coroutines run in parallel. The pager moves to 0, 1, 2 every 1400 ms (about 4.2 s). The
     * progress bar counts 0 to 98 every 30 ms (about 3 s), and when that flow completes it
     * requests splash config, usually before the last banner page.
     */
    private fun loadSplashBanner() {
        binding.flBanner.visibility = View.VISIBLE
        binding.splashPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = bannerList.size

            override fun createFragment(position: Int): Fragment = WelcomeBannerFragment(position)
        }
        binding.progressBar.visibility = View.VISIBLE
        binding.tvText.visibility = View.VISIBLE
        lifecycleScope.launch {
            flow {
                var position = 0
                while (position < 3) {
                    emit(position)
                    position++
                    delay(1400)
                }
            }.collect {
                // Sets the page in code; user swiping is turned off below.
                binding.splashPager.currentItem = it
            }
        }
        lifecycleScope.launch {
            flow {
                var progress = 0
                while (progress < 99) {
                    emit(progress)
                    progress++
                    delay(30)
                }
            }.onCompletion {
                //请求接口数据展示
                requestSplash()
            }.collect {
                binding.progressBar.setProgress(it)
            }
        }

        //绑定指示器
        binding.welcomeIndicator.bindIndicator(binding.splashPager, bannerList.size)
        //viewPager2设置预加载时的页面个数
        binding.splashPager.offscreenPageLimit = 1
        //禁止滚动
        binding.splashPager.isUserInputEnabled = false
    }

    /**
     * Uses url and goLogin captured by setDialog; with goLogin the login screen gets the url as
     * "openUrl", otherwise the url opens directly, and either way this activity finishes.
     */
    private fun firstGoApp() {
        if (url == UrlPath.ONE_SPIKE_URL) {
            BaseWebActivity.setShowLoadingText(true)
        }
        if (goLogin) {
            BaseWebActivity.setPoint(true)
            ClickRecordUtil.loginBtnClick("loginWindow")
            startActivity(Intent(this, LoginActivity::class.java).putExtra("openUrl", url))
        } else {
            goToWeb(url)
        }
        finish()
    }

    /**
     * An ad loads only when codeBean exists, codeSeatNum is non-empty, Build.MODEL is not "007",
     * bSide is false and adId is 3. Example: adId 2 goes straight on to the main screen.
     */
    private fun bannerContinueAd() {
        val adNum = codeBean?.codeSeatNum
        binding.flBanner.visibility = View.GONE
        if (codeBean != null) {
            if (!adNum.isNullOrEmpty() && Build.MODEL != "007" && !bSide) {
                if (codeBean?.adId == 3) {
                    loadTopOn(adNum!!)
                } else {
                    jumpToMainActivity()
                }
            } else {
                jumpToMainActivity()
            }
        } else {
            jumpToMainActivity()
        }
    }

    /**
     * Only the first popup counts, and only if its popupType is 5; its redirectUrl (or the
     * default) becomes url, loginWay 1 sets goLogin, and the popup is cached under "home_dialog".
     */
    private fun setDialog(response: AppDialogBean?) {
        response?.popupNewVos?.forEachIndexed { index, dialog ->
            if (index == 0 && dialog.popupType == 5) {
                url = dialog.redirectUrl ?: UrlPath.ONE_SPIKE_URL
                goLogin = dialog.loginWay == 1
                saveCacheData("home_dialog", dialog)
            }
        }
    }

    private fun jumpToMainActivity() {
        if (isFromBackground) {
            finish()
        } else {
            jumpToMain()
        }
    }

    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of the target forward instead of
     * stacking a new one.
     */
    private fun jumpToMain() {
        val intent = if (bSide) Intent(this, BSideMainActivity::class.java)
        else Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(intent)
        finish()
    }

    override fun onDestroy() {
        // Removes the ad views from the container before the activity goes away.
        binding.splashContainer.removeAllViews()
        super.onDestroy()
    }

    /**
     * Records "request" before loading; later callbacks add "response", "show" and "click" records
     * against the same codeBean.
     */
    private fun loadTopOn(adNum: String) {

        ClickRecordUtil.advertEventRecord(codeBean, "request")
        mTopOnSplashAd =
            ATSplashAd(
                this@WelcomeActivity, adNum, null, object : ATSplashAdListener {
                    override fun onAdLoaded(isTimeout: Boolean) {
                        LogUtils.e("TopOn", "TopOn->onAdLoaded====isTimeout:" + isTimeout)
                        // A load reported with isTimeout true is not shown; that case leaves
                        // through onAdLoadTimeout instead.
                        if (!isTimeout) {
                            binding.llAd.visibility = View.VISIBLE
                            binding.splashContainer.removeAllViews()
                            mTopOnSplashAd?.show(
                                this@WelcomeActivity,
                                binding.splashContainer
                            )
                            ClickRecordUtil.advertEventRecord(codeBean, "response")
                        }
                    }

                    // Timeout, no-fill and dismiss all route the same way through
                    // jumpToMainActivity.
                    override fun onAdLoadTimeout() {
                        LogUtils.e("TopOn", "TopOn->onAdLoadTimeout")
                        jumpToMainActivity()
                    }

                    override fun onNoAdError(adError: AdError?) {
                        LogUtils.e("TopOn", "onNoAdError:" + adError?.fullErrorInfo)
                        jumpToMainActivity()
                    }

                    override fun onAdShow(adInfo: ATAdInfo?) {
                        LogUtils.e("TopOn", "onAdShow:" + adInfo)
                        codeBean?.run {
                            subCodeSeatNum = adInfo?.networkPlacementId
                            subProvider = adInfo?.networkFirmId
                            cpm = adInfo?.ecpm
                        }
                        ClickRecordUtil.advertEventRecord(codeBean, "show")
                    }

                    override fun onAdClick(adInfo: ATAdInfo?) {
                        LogUtils.e("TopOn", "onAdClick:" + adInfo)
                        ClickRecordUtil.advertEventRecord(codeBean, "click")
                    }

                    override fun onAdDismiss(adInfo: ATAdInfo?, adExtra: ATSplashAdExtraInfo?) {
                        LogUtils.e("TopOn", "onAdDismiss:" + adInfo)
                        jumpToMainActivity()
                    }
                }, AD_TIME_OUT
            )
        val localMap = hashMapOf<String, Any>()
        // The container's current pixel size is passed to the ad as local extras before loadAd.
        localMap["key_width"] = binding.splashContainer.width
        localMap["key_height"] = binding.splashContainer.height
        mTopOnSplashAd?.setLocalExtra(localMap)

        LogUtils.e("TopOn", "SplashAd isn't ready to show, start to request.")
        LogUtils.e("宽---" + binding.splashContainer.width + "+-高---" + binding.splashContainer.height)
        mTopOnSplashAd?.loadAd()
        ATSplashAd.checkSplashDefaultConfigList(this,adNum, null)
    }


    /**
     * Returns true for back, swallowing it on this screen; for other keys it returns false without
     * calling super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }


    /** 用户协议是否展示 */
    private var protocolDialogShow: Boolean = false

    /** 展示用户协议弹窗 */
    private fun showProtocolDialog() {
        // Stops a second set of dialogs stacking within this instance.
        if (protocolDialogShow) return
        protocolDialogShow = true
        // The first callback opens the second dialog, whose first callback exits the app; the
        // trailing callbacks of both dialogs call confirm.
        val dialog = ProtocolPrivacyDialog({
            val privacyDialog = ProtocolPrivacySecDialog({
                AppUtils.exitApp()
            }) {
                confirm()
            }
            privacyDialog.show(supportFragmentManager, "")
        }) {
            this.confirm()
        }
        dialog.show(supportFragmentManager, "")
    }


    /**
     * 点击协议弹窗-确定并同意
     */
    private fun confirm() {
        // The banner starts before agreement is saved. After one second push setup runs,
        // "AGREE_INSTALLS" is recorded and the clipboard is cleared.
        loadSplashBanner()
        ConfigUtils.setAgreeProtocol(this,true)
        lifecycleScope.launch {
            delay(1000)
            UMPushUtils.initPush(BaseApplication.getInstance())
            ClickRecordUtil.recordAuth("AGREE_INSTALLS")
            clearClipboard()
        }
    }


    /**
     * index picks the image from bannerList; it defaults to 0.
     */
    class WelcomeBannerFragment(val index: Int = 0) : Fragment() {

        val binding by FragmentViewBinding(LayoutWelcomeBannerBinding::class.java, this)

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ) = binding.root

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            binding.ivImg.setImageResource(bannerList[index])
        }
    }

}
