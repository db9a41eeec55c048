/*
 * Drives the withdrawal screen by sending Retrofit requests and passing the parsed results to the
 * contract's view. initData starts three separate requests back to back: user info, the first
 * banner for the "withdraw_window" code, and the operate popup with an empty rule id. Their
 * callbacks can arrive in any order. Binding an Alipay account posts the name and number. On
 * success it requests user info again, so the view is redrawn with the new binding. Callbacks go
 * through view?, so a result that arrives after the view is gone is dropped.
 */
package com.zendelia.funlife.ui.presenter

import android.util.ArrayMap
import com.blankj.utilcode.util.CollectionUtils
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.bean.NoUseDataBean
import com.zendelia.funlife.bean.OperateDataBean
import com.zendelia.funlife.bean.UserDataBean
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.contract.WithdrawalContract2
import com.zendelia.funlife.ui.widget.dialog.LoadingWindow
import com.zendelia.funlife.utils.MyCallBack
import com.zendelia.funlife.utils.StringUtils
import com.zendelia.funlife.utils.ToastUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 提现
 */
class WithdrawalPresenter2(context: BaseActivity) :
    WithdrawalContract2.AbstractWithdrawalPresenter2(context) {

    override fun requestFloatDialog() {
        // Fetches the banners under the withdraw_window code. Only the first entry reaches the
        // view.
        RequestAgent.getRetrofit().create(UrlPath.HomePage::class.java)
            .getBannerByCode("withdraw_window")
            .enqueue(object : MyCallBack<List<BannerDataBean.DataBean?>?>() {
                override fun onSuccess(response: List<BannerDataBean.DataBean?>?) {
                    // A null or empty list leaves the view untouched. A list such as [a, b] passes
                    // only a.
                    if (CollectionUtils.isNotEmpty(response)) {
                        view?.setFloatDialogData(response?.get(0))
                    }
                }

                // Failures are ignored, and the view keeps whatever float data it already had.
                override fun onFail(code: Int, message: String?, errorData: String?) {}
            })
    }

    /**
     * In this method the loading window is dismissed only on failure. On success the data,
     * possibly null, goes to resetUserInfo.
     */
    override fun requestUserInfo(loadingWindow: LoadingWindow?) {
        RequestAgent.getRetrofit().create(UrlPath.Mine::class.java).userInfo
            .enqueue(object : MyCallBack<UserDataBean?>() {
                override fun onSuccess(response: UserDataBean?) {
                    view?.resetUserInfo(response)
                }

                override fun onFail(code: Int, message: String?, errorData: String?) {
                    loadingWindow?.dismiss()
                }
            })
    }


    override fun requestBindAccount(
        realName: String?,
        accountNo: String?,
        loadingWindow: LoadingWindow
    ) {
        // The channel type is fixed to alipay. A null realName or accountNo is still stored in the
        // map as a null value.
        val map = ArrayMap<String, String?>()
        map["accountChannelType"] = "alipay"
        map["realName"] = realName
        map["accountNo"] = accountNo
        RequestAgent.getRetrofit().create(UrlPath.Mine::class.java).postBindWithdraw(map)
            .enqueue(object : Callback<NoUseDataBean> {
                override fun onResponse(
                    call: Call<NoUseDataBean>?,
                    response: Response<NoUseDataBean>?
                ) {
                    val body = response?.body()
                    // Code 0 means the bind succeeded. The server's data string is toasted only
                    // when it is non-empty.
                    if (body != null && body.code == 0) {
                        if (!StringUtils.isEmpty(body.data)) {
                            ToastUtils.shortToast(body.data)
                        }
                        //绑定成功，获取最新userInfo, 刷新界面
                        requestUserInfo()
                    } else if (body != null) {
                        // A non-zero code toasts the message if there is one. A null body, as
                        // Retrofit returns for a non-2xx response, shows nothing but still reaches
                        // the dismiss below.
                        if (!StringUtils.isEmpty(body.message)) {
                            ToastUtils.shortToast(body.message)
                        }
                    }
                    // The loading window is dismissed on every onResponse path and also in
                    // onFailure, so it never stays open after the call ends.
                    loadingWindow.dismiss()
                }

                override fun onFailure(call: Call<NoUseDataBean>, t: Throwable) {
                    loadingWindow.dismiss()
                }
            })
    }

    /**
     * Asks for the withdraw-type operate popup. ruleId is sent exactly as given, and initData
     * passes an empty string.
     */
    override fun getOperateDialog(ruleId: String) {
        val map: MutableMap<String, String> = ArrayMap()
        map["popupType"] = "withdraw"
        map["ruleId"] = ruleId
        RequestAgent.getRetrofit().create(UrlPath.HomePageNew::class.java)
            .postOperateDialogShow(map).enqueue(object : MyCallBack<OperateDataBean.DataBean>() {

                override fun onSuccess(response: OperateDataBean.DataBean?) {
                    view?.setOperateDialogData(response)
                }

                override fun onFail(code: Int, message: String, errorData: String?) {
                    // On failure the view receives null, the same value it would get from a
                    // success with no data.
                    view?.setOperateDialogData(null)
                }
            })
    }


    /**
     * The three requests do not wait on each other, so the view must cope with any arrival order.
     */
    override fun initData() {
        requestUserInfo()
        requestFloatDialog()
        getOperateDialog("")
    }
}
