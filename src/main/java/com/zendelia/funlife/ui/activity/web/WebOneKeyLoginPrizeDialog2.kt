/*
 * Shows a windowed one-key phone-number login page through the ShanYan SDK, with a prize title, a
 * prize image, a close button and a link to verification-code login added to it, then trades the
 * SDK token for a backend login. oneKeyLogin shows a loading window, builds the page look in
 * getConfig, installs it and opens the page. The first callback reports whether the page opened,
 * and the second reports the user's tap on login. A token from a successful tap goes to
 * requestOneKeyLogin, which posts it, saves the user and sends LOGIN_SUCCEED before the SDK page
 * is closed.
 */
package com.zendelia.funlife.ui.activity.web

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.ArrayMap
import android.util.Log
import android.view.Gravity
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
import com.zendelia.funlife.utils.ext.saveUserInfo
import com.zendelia.funlife.utils.ext.sendMessage
import com.zendelia.funlife.utils.ext.sendMessageWithData
import com.zendelia.funlife.utils.ext.showToast
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class WebOneKeyLoginPrizeDialog2() : LoginBury() {

    /**
     * Built once, when the instance is created, from whatever activity is on top at that moment,
     * not from the activity later passed to oneKeyLogin. It is shown when the page is requested
     * and dismissed in the open callback.
     */
    val loading = LoadingWindow(ActivityUtils.getTopActivity())

    /**
     * title and url go into the prize views and also reach showCodeLogin, so the code-login dialog
     * shows the same prize. Margins on the added views are converted from dp with dpl, while the
     * builder offsets below are passed as raw numbers to the SDK.
     */
    private fun getConfig(context: FragmentActivity, title: String, url: String): ShanYanUIConfig {
        val loginBtnImg: Drawable? = ContextCompat.getDrawable(context, R.mipmap.ic_onkey_login_btn2)

        //授权页面背景图片
        val authBackgroundImg = ContextCompat.getDrawable(context, R.mipmap.ic_login_bg_dialog_one2)

        val checkedImg = ContextCompat.getDrawable(context, R.mipmap.ic_radio_select_yellow)
        val uncheckedImg = ContextCompat.getDrawable(context, R.mipmap.ic_radio_unselect_white)

        val otherTv = TextView(context)
        otherTv.text = "验证码登录"
        otherTv.setTextColor(Color.WHITE)
        otherTv.textSize = 13f
        val otherParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // The login button is set at offset 392 with height 58, which ends at 450, so a top margin
        // of 454 puts this text just under the button if both are measured the same way.
        otherParams.setMargins(0, context.dpl(454), 0, 0)
        otherParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        otherTv.layoutParams = otherParams

        val prizeTitleView = TextView(context)
        prizeTitleView.text = title
        prizeTitleView.setTextColor(Color.parseColor("#FFFF3700"))
        prizeTitleView.textSize = 17f
        prizeTitleView.gravity = Gravity.CENTER
        prizeTitleView.typeface = Typeface.DEFAULT_BOLD
        val prizeTitleParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // The title sits at 147 and the 144-high image starts at 174, ending at 318, above the
        // number field at 363.
        prizeTitleParams.setMargins(0, context.dpl(147), 0, 0)
        prizeTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        prizeTitleView.layoutParams = prizeTitleParams


        val prizeImg = ImageView(context)
        val prizeParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        prizeParams.setMargins(0, context.dpl(174), 0, 0)
        prizeParams.width = context.dpl(120)
        prizeParams.height = context.dpl(144)
        prizeParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        prizeImg.scaleType = ImageView.ScaleType.FIT_CENTER
        prizeImg.layoutParams = prizeParams
        // The prize picture at url is loaded into prizeImg through a Glide request tied to
        // context.
        ImageLoader.load(
            Glide.with(context),
            url,
            prizeImg
        )

        //        关闭按钮
        val closeImg = ImageView(context)
        val closeParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // Keeps the 20x20 close icon 15 from the top and 20 from the end edge, because of
        // ALIGN_PARENT_END.
        closeParams.setMargins(0, context.dpl(15), context.dpl(20), 0)
        closeParams.width = context.dpl(20)
        closeParams.height = context.dpl(20)
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_END)
        closeImg.layoutParams = closeParams
        closeImg.setImageResource(R.mipmap.icon_btn_close)

        // The whole page is built here. The close view sends LOGIN_CANCEL when tapped, and the
        // code-login text opens the verification-code dialog. setBackPressedAvailable(false) is
        // set on the page as well.
        return ShanYanUIConfig.Builder()
            .setActivityTranslateAnim("login_demo_scale_in_anim", "login_demo_scale_out_anim")
            //窗口模式
            .setDialogTheme(
                true,
                360,
                540,
                0,
                0,
                false
            )
            //背景图片
            .setAuthBGImgPath(authBackgroundImg)
            .setFitsSystemWindows(false)
            .setVirtualKeyTransparent(false)
            .setStatusBarHidden(true)
            //导航栏
            .setNavText("")
            .setNavTextColor(Color.parseColor("#333333"))
            .setNavTextSize(20)
            .setNavTextBold(true)
            .setAuthNavHidden(true)
            .addCustomView(prizeTitleView, false, false, null)
            .addCustomView(prizeImg, false, false, null)
            .addCustomView(closeImg, true, false) { _, _ -> sendMessage(Constants.LOGIN_CANCEL) }
            .setLogoHidden(true)
            //号码栏
            .setNumFieldOffsetY(363)
            .setNumberBold(true)
            .setNumberColor(Color.WHITE)
            .setNumberSize(20)
            //设置slogan隐藏
            .setSloganHidden(true)
            //登录按钮
            .setLogBtnOffsetY(392)
            .setLogBtnWidth(216)
            .setLogBtnHeight(58)
            .setLogBtnText("")
            .setLogBtnTextSize(18)
            .setLogBtnImgPath(loginBtnImg)
            // 验证码登录
            .addCustomView(otherTv, true, false) { _, _ -> showCodeLogin(context, title, url) }
            .setCheckedImgPath(checkedImg)
            .setUncheckedImgPath(uncheckedImg)
            .setCheckBoxWH(12, 12)
            .setPrivacyOffsetX(20)
            .setcheckBoxOffsetXY(0, 10)
            .setPrivacyOffsetBottomY(0)
            .setPrivacyOffsetGravityLeft(true)
            .setPrivacyTextSize(12)
            .setOperatorPrivacyAtLast(false)
            .setPrivacySmhHidden(false)
            .setPrivacyCustomToastText("请先阅读并同意《认证服务条款》及《用户协议》")
            .setAppPrivacyColor(Color.WHITE, Color.parseColor("#FFCC2A"))
            .setAppPrivacyOne("用户协议", ConfigUtils.checkUrl(context, UrlPath.URL_AGREEMENT_YHXY))
            .setPrivacyText("登录即代表您已同意", "及", "和", "", "本机号码认证服务由运营商为您提供")
            .setBackPressedAvailable(false)
            .build()
    }

    /**
     * success and failed only cover opening the page. The result of the login tap is handled
     * inside this method and reported by message, toast or oneKeyClick.
     */
    fun oneKeyLogin(
        activity: FragmentActivity,
        title: String,
        url: String,
        success: (() -> Unit)? = null,
        failed: (() -> Unit)? = null
    ) {
        loading.show()
        val config = getConfig(activity, title, url)
        OneKeyLoginManager.getInstance().setAuthThemeConfig(config, null)
        OneKeyLoginManager.getInstance()
            .openLoginAuth(false, { code, result ->
                if (1000 == code) {
                    Log.e("VVV", "拉起授权页成功： _code==$code   _result==$result")
                    ClickRecordUtil.oneKeyLoginVisitRecord()
                    success?.invoke()
                } else {
                    Log.e("VVV", "拉起授权页失败： _code==$code   _result==$result")
                    // With no failed callback, a page that can't open falls back to
                    // verification-code login, so the user still has a way to sign in.
                    if (failed == null) {
                        // 失败则弹出验证登录
                        showCodeLogin(activity, title, url)
                    } else {
                        failed()
                    }
                }
                // Runs for both outcomes, so the loading window never stays open after the SDK
                // answers.
                loading.dismiss()
            }) { code, result ->
                if (1011 != code) {
                    oneKeyClick?.invoke()
                }
                if (1011 == code) {
                    Log.e("VVV", "用户点击授权页返回： _code==$code   _result==$result")
                } else if (1000 == code) {
                    Log.e("VVV", "用户点击登录获取token成功： _code==$code")
                    val dataBean =
                        GsonFactory.getSingletonGson()
                            .fromJson(result, OneKeyLoginDataBean::class.java)
                    // If the result can't be parsed into a bean, nothing happens: there is no
                    // request and no toast.
                    if (dataBean != null) {
                        val token = dataBean.token
                        requestOneKeyLogin(token, activity)
                    }
                } else {
                    Log.e("VVV", "用户点击登录获取token失败： _code==$code   _result==$result")
                    // The page stays open after a failed token, so the user can try again.
                    showToast("登录失败")
                }
            }
    }

    // 显示验证码登录
    private fun showCodeLogin(activity: FragmentActivity, title: String, url: String) {
        // Hands phoneInput, getCode and codeLogin to the dialog along with the prize title and
        // image url.
        VerifyCodeLoginPrizeDialog2(title, url, phoneInput, getCode, codeLogin).show(activity.supportFragmentManager, "")
    }

    // 向后台发起一键登录
    private fun requestOneKeyLogin(token: String, activity: FragmentActivity) {
        // Sent as physicsReturn, with 1 when BaseApplication.AD_LOGIN is set and 0 otherwise.
        val physicsReturn = if (BaseApplication.AD_LOGIN) 1 else 0
        // Any exception from the request or preProcessData ends here. It shows the error's msg, or
        // an empty toast if there is none, and hides the SDK's loading state, but the page stays
        // open.
        val handler = CoroutineExceptionHandler { _, e ->
            val errorJson = ErrorMessageUtil.get(e)
            showToast(errorJson["msg"] ?: "")
            OneKeyLoginManager.getInstance().setLoadingVisibility(false)
        }
        // Runs in the activity's lifecycle scope, so the request is cancelled if that activity is
        // destroyed.
        activity.lifecycleScope.launch(handler) {
            val params = ArrayMap<String, Any>()
            params["validToken"] = token
            params["physicsReturn"] = physicsReturn
            // loginType 1 marks this request as a one-key login.
            params["loginType"] = 1
            val loginDataBean = NetworkService.splashService.oneKeyLogin(params).preProcessData()
            // The user info is saved before LOGIN_SUCCEED, with data 2, is sent, and the auth page
            // is closed only after both have happened.
            saveUserInfo(loginDataBean)
            sendMessageWithData(Constants.LOGIN_SUCCEED, 2)
            OneKeyLoginManager.getInstance().finishAuthActivity()
        }
    }

    /**
     * Declared as a member extension, so it can only be used inside this class. It turns dp into
     * pixels for the given context through DeviceUtils.
     */
    fun Context.dpl(dp: Int): Int {
        return DeviceUtils.dpToPx(this, dp)
    }
}
