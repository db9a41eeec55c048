/*
 * Builds the mall feed by turning an integer row type into a delegate that inflates one layout and
 * binds that row's data, which arrives as Any? and is cast separately for each type. The inline
 * delegates set text, load images through ImageLoader with Glide tied to the hosting activity, and
 * attach click handlers that record mall events and open goods, brand lists or web pages. The
 * public helpers calculateWH, setBannerDataShow and bannerClicked work on a holder or view passed
 * in; WrapImgAdapter calls calculateWH and bannerClicked. mTitleDataList holds tab titles that
 * MallTopicNavigatorAdapter reads by index.
 */
package com.zendelia.funlife.adapter.mall

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.CollectionUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.HomeBrandBannerAdapter
import com.zendelia.funlife.adapter.HomeTopicGoodsAdapter
import com.zendelia.funlife.adapter.base.BaseMultiTypeAdapter
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.bean.Brand
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.bean.Single
import com.zendelia.funlife.bean.SpecialGood
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.activity.goods.BrandListActivity
import com.zendelia.funlife.ui.activity.web.WebContentActivity
import com.zendelia.funlife.ui.widget.view.GridItemDecoration
import com.zendelia.funlife.ui.widget.view.ImageAdapter
import com.zendelia.funlife.utils.AntiShakeUtils
import com.zendelia.funlife.utils.DeviceUtils
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.JumpUtils
import com.zendelia.funlife.utils.LogUtils
import com.zendelia.funlife.utils.StringUtils
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.util.BannerUtils

/**
 * The activity is the Glide host, the Context for views and intents, and the target of banner
 * jumps; the fragment is only stored.
 */
