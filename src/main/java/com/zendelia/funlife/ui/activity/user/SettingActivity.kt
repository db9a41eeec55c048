/*
 * Settings screen whose rows open other activities or web pages. onResume runs on every return and
 * shows the account-safety row and the sign-out button only while isLogged() is true. Sign-out
 * clears the login through ConfigUtils.logout, sends LOGIN_BACK and closes.
 */
package com.zendelia.funlife.ui.activity.user

import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.zendelia.funlife.R
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.utils.ConfigUtils
import com.zendelia.funlife.utils.ToastUtils
import com.zendelia.funlife.utils.ext.goToWeb

/** Settings: account safety (logged in only), about, agreements and sign-out. */
class SettingActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_setting

    override fun initData() {
        setMyTitle("设置")
        backActivity()
    }

    /** Rows follow the login state, which the account-deletion screens may have changed meanwhile. */
    override fun onResume() {
        super.onResume()
        val logged = isLogged()
        findViewById<View>(R.id.tv_account_safe)?.visibility = if (logged) View.VISIBLE else View.GONE
        findViewById<View>(R.id.btn_login_out)?.visibility = if (logged) View.VISIBLE else View.GONE
    }

    override fun initListener() {
        findViewById<View>(R.id.tv_account_safe)?.setOnClickListener {
            ActivityUtils.startActivity(AccountSafeActivity::class.java)
        }
        findViewById<View>(R.id.tv_about_us)?.setOnClickListener {
            ActivityUtils.startActivity(AboutUsActivity::class.java)
        }
        // Both agreement rows open fixed URL constants in the in-app web page through goToWeb.
        findViewById<View>(R.id.tv_agreement)?.setOnClickListener { goToWeb(this, UrlPath.URL_AGREEMENT_YHXY) }
        findViewById<View>(R.id.tv_privacy)?.setOnClickListener { goToWeb(this, UrlPath.URL_AGREEMENT_YSZC) }
        findViewById<View>(R.id.btn_login_out)?.setOnClickListener {
            // Cleared before LOGIN_BACK is sent, so a screen reacting to the message already finds
            // the user signed out.
            ConfigUtils.logout(this)
            ToastUtils.shortToast("已退出登录")
            sendMessage(Constants.LOGIN_BACK)
            finish()
        }
    }
}
