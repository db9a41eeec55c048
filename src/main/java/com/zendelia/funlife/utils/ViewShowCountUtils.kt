package com.zendelia.funlife.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Exposure tracking for list rows: each adapter position that has been on screen is kept with
 * value 1 until the listener marks it reported (any other value). The listener gets the map each
 * time scrolling stops and after each layout.
 */
object ViewShowCountUtils {
    private val visibleMap = HashMap<Int, Int>()
    private var listener: ((MutableMap<Int, Int>) -> Unit)? = null

    fun recordViewShowCount(recyclerView: RecyclerView?) {
        visibleMap.clear()
        recyclerView ?: return
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) record(rv)
            }
        })
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener { record(recyclerView) }
    }

    fun setVisibleMap(listener: (MutableMap<Int, Int>) -> Unit) {
        this.listener = listener
    }

    private fun record(rv: RecyclerView) {
        val lm = rv.layoutManager as? LinearLayoutManager ?: return
        val first = lm.findFirstVisibleItemPosition()
        val last = lm.findLastVisibleItemPosition()
        if (first < 0) return
        for (i in first..last) if (!visibleMap.containsKey(i)) visibleMap[i] = 1
        listener?.invoke(visibleMap)
    }
}
