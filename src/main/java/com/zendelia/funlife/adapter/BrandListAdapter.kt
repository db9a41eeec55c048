/*
 * Binds one brand row: logo, name and description go into the row, and a tap on the brand layout
 * is registered as a child click for the outer adapter's listener. Each row also hosts a nested
 * RecyclerView that gets a new HomeTopicGoodsAdapter filled with the brand's special goods. All
 * nested lists share one spacing decoration. Tapping a nested goods item opens it through
 * JumpUtils, but only after the login check passes.
 */
package com.zendelia.funlife.adapter

import android.graphics.Color
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.BrandGoodsListBean
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.bean.SpecialGood
import com.zendelia.funlife.ui.widget.view.GridItemDecoration
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.JumpUtils

class BrandListAdapter(val context: BaseActivity, brands: MutableList<BrandGoodsListBean>) :
    BaseQuickAdapter<BrandGoodsListBean, BaseViewHolder>(
        R.layout.layout_brand_list_item,
        brands
    ) {

    /**
     * adapter的分割线
     */
    private val decoration =
        GridItemDecoration.Builder(BaseApplication.getInstance().applicationContext)
            .setVerticalSpan(R.dimen.dp_5)
            .setHorizontalSpan(R.dimen.dp_5)
            .setColor(Color.TRANSPARENT)
            .setShowLastLine(false)
            .build()

    override fun convert(helper: BaseViewHolder, item: BrandGoodsListBean?) {
        ImageLoader.loadImage(Glide.with(context), item?.brandLogo, helper.getView<ImageView>(R.id.iv_brand))
        helper.setText(R.id.tv_brand_name, item?.tbBrandName)
            .setText(R.id.tv_brand_des, item?.introduce)
            .addOnClickListener(R.id.layout_brand)

        val adapter = HomeTopicGoodsAdapter()
        // A brand with null specialGoods gets an empty list, so a recycled row shows no goods
        // instead of those of the brand it held before.
        val specialGoods = item?.specialGoods ?: ArrayList()
        adapter.setNewData(specialGoods)

        val rvBrand = helper.getView<RecyclerView>(R.id.rv_brand_goods)
        // Rows are recycled, so the same RecyclerView is bound many times; adding the decoration
        // only when none is present stops the spacing from stacking up on each rebind.
        if (rvBrand.itemDecorationCount <= 0) {
            rvBrand.addItemDecoration(decoration)
        }
        adapter.setOnItemClickListener { baseAdapter, _, position ->
            if (!context.shouldLoginFirst()) {
                // Nothing opens when shouldLoginFirst returns true. Otherwise a bare GoodsDataBean
                // is built with only source and item id: a null source becomes 0 and a null item
                // id becomes an empty string. A null shopType is passed on as 0.
                val goodsBean = GoodsDataBean()
                val good = baseAdapter.getItem(position) as SpecialGood
                goodsBean.goodsSource = good.goodsSource ?: 0
                goodsBean.itemId = good.itemid ?: ""
                JumpUtils.start(context, goodsBean, good.shopType ?: 0)
            }
        }
        rvBrand.adapter = adapter
    }
}
