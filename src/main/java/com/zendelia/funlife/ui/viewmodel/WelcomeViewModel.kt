package com.zendelia.funlife.ui.viewmodel

import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.zendelia.funlife.bean.BaseResponse
import com.zendelia.funlife.bean.SplashBean
import com.zendelia.funlife.bean.home.AppDialogBean
import com.zendelia.funlife.bean.home.PopupNewVo
import com.zendelia.funlife.net.BaseViewModel
import com.zendelia.funlife.net.NetworkService
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.preProcessData
import com.zendelia.funlife.utils.getCacheData
import kotlinx.coroutines.async
import retrofit2.http.GET
import retrofit2.http.Query

interface SplashConfigService {
    /** Start-up configuration: B side, H5 address, splash ad seat, interstitial and login settings. */
    @GET("app/splash")
    suspend fun splash(@Query("fromBackground") fromBackground: Boolean): BaseResponse<SplashBean>
}

class WelcomeViewModel : BaseViewModel() {
    private val splashService = RequestAgent.getRetrofit().create(SplashConfigService::class.java)

    val dialog = MutableLiveData<AppDialogBean?>()
    val splash = MutableLiveData<SplashBean?>()

    /**
     * Loads the home popups (the first one may set the first-open page) and the start-up
     * configuration together. The popups are posted first; the configuration is always posted,
     * null when it fails, so the start screen moves on in every case.
     */
    fun requestSplash(isFromBackground: Boolean) {
        launchRequest({
            val popups = async { runCatching { preProcessData(NetworkService.homeService.getDialog(dialogParams())) }.getOrNull() }
            val config = async { runCatching { preProcessData(splashService.splash(isFromBackground)) }.getOrNull() }
            dialog.value = popups.await()
            splash.value = config.await()
        }, onError = { splash.value = null })
    }

    private fun dialogParams(): Map<String, String> {
        val cache = getCacheData<PopupNewVo>("home_dialog", PopupNewVo::class.java)
        return ArrayMap<String, String>().apply {
            put("positionCode", "index")
            put("positionSort", (cache?.positionSort ?: 0).toString())
            put("version", cache?.version ?: "")
            put("popupTime", cache?.popupTime ?: "")
            put("popupUserLevel", (cache?.popupUserLevel ?: 0).toString())
        }
    }
}
