/*
 * Backs the home screen with three separate requests, each run through launchRequest: top adverts,
 * goods tabs and an update check. Each request writes only to its own LiveData, so the calls share
 * no state and can be made in any order.
 */
package com.zendelia.funlife.ui.bside.viewmodel

import android.util.ArrayMap

import androidx.lifecycle.MutableLiveData

import com.zendelia.funlife.bean.UpdateInfoBean
import com.zendelia.funlife.bean.home.HomeGoodsTabsBean
import com.zendelia.funlife.bean.home.HomeTopAdvBean
import com.zendelia.funlife.net.BaseViewModel
import com.zendelia.funlife.net.NetworkService
import com.zendelia.funlife.utils.AppVersionInfoUtils

class BHomeViewModel : BaseViewModel() {
    val topAdv = MutableLiveData<ArrayList<HomeTopAdvBean>>()
    val updateInfo = MutableLiveData<UpdateInfoBean>()
    val commodityTab = MutableLiveData<ArrayList<HomeGoodsTabsBean>>()

    fun getAdv() {
        launchRequest {

            val topAdv = NetworkService.homeService.homeTopAdv(1)
            // The qualified name is required because the local val topAdv shadows the property.
            // Null data is published unchanged.
            this@BHomeViewModel.topAdv.value = topAdv.data
        }
    }

    fun requestCommodityTab() {
        launchRequest {
            val response = NetworkService.homeService.homeGoodsTabs(1)
            commodityTab.value = (response.data ?: arrayListOf()) as ArrayList<HomeGoodsTabsBean>?
        }
    }

    /**
     * The request carries the current version name and the fixed platform value "Android".
     */
    fun checkUpdate() {
        val map = ArrayMap<String, String>()
        map["version"] = AppVersionInfoUtils.getVersionName()
        map["platform"] = "Android"
        launchRequest {
            val info = NetworkService.homeService.getVersion(map)
            // Only a response with code 0 publishes update info. Any other code leaves updateInfo
            // unchanged, so observers receive nothing.
            if (info.code== 0){
                updateInfo.value = info.data
            }
        }
    }
}
