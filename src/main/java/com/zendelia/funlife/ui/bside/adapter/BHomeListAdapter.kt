/*
 * Fills each home-page advert row with its title and subtitle and a nested five-column grid of
 * content. Each row gets its own HomeAdvContentAdapter, built from the section id. The row's
 * bigItem entries are added to that adapter one at a time, and then its smallItem entries are
 * added as one batch.
 */
package com.zendelia.funlife.ui.bside.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.home.HomeAdvContentAdapter
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.home.HomeTopAdvBean

class BHomeListAdapter(val mActivity: BaseActivity)
    : BaseQuickAdapter<HomeTopAdvBean, BaseViewHolder>(R.layout.layout_b_home_item) {
    override fun convert(helper: BaseViewHolder, item: HomeTopAdvBean?) {
        helper.setText(R.id.tv_advert_title, item?.title)
            .setText(R.id.tv_adv_subtitle, item?.subTitle)

        // A new layout manager and content adapter are created on every bind, so a recycled row
        // never shows the previous item's children.
        val gridLayoutManager = GridLayoutManager(mActivity, 5)
        // A null item or a null id passes 0 as the section id.
        val contentAdapter = HomeAdvContentAdapter(mActivity, item?.id?:0)
        helper.getView<RecyclerView>(R.id.rv_home_sub)?.apply {
            layoutManager = gridLayoutManager
            adapter = contentAdapter
            setPadding(SizeUtils.dp2px(12F),0,SizeUtils.dp2px(12F),0)
        }
        item?.bigItem?.forEach {
            contentAdapter.addItem(it, 1, 5)
        }
        (item?.smallItem ?: ArrayList()).apply {
            contentAdapter.addItems(this, 2, 1)
        }
    }
}
