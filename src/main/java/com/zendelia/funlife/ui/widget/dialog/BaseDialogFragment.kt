/*
 * Base for dialog fragments whose look comes from one layout: a subclass only supplies the layout
 * id, which onCreateView inflates without attaching, while onCreateDialog drops the title bar and
 * onStart makes the window background transparent so the layout's own shape shows. Both scale
 * helpers forward to the shared scale extension.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.zendelia.funlife.utils.ext.scale as startScale

abstract class BaseDialogFragment : DialogFragment() {

    abstract fun getLayoutResource(): Int

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutResource(), container, false)

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /** Pulses the view (scale 1 to 0.9 and back, forever). */
    protected fun scale(view: View?) = view.startScale()

    /**
     * Both helpers would compile to the same JVM signature, scale(View), so this one takes a
     * different JVM name to avoid the clash.
     */
    @JvmName("scaleView")
    protected fun View?.scale() = startScale()
}
