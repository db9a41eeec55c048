/*
 * Requests the goods tab list and publishes it through commodityTab for observers of the commodity
 * screen.
 */
package com.zendelia.funlife.ui.bside.viewmodel

import androidx.lifecycle.MutableLiveData

import com.zendelia.funlife.bean.home.HomeGoodsTabsBean
import com.zendelia.funlife.net.BaseViewModel
import com.zendelia.funlife.net.NetworkService

class BCommodityViewModel : BaseViewModel() {
    val commodityTab = MutableLiveData<ArrayList<HomeGoodsTabsBean>>()

    fun requestCommodityTab() {
        launchRequest {

            val response = NetworkService.homeService.homeGoodsTabs(1)
            // A response with null data is published as an empty list, so observers get a non-null
            // value.
            commodityTab.value = (response.data ?: arrayListOf()) as ArrayList<HomeGoodsTabsBean>?
        }
    }

}
