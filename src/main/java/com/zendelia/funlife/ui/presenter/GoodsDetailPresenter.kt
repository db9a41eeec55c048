/*
 * Drives a goods detail screen. Each method builds a request map or arguments, sends it through
 * RequestAgent's Retrofit instance, and passes the result to the view, or shows a toast when it
 * fails. Loading the goods detail is the one multi-step path. requestGoodsDetail stores the goods
 * and shop type and shows the first response. For sources 0 or 1 with no details, it then fetches
 * two raw pages on background threads, and requestGoodsTemp posts both back once both have
 * arrived. The seckill flow chains token, grab and user-list requests, and code 700 at either
 * stage diverts to the user list.
 */
package com.zendelia.funlife.ui.presenter

import android.app.Activity
import android.text.TextUtils
import android.util.ArrayMap
import com.blankj.utilcode.util.CollectionUtils
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.AdvertCodeBean
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.bean.FirstOrderBagDataBean
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.bean.GrabUserListDataBean
import com.zendelia.funlife.bean.NoUseDataBean
import com.zendelia.funlife.bean.PddAuthBean
import com.zendelia.funlife.bean.RebatePackDataBean
import com.zendelia.funlife.bean.TaskConfigDataBean
import com.zendelia.funlife.bean.seckill.SeckillBean
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.contract.GoodsDetailContract
import com.zendelia.funlife.utils.JumpUtils
import com.zendelia.funlife.utils.LogUtils
import com.zendelia.funlife.utils.MyCallBack
import com.zendelia.funlife.utils.StringUtils
import com.zendelia.funlife.utils.ToastUtils
import com.zendelia.funlife.utils.ext.showToast
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * mContext serves three roles here: it runs page results on the UI thread, receives sendMessage
 * calls, and is cast to Activity for navigation.
 */
class GoodsDetailPresenter(context: BaseActivity?) : GoodsDetailContract.AbstractGoodsDetailPresenter(context){

    /**
     * The goods last accepted by requestGoodsDetail; requestGoodsTemp reads its ids so the cache
     * post describes the same item as the detail request.
     */
    private var goodsBean: GoodsDataBean? = null
    /**
     * Copied from requestGoodsDetail so requestGoodsTemp sends the same shop type.
     */
    private var shopType: Int = 0
    /**
     * Raw body of the base page, written from a worker thread; null until that fetch succeeds and
     * reset on each detail request.
     */
    private var respBase: String? = null
    /**
     * Raw body of the description page, with the same lifecycle as respBase.
     */
    private var respDesc: String? = null

    /**
     * A null goods returns at once, leaving the stored goods, the page bodies and the view
     * untouched.
     */
    override fun requestGoodsDetail(goodsDataBean: GoodsDataBean?, shopType: Int, isNewJd: Boolean) {
        if(null == goodsDataBean) return
        goodsBean = goodsDataBean
        // Clearing both bodies drops pages from an earlier call, so requestGoodsTemp needs both to
        // arrive again before it posts.
        this.shopType = shopType; respBase = null; respDesc = null
        val map: MutableMap<String, Any?> = ArrayMap()
        map["source"] = goodsBean?.goodsSource
        map["itemId"] = goodsBean?.itemId
        // Goods without an activity send sgId 0.
        map["sgId"] = goodsBean?.activity?.id ?: 0
        map["shopType"] = shopType
        map["activityFlag"] = goodsBean?.activityFlag
        val goodSign: String? = goodsBean?.goodSign
        // goodSign is sent only when non-empty; otherwise the map has no such key.
        if(!TextUtils.isEmpty(goodSign)) {
            map["goodSign"] = goodSign
        }

        // The jdSource flag is added only for isNewJd; otherwise the key is absent.
        if (isNewJd) {
            map["jdSource"] = 1
        }

        RequestAgent.getRetrofit().create(UrlPath.Goods::class.java).getGoodsDetail(map).enqueue(object : MyCallBack<GoodsDataBean?>() {

            // The first response is shown at once. For example, goodsSource 1 with null details
            // and two non-empty URLs starts two fetch threads, while goodsSource 2, or any
            // response with details, stops here.
            override fun onSuccess(response: GoodsDataBean?) {
                view?.showDetailData(response)
                if(null != response && (response.goodsSource == 0 || 1 == response.goodsSource) && response.details == null) {
                    // orEmpty turns a missing URL into an empty one, and the helper then returns
                    // without starting a thread.
                    requestGoodsDesc(response.h5TaobaoDescUrl.orEmpty())
                    requestGoodsBase(response.h5TaobaoBaseUrl.orEmpty())
                }
            }

            // A failure still calls the view, with null, so the screen is told the load ended.
            override fun onFail(code: Int, message: String?, errorData: String?) {
                view?.showDetailData(null)
            }

        })
    }

