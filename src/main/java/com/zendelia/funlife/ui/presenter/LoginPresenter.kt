/*
 * Sends the phone-number login and the SMS-code request, and reacts to their results on screen.
 * requestLogin saves the number, shows the context's loading window, and posts the credentials.
 * The reply is read through a plain callback so the response code and message can be checked here.
 * On success the user data is saved before the view is told. requestSmsCode also saves the number
 * first, and it only shows something when the request fails.
 */
package com.zendelia.funlife.ui.presenter

import android.util.ArrayMap

import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.LoginDataBean
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.contract.LoginContract
import com.zendelia.funlife.ui.widget.dialog.LoadingWindow
import com.zendelia.funlife.utils.ConfigUtils
import com.zendelia.funlife.utils.LogUtils
import com.zendelia.funlife.utils.MyCallBack
import com.zendelia.funlife.utils.StringUtils
import com.zendelia.funlife.utils.ToastUtils
import com.zendelia.funlife.utils.ext.saveUserInfo

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginPresenter(context: BaseActivity?) :LoginContract.AbstractLoginPresenter(context){

    /**
     * Kept as a field so both login callbacks can close the same window that requestLogin opened.
     */
    private var loadingWindow: LoadingWindow? = null

    override fun requestLogin(phone: String?, code: String?) {
        // The number is stored before the request is sent, so it is kept even if login fails.
        ConfigUtils.setMobileNo(mContext, phone)
        loadingWindow = mContext.loadingWindow
        loadingWindow?.show()
        val map = ArrayMap<String, String?>()
        // Null inputs are sent as empty strings rather than left out of the map.
        map["mobileNo"] = phone ?: ""
        map["smsCode"] = code ?: ""
        if (BaseApplication.AD_LOGIN){
            map["physicsReturn"] = "1"
        }
        val request = RequestAgent.getRetrofit().create(UrlPath.Login::class.java)
        request.postLogin(map).enqueue(object : Callback<LoginDataBean> {
            override fun onResponse(
                call: Call<LoginDataBean>,
                response: Response<LoginDataBean>?
            ) {
                loadingWindow?.cancel()
                val body = response?.body()
                // Success needs both a parsed body and code 0; any other code only shows the
                // server message, and only when it is non-empty.
                if (body != null && body.code == 0) {
                    // A failure to save is logged and swallowed, so loginSuccess still runs with
                    // the same data.
                    try {
                        body.data.saveUserInfo()
                    } catch (e: Exception) {
                        LogUtils.e("登录成功后保存数据异常")
                    }
                    view?.loginSuccess(body.data)
                } else if (body != null && !StringUtils.isEmpty(body.message)) {
                    ToastUtils.showMessage(mContext, body.message)
                }
            }

            // A transport failure only closes the loading window; the user sees no message.
            override fun onFailure(call: Call<LoginDataBean>, t: Throwable) {
                loadingWindow?.cancel()
            }
        })
    }

    override fun requestSmsCode(mobileNo: String?) {
        ConfigUtils.setMobileNo(mContext, mobileNo)
        val request = RequestAgent.getRetrofit().create(UrlPath.Login::class.java)
        request.postGetCode(mobileNo ?: "").enqueue(object : MyCallBack<String>() {
            // Success needs no action here.
            override fun onSuccess(response: String?) {

            }

            override fun onFail(code: Int, message: String?, errorData: String?) {
                ToastUtils.showMessage(mContext, message)
            }
        })
    }

    override fun initData() {
    }


}
