/*
 * Runs SMS-code login for a login dialog shown over a web page. getCode and login each run inside
 * launchRequest; its error block shows the message taken from the failure. login stores the phone,
 * posts the mobile number and code, and fails on a nonzero code or an empty token. Otherwise it
 * saves the user, sends LOGIN_SUCCEED with login type 3 and sets loginData to Success; every
 * failure sets it to Failed.
 */
package com.zendelia.funlife.ui.activity.web

import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.Utils
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.net.BaseViewModel
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.net.preProcessData
import com.zendelia.funlife.utils.ConfigUtils
import com.zendelia.funlife.utils.ErrorMessageUtil
import com.zendelia.funlife.utils.ext.saveUserInfo
import com.zendelia.funlife.utils.ext.sendMessageWithData
import com.zendelia.funlife.utils.ext.showToast
import retrofit2.Call
import retrofit2.awaitResponse

/**
 * 网页弹窗的验证码登录：获取短信验证码、验证码登录（成功后保存用户并通知网页 10021）
 */
class LoginViewModel : BaseViewModel() {

    enum class Result { Success, Failed }

    val loginData = MutableLiveData<Result>()

    private val api = RequestAgent.getRetrofit().create(UrlPath.Login::class.java)

    fun getCode(phone: String) = launchRequest({
        // Stored before the request, so the number stays saved even when sending the code fails.
        ConfigUtils.setMobileNo(Utils.getApp(), phone)
        api.postGetCode(phone).bodyOrThrow().preProcessData()
    }, error = { showToast(ErrorMessageUtil.get(it)["msg"]) })

    fun login(phone: String, code: String) = launchRequest({
        ConfigUtils.setMobileNo(Utils.getApp(), phone)
        val map = ArrayMap<String, String>()
        map["mobileNo"] = phone
        map["smsCode"] = code
        // Adds physicsReturn "1" only while the application's AD_LOGIN flag is set.
        if (BaseApplication.AD_LOGIN) map["physicsReturn"] = "1"
        val body = api.postLogin(map).bodyOrThrow()
        // Throwing sends control to the error block, which shows body.message and sets Failed. A
        // code of 0 with an empty token also fails this way.
        if (body.code != 0 || body.data?.authInfo?.token.isNullOrEmpty()) throw RuntimeException(body.message)
        saveUserInfo(body.data)
        sendMessageWithData(Constants.LOGIN_SUCCEED, LOGIN_TYPE_CODE)
        loginData.value = Result.Success
    }, error = {
        showToast(ErrorMessageUtil.get(it)["msg"])
        loginData.value = Result.Failed
    })

    /** The answer's body; an HTTP error without one fails like a server error. */
    private suspend fun <T : Any> Call<T>.bodyOrThrow(): T = awaitResponse().body() ?: throw RuntimeException("网络异常，请稍后重试")

    companion object {
        /** loginType reported to the page: 1 page login, 2 one-key login, 3 SMS-code login. */
        const val LOGIN_TYPE_CODE = 3
    }
}
