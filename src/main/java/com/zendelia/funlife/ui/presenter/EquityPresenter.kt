/*
 * Loads this screen's data as a chain of async requests. initData fetches the goods category list,
 * and a successful category load then posts the ad request built from app and device details.
 * Whatever that ad call returns, the top banner for "special_power_banner" is fetched next. Each
 * step starts only from the callback of the one before, so a category failure ends the chain and
 * no ad or banner is requested. The operate dialog request stands apart and runs only when a
 * caller invokes it. Results reach the view through null-safe calls, so they are dropped when no
 * view is attached.
 */
package com.zendelia.funlife.ui.presenter

import android.util.ArrayMap
import com.blankj.utilcode.util.NetworkUtils
import com.hjq.gson.factory.GsonFactory
import com.zendelia.funlife.BuildConfig
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.bean.GoodsCategoryDataBean
import com.zendelia.funlife.bean.home.AppDialogBean
import com.zendelia.funlife.bean.jdad.App
import com.zendelia.funlife.bean.jdad.Device
import com.zendelia.funlife.bean.jdad.Imp
import com.zendelia.funlife.bean.jdad.JDAdRequestBean
import com.zendelia.funlife.bean.jdad.JDAdResponseBean
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.pref.Settings
import com.zendelia.funlife.ui.contract.EquityContract
import com.zendelia.funlife.utils.AppVersionInfoUtils
import com.zendelia.funlife.utils.MyCallBack
import com.zendelia.funlife.utils.SystemUtil
import com.zendelia.funlife.utils.getRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

class EquityPresenter(context: BaseActivity?) : EquityContract.AbstractEquityPresenter(context) {
    override fun initData() {
        requestGoodsCategory()
    }

    /**
     * Posts the dialog query with a fixed position code. The nullable Int arguments go through
     * Kotlin's toString, so a null arrives in the map as the text "null", while null String
     * arguments are stored as null values.
     */
    fun requestOperateDialog(positionSort: Int?, version: String?, popupTime: String?, popupUserLevel: Int?) {
        val map = ArrayMap<String,String?>()
        map["positionCode"] = "privilege"
        map["positionSort"] = positionSort.toString()
        map["version"] = version
        map["popupUserLevel"] = popupUserLevel.toString()
        map["popupTime"] = popupTime

        RequestAgent.getRetrofit().create(UrlPath.HomePageNew::class.java)
            .getDialog(map)
            .enqueue(object : MyCallBack<AppDialogBean?>(){
                override fun onSuccess(response: AppDialogBean?) {
                    // The fixed tag "jazz_dialog" is passed along with a response that may be
                    // null; a failed request shows nothing.
                    view?.showOperateDialog("jazz_dialog", response)
                }

                override fun onFail(code: Int, message: String?, errorData: String?) {
                }
            })
    }

    override fun requestTopBanner(location: String) {
        RequestAgent.getRetrofit().create(UrlPath.HomePage::class.java)
                .getBannerByCode(location)
                .enqueue(object : MyCallBack<List<BannerDataBean.DataBean>?>(){
                    override fun onSuccess(response: List<BannerDataBean.DataBean>?) {
                        view?.resetBannerTop(response)
                    }

                    override fun onFail(code: Int, message: String?, errorData: String?) {
                        view?.bannerTopFailed()
                    }
                })
    }

    override fun requestGoodsCategory() {
        RequestAgent.getRetrofit().create(UrlPath.Goods::class.java)
                .virtualGoodsList
                .enqueue(object : MyCallBack<List<GoodsCategoryDataBean>?>() {
                    public override fun onSuccess(response: List<GoodsCategoryDataBean>?) {
                        view?.resetCategory(response)
                        // The ad request starts only here, after the categories reach the view,
                        // which fixes the order as categories, then ad, then banner.
                        getJdAd()
                    }

                    public override fun onFail(code: Int, message: String?, errorData: String?) {
                        // A category failure ends the chain here, so neither the ad nor the banner
                        // request follows.
                        view?.getCategoryError()
                    }
                })
    }

    fun getJdAd() {
        val url: String = if (BuildConfig.DEBUG) {
            "https://www.baidu.com"
        } else {
            "https://www.baidu.com"
        }
        // The request body combines app identity (version code, package name) with device
        // identifiers; devicetype, os and osv are set to fixed values rather than read from the
        // device.
        val jdBean = JDAdRequestBean()
        val app = App()
        app.appid = "123"
        app.appver = AppVersionInfoUtils.getVersionCode().toString()
        app.bundle = mContext?.packageName
        app.name = "优购U品"
        jdBean.app = app
        val imp = Imp()
        imp.adid = "YOUR_JD_AD_ID"
        jdBean.imps = arrayListOf(imp)
        val device = Device()
        device.devicetype = 2
        device.dpid = SystemUtil.getAndroidID()
        device.imei = SystemUtil.getImei()
        device.ip = NetworkUtils.getIPAddress(true)
        device.oaid = Settings.Channel.oaid
        device.os = "Android"
        device.osv = "5.1"
        jdBean.device = device
        // A plain Retrofit Callback on the raw ResponseBody is used, so the ad JSON is parsed here
        // with the shared Gson instead of going through MyCallBack's success/failure split.
        RequestAgent.getRetrofit().create(UrlPath.SingleUrl::class.java)
                .post(url, jdBean.getRequestBody())
                .enqueue(object : Callback<ResponseBody?> {
                    override fun onResponse(call: Call<ResponseBody?>?, response: Response<ResponseBody?>?) {
                        try {
                            // A missing body becomes an empty string before parsing. Any exception
                            // from reading or parsing is caught and only printed, and setJdAd is
                            // then not called.
                            val body = response?.body()?.string() ?: ""
                            val resJdBean = GsonFactory.getSingletonGson().fromJson(body, JDAdResponseBean::class.java)
                            view?.setJdAd(resJdBean)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // This sits outside the try block, so the banner is requested whether or
                        // not the ad parsed. onFailure does the same, so the banner load never
                        // depends on the ad result.
                        requestTopBanner("special_power_banner")
                    }

                    override fun onFailure(call: Call<ResponseBody?>?, t: Throwable?) {
                        t?.printStackTrace()
                        requestTopBanner("special_power_banner")
                    }
                })
    }


}
