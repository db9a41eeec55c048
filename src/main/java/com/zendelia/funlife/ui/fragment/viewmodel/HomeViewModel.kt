/*
 * A view model for the home screen that fetches data through the home service and publishes each
 * result into its own MutableLiveData for the screen to observe. initData starts eight requests
 * concurrently inside one launchRequest block, waits for all of them, then sets loadStatus to true
 * and fills the screen fields; the second block passed to launchRequest sets loadStatus to false.
 * Smaller methods refresh sign-in, the spike list, intercept info and popups on their own, and
 * some copy results into static fields on BaseApplication. requestDialog reads a cached popup
 * record and passes its fields to the private dialog request.
 */
package com.zendelia.funlife.ui.fragment.viewmodel

import android.text.TextUtils
import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.Utils
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.bean.GoldBeanAccountBean
import com.zendelia.funlife.bean.InterceptBean
import com.zendelia.funlife.bean.home.AppDialogBean
import com.zendelia.funlife.bean.home.HomeGoodsTabsBean
import com.zendelia.funlife.bean.home.HomeRecommendBean
import com.zendelia.funlife.bean.home.HomeSpikeBean
import com.zendelia.funlife.bean.home.HomeTopAdvBean
import com.zendelia.funlife.bean.home.HomeTopDataBean
import com.zendelia.funlife.bean.home.PopupNewVo
import com.zendelia.funlife.bean.home.ZeroInBean
import com.zendelia.funlife.net.BaseViewModel
import com.zendelia.funlife.net.HomePageService
import com.zendelia.funlife.net.NetworkService
import com.zendelia.funlife.net.preProcessData
import com.zendelia.funlife.utils.ConfigUtils
import com.zendelia.funlife.utils.getCacheData
import kotlinx.coroutines.async

class HomeViewModel : BaseViewModel() {

    private val service = NetworkService.getHomeService()
    val dialog = MutableLiveData<AppDialogBean>()
    val signDialog = MutableLiveData<GoldBeanAccountBean>()
    val doubleSign = MutableLiveData<String>()

    val spikeData = MutableLiveData<ArrayList<HomeSpikeBean>>()
    val floatData = MutableLiveData<InterceptBean>()


    val loadStatus = MutableLiveData<Boolean>()
    val topData = MutableLiveData<HomeTopDataBean>()
    val topAdv = MutableLiveData<ArrayList<HomeTopAdvBean>>()

    val recommend = MutableLiveData<HomeRecommendBean>()
    val goodsTab = MutableLiveData<ArrayList<HomeGoodsTabsBean>>()
    val zeroIn = MutableLiveData<ZeroInBean>()
    val equityBanner = MutableLiveData<List<BannerDataBean.DataBean>>()
    private fun getZeroAndFirstDialog(
        positionSort: Int?,
        version: String?,
        popupTime: String?,
        popupUserLevel: Int?
    ) {
        // A null positionSort is sent as "0" and null version or popupTime as empty text;
        // popupUserLevel is converted with toString directly, and requestDialog always passes a
        // non-null value.
        val params = ArrayMap<String, String>().apply {
            put("positionCode", "index")
            put("positionSort", (positionSort ?: 0).toString())
            put("version", version ?: "")
            put("popupTime", popupTime ?: "")
            put("popupUserLevel", popupUserLevel.toString())
        }
        launchRequest({
            val appDialogBean = preProcessData(service.getDialog(params))
            dialog.value = appDialogBean
        })
    }

    fun requestSign() {
        //没有token 的情况下不获取签到信息
        if (TextUtils.isEmpty(ConfigUtils.getUserToken(Utils.getApp()))) {
            return
        }
        launchRequest({
            // signDialog receives whatever preProcessData returns, including null.
            val signData = preProcessData(service.sign())
            signDialog.value = signData
        })
    }

    fun requestDoubleSign() {
        // Only a non-null, non-empty string reaches doubleSign, so an empty reply does not notify
        // observers; the trailing empty block is launchRequest's second argument.
        launchRequest({
            preProcessData(service.doubleSign())
                ?.takeIf { it.isNotEmpty() }
                ?.run { doubleSign.value = this }
        }) { }
    }

