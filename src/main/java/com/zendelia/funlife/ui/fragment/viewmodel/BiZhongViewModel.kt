/*
 * Loads pages of business rows into listData for observers and checks a VIP flag, running each
 * network call through the inherited launchRequest helper.
 */
package com.zendelia.funlife.ui.fragment.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zendelia.funlife.bean.home.RowList
import com.zendelia.funlife.net.BaseViewModel
import com.zendelia.funlife.net.NetworkService
import com.zendelia.funlife.net.preProcessData

class BiZhongViewModel : BaseViewModel() {

    val listData = MutableLiveData<ArrayList<RowList>>()

    /**
     * Requests a page of 20 rows. listData becomes null on error, and also when the processed
     * response or its rows are null, so observers cannot tell these cases apart from a null alone.
     */
    fun getBusinessList(page: Int, id: String = "") {
        launchRequest({
            val bzData = NetworkService.homeService.getBiZhongList(page, 20, id)?.preProcessData()
            listData.value = bzData?.rows
        }, error = {
            listData.value = null
        })
    }

    fun checkVip(result: (Boolean) -> Unit) {
        launchRequest({
            val response = NetworkService.homeService.checkVip()
            result(response.data.toBoolean())
        })
    }
}
