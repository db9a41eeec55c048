/*
 * Reward dialog showing "+N金币" from the given text, with one button that dismisses it.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.zendelia.funlife.R

/** Seven-day sign reward: "+N金币" and a button that closes it. */
class SignGoldDialog(context: Context, private val gold: String) : Dialog(context, R.style.wechat_dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_sign_gold)
        findViewById<TextView>(R.id.tv_gold)?.text = "+${gold}金币"
        findViewById<TextView>(R.id.btn_ok)?.setOnClickListener { dismiss() }
    }
}
