/*
 * A cancellable dialog whose earn-cash button opens MainActivity with JumpPage 1 and then closes
 * itself.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.zendelia.funlife.R
import com.zendelia.funlife.ui.activity.MainActivity

class GetNoWithdrawMoneyDialog : BaseDialogFragment() {

    override fun getLayoutResource(): Int {
        return R.layout.dialog_withdraw_get_no
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the dialog is cancellable, back presses and outside taps close it without
        // opening MainActivity.
        isCancelable = true
        requireView().findViewById<TextView>(R.id.btn_earn_cash)?.setOnClickListener {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("JumpPage", 1)
            startActivity(intent)
            dismiss()
        }
    }
}
