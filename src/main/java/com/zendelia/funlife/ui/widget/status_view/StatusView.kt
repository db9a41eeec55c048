/*
 * Switches a FrameLayout between its own content children and four state views indexed by the
 * LOADING, EMPTY, ERROR and NO_NET constants. Each state view is inflated once, on first show, and
 * kept. show lets the configured StatusViewBuilder fill the view's tip, icon and retry, then makes
 * it the only visible child.
 */
package com.zendelia.funlife.ui.widget.status_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.zendelia.funlife.R

/** Its own children are the content; loading, empty, error and no-network views are inflated when first shown. */
class StatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Every state starts with the shared status layout until setErrorView or setNoNetView replaces
     * it.
     */
    private val layouts = IntArray(4) { R.layout.layout_status }
    private val views = arrayOfNulls<View>(4)
    private var builder = StatusViewBuilder.Builder().build()

    fun config(builder: StatusViewBuilder) {
        this.builder = builder
    }

    fun setErrorView(layout: Int) = setView(ERROR, layout)

    fun setNoNetView(layout: Int) = setView(NO_NET, layout)

    fun showLoadingView() = show(LOADING)

    fun showEmptyView() = show(EMPTY)

    fun showErrorView() = show(ERROR)

    fun showNoNetView() = show(NO_NET)

    fun showContentView() {
        // Children that are cached state views are hidden; all others, the content, become
        // visible.
        for (i in 0 until childCount) getChildAt(i).let { it.visibility = if (it in views) GONE else VISIBLE }
    }

    private fun setView(state: Int, layout: Int) {
        // Drops the cached view so the next show inflates the new layout.
        views[state]?.let { removeView(it) }
        views[state] = null
        layouts[state] = layout
    }

    private fun show(state: Int) {
        val view = views[state] ?: LayoutInflater.from(context).inflate(layouts[state], this, false).also {
            views[state] = it
            addView(it)
        }
        builder.bind(state, view)
        // Loading shows the progress view in place of the icon; other states do the reverse.
        view.findViewById<View>(R.id.status_progress)?.visibility = if (state == LOADING) VISIBLE else GONE
        view.findViewById<View>(R.id.status_icon)?.visibility = if (state == LOADING) GONE else VISIBLE
        for (i in 0 until childCount) getChildAt(i).let { it.visibility = if (it === view) VISIBLE else GONE }
    }
}
