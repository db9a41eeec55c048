/*
 * Routes a tapped operation item to its destination based on a numeric link type and a link
 * string: an in-app page, a web page, a link the server resolves first, or a shopping app opened
 * through its SDK. The Taobao, JD and Pinduoduo types show a DetailJumpDialog2 first and start
 * their network request one second later on the main thread. The Taobao callback closes that
 * dialog itself through dismissCpsJumpDialog, and the mall request passes this instance to
 * MallJumpLinkCallback. The top-level lastDspId is shared by every instance, so the
 * aggregated-link rotation carries over from one click to the next. Most branches open pages from
 * whatever ActivityUtils.getTopActivity returns at that moment.
 */
package com.zendelia.funlife.utils.ext

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.ArrayMap
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.bean.NoUseDataBean
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.activity.EleMeActivity
import com.zendelia.funlife.ui.activity.EquityActivity
import com.zendelia.funlife.ui.activity.MainActivity
import com.zendelia.funlife.ui.activity.SquareHotActivity
import com.zendelia.funlife.ui.activity.goods.BrandListActivity
import com.zendelia.funlife.ui.activity.phonebill.PhoneBillActivity
import com.zendelia.funlife.ui.activity.user.AboutUsActivity
import com.zendelia.funlife.ui.activity.user.FindOrderActivity
import com.zendelia.funlife.ui.activity.user.MyEarningsActivity
import com.zendelia.funlife.ui.activity.user.QuestionsActivity
import com.zendelia.funlife.ui.activity.user.SettingActivity
import com.zendelia.funlife.ui.activity.user.ShoppingCartActivity
import com.zendelia.funlife.ui.activity.user.WithdrawalActivity2
import com.zendelia.funlife.ui.activity.web.NonVipWebActivity
import com.zendelia.funlife.ui.activity.web.WebContentActivity
import com.zendelia.funlife.ui.widget.dialog.DetailJumpDialog2
import com.zendelia.funlife.utils.JumpUtils
import com.zendelia.funlife.utils.StringUtils
import com.zendelia.funlife.utils.ToastUtils
import com.zendelia.funlife.utils.alibc.AlibcFlagshipUtils
import com.zendelia.funlife.utils.getHomeTopicSaid
import com.zendelia.funlife.utils.jdsdk.KeplerUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 上一次使用的 dsp 供应商 id，用于轮流选择聚合链接
 */
var lastDspId = 0L

/**
 * Holds no state apart from the jump dialog, so one instance can handle many clicks; only the
 * rotation counter lives outside the class.
 */
class OperationClickUtils {

    /**
     * Holds the dialog shown during a mall jump; each call to showCpsJumpDialog replaces it, and
     * callbacks close it through dismissCpsJumpDialog.
     */
    private var jumpDialog2:DetailJumpDialog2 ?=null

    /**
     * 点击跳转，linkType：1内链，2网页，3服务器地址，4淘宝，5京东，6虚拟商品，7、8拼多多，9商品详情，13京东开普勒，14 dsp（聚合链接），其余按网页打开
     */
    fun jumpToNextStep(linkType: Int?, title: String?, linkUrl: String, goodsSource: Int) {
        // A missing link type does nothing at all, not even the web-page fallback used for unknown
        // types.
        if(linkType==null){
            return
        }
        when (linkType) {
            1 -> {
                innerJump(linkUrl)
            }
            2 -> {
                jumpToWebContentActivity(title, linkUrl)
            }
            3 -> {
                // The value "ele" opens a local page with no request; any other value is sent to
                // the server to be resolved into a URL.
                when (linkUrl) {
                    "ele" -> {
                        // 饿了么页
                        ActivityUtils.startActivity(EleMeActivity::class.java)
                        return
                    }
                }
                requestLinkAddress(title, linkUrl)
            }
            4 -> {
                showCpsJumpDialog(0)
                // The request starts 1000 ms after the dialog is shown, on the main looper, so the
                // dialog is on screen for at least that second.
                Handler(Looper.getMainLooper()).postDelayed({
                    // A non-empty link without "specialId" is converted by the server first; an
                    // empty link or one containing "specialId" goes straight to the Alibc SDK
                    // unchanged.
                    if (!TextUtils.isEmpty(linkUrl) && !linkUrl.contains("specialId")) {
                        requestTaobaoLink(linkUrl)
                    } else {
                        AlibcFlagshipUtils.getInstance()
                            .openAlibcByUrl(ActivityUtils.getTopActivity(), linkUrl)
                    }
                }, 1000)
            }
            5 -> {
                showCpsJumpDialog(2)
                Handler(Looper.getMainLooper()).postDelayed({
                    // Mall id 1002 is sent with the link type, and the result is handled by
                    // MallJumpLinkCallback.
                    requestMallJumpLink(1002, linkUrl, linkType)
                }, 1000)
            }
            6 -> {   /// 虚拟商品
                ClickRecordUtil.virtualGoodsClickRecord(linkUrl)
                jumpToWebContentActivity(title, linkUrl)
            }
            7, 8 ->{  //拼多多
                showCpsJumpDialog(3)
                Handler(Looper.getMainLooper()).postDelayed({
                    // Types 7 and 8 share mall id 1003, and the original link type is forwarded
                    // unchanged in the request.
                    requestMallJumpLink(1003, linkUrl, linkType)
                }, 1000)
            }
            9 -> {

                val bundle = Bundle()
                val bean = GoodsDataBean()
                bean.goodsSource = goodsSource
                bean.itemId = linkUrl
                bundle.putSerializable("goodsBean", bean)
                // The goods page receives a bean that has only goodsSource and itemId set, with
                // the link string used as the item id.
                JumpUtils.start(ActivityUtils.getTopActivity(), bean)
            }
            10 -> {
                val bundle = Bundle()
                bundle.putString("URL", linkUrl)
            }
            12 -> {
            }
            13 -> {
                KeplerUtils.openAppByUrl(ActivityUtils.getTopActivity(), linkUrl) {}
            }
            14 -> {
                handleDsp(title, linkUrl)
            }
            else -> {
                jumpToWebContentActivity(title, linkUrl)
            }
        }
    }


