/*
 * Authorization prompt fragment. Close only dismisses. The auth button dismisses first and then
 * runs authClick, if one was given.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zendelia.funlife.R

class AuthPddDialog(private val authClick: (() -> Unit)?) : BaseDialogFragment() {

    /**
     * Lets the framework recreate the fragment. A recreated instance has no authClick, so its auth
     * button only dismisses.
     */
    constructor() : this(null)

    override fun getLayoutResource(): Int {

        return R.layout.dialog_auth_pdd
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView?>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView?>(R.id.btn_pdd_auth)?.setOnClickListener {
            dismiss()
            authClick?.invoke()
        }
    }


}
