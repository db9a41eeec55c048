/*
 * Shows the account deletion screen. Its delete button opens a DeleteAccountDialog, and confirming
 * that dialog moves on to ConfirmLogoutActivity.
 */
package com.zendelia.funlife.ui.activity.user

import android.content.Intent
import android.widget.TextView
import com.zendelia.funlife.R
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.ui.widget.dialog.DeleteAccountDialog

class LogoutActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_logout
    }

    override fun initListener() {
        findViewById<TextView>(R.id.btn_delete_account)?.setOnClickListener {
            val dialog = DeleteAccountDialog()
            // The listener runs when the dialog is confirmed. It starts ConfirmLogoutActivity and
            // finishes this screen, so Back skips it.
            dialog.setClickListener {
                startActivityForResult(
                    Intent(this@LogoutActivity, ConfirmLogoutActivity::class.java),
                    -1
                )
                finish()
            }
            dialog.show(supportFragmentManager, "")
        }

    }

    override fun initData() {
        setMyTitle("账号注销")
        backActivity()
    }

}
