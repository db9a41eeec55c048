/*
 * Runs a carrier one-key login through OneKeyLoginManager and falls back to a verification-code
 * login dialog. getConfig builds the look of the authorization page, and oneKeyLogin applies it
 * and then opens the page. The SDK then calls back twice: first with the outcome of opening the
 * page, and later with the user's action on it. A token from that action goes to
 * requestOneKeyLogin, which exchanges it with the server, saves the user, broadcasts success and
 * closes the page.
 */
package com.zendelia.funlife.ui.activity.web

import android.content.Context
import android.graphics.Color
import android.util.ArrayMap
import android.util.Log
import android.util.TypedValue
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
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
import com.zendelia.funlife.utils.ext.saveUserInfo
import com.zendelia.funlife.utils.ext.sendMessage
import com.zendelia.funlife.utils.ext.sendMessageWithData
import com.zendelia.funlife.utils.ext.showToast
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class WebOneKeyLoginDialog {

    /**
     * Bound to whatever activity is on top when this object is built, not to the activity later
     * passed to oneKeyLogin. It is shown before the page opens and dismissed in the open-result
     * callback.
     */
    val loading = LoadingWindow(ActivityUtils.getTopActivity())

    /**
     * 配置参数
     */
    private fun getConfig(context: FragmentActivity): ShanYanUIConfig {
        //关闭按钮
        val returnBt = ContextCompat.getDrawable(
            context,
            R.drawable.login_demo_return_bg
        )
        //登录按钮背景
        val loginBt = ContextCompat.getDrawable(
            context,
            R.drawable.shape_login_selected
        )
        //弹窗授权页背景
        val authBackgroundImg = ContextCompat.getDrawable(
            context,
            R.mipmap.ic_dialog_login_bg
        )
        //勾选框
        val checkedImg = ContextCompat.getDrawable(
            context,
            R.mipmap.ic_radio_select_white
        )
        //勾选框
        val uncheckedImg = ContextCompat.getDrawable(
            context,
            R.mipmap.ic_radio_unselect_white
        )

        //自定义控件
        val otherTv = TextView(context)
        // Tapping this label opens the code-login dialog through the addCustomView callback below,
        // while the authorization page itself is left as it is.
        otherTv.text = "验证码登录"
        otherTv.setTextColor(Color.WHITE)
        otherTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        //设置其他登录方式的大小位置等属性
        val otherLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        //   相对父布局的位置偏移
        otherLayoutParams.setMargins(0, context.dpl(380), 0, 0)
        //   相对父布局的位置，CENTER_HORIZONTAL居中
        otherLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        // The 380 dp top margin puts this label below the number field at 260 and the login button
        // at 320, which keeps the vertical order number, button, label.
        otherTv.layoutParams = otherLayoutParams

        //弹窗默认需要传入弹窗高度
        var dialogHeight = 520
        //适配底部导航栏高度
        if (BarUtils.isNavBarVisible(context)) {
            // The base height of 520 grows only when a navigation bar is visible, so the bottom of
            // the page is not covered by it.
            dialogHeight += DeviceUtils.pxToDp(context,BarUtils.getNavBarHeight())
        }
        // setDialogTheme shows the page as a 360-wide dialog of dialogHeight, and the translate
        // animation names slide it in and out from the bottom.
        return ShanYanUIConfig.Builder()
            .setActivityTranslateAnim("login_demo_bottom_in_anim", "login_demo_bottom_out_anim")
            .setDialogTheme(
                true,
                360,
                dialogHeight,
                0,
                0,
                true
            )
            .setAuthBGImgPath(authBackgroundImg)
            .setVirtualKeyTransparent(false)
            .setStatusBarHidden(true)

            //设置导航栏
            .setNavText("")
            .setNavTextColor(Color.parseColor("#333333"))
            .setNavTextSize(20)
            .setNavTextBold(true)
            .setNavReturnImgPath(returnBt)
            .setNavReturnBtnOffsetRightX(25)
            .setNavReturnBtnWidth(15)
            .setNavReturnBtnHeight(15)

            //设置logo
            .setLogoHidden(true)

            //设置号码栏属性
            .setNumFieldOffsetY(260)
            .setNumberBold(true)
            .setNumberColor(Color.WHITE)
            .setNumberSize(23)
            .setSloganHidden(true)
            .setSloganOffsetY(90)
            .setSloganTextSize(13)

            //设置登录按钮属性
            .setLogBtnOffsetY(320)
            .setLogBtnWidth(265)
            .setLogBtnText("本机号码一键登录")
            .setLogBtnTextSize(18)
            .setLogBtnImgPath(loginBt)
            .addCustomView(otherTv, true, false) { c, view ->
                showCodeLogin(context)
            }//添加自定义view
            //设置勾选框属性
            .setCheckedImgPath(checkedImg)
            .setUncheckedImgPath(uncheckedImg)
            .setCheckBoxWH(12, 12)
            .setPrivacyOffsetX(20)
            .setcheckBoxOffsetXY(0, 10)
            .setPrivacyOffsetBottomY(10)
            .setPrivacyOffsetGravityLeft(true)
            .setPrivacyTextSize(12)
            .setOperatorPrivacyAtLast(false)
            .setPrivacySmhHidden(false)
            .setPrivacyCustomToastText("请先阅读并同意《认证服务条款》及《用户协议》")
            .setAppPrivacyColor(Color.WHITE, Color.WHITE)
            //协议一的名称和链接
            .setAppPrivacyOne("用户协议", ConfigUtils.checkUrl(context,UrlPath.URL_AGREEMENT_YHXY))
            //协议拼接文字
            .setPrivacyText(
                "登录即代表您已经同意",
                "及",
                "和",
                "",
                "本机号码认证服务由运营商为您提供"
            )
            .build()
    }

    /**
     * success and failed react only to whether the page could be opened. The later login result is
     * reported through broadcast messages instead.
     */
    fun oneKeyLogin(activity: FragmentActivity,success: (()->Unit)? = null, failed: (()->Unit)? = null) {
        loading.show()
        // The theme must be set before openLoginAuth, or the page opens without this layout.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(getConfig(activity), null)
        OneKeyLoginManager.getInstance()
            .openLoginAuth(false, { code, result->
                if (1000 == code) {
                    Log.e("VVV", "拉起授权页成功： _code==" + code + "   _result==" + result)
                    /**
                     * 唤起授权页成功
                     */
                    ClickRecordUtil.oneKeyLoginVisitRecord()
                    // Runs only after the visit has been recorded, so the caller's callback sees a
                    // counted visit.
                    if (success != null) {
                        success()
                    }
                } else {
                    Log.e("VVV", "拉起授权页失败： _code==" + code + "   _result==" + result)
                    /**
                     * 唤起授权页失败
                     */
                    if (failed == null) {
                        // When no failure callback is given, the code-login dialog opens with
                        // isAuthFailed set to true so it can tell this fallback apart from a user
                        // tap.
                        showCodeLogin(activity,true)
                    } else {
                        failed()
                    }
                }
                // Placed after both branches so the loading window closes whatever the open result
                // was.
                loading.dismiss()
            },
                { code, result ->
                    if (1011 != code) {
                        ClickRecordUtil.loginBtnClick("loginClick")
                    }

                    if (1011 == code) {
                        Log.e("VVV", "用户点击授权页返回： _code==" + code + "   _result==" + result)
                        // Listeners learn of the cancel from this message, because neither caller
                        // callback covers the back action.
                        sendMessage(Constants.LOGIN_CANCEL)
                        /**
                         * 用户点击授权页返回
                         */
                    } else if (1000 == code) {
                        Log.e("VVV", "用户点击登录获取token成功： _code==" + code)
                        /**
                         * 用户点击登录获取token成功
                         */
                        val dataBean = GsonFactory.getSingletonGson()
                            .fromJson(result, OneKeyLoginDataBean::class.java)
                        // If parsing yields null, no request is made, the page stays open and no
                        // message is sent.
                        if (dataBean != null) {
                            val token = dataBean.token
                            requestOneKeyLogin(token, activity)
                        }
                    } else {
                        //用户点击登录获取token失败
                        Log.e("VVV", "用户点击登录获取token失败： _code==" + code + "   _result==" + result)
                        // The page stays open, so the user can press the login button again.
                        showToast("登录失败")
                    }
                })
    }

    /**
     * 弹出验证码登录
     */
    private fun showCodeLogin(activity: FragmentActivity,isAuthFailed: Boolean = false) {
        // The dialog is added with an empty tag, so it cannot be looked up by tag later.
        val dialog = VerifyCodeLoginDialog(isAuthFailed)
        dialog.show(activity.supportFragmentManager, "")
    }

    private fun requestOneKeyLogin(token: String, activity: FragmentActivity) {
        // Sent as 1 when BaseApplication.AD_LOGIN is set, otherwise 0.
        val physicsReturn = if (BaseApplication.AD_LOGIN) 1 else 0
        // Running in the activity's lifecycleScope ties the request to that activity's life. Any
        // exception thrown in the block lands here: its "msg" entry is shown (or an empty toast),
        // and the SDK's loading indicator is hidden while the page stays open for a retry.
        activity.lifecycleScope.launch(context = CoroutineExceptionHandler { _, e ->
            showToast(ErrorMessageUtil.get(e)["msg"]?: "")
            OneKeyLoginManager.getInstance().setLoadingVisibility(false)
        }){
            val map = ArrayMap<String, Any>()
            map["validToken"] = token
            map["physicsReturn"] = physicsReturn
            map["loginType"] = 1
            // If this call throws, the remaining steps are skipped, so no user info is saved and
            // no success message is sent.
            val loginData = NetworkService.splashService.oneKeyLogin(map).preProcessData()
            saveUserInfo(loginData)
            sendMessageWithData(Constants.LOGIN_SUCCEED, 2)
            // The page is closed only after the user info is saved and the success message is
            // sent.
            OneKeyLoginManager.getInstance().finishAuthActivity()
        }
    }

    fun Context.dpl(dp: Int): Int {
        // Turns the dp values used in the layout params above into pixels for setMargins.
        return DeviceUtils.dpToPx(this, dp)
    }
}
