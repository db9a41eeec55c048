/*
 * Wraps the pull header found among its children and adds a second-floor stage. onInitialized
 * keeps the refresh kernel, and onStateChanged records each state. While dragging, onMoving
 * switches between release-to-refresh and release-to-second-floor around the threshold. Releasing
 * in the second-floor state makes the kernel open the second floor.
 */
package com.zendelia.funlife.ui.widget.view

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.layout.api.RefreshComponent
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * Header holding the second floor views and, as its last RefreshHeader child, the visible pull header
 * that it passes every callback to. With two levels enabled, a pull past 1.9 header heights opens the
 * second floor on release.
 */
class MallTwoLevelHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    SimpleComponent(context, attrs, defStyleAttr), RefreshHeader {

    private var enableTwoLevel = true
    private var kernel: RefreshKernel? = null
    private var state = RefreshState.None

    fun setEnableTwoLevel(enable: Boolean): MallTwoLevelHeader {
        enableTwoLevel = enable
        return this
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Scans children from last to first, so the last RefreshHeader child becomes the wrapped
        // header; with none, it is null.
        mWrappedInternal = (childCount - 1 downTo 0).map { getChildAt(it) }.firstOrNull { it is RefreshHeader } as RefreshComponent?
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
        this.kernel = kernel
        super.onInitialized(kernel, height, maxDragHeight)
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight)
        if (!enableTwoLevel || !isDragging) return
        // With a 100 px header, a drag of 190 px reaches 1.9 and switches to the second-floor
        // state; dragging back below 1.9 switches back.
        if (state == RefreshState.ReleaseToRefresh && percent >= FLOOR_RATE) kernel?.setState(RefreshState.ReleaseToTwoLevel)
        else if (state == RefreshState.ReleaseToTwoLevel && percent < FLOOR_RATE) kernel?.setState(RefreshState.ReleaseToRefresh)
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // Recorded before passing on, so onMoving compares against the latest state.
        state = newState
        super.onStateChanged(refreshLayout, oldState, newState)
        if (enableTwoLevel && newState == RefreshState.TwoLevelReleased) kernel?.startTwoLevel(true)
    }

    private companion object {
        const val FLOOR_RATE = 1.9f
    }
}
