/*
 * Binds sub-categories to grid cells that always show the title and show an image only for items
 * with a nonzero drawable id.
 */
package com.zendelia.funlife.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.CategoryDataBean

/** Sub-category grid; items with a local icon (the "全部"/"收起" toggle) show it above the title. */
class CategoriesExpandableAdapter(data: MutableList<CategoryDataBean.DataBean.ChildrenBean>) :
    BaseQuickAdapter<CategoryDataBean.DataBean.ChildrenBean, BaseViewHolder>(R.layout.item_categories_expandable, data) {
    override fun convert(helper: BaseViewHolder, item: CategoryDataBean.DataBean.ChildrenBean?) {
        val icon = item?.logoResouce ?: 0
        // Visibility is set on every bind, so a recycled cell that showed an icon hides it again
        // for a plain item.
        helper.setText(R.id.tv_category, item?.title).setGone(R.id.iv_category, icon != 0)
        if (icon != 0) helper.setImageResource(R.id.iv_category, icon)
    }
}
