/*
 * Builds the mall page header as a multi-type list, where a factory maps each row type to a
 * delegate. The top, center and activity banners use separate delegate classes that receive this
 * adapter, and the news-style entry is bound inline. setBannerDataShow fills a carousel from a
 * list of banner entries, and bannerClicked forwards a chosen entry to the activity's banner jump.
 */
package com.zendelia.funlife.adapter.mall

import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.CollectionUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.base.BaseMultiTypeAdapter
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.ui.widget.view.ImageAdapter
import com.zendelia.funlife.utils.DeviceUtils
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.StringUtils
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

class MallHeadBannerAdapter(val context: BaseActivity, val fragment: Fragment) : BaseMultiTypeAdapter() {

    /**
     * These are the row type codes that the factory switches on, and any other code gets an
     * empty-list placeholder layout.
     */
    companion object {
        const val TYPE_BANNER_TOP = 1//轮播图
        const val TYPE_ADV = 2//资讯
        const val TYPE_BANNER_CENTER = 3 //中部轮播图
        const val TYPE_BANNER_ACTIVITY = 4 //活动轮播图
    }

    override fun getDelegateFactory(): DelegateAdapterFactory {
        return object : DelegateAdapterFactory {
            override fun getAdapter(type: Int): BaseDelegateAdapter {
                return when (type) {
                    TYPE_BANNER_TOP -> MallHeadBannerTopAdapter(this@MallHeadBannerAdapter)
                    TYPE_ADV -> {
                        object : BaseDelegateAdapter(R.layout.layout_item_mall_adv) {
                            override fun onBindViewHolder(holder: BaseViewHolder?, position: Int, data: Any?) {
                                super.onBindViewHolder(holder, position, data)
                                // Only a banner entry or null is bound: null sets empty texts and
                                // passes null picture URLs to the loader, and any other data type
                                // leaves the row as inflated.
                                if (null == data || data is BannerDataBean.DataBean) {
                                    holder?.setText(R.id.tv_adv_title, (data as BannerDataBean.DataBean?)?.title)
                                    ImageLoader.loadImage(
                                        Glide.with(context), (data as BannerDataBean.DataBean?)?.coverPic,
                                        holder?.getView(R.id.iv_adv_mall)
                                    )
                                    //标签
                                    ImageLoader.load(
                                        Glide.with(context), (data as BannerDataBean.DataBean?)?.labelPic,
                                        holder?.getView(R.id.iv_adv_label_mall)
                                    )
                                    // The subtitle view shows only when the subtitle is non-empty.
                                    holder?.setText(R.id.tv_adv_subtitle, (data as BannerDataBean.DataBean?)?.subTitle)
                                        ?.setGone(
                                            R.id.tv_adv_subtitle,
                                            !((data as BannerDataBean.DataBean?)?.subTitle.isNullOrEmpty())
                                        )

                                    //点击跳转
                                    holder?.itemView?.setOnClickListener {
                                        // A tap on a null entry does nothing, because
                                        // bannerClicked ignores null.
                                        bannerClicked(data as BannerDataBean.DataBean?, context)
                                    }
                                }
                            }
                        }
                    }
                    TYPE_BANNER_CENTER -> MallHeadBannerCenterAdapter(this@MallHeadBannerAdapter)
                    TYPE_BANNER_ACTIVITY -> MallHeadBannerActivityAdapter(this@MallHeadBannerAdapter)
                    else -> BaseDelegateAdapter(R.layout.layout_empty_list)
                }
            }
        }
    }

    /**
     * Reads the original size from a "?size=WxH" part of the URL, fixes the view's height at 98dp
     * and scales the width to keep the aspect ratio. A URL without that part leaves the view
     * unchanged.
     */
    private fun calculateWH(url: String?, imageView: ImageView?) {
        if (!StringUtils.isEmpty(url)) {
            val size = if (url?.contains("?size=") == true) url.substring(url.indexOf("?size=")) else ""
            if (!StringUtils.isEmpty(size)) {
                // For "?size=750x300", skipping the six characters of "?size=" gives width 750,
                // and the text after "x" gives height 300.
                val imageWidth =
                    size.substring(6, size.indexOf("x")).toInt()
                var imageHeight =
                    size.substring(
                        size.indexOf("x")
                    ).replace("x", "").toInt()
                // 缩放后的宽 / 原宽 = 缩放后的高 / 原高
                val params = imageView?.layoutParams;
                val heightDefault = DeviceUtils.dpToPx(context, 98f)
                params?.height = heightDefault
                // This is integer math, and multiplying before dividing keeps precision: with a
                // 98dp height of 294px, the width is 750 * 294 / 300 = 735px.
                params?.width = imageWidth * heightDefault / imageHeight
                imageView?.layoutParams = params;
            }
        }

    }

    /**
     * Fills a row's carousel from a list of banner entries. Cover URLs feed the image adapter, a
     * tap at a position maps back to the entry at the same index, and a circle indicator is
     * attached before autoplay starts.
     */
    internal fun setBannerDataShow(data: Any?, holder: BaseViewHolder?) {
        if (null == data || data is ArrayList<*>) {
            try {
                var list = if (data is ArrayList<*>) {
                    data as ArrayList<BannerDataBean.DataBean>
                } else {
                    null
                }
                var banner = holder?.getView<Banner<String, ImageAdapter>>(R.id.banner_mall)
                var bannerImgList = ArrayList<String?>()
                list?.forEach {
                    bannerImgList.add(it.coverPic)
                }
                banner?.setAdapter(ImageAdapter(context, bannerImgList))
                    ?.setOnBannerListener { data, position ->
                        bannerClicked(list?.get(position), context)
                    }
                    ?.setIndicator(CircleIndicator(context))
                    ?.start()
                // ViewPager2 keeps its pages in an inner RecyclerView as its first child, and
                // nested scrolling is turned off on that view.
                val childAt = banner?.viewPager2?.getChildAt(0)
                childAt?.isNestedScrollingEnabled = false
                banner?.setIntercept(false)
            } catch (e: Exception) {
                // Setup failures are only printed, and the visibility step below still runs.
                e.printStackTrace()
            }
        }
        // The carousel stays visible only when the list has at least one entry, so a null or empty
        // list hides it.
        holder?.setGone(
            R.id.banner_mall,
            CollectionUtils.isNotEmpty(data as ArrayList<BannerDataBean.DataBean>?)
        )
    }

    /**
     * Null entries are ignored, and any other entry goes to the bannerJump of the context passed
     * in rather than the adapter's own field.
     */
    internal fun bannerClicked(data: BannerDataBean.DataBean?, context: BaseActivity) {
        data?.let {
            context.bannerJump(it)
        }
    }
}
