/*
 * Edits an account number and a real name: onCreate prefills both fields from the constructor
 * values, and commit checks the trimmed input before handing it to the listener set by
 * setOnCommitClickListener.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.zendelia.funlife.R
import com.zendelia.funlife.utils.ToastUtils

/** Binds or changes the Alipay account for withdrawals; prefilled with the current account. */
class BindAccountNoDialog(context: Context, private val accountNo: String?, private val realName: String?) :
    Dialog(context, R.style.wechat_dialog) {

    interface OnCommitClickListener {
        fun onCommitClick(strAccountNo: String, realName: String)
    }

    private var listener: OnCommitClickListener? = null

    fun setOnCommitClickListener(l: OnCommitClickListener) {
        listener = l
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_bind_account_no)
        // Both fields must exist in the layout, since a missing one throws here.
        val etAccount = findViewById<EditText>(R.id.et_account_no)!!
        val etName = findViewById<EditText>(R.id.et_real_name)!!
        etAccount.setText(accountNo ?: "")
        etName.setText(realName ?: "")
        findViewById<View>(R.id.btn_cancel)?.setOnClickListener { cancel() }
        findViewById<View>(R.id.btn_commit)?.setOnClickListener {
            // Trimming means input of only spaces counts as empty, e.g. "  " becomes "" and is
            // refused.
            val no = etAccount.text.toString().trim()
            val name = etName.text.toString().trim()
            // The account is checked first, so with both fields empty only the account toast
            // shows. A valid commit does not close the dialog, and with no listener set nothing
            // happens; closing is up to the listener.
            when {
                no.isEmpty() -> ToastUtils.shortToast("请输入支付宝账号")
                name.isEmpty() -> ToastUtils.shortToast("请输入真实姓名")
                else -> listener?.onCommitClick(no, name)
            }
        }
    }
}
