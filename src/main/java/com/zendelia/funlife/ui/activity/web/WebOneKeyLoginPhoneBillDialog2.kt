/*
 * Builds a dialog-style one-key phone login page that promotes a phone bill voucher, and falls
 * back to a verification-code dialog. oneKeyLogin applies the config from getConfig, opens the
 * page and handles two callbacks: one for the page opening and one for the login button result. A
 * token from the second callback goes to requestOneKeyLogin, which posts it, saves the user info,
 * broadcasts LOGIN_SUCCEED and closes the page. The nub string reaches the headline, the amount
 * view and the code-login dialog.
 */
package com.zendelia.funlife.ui.activity.web

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.ArrayMap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.hjq.gson.factory.GsonFactory
import com.zendelia.funlife.R
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.bean.LoginDataBean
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
import com.zendelia.funlife.utils.ext.sendMessage
import com.zendelia.funlife.utils.ext.sendMessageWithData
import com.zendelia.funlife.utils.ext.saveUserInfo
import com.zendelia.funlife.utils.ext.showToast
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class WebOneKeyLoginPhoneBillDialog2 : LoginBury() {

    /**
     * Bound to whichever activity is on top when this object is constructed, not to the activity
     * later passed to oneKeyLogin.
     */
    val loading = LoadingWindow(ActivityUtils.getTopActivity())

    /**
     * 创建竖屏UI配置
     */
    private fun getConfig(context: FragmentActivity, nub: String): ShanYanUIConfig {
        // The button text is set to an empty string further down, so this image is all the login
        // button shows.
        val loginBtnImg =
            ContextCompat.getDrawable(context, R.mipmap.ic_onkey_login_btn_phone2)

        //自定义授权页面背景图
        val authBackgroundImg =
            ContextCompat.getDrawable(context, R.mipmap.ic_login_bg_dialog_phone2)

        //自定义勾选框
        val checkedImg = ContextCompat.getDrawable(context, R.mipmap.ic_radio_select_yellow)
        //自定义勾选框未选
        val uncheckedImg = ContextCompat.getDrawable(context, R.mipmap.ic_radio_unselect_white)

        // 自定义一键登录控件----验证码登录
        val otherTv = TextView(context)
        otherTv.text = "验证码登录"
        otherTv.setTextColor(Color.WHITE)
        otherTv.textSize = 13f
        val otherParams =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The login button is set further down to offset 385 with height 45, so its bottom is at
        // 430; a 441 top margin places this link 11 dp below it, if both are counted from the same
        // top edge.
        otherParams.setMargins(0, context.dpl(441), 0, 0)
        otherParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        otherTv.layoutParams = otherParams

        val one = TextView(context)
        one.text = "恭喜您获得话费券好礼"
        one.setTextColor(Color.parseColor("#FFFFE7A7"))
        one.textSize = 18f
        one.typeface = Typeface.DEFAULT_BOLD
        val oneParams =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        oneParams.setMargins(0, context.dpl(19), 0, 0)
        oneParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        one.layoutParams = oneParams

        val two = TextView(context)
        // nub is inserted as given, so "10" yields 输入手机号充值10元; the same value fills tv_nub and is
        // passed to the code-login dialog.
        two.text = "输入手机号充值${nub}元"
        two.setTextColor(Color.parseColor("#FFFFE7A7"))
        two.typeface = Typeface.DEFAULT_BOLD
        two.textSize = 25f
        val twoParams =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        twoParams.setMargins(0, context.dpl(48), 0, 0)
        twoParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        two.layoutParams = twoParams

        val left = ContextCompat.getDrawable(context, R.mipmap.ic_start_left)
        val right = ContextCompat.getDrawable(context, R.mipmap.ic_start_right)

        // With intrinsic bounds, both decorations draw at their own size on either side of the
        // headline.
        two.setCompoundDrawablesWithIntrinsicBounds(left, null, right, null)

        val closeImg = ImageView(context)
        val closeParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // With no top margin and ALIGN_PARENT_END, the 20x20 dp icon sits at the top, 35 dp in
        // from the end edge.
        closeParams.setMargins(0, 0, context.dpl(35), 0)
        closeParams.width = context.dpl(20)
        closeParams.height = context.dpl(20)
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_END)
        closeImg.layoutParams = closeParams
        closeImg.setImageResource(com.zendelia.funlife.R.mipmap.icon_btn_close)

        // Inflating with a null parent drops the root layout params from XML, which is why
        // nubParams is assigned explicitly below.
        val nubView = LayoutInflater.from(context).inflate(R.layout.layout_phone_bill, null)
        val nubParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        nubParams.setMargins(0, context.dpl(180), 0, 0)
        nubParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        nubView.layoutParams = nubParams
        nubView.findViewById<TextView>(R.id.tv_nub).text = nub

        //创建授权页UIConfigBuilder
        return ShanYanUIConfig.Builder() //设置activity进入和退出动画
            .setActivityTranslateAnim("login_demo_scale_in_anim", "login_demo_scale_out_anim")

            //设置授权页成dialog模式--手机UI适用
            .setDialogTheme(
                true,
                360,  //授权页弹窗宽度，单位为dp
                518,  //授权页弹窗高度，单位为dp
                0,  //授权页弹窗X轴偏移量，单位为dp
                0,  //授权页弹窗Y轴偏移量，单位为dp
                false
            ) //屏幕底边是否与弹窗底边对齐

            .setAuthBGImgPath(authBackgroundImg)

            //设置授权页自动适配虚拟按键和刘海屏
            .setFitsSystemWindows(false)
            .setVirtualKeyTransparent(false)
            .setStatusBarHidden(true)

            //隐藏导航栏
            .setAuthNavHidden(true)
            .addCustomView(closeImg, true,
                false
            ) { _, _ -> sendMessage(Constants.LOGIN_CANCEL) }
            .addCustomView(one, false, false, null)
            .addCustomView(two, false, false, null)
            .addCustomView(nubView, false, false, null)

            //隐藏授权页的logo图
            .setLogoHidden(true)

            //设置手机号码
            .setNumFieldOffsetY(344)
            .setNumberBold(true)
            .setNumberColor(Color.WHITE)
            .setNumberSize(20)

            //隐藏slogan字段
            .setSloganHidden(true)

            //设置登录按钮图片、文字、偏移量等
            .setLogBtnOffsetY(385)
            .setLogBtnWidth(246)
            .setLogBtnHeight(45)
            .setLogBtnText("")
            .setLogBtnImgPath(loginBtnImg)
            .addCustomView(otherTv, true,  //设置控件点击事件是否自动关闭授权页
                false //该控件是否需要遍历查找？
            ) { _, _ -> //控件的点击回调
                showCodeLogin(context, nub)
            }

            //设置勾选框以及未选时图片
            .setCheckedImgPath(checkedImg)
            .setUncheckedImgPath(uncheckedImg)

            //设置隐私条款、勾选框、自定义toast的样式、文字、位置等属性
            .setCheckBoxWH(12, 12)
            .setPrivacyOffsetX(30)
            .setcheckBoxOffsetXY(0, 10)
            .setPrivacyOffsetBottomY(-5)
            .setPrivacyOffsetGravityLeft(true)
            .setPrivacyTextSize(11)
            .setOperatorPrivacyAtLast(false)
            .setPrivacySmhHidden(false)
            .setPrivacyCustomToastText("请先阅读并同意《认证服务条款》及《用户协议》")
            .setAppPrivacyColor(Color.WHITE, Color.parseColor("#FFCC2A"))
            .setAppPrivacyOne(
                "用户协议",
                ConfigUtils.checkUrl(context, UrlPath.URL_AGREEMENT_YHXY)
            )
            .setPrivacyText(
                "登录即代表您已同意",
                "及", "和", "",
                "本机号码认证服务由运营商为您提供"
            )
            .setBackPressedAvailable(false) //监听返回事件
            .build()
    }


    /**
     * Scoped to this class as a member extension; it delegates to DeviceUtils.dpToPx with the
     * receiver, e.g. context.dpl(20) sizes the close icon.
     */
    fun Context.dpl(dp: Int): Int {
        return DeviceUtils.dpToPx(this, dp)
    }

    /**
     * success runs only when the open callback reports 1000. On any other open result, a null
     * failed falls back to the code-login dialog; a non-null failed leaves the fallback to the
     * caller.
     */
    fun oneKeyLogin(activity: FragmentActivity, nub: String, success: (() -> Unit)? = null, failed: (() -> Unit)? = null) {
        // Shown before the config is applied and the page is requested; the open callback
        // dismisses it on both outcomes.
        loading.show()
        //设置授权页竖屏样式
        OneKeyLoginManager.getInstance().setAuthThemeConfig(getConfig(activity, nub), null)
        //拉起授权页
        OneKeyLoginManager.getInstance().openLoginAuth(false, { code, result ->
            if (1000 == code) {
                Log.e("VVV", "拉起授权页成功： _code==" + code + "   _result==" + result)
                // The visit record is sent only when the page actually opened.
                ClickRecordUtil.oneKeyLoginVisitRecord()
                success?.invoke()
            } else {
                Log.e("VVV", "拉起授权页失败： _code==" + code + "   _result==" + result)
                // The default fallback uses the same nub, so the code-login dialog shows the same
                // amount.
                if(failed == null){
                    showCodeLogin(activity, nub)
                } else {
                    failed()
                }
            }
            // Placed after both branches so a failed open never leaves the loading window up.
            loading.dismiss()
        }, { code, result ->
            if (1011 != code) oneKeyClick?.invoke()
            // Every code except 1011 has already triggered oneKeyClick on the line above,
            // including failures; 1011 itself is only logged.
            if (1011 == code) {
                Log.e("VVV", "用户点击授权页返回： _code==" + code + "   _result==" + result)
            } else if (1000 == code) {
                Log.e("VVV", "用户点击登录获取token成功： _code==" + code + "   _result==" + result)
                // If parsing yields null, nothing further happens: no toast is shown and the page
                // stays open.
                val dataBean = GsonFactory.getSingletonGson().fromJson(result, OneKeyLoginDataBean::class.java)
                if (dataBean != null) {
                    val token = dataBean.token
                    // The activity is passed so the request runs in its lifecycleScope.
                    requestOneKeyLogin(token, activity)
                }
            } else {
                Log.e("VVV", "用户点击登录获取token失败： _code==" + code + "   _result==" + result)
                // On any other code, the toast is the only reaction, and the page is not closed
                // here.
                showToast("登录失败")
            }
        })
    }

    private fun showCodeLogin(activity: FragmentActivity, nub: String) {
        // phoneInput, getCode and codeLogin are handed over unchanged, plus nub for the displayed
        // amount.
        val dialog = VerifyCodeLoginPhoneBillDialog2(
            phoneInput,
            getCode,
            codeLogin,
            nub
        )
        // Reached both from an open failure with no failed callback and from the custom 验证码登录
        // link.
        dialog.show(activity.supportFragmentManager, "")
    }

    // 用一键登录token请求登录
    private fun requestOneKeyLogin(token: String, activity: FragmentActivity) {
        // Read once before launch; AD_LOGIN true sends 1, otherwise 0.
        val physicsReturn = if (BaseApplication.AD_LOGIN) 1 else 0
        // Catches any exception from the request, preProcessData or saveUserInfo. It shows the
        // error map's msg entry, or an empty string when that entry is missing, and hides the
        // page's loading state. finishAuthActivity is skipped on this path, so the page stays
        // open.
        val handler = CoroutineExceptionHandler { _, exception ->
            val errorMessage = ErrorMessageUtil.get(exception)
            showToast(errorMessage["msg"] ?: "")
            OneKeyLoginManager.getInstance().setLoadingVisibility(false)
        }

        // Tied to the activity's lifecycle, so the request is cancelled if the activity is
        // destroyed before it completes.
        activity.lifecycleScope.launch(handler) {
            val map = ArrayMap<String, Any>()
            map["validToken"] = token
            map["physicsReturn"] = physicsReturn
            map["loginType"] = 1
            // A throw here skips saving, the broadcast and closing the page, and control goes to
            // the handler above.
            val loginData = NetworkService.splashService.oneKeyLogin(map).preProcessData<LoginDataBean.DataBean>()
            saveUserInfo(loginData)
            // Sent after saveUserInfo returns, so listeners reacting to LOGIN_SUCCEED run after
            // the user info is stored.
            sendMessageWithData(Constants.LOGIN_SUCCEED, 2)
            //登录成功后，关闭授权页面
            OneKeyLoginManager.getInstance().finishAuthActivity()
        }
    }

}
