/*
 * Runs a one-key phone login shown as a dialog-style authorization page, with the
 * verification-code dialog as the fallback. oneKeyLogin applies the UI built by getConfig, then
 * opens the page and handles two callbacks: one for whether the page opened, one for what the user
 * did on it. When a token comes back, requestOneKeyLogin sends it to the server in the activity's
 * lifecycle scope, saves the user info, broadcasts LOGIN_SUCCEED and closes the page. The loading
 * window is shown before the page opens and dismissed when the open result arrives.
 */
package com.zendelia.funlife.ui.activity.web

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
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
import com.zendelia.funlife.utils.ext.sendMessage
import com.zendelia.funlife.utils.ext.saveUserInfo
import com.zendelia.funlife.utils.ext.sendMessageWithData
import com.zendelia.funlife.utils.ext.showToast
import android.util.ArrayMap
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class WebOneKeyLoginPhoneBillDialog {

    /**
     * Built once, when this object is created, from whatever activity is on top at that moment; it
     * may not be the activity later passed to oneKeyLogin.
     */
    val loading = LoadingWindow(ActivityUtils.getTopActivity())

    /**
     * success and failed only report whether the authorization page opened; the login outcome
     * itself is broadcast as messages. When failed is null, a failed open shows the code-login
     * dialog instead.
     */
    fun oneKeyLogin(activity: FragmentActivity, success: (() -> Unit)? = null, failed: (() -> Unit)? = null) {
        loading.show()
        // The theme has to be set before openLoginAuth so that the page opened next uses this
        // layout.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(getConfig(activity), null)
        OneKeyLoginManager.getInstance().openLoginAuth(false, { code, result ->
            if (1000 == code) {
                Log.e("VVV", "拉起授权页成功： _code==$code   _result==$result")
                ClickRecordUtil.oneKeyLoginVisitRecord()
                success?.invoke()
            } else {
                Log.e("VVV", "拉起授权页失败： _code==$code   _result==$result")
                // failed?.invoke() yields Unit when failed exists, so the elvis branch runs only
                // when no failed callback was given.
                failed?.invoke() ?: showCodeLogin(activity)
            }
            // Runs on both branches, so the loading window closes whether the page opened or not.
            loading.dismiss()
        }) { code, result ->
            if (1011 != code) {
                // Code 1011 is the back action logged below, so it is not recorded as a login
                // click; every other code is.
                ClickRecordUtil.redBury("loginOnclick")
            }
            when (code) {
                1011 -> {
                    Log.e("VVV", "用户点击授权页返回： _code==$code   _result==$result")
                }
                1000 -> {
                    // the result carries the login token, so it is not logged
                    Log.e("VVV", "用户点击登录获取token成功： _code==$code")
                    // If fromJson returns null, the let below is skipped and no request or toast
                    // follows.
                    val dataBean = GsonFactory.getSingletonGson().fromJson(result, OneKeyLoginDataBean::class.java)
                    dataBean?.let { requestOneKeyLogin(it.token, activity) }
                }
                else -> {
                    Log.e("VVV", "用户点击登录获取token失败： _code==$code   _result==$result")
                    showToast("登录失败")
                }
            }
        }

    }

    private fun getConfig(context: FragmentActivity): ShanYanUIConfig {
        val loginBtn = ContextCompat.getDrawable(context, R.mipmap.ic_onkey_login_btn_phone)
        val authBgImg = ContextCompat.getDrawable(context, R.mipmap.ic_login_bg_dialog_phone)
        val checkedImg = ContextCompat.getDrawable(context, R.mipmap.ic_radio_select_red)
        val uncheckedImg = ContextCompat.getDrawable(context, R.mipmap.ic_radio_unselect_white)

        //创建控件实例
        val otherTv = TextView(context)
        otherTv.text = "验证码登录"
        otherTv.setTextColor(0xFFFFFFFF.toInt())
        otherTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        val otherParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The dp values are converted to pixels with dpl before being used as margins.
        otherParams.setMargins(0, context.dpl(534), 0, 0)
        otherParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        otherTv.layoutParams = otherParams


        val backBtn = ImageView(context)
        val backParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The top margin of 134dp and end margin of 35dp, together with ALIGN_PARENT_END below,
        // place the 20dp close icon at the top-right of the dialog area.
        backParams.setMargins(0, context.dpl(134), context.dpl(35), 0)
        backParams.width = context.dpl(20)
        backParams.height = context.dpl(20)
        backParams.addRule(RelativeLayout.ALIGN_PARENT_END)
        backBtn.layoutParams = backParams
        backBtn.setImageResource(R.mipmap.icon_btn_close)

        // The Y offset is minus half the screen height left over after the 647dp dialog. For
        // example, a 2340px screen at 3x density gives (2340 - 1941) / 2 = 199, so the offset is
        // -199.
        val builder = ShanYanUIConfig.Builder()
            .setActivityTranslateAnim("login_demo_scale_in_anim", "login_demo_scale_out_anim")
            .setDialogTheme(true, 360, 647, 0, -((ScreenUtils.getScreenHeight() - context.dpl(647)) / 2), false)
            .setAuthBGImgPath(authBgImg)
            .setFitsSystemWindows(false)
            .setVirtualKeyTransparent(false)
            .setStatusBarHidden(true)
            .setAuthNavHidden(true)
            .addCustomView(backBtn, true, false) { _, _ -> sendMessage(Constants.LOGIN_CANCEL) }// 自定义控件 参数一控件对象 参数二是否销毁SDK释放 参数三控件点击事件回调
            .setLogoHidden(true)
            //---------电话号码（按键）---------
            .setNumFieldOffsetY(439)
            .setNumberBold(true)
            .setNumberColor(0xFFFFFFFF.toInt())
            .setNumberSize(20)
            //---------slogan---------
            .setSloganHidden(true)
            //---------登录按键---------
            .setLogBtnOffsetY(476)
            .setLogBtnWidth(251)
            .setLogBtnHeight(48)
            .setLogBtnText("")
            .setLogBtnImgPath(loginBtn)
            .addCustomView(otherTv, true, false) { _, _ ->
                showCodeLogin(context)
            }//其他登录方式

            //---------隐私条款---------
            //checkbox设置
            .setCheckedImgPath(checkedImg)
            .setUncheckedImgPath(uncheckedImg)
            .setCheckBoxWH(12, 12)
            .setPrivacyOffsetX(30)
            .setcheckBoxOffsetXY(0, 10)
            //协议位置底部偏移量
            .setPrivacyOffsetBottomY(30)
            .setPrivacyOffsetGravityLeft(true)
            //协议文字大小
            .setPrivacyTextSize(12)
            .setOperatorPrivacyAtLast(false)
            .setPrivacySmhHidden(false)
            //设置隐私栏toast文字提示信息
            .setPrivacyCustomToastText("请先阅读并同意《认证服务条款》及《用户协议》")
            //应用隐私协议文字及url
            .setAppPrivacyColor(-1, Color.parseColor("#FFCC2A"))// 应用自定义协议的字体颜色，协议名字颜色
            .setAppPrivacyOne("用户协议", ConfigUtils.checkUrl(context, UrlPath.URL_AGREEMENT_YHXY)) // 应用自定义协议一(名称，显示的url)

            .setPrivacyText("登录即代表您已同意", "及", "和", "", "本机号码认证服务由运营商为您提供")

            .setBackPressedAvailable(false)  //-----------修改手机物理返回键是否可用
            .build()

        // Despite its name, this holds the config returned by build(), not the builder.
        return builder
    }

    private fun showCodeLogin(activity: FragmentActivity) {
        val loginDialog = VerifyCodeLoginPhoneBillDialog()
        // The dialog is shown with an empty tag, so it cannot be found by tag afterwards.
        loginDialog.show(activity.supportFragmentManager, "")
    }


    private fun requestOneKeyLogin(token: String, activity: FragmentActivity) {
        // physicsReturn is 1 when BaseApplication.AD_LOGIN is set, otherwise 0.
        val physicsReturn = if (BaseApplication.AD_LOGIN) 1 else 0
        // Catches any failure in the coroutine, including one thrown by preProcessData. It toasts
        // the message, or an empty string if there is none, and hides the SDK loading spinner. The
        // authorization page stays open so the user can retry.
        val handler = CoroutineExceptionHandler { _, throwable ->
            val msg = ErrorMessageUtil.get(throwable)["msg"]
            showToast(msg ?: "")
            OneKeyLoginManager.getInstance().setLoadingVisibility(false)

        }
        // Tied to the activity's lifecycle, so the request is cancelled if the activity is
        // destroyed.
        activity.lifecycleScope.launch(handler) {

            val map = ArrayMap<String, Any>().apply {
                put("validToken", token)
                put("physicsReturn", physicsReturn)
                put("loginType", 1)
            }

            val responseBody = NetworkService.splashService.oneKeyLogin(map).preProcessData()
            // The user info is saved before LOGIN_SUCCEED is sent, so receivers of the message can
            // already read it. The page is closed only after both steps.
            saveUserInfo(responseBody)
            sendMessageWithData(Constants.LOGIN_SUCCEED, 2)
            // 关闭授权页，释放资源
            OneKeyLoginManager.getInstance().finishAuthActivity()


        }

    }


    /**
     * Declared as a member extension, so dpl can only be called inside this class.
     */
    fun Context.dpl(dp: Int): Int {
        return DeviceUtils.dpToPx(this, dp)
    }
}
