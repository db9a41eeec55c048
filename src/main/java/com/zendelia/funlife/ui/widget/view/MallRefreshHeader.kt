package com.zendelia.funlife.ui.widget.view

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.header.ClassicsHeader

/** The mall tab's pull header; without a second floor, pulling past the floor still reads "release to refresh". */
class MallRefreshHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ClassicsHeader(context, attrs) {
    private val secondaryText = mTextSecondary

    fun setHasSecondLevel(has: Boolean) {
        mTextSecondary = if (has) secondaryText else mTextRelease
    }
}
