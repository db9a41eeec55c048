/*
 * Modal loading dialog whose layout is set at construction; taps outside it do not close it.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.app.Activity
import android.app.Dialog
import com.zendelia.funlife.R

class LoadingWindow(activity: Activity) : Dialog(activity, R.style.LoadingWindow) {
    init {
        setContentView(R.layout.dialog_loading)
        setCanceledOnTouchOutside(false)
    }
}