    /**
     * OkHttp's execute() blocks, so it runs on a new thread. The stored body is then checked by
     * requestGoodsTemp on the UI thread. On IOException the body stays null, this path never calls
     * requestGoodsTemp, and no cache post is made.
     */
    private fun requestGoodsBase(h5TaobaoBaseUrl: String?) {
        if(TextUtils.isEmpty(h5TaobaoBaseUrl)) return
        Thread {
            val okHttpClient = OkHttpClient()
            // The !! holds because the isEmpty check above already returned for null.
            val request: Request = Request.Builder().url(h5TaobaoBaseUrl!!).build()
            val call = okHttpClient.newCall(request)
            try {
                val response = call.execute()
                respBase = response.body?.string()
                // Both fetches schedule requestGoodsTemp; a run that finds the other body still
                // empty returns, so the post waits until both pages are stored.
                mContext.runOnUiThread { requestGoodsTemp() }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }.start()
    }

    /**
     * Mirrors requestGoodsBase for the description page, storing its body in respDesc.
     */
    private fun requestGoodsDesc(h5TaobaoDescUrl: String?) {
        if (TextUtils.isEmpty(h5TaobaoDescUrl)) return
        Thread {
            val okHttpClient = OkHttpClient()
            val request: Request = Request.Builder().url(h5TaobaoDescUrl!!).build()
            val call = okHttpClient.newCall(request)
            try {
                val response = call.execute()
                respDesc = response.body?.string()
                mContext.runOnUiThread { requestGoodsTemp() }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }.start()
    }

    /**
     * Posts both raw pages with the stored goods ids to postGoodsTemp and shows the returned
     * goods, replacing the first detail shown. On failure the view gets null. Note that this
     * request names the source key goodsSource, where the detail request used source.
     */
    private fun requestGoodsTemp() {
        if(null == goodsBean) return
        // Both bodies are required; a single finished fetch returns here without posting.
        if(StringUtils.isEmpty(respBase) || StringUtils.isEmpty(respDesc)) return
        LogUtils.e("缓存")
        val map = ArrayMap<String?, Any?>()
        map["itemId"] = goodsBean?.itemId
        map["sgId"] = goodsBean?.activity?.id ?: 0
        map["goodsSource"] = goodsBean?.goodsSource
        map["shopType"] = shopType
        map["activityFlag"] = goodsBean?.activityFlag
        // detailJson carries the description page and baseJson the base page.
        map["detailJson"] = respDesc
        map["baseJson"] = respBase
        RequestAgent.getRetrofit().create(UrlPath.Goods::class.java).postGoodsTemp(map).enqueue(object : MyCallBack<GoodsDataBean?>() {

            override fun onSuccess(response: GoodsDataBean?) {
                view?.showDetailData(response)
            }

            override fun onFail(code: Int, message: String?, errorData: String?) {
                view?.showDetailData(null)
            }

        })
    }

    override fun initData() {

    }

    /**
     * Fetches the purchase link for the item and hands it to jumpTaobao together with isShare; a
     * failure only toasts the server message.
     */
    override fun requestLinkUrl(id: String, shopType: Int, activityFlag: Int, isShare: Boolean) {
        val map = ArrayMap<String?, Any?>()
        map["itemId"] = id
        map["shopType"] = shopType
        map["activityFlag"] = activityFlag
        RequestAgent.getRetrofit().create(UrlPath.Goods::class.java).getGoodsLink(map).enqueue(object : MyCallBack<String?>() {
            override fun onSuccess(response: String?) {
                view?.jumpTaobao(response, isShare)
            }

            override fun onFail(code: Int, message: String?, errorData: String?) {
                message.showToast()
            }
        })
    }

    /**
     * Shows the rebate pocket for the given order string; a failure only toasts the message.
     */
    override fun requestRedPocket(strOrder: String?) {
        RequestAgent.getRetrofit().create(UrlPath.Goods::class.java).getRebatePocket(strOrder).enqueue(
                object : MyCallBack<RebatePackDataBean?>(){

            override fun onSuccess(response: RebatePackDataBean?) {
                view?.showRedPocket(response)
            }

            override fun onFail(code: Int, message: String?, errorData: String?) {
                message.showToast()
            }

        })
    }

    /**
     * On success the returned string is passed to requestBanner as the packet amount; if the view
     * is gone, nothing follows.
     */
    override fun requestFindOrder(orderNo: String?) {
        RequestAgent.getRetrofit().create(UrlPath.Goods::class.java).findOrder(orderNo).enqueue(object : MyCallBack<String?>() {

            override fun onFail(code: Int, message: String?, errorData: String?) {
                ToastUtils.shortToast(message)
            }

            override fun onSuccess(response: String?) {
                view?: return
                requestBanner(response)
            }

        })
    }

    /**
     * Opens the red pocket with the first "rebate_dialog" banner, or with null when the list is
     * empty or the request fails, so while a view exists the pocket opens in every case.
     */
    fun requestBanner(packetAmount: String?) {
        RequestAgent.getRetrofit().create(UrlPath.HomePage::class.java).getBannerByCode("rebate_dialog").enqueue(object : MyCallBack<List<BannerDataBean.DataBean>?>(){

            override fun onFail(code: Int, message: String?, errorData: String?) {
                view?.openRedPocket(packetAmount, null)
            }

            override fun onSuccess(response: List<BannerDataBean.DataBean>?) {
                if(CollectionUtils.isNotEmpty(response)) {
                    view?.openRedPocket(packetAmount, response?.get(0))
                } else {
                    view?.openRedPocket(packetAmount, null)
                }
            }

        })
    }

    /**
     * A null response and a failed request both fall back to the find-order button; any other
     * response shows the pocket.
     */
    override fun checkRedPocketByUserId() {
        RequestAgent.getRetrofit().create(UrlPath.Goods::class.java).getRebateMoney().enqueue(object : MyCallBack<RebatePackDataBean?>(){

            override fun onSuccess(response: RebatePackDataBean?) {
                if(null == response) {
                    view?.showFindOrderButton()
                } else {
                    view?.showRedPocket(response)
                }
            }

            override fun onFail(code: Int, message: String?, errorData: String?) {
                view?.showFindOrderButton()
            }

        })
    }

    /**
     * Uses a raw Retrofit Callback, so it reads the body code itself. Code 0 opens the app to buy;
     * any other outcome shows the message if present and sends HAVE_BUY_FREE_GOODS to the
     * activity. A network failure does nothing.
     */
    override fun requestOrderStatus(itemId: String) {
        val map = ArrayMap<String, Any?>()
        map["itemId"] = itemId
        map["activity"] = "ZERO"
        RequestAgent.getRetrofit().create(UrlPath.Goods::class.java)
                .getOrderState(map)
                    .enqueue(object : Callback<NoUseDataBean>{

                        override fun onFailure(call: Call<NoUseDataBean>, t: Throwable) {

                        }

                        override fun onResponse(call: Call<NoUseDataBean>, response: Response<NoUseDataBean>?) {
                            view?: return
                            val bean = response?.body()
                            // A null body makes this comparison false, so it takes the else branch
                            // and sends the message without showing a tip.
                            if (bean?.code == 0) {
                                view?.openAppToBuyFreeGoods()
                            } else {
                                if (bean != null && !StringUtils.isEmpty(bean.message)) {
                                    view?.showFreeGoodsTips(bean.message)
                                }
                                mContext.sendMessage(Constants.HAVE_BUY_FREE_GOODS)
                            }
                        }

                    })

    }

    /**
     * A null itemId is sent as empty and a null source as 0; a failure shows a null list so the
     * view can clear the section.
     */
    override fun requestSimilarGoods(itemId: String?, source: Int?, goodSign: String?) {
        RequestAgent.getRetrofit().create(UrlPath.Goods::class.java).getSimilarGoods(
                itemId.orEmpty(), source ?: 0, goodSign
        ).enqueue(object : MyCallBack<ArrayList<GoodsDataBean>?>(){

            override fun onSuccess(response: ArrayList<GoodsDataBean>?) {
                view?.showSimilarGoods(response)
            }

            override fun onFail(code: Int, message: String?, errorData: String?) {
                view?.showSimilarGoods(null)
            }

        })
    }

    /**
     * Requests the task config for a fixed ruleId. Only code 0 with data calls startTask; every
     * other outcome, including a network failure, is silent.
     */
    override fun requestDoTask() {
        val map = ArrayMap<String, Any?>()
        map["ruleId"] = 107
        RequestAgent.getRetrofit().create(UrlPath.EarnCash::class.java).getStartTask(map)
                .enqueue(object : Callback<TaskConfigDataBean>{
                    override fun onFailure(call: Call<TaskConfigDataBean>, t: Throwable) {

                    }

                    override fun onResponse(call: Call<TaskConfigDataBean>, response: Response<TaskConfigDataBean>?) {
                        view?:return
                        val dataBean = response?.body()
                        if (dataBean?.code == 0 && dataBean.data != null) {
                            view?.startTask(dataBean.data)
                        }
                    }

                })
    }

    /**
     * First seckill stage. Code 0 passes the returned data as the token to requestGrabKill, and
     * code 700 jumps to the user list. A null body or any other code hides the dialog and toasts
     * the message if there is one.
     */
    override fun requestGrabToken(seckillId: Int) {
        RequestAgent.getRetrofit().create(UrlPath.Spike::class.java)
                .getGrapToken(seckillId).enqueue(object : Callback<NoUseDataBean>{

                    override fun onFailure(call: Call<NoUseDataBean>, t: Throwable) {
                        view?.hideSpikingDialog()
                    }

                    override fun onResponse(call: Call<NoUseDataBean>, response: Response<NoUseDataBean>?) {
                        view?: return
                        val bean = response?.body()
                        if (0 == bean?.code) {
                            // The smart cast from 0 == bean?.code makes bean non-null here.
                            requestGrabKill(seckillId, bean.data)
                        } else {
                            if (700 == bean?.code) {
                                requestGrabUserList(seckillId)
                            } else {
                                view?.hideSpikingDialog()
                                if (bean != null && !StringUtils.isEmpty(bean.message)) {
                                    ToastUtils.shortToast(bean.message)
                                }
                            }

                        }
                    }

                })
    }

    /**
     * Second seckill stage, with the same branching as requestGrabToken: code 0 calls
     * spikeSucceed, code 700 loads the user list, and anything else hides the dialog and toasts
     * any message.
     */
    override fun requestGrabKill(seckillId: Int, grabToken: String?) {
        val map = ArrayMap<String, Any?>()
        map["seckillId"] = seckillId
        map["token"] = grabToken
        RequestAgent.getRetrofit().create(UrlPath.Spike::class.java).postGrabKill(map)
        .enqueue(object : Callback<NoUseDataBean>{

            override fun onFailure(call: Call<NoUseDataBean>, t: Throwable) {
                view?.hideSpikingDialog()
            }

            override fun onResponse(call: Call<NoUseDataBean>, response: Response<NoUseDataBean>?) {
                view?:return
                val bean = response?.body()
                if (0 == bean?.code) {
                    view?.spikeSucceed()
                } else {
                    if (700 == bean?.code) {
                        requestGrabUserList(seckillId)
                    } else {
                        view?.hideSpikingDialog()
                        if (bean != null && !StringUtils.isEmpty(bean.message)) {
                            ToastUtils.shortToast(bean.message)
                        }
                    }
                }
            }

        })
    }

    /**
     * The end of the seckill failure path: the returned list feeds the fail dialog, while a failed
     * request only hides the spiking dialog.
     */
    override fun requestGrabUserList(seckillId: Int) {
        RequestAgent.getRetrofit().create(UrlPath.Spike::class.java).getGrabUserList(seckillId).enqueue(
        object : MyCallBack<GrabUserListDataBean?>(){

            override fun onFail(code: Int, message: String?, errorData: String?) {
                view?.hideSpikingDialog()
            }

            override fun onSuccess(response: GrabUserListDataBean?) {
                view?.showSpikeFailDialog(response)
            }

        })
    }

    /**
     * The bag is shown only when code is 0, data is present and its status is 0. For example, code
     * 0 with status 1 gives showBagFloat(null), as do any other code and a network failure.
     */
    override fun requestFloatBag() {
        RequestAgent.getRetrofit().create(UrlPath.Goods::class.java)
                .getFirstOrderBagFloat().enqueue(object : Callback<FirstOrderBagDataBean>{
                    override fun onFailure(call: Call<FirstOrderBagDataBean>, t: Throwable) {
                        view?.showBagFloat(null)
                    }

                    override fun onResponse(call: Call<FirstOrderBagDataBean>, response: Response<FirstOrderBagDataBean>?) {
                        view?:return
                        val bean = response?.body()
                        if (bean?.code == 0 && bean.data != null) {
                            if (bean.data?.getStatus() == 0) {
                                view?.showBagFloat(bean.data)
                            } else {
                                view?.showBagFloat(null)
                            }
                        } else {
                            view?.showBagFloat(null)
                        }
                    }

                })
    }

    /**
     * Opens a goods detail screen from this presenter's activity through JumpUtils.
     */
    fun jumpToGoodsDetailActivity(goodsBean: GoodsDataBean?) {
        JumpUtils.start(mContext as Activity, goodsBean)
    }

    /**
     * Passes the auth link response to pddAuth; a failure only toasts the message.
     */
    fun getPddAuthLink(itemId: String?) {
        RequestAgent.getRetrofit().create(UrlPath.Goods::class.java)
                .getPddAuthLink(itemId).enqueue(object : MyCallBack<PddAuthBean?>(){

                    override fun onSuccess(response: PddAuthBean?) {
                        view?.pddAuth(response)
                    }

                    override fun onFail(code: Int, message: String?, errorData: String?) {
                        ToastUtils.shortToast(message)
                    }

                })
    }

    /**
     * Passes the seckill ad code to spikeVideo; a failure only toasts the message.
     */
    fun getSpikeVideoCode() {
        RequestAgent.getRetrofit().create(UrlPath.Spike::class.java).getSpikeAdCode().enqueue(object : MyCallBack<AdvertCodeBean?>() {

            override fun onSuccess(response: AdvertCodeBean?) {
                view?.spikeVideo(response)
            }

            override fun onFail(code: Int, message: String?, errorData: String?) {
                ToastUtils.shortToast(message)
            }

        })
    }

    /**
     * Reports the rate boost for this seckill and passes the updated SeckillBean to the view; a
     * failure only toasts the message.
     */
    fun spikeUpRate(seckillId: Int) {
        RequestAgent.getRetrofit().create(UrlPath.Spike::class.java).spikeUpRate(seckillId)
                .enqueue(object : MyCallBack<SeckillBean?>(){

                    override fun onSuccess(response: SeckillBean?) {
                        view?.spikeVideoUpSuccess(response)
                    }

                    override fun onFail(code: Int, message: String?, errorData: String?) {
                        ToastUtils.shortToast(message)
                    }

                })
    }

    /**
     * The result is true only when the response text equals "true" exactly; null, any other text,
     * or a failed request give false. The callback runs once for each call.
     */
    fun checkVip(result: (Boolean) -> Unit) {
        RequestAgent.getRetrofit().create(UrlPath.HomePage::class.java).checkVip()
                .enqueue(object : MyCallBack<String?>() {

                    override fun onSuccess(response: String?) {
                        result(response == "true")
                    }

                    override fun onFail(code: Int, message: String?, errorData: String?) {
                        result(false)
                    }

                })
    }

}
