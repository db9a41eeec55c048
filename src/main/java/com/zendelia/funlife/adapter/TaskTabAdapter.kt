/*
 * Binds task group titles to tabs, styling the tab whose adapter position equals selectPos as
 * selected.
 */
package com.zendelia.funlife.adapter

import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R

/** Earn-tab task group titles; the one at selectPos is bold and in the primary colour. */
class TaskTabAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_task_tab) {
    /**
     * Changing it does not rebind; the new selection shows only on rows bound afterwards.
     */
    var selectPos = 0

    override fun convert(helper: BaseViewHolder, item: String?) {
        val selected = helper.adapterPosition == selectPos
        helper.getView<TextView>(R.id.tv_tab).apply {
            text = item
            typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            // Colours are resolved from resources through the base adapter's mContext.
            setTextColor(ContextCompat.getColor(mContext, if (selected) R.color.colorPrimary else R.color.color_333333))
        }
    }
}
