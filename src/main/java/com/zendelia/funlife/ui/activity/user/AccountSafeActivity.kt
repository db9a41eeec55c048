/*
 * Shows the account safety screen, where the one labelled row, "账号注销", leads to LogoutActivity.
 */
package com.zendelia.funlife.ui.activity.user

import android.content.Intent
import android.widget.TextView
import com.zendelia.funlife.R
import com.zendelia.funlife.base.BaseActivity

class AccountSafeActivity : BaseActivity() {
    override fun initListener() {
        findViewById<TextView>(R.id.tv_agreement_title)?.setOnClickListener {
            val intent = Intent(this, LogoutActivity::class.java)
            // A negative request code means no result comes back. The finish() that follows
            // removes this screen, so Back from LogoutActivity skips it.
            startActivityForResult(intent, -1)
            finish()
        }
    }

    override fun initData() {
        setMyTitle("账号安全")
        backActivity()
        findViewById<TextView>(R.id.tv_agreement_title)?.text = "账号注销"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_account_safe
    }


}
