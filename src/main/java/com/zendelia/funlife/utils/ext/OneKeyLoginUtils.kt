/*
 * Runs one-key login. It shows a loading window, configures and opens the SDK authorization page,
 * and sends the token returned by the SDK's second callback to the server through
 * requestOneKeyLogin. If the page cannot be opened, the flow falls back to LoginActivity. A server
 * success saves the user data, opens the first-activation page when flagged, sends LOGIN_SUCCEED
 * and closes the auth page. A failure only hides the auth page's loading indicator, sometimes with
 * a toast.
 */
package com.zendelia.funlife.utils.ext

import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.hjq.gson.factory.GsonFactory
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.bean.LoginDataBean
import com.zendelia.funlife.bean.OneKeyLoginDataBean
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.activity.login.LoginActivity
import com.zendelia.funlife.ui.widget.dialog.LoadingWindow
import com.zendelia.funlife.utils.LogUtils
import com.zendelia.funlife.utils.StringUtils
import com.zendelia.funlife.utils.ToastUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OneKeyLoginUtils {

    /**
     * Built at construction against the activity on top at that moment, so the window belongs to
     * that activity.
     */
    val loading = LoadingWindow(ActivityUtils.getTopActivity())

    fun oneKeyLogin() {
        loading.show()

        // The theme config comes from the same-named object in the utils package, not from this
        // class.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(com.zendelia.funlife.utils.OneKeyLoginUtils.getCJSConfig(ActivityUtils.getTopActivity(), BaseApplication.isShowTips, BaseApplication.redAmount), null)
        // First callback reports opening the page. Code 1000 records a visit; any other code opens
        // LoginActivity with isOneKeyFailed set. The loading window is dismissed in both cases.
        OneKeyLoginManager.getInstance().openLoginAuth(false, { code, result ->
            if (1000 == code) {
                LogUtils.e("VVV", "拉起授权页成功： code==$code   result==$result")
                ClickRecordUtil.oneKeyLoginVisitRecord()
            } else {
                LogUtils.e("VVV", "拉起授权页失败： code==$code   result==$result")
                val bundle = Bundle().apply {
                    putBoolean("isOneKeyFailed", true)
                }
                ActivityUtils.startActivity(bundle, LoginActivity::class.java)
            }
            loading.dismiss()
        }, { code, result ->
            if (1011 != code) {
                ClickRecordUtil.loginBtnClick("loginClick")
            }
            if (1011 == code) {
                LogUtils.e("VVV", "用户点击授权页返回： code==$code   result==$result")
            } else if (1000 == code) {
                LogUtils.e("VVV", "用户点击登录获取token成功： code==$code   result==$result")
                // The result is parsed as JSON; a null bean means no server request and no
                // message.
                val bean = GsonFactory.getSingletonGson().fromJson(result, OneKeyLoginDataBean::class.java)
                bean?.let {
                    requestOneKeyLogin(it.token)
                }
            } else {
                LogUtils.e("VVV", "用户点击登录获取token失败： code==$code   result==$result")
                ToastUtils.shortToast("登录失败")
            }

        })
    }

    private fun requestOneKeyLogin(token: String) {
        // The ad-login flag is sent to the server as 1 or 0.
        val isAd = if (BaseApplication.AD_LOGIN) 1 else 0
        RequestAgent.getRetrofit().create(UrlPath.Login::class.java).getOneKeyLogin(token, isAd).enqueue(object : Callback<LoginDataBean> {
            override fun onResponse(call: Call<LoginDataBean>, response: Response<LoginDataBean>?) {
                // A null response or a null body (for example, from a non-2xx reply) leaves
                // loginBean null, which takes the failure branch without a toast.
                var loginBean: LoginDataBean? = null
                if (response != null) {
                    loginBean = response.body()
                }
                // Success needs code 0 and a non-null data, authInfo and user. Otherwise the auth
                // page stays open with its loading hidden so the user can retry, and a non-empty
                // message is shown.
                if (loginBean != null && loginBean.code == 0 && loginBean.data != null && loginBean.data.authInfo != null && loginBean.data.authInfo.user != null) {
                    // If saving or navigation throws, LOGIN_SUCCEED is not sent and the auth page
                    // stays open, with only a log entry.
                    try {
                        saveUserInfo(loginBean.data)
                        //首次激活
                        if (loginBean.data.isHelpUser) {
                            goToWeb(ActivityUtils.getTopActivity(), UrlPath.URL_FIRST_ACTIVE)
                        }
                        sendMessage(Constants.LOGIN_SUCCEED)
                        //关闭activity
                        OneKeyLoginManager.getInstance().finishAuthActivity()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        LogUtils.e("登录成功后保存数据异常")
                    }

                } else {
                    //关闭loading
                    OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                    if (loginBean != null && !StringUtils.isEmpty(loginBean.message)) showToast(loginBean.message)
                }
            }

            // A network failure hides the loading indicator but shows no message, leaving the user
            // on the auth page.
            override fun onFailure(call: Call<LoginDataBean>, t: Throwable) {
                //关闭loading
                OneKeyLoginManager.getInstance().setLoadingVisibility(false)
            }
        })

    }

}
