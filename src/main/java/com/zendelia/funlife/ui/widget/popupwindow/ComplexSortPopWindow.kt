/*
 * Shows a full-width drop-down with three sort choices. Each choice passes a fixed code (0, 15 or
 * 14) to one registered callback and then closes the window. A tap on the blank area only closes
 * it. The click handlers read the callback only when tapped, so setClickListener can be called any
 * time before the user picks. If it is never called, taps just dismiss.
 */
package com.zendelia.funlife.ui.widget.popupwindow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.zendelia.funlife.R

class ComplexSortPopWindow(val context: Context) : PopupWindow(context) {

    init {
        val popupView = LayoutInflater.from(context).inflate(R.layout.layout_complex_sort, null)
        this.contentView = popupView
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.isFocusable = true
        // A transparent background keeps the window's own frame invisible, so only the inflated
        // layout shows.
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.animationStyle = android.R.style.Animation_Dialog

        val complex: TextView = popupView.findViewById(R.id.tv_complex)
        val score: TextView = popupView.findViewById(R.id.tv_score)
        val comDesc: TextView = popupView.findViewById(R.id.tv_commission_desc)
        complex.setOnClickListener {
            mListener?.sortClick?.invoke(0)
            dismiss()
        }
        score.setOnClickListener {
            mListener?.sortClick?.invoke(15)
            dismiss()
        }
        comDesc.setOnClickListener {
            mListener?.sortClick?.invoke(14)
            dismiss()
        }
        popupView.findViewById<View>(R.id.view_blank).setOnClickListener {
            dismiss()
        }
    }

    /**
     * This initializer runs after the init block. That does no harm, because the handlers read the
     * field only when clicked.
     */
    private var mListener: ListenerBuilder? = null

    inner class ListenerBuilder {
        var sortClick: (Int) -> Unit = { }
    }

    /**
     * Each call builds a new holder, so only the most recent callback receives codes.
     */
    fun setClickListener(sortClick: (Int) -> Unit = { }) {
        this.mListener = ListenerBuilder()
        this.mListener?.apply {
            this.sortClick = sortClick
        }
    }
}
