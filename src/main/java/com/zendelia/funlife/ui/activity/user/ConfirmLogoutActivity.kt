package com.zendelia.funlife.ui.activity.user

import android.widget.TextView
import com.zendelia.funlife.R
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.utils.ConfigUtils
import com.zendelia.funlife.utils.ToastUtils

/**
 * Last step of account deletion: confirming signs the account out on this device (the backend has
 * no deletion call) and tells the other screens that the login state changed.
 */
class ConfirmLogoutActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_confirm_logout

    override fun initData() {
        setMyTitle("确认注销")
        backActivity()
        val phone = ConfigUtils.getMobileNo(this)
        findViewById<TextView>(R.id.tv_logout_phone)?.text =
            if (phone.isNullOrEmpty()) "当前未登录" else "将要注销的账号：$phone"
    }

    override fun initListener() {
        findViewById<TextView>(R.id.btn_confirm_logout)?.setOnClickListener {
            ConfigUtils.logout(this)
            ToastUtils.shortToast("注销申请已提交")
            sendMessage(Constants.LOGIN_BACK)
            finish()
        }
    }
}
