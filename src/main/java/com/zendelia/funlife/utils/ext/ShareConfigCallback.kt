/*
 * Network callback for the share configuration. A successful answer, which may be null, goes with
 * the current top activity to ShareUtils for a WeChat share. A failure shows the server's message
 * as a toast.
 */
package com.zendelia.funlife.utils.ext

import com.blankj.utilcode.util.ActivityUtils
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zendelia.funlife.bean.ShareBean
import com.zendelia.funlife.utils.MyCallBack
import com.zendelia.funlife.utils.ShareUtils

/** Shares the invitation page that the backend configures to WeChat. */
class ShareConfigCallback : MyCallBack<ShareBean>() {
    override fun onSuccess(response: ShareBean?) {
        ShareUtils.getInstance().shareByPlatform(ActivityUtils.getTopActivity(), SHARE_MEDIA.WEIXIN, response)
    }

    override fun onFail(code: Int, message: String?, errorData: String?) {
        showToast(message)
    }
}
