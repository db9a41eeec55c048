/*
 * Shows a prize-themed one-click phone-number login dialog through the ShanYan OneKeyLoginManager,
 * and falls back to a verification-code dialog. getConfig builds the auth-page UI config, adding a
 * title, a prize image, a close button and a "验证码登录" link as custom views. oneKeyLogin applies
 * that config, then opens the auth page with two callbacks: the first reports whether the page
 * opened, the second reports what happened when the user acted on it. When a token arrives,
 * requestOneKeyLogin sends it to the server in the activity's lifecycleScope, saves the user info,
 * broadcasts LOGIN_SUCCEED and closes the auth activity.
 */
package com.zendelia.funlife.ui.activity.web

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.ArrayMap
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.hjq.gson.factory.GsonFactory
import com.zendelia.funlife.R
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.bean.OneKeyLoginDataBean
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.net.NetworkService
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.net.preProcessData
import com.zendelia.funlife.ui.widget.dialog.LoadingWindow
import com.zendelia.funlife.utils.ConfigUtils
import com.zendelia.funlife.utils.DeviceUtils
import com.zendelia.funlife.utils.ErrorMessageUtil
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.ext.sendMessage
import com.zendelia.funlife.utils.ext.sendMessageWithData
import com.zendelia.funlife.utils.ext.saveUserInfo
import com.zendelia.funlife.utils.ext.showToast
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class WebOneKeyLoginPrizeDialog {

    /**
     * Bound to whichever activity is on top when this object is constructed, which need not be the
     * activity later passed to oneKeyLogin.
     */
    val loading = LoadingWindow(ActivityUtils.getTopActivity())

    /**
     * Creates fresh views on every call. title fills the title view, url is loaded into the prize
     * image, and both are passed on if the user switches to code login.
     */
    private fun getConfig(context: FragmentActivity, title: String, url: String): ShanYanUIConfig {
        val loginBtnImg = ContextCompat.getDrawable(context, R.mipmap.ic_onkey_login_btn)
        val authBackgroundImg = ContextCompat.getDrawable(context, R.mipmap.ic_login_bg_dialog_one)
        val checkedImg = ContextCompat.getDrawable(context, R.mipmap.ic_radio_select_red)
        val uncheckedImg = ContextCompat.getDrawable(context, R.mipmap.ic_radio_unselect_white)
        // 验证码登录
        val otherTv = TextView(context).apply {
            text = "验证码登录"
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Only a top margin is set, so the link is positioned vertically by this offset and
            // centred horizontally.
            params.setMargins(0, context.dpl(395), 0, 0)
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            this.layoutParams = params
        }

        // 标题
        val prizeTitleView = TextView(context).apply {
            text = title
            setTextColor(Color.parseColor("#FFFBE6"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            setBackgroundResource(R.drawable.ic_prize_title_bg)
            gravity = Gravity.CENTER
            typeface = Typeface.DEFAULT_BOLD
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(0, context.dpl(58), 0, 0)
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            this.layoutParams = params
        }

        //奖品图片
        val prizeImg = ImageView(context).apply {
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(0, context.dpl(100), 0, 0)
            // The fixed 130×155 dp size overrides WRAP_CONTENT, and FIT_CENTER scales the loaded
            // picture inside that box while keeping its aspect ratio.
            params.width = context.dpl(130)
            params.height = context.dpl(155)
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            this.scaleType = ImageView.ScaleType.FIT_CENTER
            this.layoutParams = params
            // Loads asynchronously into this view, so the dialog can appear before the prize
            // picture does.
            ImageLoader.load(Glide.with(context), url, this)
        }

        // 关闭
        val closeImg = ImageView(context).apply {
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // With ALIGN_PARENT_END and no top margin, the button sits at the top edge, 20 dp in
            // from the end side.
            params.setMargins(0, 0, context.dpl(20), 0)
            params.width = context.dpl(20)
            params.height = context.dpl(20)
            params.addRule(RelativeLayout.ALIGN_PARENT_END)
            this.layoutParams = params
            setImageResource(R.mipmap.icon_btn_close)
        }

        // Only the close button and the code-login link are registered with click handlers. Close
        // broadcasts LOGIN_CANCEL, and the link opens the code dialog. The login button shows only
        // loginBtnImg because its text is empty, and back presses are disabled.
        return ShanYanUIConfig.Builder()
            .setActivityTranslateAnim("login_demo_scale_in_anim", "login_demo_scale_out_anim")
            .setDialogTheme(true, 350, 540, 0, 0, false)
            .setAuthBGImgPath(authBackgroundImg)
            .setFitsSystemWindows(false)
            .setVirtualKeyTransparent(false)
            .setStatusBarHidden(true) //状态栏隐藏状态
            .setNavText("") //导航栏标题
            .setNavTextColor(Color.parseColor("#333333")) //导航栏标题文字颜色
            .setNavTextSize(20) //导航栏标题栏文字大小
            .setNavTextBold(true) //导航栏标题栏文字是否加粗
            .addCustomView(prizeTitleView, false, false, null)
            .addCustomView(prizeImg, false, false, null)
            .addCustomView(closeImg, true, false) { _, _ ->
                sendMessage(Constants.LOGIN_CANCEL)
            }
            .setLogoHidden(true)
            .setNumFieldOffsetY(290)
            .setNumberBold(true)
            .setNumberColor(Color.WHITE)
            .setNumberSize(20)
            .setSloganHidden(true)
            .setLogBtnOffsetY(330)
            .setLogBtnWidth(240)
            .setLogBtnHeight(58)
            .setLogBtnText("")
            .setLogBtnTextSize(18)
            .setLogBtnImgPath(loginBtnImg)
            .addCustomView(otherTv, true, false) { _, _ ->
                showCodeLogin(context, title, url)
            }
            .setCheckedImgPath(checkedImg)
            .setUncheckedImgPath(uncheckedImg)
            .setCheckBoxWH(12, 12)
            .setPrivacyOffsetX(20)
            .setcheckBoxOffsetXY(0, 10)
            .setPrivacyOffsetBottomY(5)
            .setPrivacyOffsetGravityLeft(true)
            .setPrivacyTextSize(12)
            .setOperatorPrivacyAtLast(false)
            .setPrivacySmhHidden(false)
            .setPrivacyCustomToastText("请先阅读并同意《认证服务条款》及《用户协议》")
            .setAppPrivacyColor(Color.WHITE, Color.parseColor("#FFCC2A"))
            .setAppPrivacyOne(
                "用户协议",
                ConfigUtils.checkUrl(context, UrlPath.URL_AGREEMENT_YHXY)
            )
            .setPrivacyText("登录即代表您已同意", "及", "和", "", "本机号码认证服务由运营商为您提供")
            .setBackPressedAvailable(false)
            .build()
    }

    /**
     * success runs once the auth page opens. failed replaces the default fallback to code login
     * when the page cannot open.
     */
    fun oneKeyLogin(
        activity: FragmentActivity,
        title: String,
        url: String,
        success: (() -> Unit)? = null,
        failed: (() -> Unit)? = null
    ) {
        // Dismissed only inside the first openLoginAuth callback.
        loading.show()
        // Must run before openLoginAuth so that the page opens with this dialog layout.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(getConfig(activity, title, url), null)
        OneKeyLoginManager.getInstance().openLoginAuth(
            false,
            { code, result ->
                if (1000 == code) {
                    Log.e("VVV", "拉起授权页成功： _code==" + code + "   _result==" + result)
                    ClickRecordUtil.oneKeyLoginVisitRecord()
                    success?.invoke()
                } else {
                    Log.e("VVV", "拉起授权页失败： _code==" + code + "   _result==" + result)
                    // Without a failed callback, an open failure sends the user straight to the
                    // code-login dialog.
                    if (failed == null) {
                        showCodeLogin(activity, title, url)
                    } else {
                        failed.invoke()
                    }
                }
                // Runs in both branches, so the loading window closes whether or not the page
                // opened.
                loading.dismiss()
            },
            { code, result ->
                if (1011 != code) {
                    // Every result except 1011, which the code logs as the user pressing back,
                    // counts as a login-button click.
                    ClickRecordUtil.loginBtnClick("oneClickLoginClick")
                }
                if (1011 == code) {
                    Log.e("VVV", "用户点击授权页返回： _code==" + code + "   _result==" + result)
                } else if (1000 == code) {
                    // 结果中含登录token，不写入日志
                    Log.e("VVV", "用户点击登录获取token成功： _code==" + code)
                    // If parsing yields null, nothing further runs: no request is made and no
                    // toast is shown.
                    val dataBean = GsonFactory.getSingletonGson()
                        .fromJson(result, OneKeyLoginDataBean::class.java)
                    if (dataBean != null) {
                        val token: String = dataBean.token
                        // The auth page stays open while this request runs, and it is closed only
                        // after a successful response.
                        requestOneKeyLogin(token, activity)
                    }
                } else {
                    Log.e("VVV", "用户点击登录获取token失败： _code==" + code + "   _result==" + result)
                    // Any code other than 1000 or 1011 ends here, and the auth page stays open so
                    // the user can retry.
                    showToast("登录失败")
                }
            }
        )
    }

    private fun showCodeLogin(activity: FragmentActivity, title: String, url: String) {
        // A new dialog with an empty tag is shown on every call, so repeated calls stack separate
        // instances.
        val dialog = VerifyCodeLoginPrizeDialog(title, url)
        dialog.show(activity.supportFragmentManager, "")
    }

    /** 发起一键登录请求  */
    private fun requestOneKeyLogin(token: String, activity: FragmentActivity) {
        // AD_LOGIN true is sent as 1 and false as 0.
        val physicsReturn = if (BaseApplication.AD_LOGIN) 1 else 0
        // Catches any exception thrown in the launched block, whether from the network call,
        // preProcessData or saving. It shows the extracted "msg", or an empty toast when there is
        // none, and hides the SDK's loading indicator so the user can try again.
        val handler = CoroutineExceptionHandler { coroutineContext, throwable ->
            val error = ErrorMessageUtil.get(throwable)
            showToast(error["msg"] ?: "")
            //隐藏闪验加载框
            OneKeyLoginManager.getInstance().setLoadingVisibility(false)
        }
        // Tied to the activity's lifecycle, so the request is cancelled if that activity is
        // destroyed first.
        activity.lifecycleScope.launch(handler) {
            val map = ArrayMap<String, Any>().apply {
                put("validToken", token)
                put("physicsReturn", physicsReturn)
                put("loginType", 1)
            }
            val resultData = NetworkService.splashService.oneKeyLogin(map)
            // The steps below run only if the response passes preProcessData; a throw there jumps
            // to the handler.
            val data = preProcessData(resultData)
            saveUserInfo(data)
            // Broadcast after the user info is saved, so receivers can read it; the extra value 2
            // is attached.
            sendMessageWithData(Constants.LOGIN_SUCCEED, 2)
            // Closed last, so the auth page only goes away after login has been fully recorded.
            OneKeyLoginManager.getInstance().finishAuthActivity()
        }
    }

    /**
     * A member extension, so it can only be called inside this class; it converts dp to pixels for
     * the margins and sizes above.
     */
    fun Context.dpl(dp: Int): Int {
        return DeviceUtils.dpToPx(this, dp)
    }

}