class MallAdapter(
    val context: BaseActivity,
    val fragment: Fragment
) : BaseMultiTypeAdapter() {

    /**
     * Row type codes that getAdapter switches on; a code not listed here gets an empty layout.
     */
    companion object {
        const val TYPE_BANNER_TOP = 1     //banner顶部
        const val TYPE_ADV = 2             //顶部广告
        const val TYPE_BANNER_CENTER = 3 //banner中部
        const val TYPE_BANNER_ACTIVITY = 4 //活动入口
        const val TYPE_BRAND = 5    //大牌专区
        const val TYPE_TIKTOK = 6        //抖音
        const val TYPE_MULTI_TOPIC = 7        //多品牌推荐
        const val TYPE_SINGLE_TOPIC = 8        //单一品牌推荐
        const val TYPE_GOODS_TITLE = 9    //商品标题
        const val TYPE_GOODS = 10    //普通商品列表
    }
    /**
     * Tab titles read by index in MallTopicNavigatorAdapter.getTitleView, so the list must hold at
     * least as many entries as that adapter's count.
     */
    val mTitleDataList = ArrayList<String>()

    /**
     * Each call returns a new factory object, and each getAdapter call on it creates a new
     * delegate; the anonymous delegates read the outer context field.
     */
    override fun getDelegateFactory(): DelegateAdapterFactory {
        return object : DelegateAdapterFactory {

            /**
             * Known codes go to their delegate; any other code falls to the else branch, which
             * shows an empty list layout.
             */
            override fun getAdapter(type: Int): BaseDelegateAdapter {
                return when (type) {
                    //商城顶部banner
                    TYPE_BANNER_TOP -> BannerTopAdapter(this@MallAdapter)
                    TYPE_ADV -> {
                        //商城顶部广告
                        object :
                            BaseDelegateAdapter(R.layout.layout_item_mall_adv){
                            override fun onBindViewHolder(
                                holder: BaseViewHolder?,
                                position: Int,
                                data: Any?
                            ) {
                                // The base binding runs first, and the branch below binds only
                                // when data is null or a banner entry.
                                super.onBindViewHolder(holder, position, data)
                                // Any other data type leaves the row unbound; for null data every
                                // text and image path below is null.
                                if (data == null || data is BannerDataBean.DataBean) {
                                    holder?.setText(R.id.tv_adv_title, (data as BannerDataBean.DataBean?)?.title)
                                    ImageLoader.loadImage(
                                        Glide.with(context),
                                        (data as BannerDataBean.DataBean?)?.coverPic, holder?.getView(R.id.iv_adv_mall))
                                    ImageLoader.load(
                                        Glide.with(context),
                                        (data as BannerDataBean.DataBean?)?.labelPic, holder?.getView(R.id.iv_adv_label_mall))
                                    // The subtitle view is shown only when the subtitle is
                                    // non-empty; for null or "" it is GONE.
                                    holder?.setText(R.id.tv_adv_subtitle, (data as BannerDataBean.DataBean?)?.subTitle)
                                        ?.setGone(R.id.tv_adv_subtitle, ((data as BannerDataBean.DataBean?)?.subTitle.isNullOrEmpty())
                                            .not())
                                    // The click passes the entry, possibly null, to bannerClicked,
                                    // which ignores null.
                                    holder?.itemView?.setOnClickListener { bannerClicked((data as BannerDataBean.DataBean?), context) }
                                }
                            }
                        }
                    }
                    //中部banner
                    TYPE_BANNER_CENTER -> BannerCenterAdapter(this@MallAdapter)
                    //中部活动入口
                    TYPE_BANNER_ACTIVITY -> BannerActivityAdapter(this@MallAdapter)
                    //大牌推荐
                    TYPE_BRAND -> object : BaseDelegateAdapter(R.layout.layout_home_big_brand) {
                        override fun onBindViewHolder(
                            holder: BaseViewHolder?,
                            position: Int,
                            data: Any?
                        ) {
                            super.onBindViewHolder(holder, position, data)
                            // Data is expected to be a list of brands; the carousel and the more
                            // button are set up only when that list has items.
                            if (CollectionUtils.isNotEmpty(data as ArrayList<Brand>)) {


                                // 大牌推荐
                                val brandAdapter =
                                    HomeBrandBannerAdapter(context, data as List<Brand>)
                                // The carousel is configured on every bind, and
                                // addBannerLifecycleObserver ties its autoplay to the activity
                                // lifecycle.
                                holder?.getView<Banner<Brand, HomeBrandBannerAdapter>>(R.id.banner_brand)
                                    ?.addBannerLifecycleObserver(context)?.setAdapter(brandAdapter)
                                    ?.setIndicator(RectangleIndicator(context))
                                    ?.setIndicatorSelectedWidth(BannerUtils.dp2px(13f))
                                    ?.setIndicatorNormalWidth(BannerUtils.dp2px(6f))
                                    ?.setIndicatorHeight(BannerUtils.dp2px(4f))
                                    ?.setIndicatorRadius(BannerUtils.dp2px(2f))
                                    ?.setIndicatorNormalColor(Color.parseColor("#DDDDDD"))
                                    ?.setIndicatorSelectedColor(Color.parseColor("#78430D"))
                                    ?.start()

                                // The more button opens the brand list for the first brand's id,
                                // and does nothing when that id is null.
                                holder?.getView<TextView>(R.id.tv_more_brand)?.setOnClickListener {
                                    // An invalid click as judged by AntiShakeUtils returns early,
                                    // so no event is recorded and nothing opens.
                                    if (AntiShakeUtils.isInvalidClick(it)) {
                                        return@setOnClickListener
                                    }
                                    ClickRecordUtil.mallEventRecord("BRAND")
                                    (data as ArrayList<Brand>)[0].id?.let { id -> BrandListActivity.start(id) }
                                }
                            }
                            // The whole brand block is visible only when the list is non-empty,
                            // and GONE otherwise.
                            holder?.setGone(
                                R.id.ll_brand,
                                CollectionUtils.isNotEmpty(data as Collection<Any?>?)
                            )
                        }
                    }

                    //多品牌专题推荐
                    TYPE_MULTI_TOPIC -> MultiTopicAdapter(this@MallAdapter)

                    //单一品牌专题推荐
                    TYPE_SINGLE_TOPIC -> {
                        @Suppress("UNCHECKED_CAST")
                        object :
                            BaseDelegateAdapter(R.layout.item_single_topic) {
                            override fun onBindViewHolder(
                                holder: BaseViewHolder?,
                                position: Int,
                                data: Any?
                            ) {
                                super.onBindViewHolder(holder, position, data)
                                // Null data still binds: the image loads from an empty path, the
                                // card turns white and the goods list is empty.
                                val singleTopic = data as Single?
                                //单一品牌专题
                                val topImagebg = holder?.getView<ImageView>(R.id.iv_single_topic)
                                ImageLoader.load(
                                    Glide.with(context),
                                    singleTopic?.entryBackground ?: "", topImagebg
                                )
                                val rootView = holder?.getView<CardView>(R.id.card_single_topic)
                                // A missing color string falls back to white, and a string that
                                // parseColor rejects is caught and also gives white.
                                val color = try {
                                    Color.parseColor(singleTopic?.entryBackgroundColor ?: "#ffffff")
                                } catch (e: Exception) {
                                    Color.parseColor("#ffffff")
                                }
                                rootView?.setCardBackgroundColor(color)
                                val rv = holder?.getView<RecyclerView>(R.id.rv_single_goods)
                                // A new goods adapter is created on every bind, so a recycled
                                // holder drops its previous list and listener.
                                val adapter = HomeTopicGoodsAdapter()
                                rv?.adapter = adapter
                                // Holders are recycled, so the spacing decoration is added only
                                // while the list has none; adding it on every bind would stack the
                                // spacing.
                                if ((rv?.itemDecorationCount ?: 0) <= 0) {
                                    val itemDecoration = GridItemDecoration.Builder(
                                        BaseApplication.getInstance().applicationContext
                                    )
                                        .setVerticalSpan(R.dimen.dp_5)
                                        .setHorizontalSpan(R.dimen.dp_5)
                                        .setColor(Color.TRANSPARENT)
                                        .setShowLastLine(false)
                                        .build()
                                    rv?.addItemDecoration(itemDecoration)
                                }
                                // A null goods list is replaced by an empty one, so the adapter is
                                // always given a list.
                                adapter.setNewData(singleTopic?.specialGoods ?: arrayListOf())
                                // The tapped item is rebuilt as a minimal goods bean holding only
                                // its source and item id, with defaults 0 and "", and is opened
                                // with its shop type, default 0.
                                adapter.setOnItemClickListener { baseAdapter, view, position ->
                                    ClickRecordUtil.mallEventRecord("TOPIC")
                                    val good = baseAdapter.getItem(position) as SpecialGood
                                    JumpUtils.start(
                                        context,
                                        GoodsDataBean().apply {
                                            goodsSource = good.goodsSource ?: 0
                                            itemId = good.itemid ?: ""
                                        },
                                        good.shopType ?: 0
                                    )
                                }
                                // Tapping the topic image records the same TOPIC event as tapping
                                // a goods item, then opens the topic page in WebContentActivity.
                                topImagebg?.setOnClickListener {
                                    ClickRecordUtil.mallEventRecord("TOPIC")
                                    context.startActivity(
                                        Intent(
                                            context,
                                            WebContentActivity::class.java
                                        ).apply {
                                            // The link type is passed as a string, or as null when
                                            // it is missing.
                                            putExtra("browse_task", singleTopic?.linkType?.toString())
                                            putExtra("Title", singleTopic?.title)
                                            // The page address is the H5 base, then "#/", then the
                                            // topic's link; for a link "topic/5" it is BASEURL_H5
                                            // + "#/topic/5".
                                            putExtra(
                                                "URL",
                                                UrlPath.BASEURL_H5 + "#/" + singleTopic?.linkUrl
                                            )
                                            // The shop type extra is always 1 for topic pages.
                                            putExtra("shopType", 1)
                                        })
                                }
                            }
                        }
                    }

                    // TikTok rows bind nothing and use the same empty layout as unknown types.
                    TYPE_TIKTOK -> {
                        BaseDelegateAdapter(R.layout.layout_empty_list)
                    }


                    //商品列表标题
                    TYPE_GOODS_TITLE -> {
                        // The title row uses the plain base delegate and binds no data.
                        BaseDelegateAdapter(R.layout.layout_item_mall_goods_title)
                    }
                    //商品列表展示
                    TYPE_GOODS -> {
                        object :
                            BaseDelegateAdapter(R.layout.layout_detail_recom_item) {

                            override fun onBindViewHolder(
                                holder: BaseViewHolder?,
                                position: Int,
                                data: Any?
                            ) {
                                super.onBindViewHolder(holder, position, data)
                                // All goods binding runs inside one try block. If any step throws,
                                // the step is logged and the row keeps whatever was already bound.
                                if (data == null || data is GoodsDataBean) {
                                    //赋值给布局文件
                                    try {
                                        // Name, source text and original price are set in one
                                        // chain, and the price shows with a "¥" prefix.
                                        holder?.setText(
                                            com.zendelia.funlife.ygup.R.id.tv_goods_name,
                                            (data as GoodsDataBean?)?.goodsTitle
                                        )
                                            ?.setText(
                                                R.id.title_original_price,
                                                (data as GoodsDataBean?)?.goodsSourceMsg
                                            )
                                            ?.setText(
                                                com.zendelia.funlife.ygup.R.id.tv_original_price,
                                                "¥" + (data as GoodsDataBean?)?.originalPrice.toString()
                                            )

                                        // The coupon label is shown only when coupon info exists
                                        // and its amount, with null taken as 0, is above 0; an
                                        // amount of 5 shows "5元券".
                                        if ((data as GoodsDataBean?)?.couponInfo != null) {
                                            holder?.setGone(
                                                R.id.tv_coupon,
                                                (data as GoodsDataBean?)?.couponInfo?.amount
                                                    ?: 0 > 0
                                            )
                                                ?.setText(
                                                    R.id.tv_coupon,
                                                    (data as GoodsDataBean?)?.couponInfo?.amount.toString()
                                                            + "元券"
                                                )

                                        } else {
                                            // With no coupon info the label is always hidden, so a
                                            // recycled holder does not keep an earlier coupon.
                                            holder?.setGone(R.id.tv_coupon, false)
                                        }
                                        // The final price and the rebate label are bound only when
                                        // VIP price info is present.
                                        if ((data as GoodsDataBean?)?.vipPrice != null) {
                                            holder?.setText(
                                                com.zendelia.funlife.ygup.R.id.tv_price,
                                                (data as GoodsDataBean?)?.vipPrice?.finalPrice
                                            )
                                                ?.setGone(
                                                    R.id.tv_rebate,
                                                    StringUtils.isEmpty((data as GoodsDataBean?)?.vipPrice?.rebatePrice)
                                                        .not()
                                                )
                                                ?.setText(
                                                    R.id.tv_rebate,
                                                    "最高返" + ((data as GoodsDataBean?)?.vipPrice?.rebatePrice) + "元"
                                                )
                                            // The step above shows the rebate for any non-empty
                                            // string. This step hides it again when the value
                                            // parses to zero or not at all. For example, "0.00" and
                                            // "" give GONE and "3.5" gives VISIBLE.
                                            val tvRebate =
                                                holder?.itemView?.findViewById<TextView>(R.id.tv_rebate)
                                            tvRebate?.visibility =
                                                if ((((data as GoodsDataBean?)?.vipPrice?.rebatePrice
                                                        ?.toDoubleOrNull())
                                                        ?: 0)
                                                    .toDouble() == 0.0
                                                ) View.GONE else View.VISIBLE
                                        }

                                        ImageLoader.loadImage(
                                            Glide.with(
                                                this@MallAdapter.context
                                            ),
                                            (data as GoodsDataBean?)?.coverPic,
                                            holder?.getView(com.zendelia.funlife.ygup.R.id.iv_goods)
                                        )


                                        ImageLoader.load(
                                            Glide.with(this@MallAdapter.context),
                                            (data as GoodsDataBean?)?.goodsSourceLogo,
                                            holder?.getView(R.id.iv_shop_logo)
                                        )


                                        // An activity flag of 1 shows the free tag and picks the
                                        // free price-type icon; any other value hides the tag and
                                        // uses the default background.
                                        holder?.setGone(
                                            R.id.iv_tag_free,
                                            (data as GoodsDataBean?)?.activityFlag == 1
                                        )
                                            ?.setImageResource(
                                                R.id.iv_price_type,
                                                if ((data as GoodsDataBean?)?.activityFlag == 1) R.mipmap.icon_biaoqian_free else R.mipmap.biaoqian_bg
                                            )

                                        // The shop row is shown with the shop title only when the
                                        // title is non-empty, and is hidden otherwise.
                                        val shopName = (data as GoodsDataBean?)?.shopInfo?.shopTitle
                                            ?: ""
                                        if (!StringUtils.isEmpty((data as GoodsDataBean?)?.shopInfo?.shopTitle)) {
                                            holder?.setText(R.id.tv_shop, shopName)
                                                ?.setGone(
                                                    R.id.layout_shop,
                                                    true
                                                )
                                        } else {
                                            holder?.setGone(R.id.layout_shop, false)
                                        }
                                        // Sales of 10000 and above are shown in units of 万 with
                                        // one decimal, so 12345 gives "月销1.2万" and 9999 gives
                                        // "月销9999"; a count of 0 or null clears the text.
                                        val saleNum = (data as GoodsDataBean?)?.volume ?: 0
                                        if (saleNum != 0) {
                                            val saleVolume =
                                                if (saleNum >= 10000) {
                                                    (String.format(
                                                        "%.1f",
                                                        saleNum / 10000f
                                                    ) + "万")
                                                } else saleNum.toString()
                                            holder?.setText(com.zendelia.funlife.ygup.R.id.tv_sales, "月销" + saleVolume)
                                        } else {
                                            holder?.setText(com.zendelia.funlife.ygup.R.id.tv_sales, "")
                                        }

                                        // 商品点击
                                        holder?.itemView?.setOnClickListener {
                                            if (AntiShakeUtils.isInvalidClick(it)) {
                                                return@setOnClickListener
                                            }
                                            // The whole goods bean is passed on, unlike the topic
                                            // click, which builds a minimal bean.
                                            JumpUtils.start(
                                                this@MallAdapter.context,
                                                data as GoodsDataBean?
                                            )
                                        }
                                    } catch (e: Exception) {
                                        LogUtils.e("商品列表数据展示异常")
                                    }

                                }
                            }
                        }
                    }
                    else -> BaseDelegateAdapter(R.layout.layout_empty_list)
                }
            }
        }
    }


    /**
     * 计算wrap模式图片高度
     * @param url 图片链接
     * @param imageView 图片
     */
    fun calculateWH(url: String?, imageView: ImageView?){
        // The image is resized only when the URL carries a size; otherwise its layout params are
        // left as they are.
        if (!StringUtils.isEmpty(url)) {
            // Only a URL ending in "?size=<width>x<height>" is sized, and everything after the "x" is
            // parsed as the height. For example, "...?size=300x200" gives a width of 300 and a
            // height of 200.
            val size = if (url != null && url.contains("?size=")) url.substring(url.indexOf("?size=", 0,false)) else ""
            //获取图片原始大小
            if (!StringUtils.isEmpty(size)) {
                val start: Int
                val end: Int
                // 6 is the length of "?size=", so the width is the text between that marker and
                // the first "x".
                start = 6
                end = size.indexOf("x", 0,false)
                val imgWidth = size.substring(start, end).toInt()
                val imgHeight = size.substring(size.indexOf("x", 0,false)).replace("x", "", false).toInt()
                val linearParams =
                    imageView?.layoutParams
                // The height is fixed at 98dp in pixels and the width keeps the image's ratio
                // through integer division; at 3x density a 300x200 image gets a height of 294 and
                // a width of 300 * 294 / 200 = 441.
                val heightDefault = DeviceUtils.dpToPx(context, 98f)
                linearParams?.height = heightDefault
                linearParams?.width = imgWidth * heightDefault / imgHeight
                imageView?.layoutParams = linearParams
            }
        }
    }

    /**
     * 设置banner数据到UI
     */
    fun setBannerDataShow(data: Any?,holder: BaseViewHolder?) {
        // Only null or a list is bound; the items in the list are taken to be banner entries.
        if (data == null || data is ArrayList<*>) {
            try {
                val bannerList = if (data is ArrayList<*>) {
                    data as ArrayList<BannerDataBean.DataBean>
                } else null

                val banner = holder?.getView<Banner<String, ImageAdapter>>(R.id.banner_mall)

                // The image list is built in the same order as the entries, so a banner position
                // indexes both lists alike.
                val bannerImgList = ArrayList<String?>()
                if (bannerList != null) {
                    for (item in bannerList) {
                        bannerImgList.add(item.coverPic)
                    }
                }
                // A tap passes the entry at the tapped position to bannerClicked.
                banner?.setAdapter(ImageAdapter(context, bannerImgList))
                    ?.setOnBannerListener { o, position ->
                        bannerClicked(
                            bannerList?.get(position),
                            context
                        )
                    }
                    ?.setIndicator(CircleIndicator(context))?.start()
                // Child 0 of a ViewPager2 is its inner RecyclerView; turning off its nested
                // scrolling keeps the banner from taking part in the parent list's nested
                // scrolling.
                banner?.viewPager2?.getChildAt(0)?.isNestedScrollingEnabled = false
                banner?.setIntercept(false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The banner is visible only when the list is non-empty, so both null and an empty list
        // hide it.
        holder?.setGone(
            R.id.banner_mall,
            CollectionUtils.isNotEmpty(data as ArrayList<*>?)
        )
    }

    /**
     * banner点击跳转
     */
    fun bannerClicked(data: BannerDataBean.DataBean?, context: BaseActivity) {
        // A null entry does nothing; any other entry is handed to the activity's bannerJump.
        data?.let {   context.bannerJump(it) }
    }

}
