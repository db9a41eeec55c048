/*
 * Fetches the banner entries for the code "mine_order" and publishes them through mineWindow for
 * the mine page.
 */
package com.zendelia.funlife.ui.bside.viewmodel

import androidx.lifecycle.MutableLiveData

import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.net.BaseViewModel
import com.zendelia.funlife.net.NetworkService

class BMineViewModel : BaseViewModel() {
    val mineWindow = MutableLiveData<List<BannerDataBean.DataBean>>()

    fun requestMineWindow() {
        launchRequest {

            val response = NetworkService.mineService.getBannerByCode("mine_order",1)
            // Null data is passed straight through, unlike the tab requests, which replace null
            // with an empty list.
            mineWindow.value = response.data
        }
    }

}
