package com.zendelia.funlife.utils.ext

import com.blankj.utilcode.util.ActivityUtils
import com.zendelia.funlife.utils.MyCallBack
import com.zendelia.funlife.utils.jdsdk.KeplerUtils

/**
 * Opens the converted link of another mall: JD (1002) through Kepler, Pinduoduo (1003) in the
 * app's web page. The jump dialog goes away either way.
 */
class MallJumpLinkCallback(private val mallId: Int, private val owner: OperationClickUtils) : MyCallBack<String>() {
    override fun onSuccess(response: String?) {
        owner.dismissCpsJumpDialog()
        val top = ActivityUtils.getTopActivity() ?: return
        if (response.isNullOrEmpty()) return
        if (mallId == 1002) KeplerUtils.openAppByUrl(top, response)
        else goToWeb(top, response)
    }

    override fun onFail(code: Int, message: String?, errorData: String?) {
        owner.dismissCpsJumpDialog()
        showToast(message)
    }
}
