package com.zendelia.funlife.ui.widget.view

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.widget.doAfterTextChanged

/** A 4-digit code field: reports each edit, and the code once its 4 digits are in. */
class VerificationCodeInputView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val mEditText = EditText(context)
    private var listener: OnInputListener? = null
    val code: String? get() = mEditText.text?.toString()

    init {
        mEditText.inputType = InputType.TYPE_CLASS_NUMBER
        mEditText.filters = arrayOf(InputFilter.LengthFilter(4))
        mEditText.doAfterTextChanged {
            val text = it.toString()
            if (text.length == 4) listener?.onComplete(text) else listener?.onInput()
        }
        addView(mEditText, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    fun getEditText(): EditText? = mEditText

    fun setOnInputListener(l: OnInputListener) {
        listener = l
    }

    interface OnInputListener {
        fun onComplete(code: String)
        fun onInput()
    }
}
