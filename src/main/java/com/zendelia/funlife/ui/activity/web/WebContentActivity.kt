/*
 * Sets up the shared web fragment for general pages by overriding setUpFragment, which hands it
 * the extras before it loads.
 */
package com.zendelia.funlife.ui.activity.web

import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.ui.fragment.web.BaseWebFragment

/**
 * 通用网页：打开 "URL"，标题 "Title"；一元购支付页另带 "onePayUrl"、"goodsItem"、"payType"，
 * 协议页带 showClipBoard=false（不做剪切板搜索）
 */
class WebContentActivity : BaseWebActivity() {

    override fun setUpFragment(fragment: BaseWebFragment) {
        // showClipBoard defaults to true; only an explicit false turns the app-wide clipboard
        // check off, and nothing here turns it back on.
        if (!getBundleValueBoolean("showClipBoard", true)) {
            BaseApplication.getInstance().isCanCheckClip = false
        }
        fragment.onePayUrl = getBundleValueString("onePayUrl")
        fragment.currentGoods = getBundleValueString("goodsItem")
        // Without the extra, payType is 1.
        fragment.payType = getBundleValueInt("payType", 1)
    }
}
