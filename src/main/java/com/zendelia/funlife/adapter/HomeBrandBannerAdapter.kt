/*
 * Drives a brand banner: each page shows a brand's logo, name and introduction above a nested grid
 * of its special goods. onCreateHolder inflates item_home_brand to fill the banner, and onBindView
 * builds a new HomeTopicGoodsAdapter on each bind and wires two click paths. A tap on a good or on
 * the brand header first filters repeated clicks, then records a BRAND mall event, then stops if
 * login is required. Otherwise a good opens through JumpUtils and the header opens
 * BrandDetailActivity.
 */
package com.zendelia.funlife.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerAdapter
import com.zendelia.funlife.R
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.Brand
import com.zendelia.funlife.bean.BrandGoodsListBean
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.bean.SpecialGood
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.ui.activity.goods.BrandDetailActivity
import com.zendelia.funlife.ui.widget.view.GridItemDecoration
import com.zendelia.funlife.utils.AntiShakeUtils
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.JumpUtils

/**
 * 首页品牌轮播广告
 * @param brands List<Brand>
 */
class HomeBrandBannerAdapter(
    val context: BaseActivity,
    brands: List<Brand>
) : BannerAdapter<Brand, HomeBrandBannerAdapter.BannerViewHolder>(brands) {
    /**
     * One decoration instance, built from the application context, is shared by every page; it
     * sets 5dp spans in both directions, a transparent color and no last line.
     */
    private val decoration
            = GridItemDecoration.Builder(BaseApplication.getInstance().applicationContext)
        .setVerticalSpan(R.dimen.dp_5)
        .setHorizontalSpan(R.dimen.dp_5)
        .setColor(Color.TRANSPARENT)
        .setShowLastLine(false)
        .build()

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_home_brand, parent,false)
        // Replacing the inflated params with MATCH_PARENT in both directions makes every page fill
        // the banner, whatever the layout file declares.
        itemView.layoutParams= ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return BannerViewHolder(itemView)
    }

    override fun onBindView(holder: BannerViewHolder?, data: Brand?, position: Int, size: Int) {
        holder?.let {
            ImageLoader.load(Glide.with(context),data?.roundedLogo,it.ivBrand)
            it.tvName.text = data?.tbBrandName
            it.tvDes.text = data?.introduce
            val goodsAdapter = HomeTopicGoodsAdapter()
            goodsAdapter.setNewData(data?.specialGoods?: arrayListOf())
            // Holders are recycled, so the shared decoration is added only when the grid has none;
            // adding it on every bind would stack the spacing.
            if (it.rvBrand.itemDecorationCount <= 0) {
                it.rvBrand.addItemDecoration(decoration)
            }
            goodsAdapter.setOnItemClickListener { adapter, view, position ->
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return@setOnItemClickListener
                }
                ClickRecordUtil.mallEventRecord("BRAND")
                if (context.shouldLoginFirst()) {
                    return@setOnItemClickListener
                }
                // Only source, id, original and rebate price, coupon amount and shop type are
                // copied into a new GoodsDataBean; a missing number falls back to 0 and a missing
                // id to an empty string.
                val item = adapter.getItem(position) as? SpecialGood
                val goodsBean = GoodsDataBean()
                goodsBean.goodsSource = item?.goodsSource ?: 0
                goodsBean.itemId = item?.itemid ?: ""
                goodsBean.originalPrice = item?.originalPrice.toString()
                goodsBean.vipPrice = GoodsDataBean.PriceBean()
                goodsBean.vipPrice?.rebatePrice = item?.rebatePrice.toString()
                goodsBean.couponInfo = GoodsDataBean.CouponInfoBean()
                goodsBean.couponInfo?.amount = item?.couponPrice?:0
                JumpUtils.start(context, goodsBean,item?.shopType?:0)
            }
            it.rvBrand.adapter = goodsAdapter
            it.rlBrand.setOnClickListener { view ->
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return@setOnClickListener
                }
                ClickRecordUtil.mallEventRecord("BRAND")
                // data is the brand captured at bind time; a null brand stops the click after the
                // event is recorded, and the detail bean is built with an empty goods list.
                if (context.shouldLoginFirst() || data == null) {
                    return@setOnClickListener
                }
                BrandDetailActivity.start(
                    BrandGoodsListBean(data.bid ?: 0,
                        data.introduce,
                        data.roundedLogo,
                        data.brandLogo,
                        arrayListOf(),
                        data.tbBrandName
                    )
                )
            }
        }

    }


    /**
     * Finds the page's views once per holder so that later binds reuse them.
     */
    class BannerViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val ivBrand: ImageView = itemView.findViewById(R.id.iv_brand)
        val tvName: TextView = itemView.findViewById(R.id.tv_brand_name)
        val tvDes: TextView = itemView.findViewById(R.id.tv_brand_des)
        val rvBrand: RecyclerView = itemView.findViewById(R.id.rv_brand_goods)
        val rlBrand: View = itemView.findViewById(R.id.rl_brand)

    }
}
