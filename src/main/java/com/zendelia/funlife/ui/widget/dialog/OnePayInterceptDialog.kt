/*
 * A non-cancelable dialog fragment in which the close button only dismisses. The buy button
 * dismisses and passes onClick a pay type of 2 when rb_zfb is checked and 1 otherwise.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import com.zendelia.funlife.R

class OnePayInterceptDialog(
    val onClick: ((payType: Int) -> Unit)? = null
) : BaseDialogFragment(){

    override fun getLayoutResource(): Int {
        return R.layout.dialog_one_pay_intercept
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false

        getView()!!.findViewById<ImageView>(R.id.btn_close)?.setOnClickListener {
            dismiss()
        }

        getView()!!.findViewById<ImageView>(R.id.iv_qg)?.setOnClickListener {
            dismiss()

            val rbZfb = getView()!!.findViewById<RadioButton>(R.id.rb_zfb)
            // The !! throws if the layout has no rb_zfb view. A null onClick drops the choice.
            val payType = if (rbZfb!!.isChecked) {
                2
            }else{
                1
            }
            onClick?.invoke(payType)
        }

    }

}