    private fun handleDsp(title: String?, linkUrl: String) {
        try {
            // The link string is parsed as a JSON array of DspBean objects, each carrying a
            // supplier id and a URL.
            val dspBeans = GsonFactory.getSingletonGson().fromJson<ArrayList<DspBean>>(linkUrl, object : TypeToken<ArrayList<DspBean>>() {}.type)
            // The entry after the last used supplier is chosen, wrapping at the end. Example: ids
            // [5, 7, 9] with lastDspId 7 gives index 1, then 2, so 9 is used. With lastDspId 9,
            // the index 2 equals size-1 and wraps to 0, so 5 is used. With lastDspId 3, which is
            // not in the list, the first entry 5 is used.
            val currentDspBean:DspBean = if (lastDspId != 0L) {
                val findLast = dspBeans.find { it.supplierId == lastDspId }
                if (findLast == null){
                    dspBeans[0]
                } else {
                    var index = dspBeans.indexOf(findLast)
                    index = if (index == dspBeans.size - 1) {
                        0
                    } else {
                        index + 1
                    }
                    dspBeans[index]
                }
            } else {
                dspBeans[0]
            }
            // A null supplier id stores 0, so the next click starts again from the first entry.
            lastDspId = currentDspBean.supplierId?:0L
            jumpToWebContentActivity(title, currentDspBean.url?:"")

            ClickRecordUtil.recordDsp("request", lastDspId)
        }  catch (e :Throwable) {
            e.printStackTrace()
            showToast("dps 链接异常")
        }
    }

