/*
 * Binds each child category of the all-categories list to one grid cell that shows only its title.
 */
package com.zendelia.funlife.adapter

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.CategoryDataBean

/** Category names in the "all categories" popup grid. */
class AllCategoriesAdapter(context: Activity, data: List<CategoryDataBean.DataBean.ChildrenBean>) :
    BaseQuickAdapter<CategoryDataBean.DataBean.ChildrenBean, BaseViewHolder>(R.layout.item_all_categories, data) {
    override fun convert(helper: BaseViewHolder, item: CategoryDataBean.DataBean.ChildrenBean?) {
        // A null item sets a null title, which leaves the cell's text empty.
        helper.setText(R.id.tv_all_category, item?.title)
    }
}
