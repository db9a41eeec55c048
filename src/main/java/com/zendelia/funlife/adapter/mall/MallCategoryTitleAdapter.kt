/*
 * Draws each category title only from its isSelected flag. To move the selection, update the beans
 * and bind again, since convert keeps no state of its own.
 */
package com.zendelia.funlife.adapter.mall

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.mall.MallCategoryBean

/** Left title column of the mall category screen; the selected title is white, bold and marked. */
class MallCategoryTitleAdapter(context: Context?) :
    BaseQuickAdapter<MallCategoryBean, BaseViewHolder>(R.layout.item_mall_category_title) {
    override fun convert(helper: BaseViewHolder, item: MallCategoryBean?) {
        // A null item or a null flag counts as not selected.
        val selected = item?.isSelected == true
        helper.setText(R.id.tv_category_name, item?.title).setVisible(R.id.view_category_selected, selected)
        // Background, colour, weight and marker are set in both branches, so a recycled row never
        // keeps the look of a title that was selected before.
        helper.itemView.setBackgroundColor(if (selected) Color.WHITE else Color.TRANSPARENT)
        helper.getView<TextView>(R.id.tv_category_name)?.run {
            setTextColor(Color.parseColor(if (selected) "#FF2F2F" else "#333333"))
            typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
    }
}