    /**
     * 内链
     */
    private fun innerJump(linkUrl:String){
        // The branches are tried in order and the first match wins; all are exact matches except
        // the two "hdk_" prefixes.
        when {
            "zero_purchase" == linkUrl -> {  //0元购
                jumpToWebContentActivity("新人0元购", UrlPath.URL_FREE_GOODS)
            }
            "sign" == linkUrl -> {  /// 签到
                // When MainActivity is already on top, a message switches its tab instead of
                // stacking a new MainActivity; otherwise the tab is chosen by the JumpPage extra.
                if(ActivityUtils.getTopActivity() is MainActivity){
                    sendMessage(Constants.JUMPTO_EARN_CASH_FRAGMENT)
                }else{
                    val bundle = Bundle()
                    bundle.putInt("JumpPage",1)
                    ActivityUtils.startActivity(bundle,MainActivity::class.java)
                }
            }
            "mine" == linkUrl -> {  /// 我的
                if(ActivityUtils.getTopActivity() is MainActivity){
                    sendMessage(Constants.JUMPTO_PERSONAL_FRAGMENT)
                }else{
                    val bundle = Bundle()
                    bundle.putInt("JumpPage",5)
                    ActivityUtils.startActivity(bundle,MainActivity::class.java)
                }
            }
            "privatePower" == linkUrl  -> {   //特权
                // VIP users go to main tab 4, or receive the equity message when MainActivity is
                // on top; other users get the standalone EquityActivity.
                if(isVip()){
                    if(ActivityUtils.getTopActivity() is MainActivity){
                        sendMessage(Constants.JUMPTO_ENQUITY_FRAGMENT)
                    }else{
                        val bundle = Bundle()
                        bundle.putInt("JumpPage",4)
                        ActivityUtils.startActivity(bundle,MainActivity::class.java)
                    }
                }else{
                    ActivityUtils.startActivity(EquityActivity::class.java)
                }
            }
            "concat" == linkUrl -> {    //在线客服
                contactKefu()
            }
            "aboutUs" == linkUrl -> {   //关于我们
                ActivityUtils.startActivity(AboutUsActivity::class.java)
            }
            "problem" == linkUrl -> { //常见问题
                ActivityUtils.startActivity(QuestionsActivity::class.java)
            }
            "set" == linkUrl -> {   //设置
                ActivityUtils.startActivity(SettingActivity::class.java)
            }
            "share" == linkUrl -> { ///分享有奖
                requestShareData()
            }
            "memberCenter" == linkUrl -> {/// 会员中心
                ActivityUtils.startActivity(NonVipWebActivity::class.java)
            }
            "mine_order" == linkUrl -> { /// 我的订单
                ActivityUtils.startActivity(MyEarningsActivity::class.java)
            }
            "find_order" == linkUrl -> {///找回订单
                ActivityUtils.startActivity(FindOrderActivity::class.java)
            }
            "jd_page" == linkUrl -> { ///-京东
                // Every mall entry opens MainActivity on page 3 and then sends the mall id: 1002
                // here, 1003 for Pinduoduo and 1001 for Taobao.
                ActivityUtils.startActivity(
                    Intent(
                        ActivityUtils.getTopActivity(),
                        MainActivity::class.java
                    ).putExtra("JumpPage", 3)
                )
                sendMessageWithData(Constants.JUMPTO_MALL_FRAGMENT, 1002)
            }
            "pdd_page" == linkUrl -> { //-拼多多
                ActivityUtils.startActivity(
                    Intent(
                        ActivityUtils.getTopActivity(),
                        MainActivity::class.java
                    ).putExtra("JumpPage", 3)
                )
                sendMessageWithData(Constants.JUMPTO_MALL_FRAGMENT, 1003)
            }
            "tb_page" == linkUrl -> {//-淘宝
                ActivityUtils.startActivity(
                    Intent(
                        ActivityUtils.getTopActivity(),
                        MainActivity::class.java
                    ).putExtra("JumpPage", 3)
                )
                sendMessageWithData(Constants.JUMPTO_MALL_FRAGMENT, 1001)
            }
            "special_order" == linkUrl -> { //-获取特权订单
                jumpToWebContentActivity("特权订单", UrlPath.URL_ORDERS)
            }
            linkUrl.startsWith("hdk_trill_data") -> {   //抖音达人
            }
            linkUrl.startsWith("hdk_brand") -> {
                // The value that getHomeTopicSaid derives from the link, called with "=" as its
                // second argument, is passed on to the brand list.
                BrandListActivity.start(getHomeTopicSaid(linkUrl, "="))
            }
            "fast_withdraw" == linkUrl ->{  //提现
                ActivityUtils.startActivity(
                        Intent(
                            ActivityUtils.getTopActivity(),
                            WithdrawalActivity2::class.java)
                            .putExtra("withdrawalType", 1)

                )
            }
            "double_sign" == linkUrl -> {   //双倍签到
            }
            "shopping_cart" == linkUrl -> { //购物车
                ActivityUtils.startActivity(ShoppingCartActivity::class.java)
            }
            "coupon_package" == linkUrl -> { // 券包
                ActivityUtils.startActivity(PhoneBillActivity::class.java)
            }
            "gotoSquare" == linkUrl ->{  //好券广场
                ActivityUtils.startActivity(SquareHotActivity::class.java)
            }
            else -> {
                // Any link string that matches no branch only shows a toast.
                ToastUtils.shortToast("未知内链")
            }
        }
    }

    /**
     * 请求服务器地址
     */
    private fun requestLinkAddress(linkName: String?, linkUrl: String) {
        // The request runs asynchronously, so the page opens later from the callback, not from
        // this call.
        RequestAgent.getRetrofit().create(UrlPath.HomePage::class.java).getLinkAddress(linkUrl)
            .enqueue(object : Callback<NoUseDataBean> {
                override fun onResponse(call: Call<NoUseDataBean>, response: Response<NoUseDataBean>
                ) {
                    val bean = response.body()
                    // A code of 0 with data opens that data as a URL under the original title;
                    // otherwise the server message is shown if present, and a network failure is
                    // ignored without any message.
                    if (bean != null && bean.code == 0 && bean.data != null) {
                        jumpToWebContentActivity(linkName, bean.data!!)
                    } else if (bean != null && !StringUtils.isEmpty(bean.message)) {
                        ToastUtils.shortToast(bean.message!!)
                    }
                }

                override fun onFailure(call: Call<NoUseDataBean>, t: Throwable) {}
            })
    }

