package com.zendelia.funlife.ui.activity.web

import com.zendelia.funlife.net.UrlPath

/**
 * 会员中心（开通会员）：打开 "linkUrl"，没有时打开会员中心首页
 */
class NonVipWebActivity : BaseWebActivity() {

    override fun pageUrl(): String = getBundleValueString("linkUrl").ifEmpty { UrlPath.URL_MEMBER_CENTER }
}