    fun initData() {
        launchRequest(
            {
                // Each async starts at once, so all eight requests run concurrently; awaiting them
                // in order below waits only as long as the slowest, and nothing is published until
                // every one has returned.
                val topDataD = async {
                    service.topData()
                }
                val topAdvD = async {
                    service.topAdv()
                }
                val recommendD = async {
                    service.recommend()
                }
                val spikeD = async {
                    service.spike()
                }

                val bzTabD = async {
                    service.changePhoneGoodsTab()
                }
                val goodsTabD = async {
                    service.goodsTab()
                }
                val zeroAndFirstD = async {
                    service.zeroIn()
                }
                val equityD = async {
                    NetworkService.getHomeService().banner(HomeBannerEquityBizType)
                }

                val returnTopData = topDataD.await()
                val returnTopAdv = topAdvD.await()
                val recommend = recommendD.await()
                val spike = spikeD.await()

                val bzTabs = bzTabD.await()
                val goodsTabs = goodsTabD.await()
                val zeroAndFirstData = zeroAndFirstD.await()
                val equity = equityD.await()

                // loadStatus is set first; topData goes through preProcessData while the other
                // responses are read straight from their data field.
                loadStatus.value = true
                topData.value = returnTopData.preProcessData()
                topAdv.value = returnTopAdv.data
                this@HomeViewModel.recommend.value = recommend.data
                spikeData.value = spike.data

                // Rows from changePhoneGoodsTab come first, each built with bizType 1000 and its
                // categoryId parsed into id (a categoryId of "12a" gives a null id). Ordinary
                // goods tabs follow, with null entries replaced by an empty HomeGoodsTabsBean so
                // the list holds no nulls.
                val goodsTabList = arrayListOf<HomeGoodsTabsBean>()
                val changeGoodsTab = bzTabs.data
                changeGoodsTab?.rows?.forEach {
                    goodsTabList.add(HomeGoodsTabsBean(id = it.categoryId?.toIntOrNull(), coverPic = it.coverPic, bizType = 1000, categoryId = it.categoryId, title = it.title))
                }
                goodsTabs.data?.forEach {
                    goodsTabList.add(it ?: HomeGoodsTabsBean())
                }
                goodsTab.value = goodsTabList
                zeroIn.value = zeroAndFirstData.data
                equityBanner.value = equity.data

            }
        ) {
            loadStatus.value = false
        }
    }


    fun getSpike() {
        launchRequest({
            // A null result is published as an empty list, so observers of spikeData get a list
            // here.
            spikeData.value = preProcessData(service.spike()) ?: arrayListOf()
        })
    }

    fun getInterceptInfo() {
        launchRequest({
            val data = preProcessData(service.interceptInfo())
            // The static fields are set before floatData is published, so an observer reacting to
            // floatData reads the new values.
            BaseApplication.physicsReturn = data?.physicsReturn
            BaseApplication.amountQuota = data?.amountQuota
            floatData.value = data
        })
    }

    fun getLoginBack() {
        // Runs only when no user token is stored. isShowTips becomes the inverse of loginPopup,
        // and false when the response or loginPopup is null.
        if (TextUtils.isEmpty(ConfigUtils.getUserToken(Utils.getApp()))) {
            launchRequest({
                val response = preProcessData(service.getBackIntercept(type = 2))
                BaseApplication.isShowTips = response?.loginPopup?.let { !it } ?: false
                BaseApplication.redAmount = response?.redAmount
            })
        }
    }

    fun requestDialog() {
        // With nothing cached localData is null, so positionSort and popupUserLevel fall back to 0
        // and version and popupTime stay null.
        val localData = getCacheData<PopupNewVo>("home_dialog", PopupNewVo::class.java)
        getZeroAndFirstDialog(
            localData?.positionSort ?: 0,
            localData?.version,
            localData?.popupTime,
            localData?.popupUserLevel ?: 0
        )
    }

}
