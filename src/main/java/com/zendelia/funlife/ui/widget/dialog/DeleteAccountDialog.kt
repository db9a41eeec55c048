/*
 * Asks the user to pick an account-deletion reason and confirm it. The radio group records the
 * chosen id in checkId. Confirm refuses with a toast while nothing is chosen; otherwise it runs
 * the callback given to setClickListener and dismisses.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.zendelia.funlife.R
import com.zendelia.funlife.utils.ext.showToast

class DeleteAccountDialog: DialogFragment() {
    private var mListener: ListenerBuilder? = null
    /**
     * -1 means no reason has been chosen. RadioGroup also reports -1 when its selection is
     * cleared, which brings the toast back.
     */
    private var checkId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.wechat_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_delete_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)
        requireView().findViewById<RadioGroup>(R.id.rg_reason)?.setOnCheckedChangeListener { _, checkedId ->
            this.checkId = checkedId
        }
        requireView().findViewById<TextView>(R.id.btn_confirm)?.setOnClickListener {
            if (checkId == -1) {
                showToast("请选择您的注销原因")
            } else {
                // If setClickListener was never called, mListener is null and confirm only
                // dismisses. The chosen reason is not passed to the callback.
                mListener?.confirmClick?.invoke()
                dismiss()
            }
        }
        requireView().findViewById<ImageView>(R.id.btn_cancel)?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Each call replaces the previous callback; the default callback does nothing.
     */
    fun setClickListener(confirmClick: () -> Unit = {}) {
        this.mListener = ListenerBuilder().apply {
            this.confirmClick = confirmClick
        }
    }

    inner class ListenerBuilder {
        var confirmClick: () -> Unit = {}
    }
}
