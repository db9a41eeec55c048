/*
 * Runs the main screen's background requests: the update check, VIP-status sync, push alias, OCPA
 * report and OAID request. Each method builds a service from RequestAgent and sends its call
 * asynchronously. Only the update check and the VIP check affect the app. checkVip compares the
 * server's answer with the locally stored VIP level and changes that level and the screen only
 * when the two disagree. The remaining calls handle neither success nor failure.
 */
package com.zendelia.funlife.ui.presenter

import android.text.TextUtils
import android.util.ArrayMap

import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.UpdateInfoBean
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.contract.MainContract
import com.zendelia.funlife.utils.AppVersionInfoUtils
import com.zendelia.funlife.utils.ConfigUtils
import com.zendelia.funlife.utils.DoTaskUtils
import com.zendelia.funlife.utils.Md5Utils
import com.zendelia.funlife.utils.MyCallBack
import com.zendelia.funlife.utils.SystemUtil
import com.zendelia.funlife.utils.getRequestBody
import com.zendelia.funlife.utils.ext.isVip

import java.util.Locale

class MainPresenter(context: BaseActivity?) : MainContract.AbstractMainPresenter(context) {

    /**
     * The app's version name and a fixed platform value are sent, and a failure is silently
     * dropped.
     */
    override fun requestUpdateInfo() {
        val params = ArrayMap<String, String>()
        params["version"] = AppVersionInfoUtils.getVersionName()
        params["platform"] = "Android"
        val request = RequestAgent.getRetrofit().create(UrlPath.HomePage::class.java)
        request.getVersion(params).enqueue(object : MyCallBack<UpdateInfoBean?>() {
            override fun onFail(code: Int, message: String?, errorData: String?) {}
            override fun onSuccess(bean: UpdateInfoBean?) {
                // The bean may be null, and it is passed on as it is for the view to handle.
                view?.showUpdateDialog(bean)
            }
        })
    }

    /**
     * Keeps the stored VIP level in line with the server without changing anything when the two
     * already agree.
     */
    fun checkVip() {
        val request = RequestAgent.getRetrofit().create(UrlPath.HomePage::class.java)
        request.checkVip().enqueue(object : MyCallBack<String?>() {
            override fun onFail(code: Int, message: String?, errorData: String?) {}
            override fun onSuccess(response: String?) {
                try {
                    // Kotlin's toBoolean returns true only for "true" in any letter case, so any
                    // other text or a null response counts as not VIP.
                    val vip = response?.toBoolean() ?: false
                    if (vip){
                        // Becoming VIP runs task check 106, stores level 2 and sends message
                        // 10018; it runs only when the local state was not already VIP.
                        if (!isVip()){
                            DoTaskUtils.requestCheckTask(mContext, 106, null, 0)
                            ConfigUtils.setVipLevel(mContext, 2)
                            mContext?.sendMessage(10018)
                        }
                    }else{
                        // Losing VIP stores level 0 and sends message 30000.
                        if (isVip()){
                            //失效了
                            ConfigUtils.setVipLevel(mContext, 0)
                            mContext?.sendMessage(30000)
                        }
                    }
                }catch (e:Exception){
                }
            }
        })
    }

    override fun requestSetAlias() {
        val request = RequestAgent.getRetrofit().create(UrlPath.HomePage::class.java)
        // The alias is posted as an empty string, and neither outcome reaches the view.
        request.postAddPushAlias("")
                .enqueue(object : MyCallBack<String>() {
                    override fun onSuccess(response: String?) {
                    }

                    override fun onFail(code: Int, message: String?, errorData: String?) {
                    }
                })
    }

    override fun requestOCPA() {
        val imei = SystemUtil.getImei()
        // Without an IMEI nothing is sent.
        if (TextUtils.isEmpty(imei)){
            return
        }
        val lowImei = imei.lowercase(Locale.getDefault())
        val key = "YOUR_OCPA_SIGN_KEY"
        // The sign is the MD5 of the lowercased IMEI's MD5 with the key appended, so the server
        // can rebuild it from the same IMEI.
        val sign = Md5Utils.getMd5(Md5Utils.getMd5(lowImei) + key)
        val map = ArrayMap<String, String>()
        map["imei"] = lowImei
        map["sign"] = sign
        val request = RequestAgent.getRetrofit().create(UrlPath.HomePage::class.java)
        // The map is sent as a request body rather than as query or form fields.
        request.postOCPA(map.getRequestBody()).enqueue(object : MyCallBack<String>() {
            override fun onSuccess(response: String?) {
            }

            override fun onFail(code: Int, message: String?, errorData: String?) {
            }
        })
    }

    override fun initData() {
    }

    /**
     * Neither outcome of this request is handled.
     */
    fun requestOaid(){
        val request = RequestAgent.getRetrofit().create(UrlPath.HomePage::class.java)
        request.getOaidH5().enqueue(object : MyCallBack<String>() {
            override fun onSuccess(response: String?) {
            }

            override fun onFail(code: Int, message: String?, errorData: String?) {
            }
        })
    }

}
