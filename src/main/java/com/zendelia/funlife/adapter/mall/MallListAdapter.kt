/*
 * Styles each mall tab only from its isSelected flag, so switching the tab means updating the
 * beans and binding again.
 */
package com.zendelia.funlife.adapter.mall

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.MallDataBean

/** Horizontal mall tab strip; the selected mall is bold red with an underline. */
class MallListAdapter : BaseQuickAdapter<MallDataBean.DataBean, BaseViewHolder>(R.layout.item_mall_list) {
    override fun convert(helper: BaseViewHolder, item: MallDataBean.DataBean?) {
        // A null item or a null flag counts as not selected.
        val selected = item?.isSelected == true
        helper.setText(R.id.tv_mall_name, item?.title).setVisible(R.id.view_mall_indicator, selected)
        // Colour and weight are set in both branches, so a recycled tab never keeps a selected
        // look.
        helper.getView<TextView>(R.id.tv_mall_name)?.run {
            setTextColor(if (selected) Color.parseColor("#FF2F2F") else Color.parseColor("#333333"))
            typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
    }
}