    /**
     * 请求淘宝链接，返回 "no" 时需要授权
     */
    private fun requestTaobaoLink(linkUrl: String) {
        RequestAgent.getRetrofit().create(UrlPath.HomePage::class.java).getTaobaoLinkAddress(linkUrl)
            .enqueue(object : Callback<NoUseDataBean> {

                override fun onResponse(
                    call: Call<NoUseDataBean>, response: Response<NoUseDataBean>
                ) {
                    val bean = response.body()
                    // A data value of "no" closes the dialog and starts member authorization. Any
                    // other non-empty value is trimmed and opened through Alibc, leaving the
                    // dialog open and setting openAliOrKepler on the application. Empty data
                    // closes the dialog and shows the message if one exists.
                    if (bean != null && !StringUtils.isEmpty(bean.data)) {
                        if ("no" == bean.data) {
                            dismissCpsJumpDialog()
                            AlibcFlagshipUtils.getInstance()
                                .memberAuth(ActivityUtils.getTopActivity(), "goodsDetail")

                        } else {
                            AlibcFlagshipUtils.getInstance()
                                .openAlibcByUrl(ActivityUtils.getTopActivity(), bean.data!!.trim())
                            BaseApplication.getInstance().openAliOrKepler = true
                        }
                    } else if (bean != null && !StringUtils.isEmpty(bean.message)) {
                        dismissCpsJumpDialog()
                        showToast(bean.message!!)
                    } else {
                        dismissCpsJumpDialog()
                    }
                }

                override fun onFailure(
                    call: Call<NoUseDataBean>, t: Throwable
                ) {
                    // A network failure closes the waiting dialog without a message.
                    dismissCpsJumpDialog()
                }
            })
    }


    /**
     * 请求其他商城的跳转链接
     */
    private fun requestMallJumpLink(mallId: Int, linkUrl: String, linkType: Int) {
        // The request body carries the mall id, the raw link as "content" and the link type.
        val map = ArrayMap<String, Any>()
        map["mallId"] = mallId
        map["content"] = linkUrl
        map["linkType"] = linkType
        // The callback is given this instance along with the mall id.
        RequestAgent.getRetrofit().create(UrlPath.MallNew::class.java).getMallJumpLink(map)
            .enqueue(MallJumpLinkCallback(mallId, this))
    }

    /**
     * 跳转到详细介绍页面
     */
    fun jumpToWebContentActivity(linkTitle: String?, linkUrl: String) {
        // An empty URL opens nothing and gives no feedback.
        if (!StringUtils.isEmpty(linkUrl)) {
            val bundle = Bundle()
            bundle.putString("Title", linkTitle)
            bundle.putString("URL", linkUrl)

            // Only these four agreement URLs set showClipBoard to false; every other page leaves
            // the key unset.
            if (linkUrl == UrlPath.URL_AGREEMENT_MZSM || linkUrl == UrlPath.URL_AGREEMENT_YSZC ||
                linkUrl == UrlPath.URL_AGREEMENT_YHXY || linkUrl == UrlPath.URL_AGREEMENT_HYXY) {
                bundle.putBoolean("showClipBoard", false)
            }
            // Only the free-goods URL is started for a result, from the current top activity,
            // using Constants.REQUEST_ZERO_WEB.
            if(linkUrl == UrlPath.URL_FREE_GOODS){
                //0元购页面以 requestCode 233 启动，由上层页面接收结果
                ActivityUtils.startActivityForResult(bundle, ActivityUtils.getTopActivity(),WebContentActivity::class.java, Constants.REQUEST_ZERO_WEB)
            }else{
                ActivityUtils.startActivity(bundle, WebContentActivity::class.java)
            }

        }
    }

    /**
     * 分享有奖
     */
    fun requestShareData() {
        // The share configuration is fetched asynchronously, and ShareConfigCallback decides what
        // happens next.
        RequestAgent.getRetrofit().create(UrlPath.EarnCash::class.java).getShareConfig()
            .enqueue(ShareConfigCallback())
    }


    /**
     * 点击在线客服
     */
    private fun contactKefu() {
        // The online customer service chat opens as an ordinary web content page with a fixed URL.
        jumpToWebContentActivity(
            "在线客服", "https://TENANT_ID.kefu.easemob.com/webim/im.html?configId=YOUR_CONFIG_ID"
        )
    }


    /**
     * Any earlier dialog is closed first, so at most one is tracked. If the top activity is not a
     * FragmentActivity, the new dialog is stored but never shown.
     */
    private fun showCpsJumpDialog(source: Int) {
        dismissCpsJumpDialog()
        jumpDialog2 = DetailJumpDialog2(source)
        (ActivityUtils.getTopActivity() as? FragmentActivity)?.supportFragmentManager?.let {
            jumpDialog2?.show(it, "")
        }
    }

    /**
     * Calls dismiss on whatever dialog was last stored, and does nothing if none has been created
     * yet.
     */
    fun dismissCpsJumpDialog() {
        jumpDialog2?.dismiss()
    }

}
