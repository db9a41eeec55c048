/*
 * Opens a fixed cart page in the shared web host by overriding pageUrl, so any "URL" extra is
 * ignored.
 */
package com.zendelia.funlife.ui.activity.user

import com.zendelia.funlife.ui.activity.web.BaseWebActivity

/**
 * 购物车：淘宝手机版购物车页面
 */
class ShoppingCartActivity : BaseWebActivity() {

    override fun pageUrl(): String = CART_URL

    companion object {
        private const val CART_URL = "https://h5.m.taobao.com/mlapp/cart.html"
    }
}
