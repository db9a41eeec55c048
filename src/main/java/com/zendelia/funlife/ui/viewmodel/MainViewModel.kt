package com.zendelia.funlife.ui.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.Utils
import com.zendelia.funlife.bean.BaseResponse
import com.zendelia.funlife.net.BaseViewModel
import com.zendelia.funlife.net.NetworkService
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.preProcessData
import com.zendelia.funlife.utils.ConfigUtils
import retrofit2.http.GET

/** Idle delays, in seconds, before the tab interstitial. */
data class TableAdParam(val home: Int? = null, val invalid: Int? = null, val invalidNot: Int? = null)

interface TableAdService {
    @GET("ad/tableParam")
    suspend fun tableAdParam(): BaseResponse<TableAdParam>
}

class MainViewModel : BaseViewModel() {
    private val adService = RequestAgent.getRetrofit().create(TableAdService::class.java)

    /** Whether the logged-in user is a normal (valid) one; logged out counts as not valid. */
    val userValid = MutableLiveData<Boolean>()

    private var checkedToken: String? = null

    /** Asked on every touch, so the answer is kept per login token and the server is asked once. */
    fun checkUserValid() {
        val token = ConfigUtils.getUserToken(Utils.getApp())
        if (TextUtils.isEmpty(token)) {
            userValid.value = false
            return
        }
        if (token == checkedToken && userValid.value != null) {
            userValid.value = userValid.value
            return
        }
        // userType 10 is the normal user (see getInvalidUserInfo); a failed check keeps the long delay.
        launchRequest({
            val back = preProcessData(NetworkService.homeService.getBackIntercept(0))
            checkedToken = token
            userValid.value = (back?.userType ?: 10) == 10
        }, onError = { userValid.value = true })
    }

    /** Hands the three delays (home, invalid, invalidNot; seconds, defaults 3/60/10) to result on success. */
    fun getTableAdParam(result: (home: Int, invalid: Int, invalidNot: Int) -> Unit) {
        launchRequest({
            val param = preProcessData(adService.tableAdParam())
            result(param?.home ?: 3, param?.invalid ?: 60, param?.invalidNot ?: 10)
        })
    }
}
