/*
 * Handles the page's network work: a rebate red-pocket check, an order lookup that leads into a
 * banner fetch for the red-pocket dialog, a link lookup that either opens a URL or starts member
 * authorization, and starting a task. The order lookup and the banner fetch run in sequence. On
 * success, requestFindOrder passes the returned amount into requestBanner, which then opens the
 * red pocket with or without a banner. All calls are asynchronous Retrofit calls. Some use
 * MyCallBack, while the others use a plain Callback and check the body code themselves.
 */
package com.zendelia.funlife.ui.presenter

import android.app.Activity
import android.content.Context
import android.util.ArrayMap
import com.blankj.utilcode.util.CollectionUtils
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.bean.NoUseDataBean
import com.zendelia.funlife.bean.RebatePackDataBean
import com.zendelia.funlife.bean.TaskConfigDataBean
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.contract.EleMeContract
import com.zendelia.funlife.utils.MyCallBack
import com.zendelia.funlife.utils.StringUtils
import com.zendelia.funlife.utils.ToastUtils
import com.zendelia.funlife.utils.alibc.AlibcFlagshipUtils
import com.zendelia.funlife.utils.ext.showToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EleMePresenter(context: BaseActivity?) : EleMeContract.AbstractEleMePresenter(context) {

    /**
     * Errors are ignored, and a null success body is passed to showRedPocket unchanged.
     */
    override fun checkRedPocketByUserIdForElm() {
        RequestAgent.getRetrofit().create(UrlPath.Goods::class.java).getElmRebateMoney()
                .enqueue(object : MyCallBack<RebatePackDataBean>() {
                    override fun onSuccess(response: RebatePackDataBean?) {
                        view?.showRedPocket(response)
                    }

                    override fun onFail(code: Int, message: String?, errorData: String?) {
                    }
                })
    }

    override fun requestFindOrder(orderId: String?) {
        RequestAgent.getRetrofit().create(UrlPath.Goods::class.java).findOrder(orderId)
                .enqueue(object : MyCallBack<String>() {
                    override fun onSuccess(response: String?) {
                        requestBanner(response)
                    }

                    // On failure the banner step never runs, and the only visible result is a
                    // toast of the message.
                    override fun onFail(code: Int, message: String?, errorData: String?) {
                        message.showToast()
                    }
                })
    }

    fun requestBanner(packetAmount: String?) {
        val param = ArrayMap<String, Any?>()
        param["code"] = "rebate_dialog"
        RequestAgent.getRetrofit().create(UrlPath.HomePage::class.java).getBannerByLocation(param)
                .enqueue(object : Callback<BannerDataBean?> {
                    override fun onResponse(call: Call<BannerDataBean?>, response: Response<BannerDataBean?>) {
                        // Returns before reading the body if the view is gone, so a detached
                        // screen gets no dialog.
                        if (view == null) {
                            return
                        }
                        val bean = response.body()
                        // Only the first banner is used, and only when code is 0 and data is
                        // non-empty. For example, a body with code 1 or an empty list still opens
                        // the red pocket, just with a null banner.
                        if (bean != null && bean.code == 0 && CollectionUtils.isNotEmpty(bean.data)) {
                            view?.openRedPocket(packetAmount, bean.data[0])
                        } else {
                            view?.openRedPocket(packetAmount, null)
                        }
                    }

                    // A network failure also opens the red pocket without a banner, so the amount
                    // still reaches the view.
                    override fun onFailure(call: Call<BannerDataBean?>, t: Throwable) {
                        view?.openRedPocket(packetAmount, null)
                    }

                })
    }

    override fun requestLinkAddress() {
        RequestAgent.getRetrofit().create(UrlPath.HomePage::class.java).getLinkAddress("ele")
                .enqueue(object : Callback<NoUseDataBean?> {
                    override fun onResponse(call: Call<NoUseDataBean?>, response: Response<NoUseDataBean?>) {
                        // A null body does nothing. Non-empty data other than the literal no is
                        // trimmed and opened as a URL. The literal no starts member authorization
                        // instead.
                        response.body()?.apply {
                            if (!StringUtils.isEmpty(this.data)) {
                                if (("no") != (this.data)) {
                                    AlibcFlagshipUtils.getInstance().openAlibcByUrl(mContext, this.data!!.trim())
                                    // Records on the application object that an external open took
                                    // place.
                                    BaseApplication.getInstance().isOpenAliOrKepler = true
                                } else {
                                    AlibcFlagshipUtils.getInstance().memberAuth((mContext as Activity), "goodsDetail")
                                }
                            } else if (!(StringUtils.isEmpty(this.message))) {
                                ToastUtils.showMessage((mContext as Context), this.message)
                            }
                        }
                    }

                    override fun onFailure(call: Call<NoUseDataBean?>, t: Throwable) {
                    }

                })
    }

    override fun requestDoTask() {
        val params = ArrayMap<String, Any?>()
        // The rule id and the target are fixed values, sent the same way on every call.
        params["ruleId"] = 104
        params["target"] = "ELEME"
        RequestAgent.getRetrofit().create(UrlPath.EarnCash::class.java).getStartTask(params)
                .enqueue(object : Callback<TaskConfigDataBean?> {
                    override fun onFailure(call: Call<TaskConfigDataBean?>, t: Throwable) {
                    }

                    override fun onResponse(call: Call<TaskConfigDataBean?>, response: Response<TaskConfigDataBean?>) {
                        if (view == null) {
                            return
                        }
                        response.body()?.apply {
                            // The task starts only when code is 0 and data is non-null. Other
                            // codes and network failures are ignored without any callback to the
                            // view.
                            if (this.code == 0 && this.data != null) {
                                view?.startTask(this.data)
                            }
                        }
                    }

                })
    }

    override fun initData() {
    }
}
