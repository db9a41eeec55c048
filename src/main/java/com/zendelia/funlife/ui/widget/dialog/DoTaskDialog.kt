/*
 * Offers to go do a task now or skip it. isCancelable is false, so back presses and outside taps
 * are ignored and one of the two buttons must be used.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.zendelia.funlife.R
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.ui.activity.MainActivity
import com.zendelia.funlife.utils.DialogManager

class DoTaskDialog : BaseDialogFragment() {

    /***********************打开页面配置*************************/
    override fun getLayoutResource(): Int {
        return R.layout.dialog_do_task
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false

        requireView().findViewById<TextView>(R.id.tv_go_on)?.setOnClickListener {
            // Before MainActivity starts with JumpPage 1, this clears the dialogs held by
            // DialogManager and sets GUIDE_TASK. The dialog then closes itself.
            DialogManager.getInstance().clear()
            BaseApplication.GUIDE_TASK = true
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("JumpPage", 1)
            startActivity(intent)
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.tv_next)?.setOnClickListener {
            dismiss()
        }
    }
}
