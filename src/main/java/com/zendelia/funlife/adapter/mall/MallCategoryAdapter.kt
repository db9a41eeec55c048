/*
 * Shows mall categories as titled rows, each holding a nested three-column grid of its
 * subcategories. Every bind builds a fresh grid layout manager and child adapter for the row and
 * fills it from the category's list. A tap on a subcategory opens the goods list screen.
 */
package com.zendelia.funlife.adapter.mall

import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.mall.CategoryBean
import com.zendelia.funlife.bean.mall.MallCategoryBean
import com.zendelia.funlife.ui.activity.mall.MallGoodsListActivity
import com.zendelia.funlife.utils.ImageLoader

class MallCategoryAdapter(private val context: BaseActivity) :
    BaseQuickAdapter<MallCategoryBean, BaseViewHolder>(R.layout.layout_mall_category_item) {
    override fun convert(helper: BaseViewHolder, item: MallCategoryBean?) {
        helper.setText(R.id.tv_category_title, item?.title)
        val recyclerView = helper.getView<RecyclerView>(R.id.rv_categories)
        recyclerView?.layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        //二级分类
        val adapterChild = object : BaseQuickAdapter<CategoryBean, BaseViewHolder>(R.layout.layout_category_child_item) {
            override fun convert(helper: BaseViewHolder, item: CategoryBean?) {
                ImageLoader.load(Glide.with(context), item?.logoUrl, helper.getView<ImageView>(R.id.iv_category_child))
                helper.setText(R.id.tv_category_child_title, item?.name)
            }
        }
        recyclerView?.adapter = adapterChild
        // A null list from the category leaves the grid with no items.
        adapterChild.setNewData(item?.list)
        // The tapped child's mall id goes to the goods list screen together with its position
        // inside this row's grid, not its position in the outer list.
        adapterChild.setOnItemClickListener { adapter, view, position ->
            val data = adapter.getItem(position) as CategoryBean
            //跳转二级列表
            MallGoodsListActivity.start(data.mallId, position)
        }
    }

}
