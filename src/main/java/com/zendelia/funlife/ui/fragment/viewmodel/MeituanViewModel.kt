/*
 * Loads pages of nearby businesses for a location through a Retrofit suspend endpoint, and checks
 * VIP status; both calls run inside BaseViewModel.launchRequest. Results reach the UI through
 * listData or the checkVip callback.
 */
package com.zendelia.funlife.ui.fragment.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zendelia.funlife.bean.BaseResponse
import com.zendelia.funlife.bean.home.MeituanPageBean
import com.zendelia.funlife.net.BaseViewModel
import com.zendelia.funlife.net.NetworkService
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.preProcessData
import retrofit2.http.GET
import retrofit2.http.Query

interface MeituanService {
    @GET("meituan/poiList")
    suspend fun getBusinessList(
        @Query("latitude") latitude: Double, @Query("longitude") longitude: Double,
        @Query("pagePvId") pagePvId: String
    ): BaseResponse<MeituanPageBean>
}

class MeituanViewModel : BaseViewModel() {

    private val service: MeituanService by lazy { RequestAgent.getRetrofit().create(MeituanService::class.java) }

    /** null marks a failed request. */
    val listData = MutableLiveData<MeituanPageBean?>()

    fun getBusinessList(latitude: Double, longitude: Double, pagePvId: String = "") {
        launchRequest({
            // A success whose processed data is null posts an empty MeituanPageBean, so observers
            // see null only for a failure.
            listData.value = preProcessData(service.getBusinessList(latitude, longitude, pagePvId)) ?: MeituanPageBean()
        }, error = { listData.value = null })
    }

    fun checkVip(result: (Boolean) -> Unit) {
        // VIP is true only when the response data equals the string "true"; any error reports
        // false.
        launchRequest({ result(NetworkService.homeService.checkVip().data == "true") }, error = { result(false) })
    }
}
