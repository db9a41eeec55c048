/*
 * Holds per-state settings for StatusView and applies them in bind; the state constants index its
 * arrays. Builder writes straight into one instance, and build hands out that same instance.
 */
package com.zendelia.funlife.ui.widget.status_view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zendelia.funlife.R

internal const val LOADING = 0
internal const val EMPTY = 1
internal const val ERROR = 2
internal const val NO_NET = 3

class StatusViewBuilder private constructor() {
    /**
     * No Builder method sets the LOADING entry, so loading never shows a retry.
     */
    private val retry = BooleanArray(4)
    private val listeners = arrayOfNulls<View.OnClickListener>(4)
    private var emptyIcon = 0
    private var emptyTip: String? = null

    /** Puts this state's tip, icon and retry on [view]; views of custom layouts may lack the ids. */
    internal fun bind(state: Int, view: View) {
        val tip = view.findViewById<TextView>(R.id.status_tip)
        // Picks the default tip by state index, so state must be 0 to 3.
        tip?.setText(intArrayOf(R.string.status_loading, R.string.status_empty, R.string.status_error, R.string.status_no_net)[state])
        if (state == EMPTY) {
            if (emptyIcon != 0) view.findViewById<ImageView>(R.id.status_icon)?.setImageResource(emptyIcon)
            // An empty state with a custom tip or icon overrides the defaults set just above.
            emptyTip?.let { tip?.text = it }
        }
        view.findViewById<View>(R.id.status_retry)?.visibility = if (retry[state]) View.VISIBLE else View.GONE
        // The whole state view becomes the retry target, and only while retry is on; a missing
        // listener leaves it without a click handler.
        view.setOnClickListener(if (retry[state]) listeners[state] else null)
    }

    class Builder {
        private val b = StatusViewBuilder()
        fun showEmptyRetry(show: Boolean) = apply { b.retry[EMPTY] = show }
        fun showErrorRetry(show: Boolean) = apply { b.retry[ERROR] = show }
        fun showNoNetRetry(show: Boolean) = apply { b.retry[NO_NET] = show }
        fun setOnEmptyRetryClickListener(l: View.OnClickListener) = apply { b.listeners[EMPTY] = l }
        fun setOnErrorRetryClickListener(l: View.OnClickListener) = apply { b.listeners[ERROR] = l }
        fun setOnNoNetRetryClickListener(l: View.OnClickListener) = apply { b.listeners[NO_NET] = l }
        fun setEmptyIcon(icon: Int) = apply { b.emptyIcon = icon }
        fun setEmptyTip(tip: String) = apply { b.emptyTip = tip }
        fun build() = b
    }
}
