package com.zendelia.funlife.utils.ext

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.zendelia.funlife.bean.AdvertCodeBean
import com.zendelia.funlife.bean.LoginDataBean
import com.zendelia.funlife.bean.home.PopupNewVo
import com.zendelia.funlife.utils.advert.flowad.InfoFlowAdvertView

// The call forms some screens use for UtilsExt functions. Several have the same JVM signatures as
// the originals, so they live in this file, and each just calls its original.

fun setInvalidPopup(list: List<PopupNewVo>?) {
    invalidPopup = list
}

fun LoginDataBean.DataBean?.saveUserInfo() = saveUserInfo(this)

fun Context?.goToWeb(url: String, title: String = "") = goToWeb(this, url, title)

fun Activity?.loadAd(codeBean: AdvertCodeBean?, advertType: Int, price: String? = "") =
    loadAd(this, codeBean, advertType, price)

fun Context.hasPermission(permission: String) = hasPermission(this, permission)

fun Context.preLoadInfoAd(adWidth: Int, info: (InfoFlowAdvertView?) -> Unit) = preLoadInfoAd(this, adWidth, info)

fun AppCompatActivity.getTableAd(scene: Int, close: (() -> Unit)? = null) = getTableAd(this, scene, close)
