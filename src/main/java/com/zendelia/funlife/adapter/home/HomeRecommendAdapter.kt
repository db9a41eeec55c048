/*
 * Builds the home recommend list from two row kinds on top of BaseMultiTypeAdapter. A delegate
 * factory maps each view type to a binder: one turns a list of banner beans into a carousel, the
 * other shows one bean's cover image sized from a size hint in its URL. Both kinds of click end in
 * the same path, which resolves the bean, applies the login gate and hands it to the activity's
 * bannerJump. The activity passed in also supplies the screen width and the context for Glide and
 * the views.
 */
package com.zendelia.funlife.adapter.home

import android.util.DisplayMetrics
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.base.BaseMultiTypeAdapter
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.ui.widget.view.ImageAdapter
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.LogUtils
import com.zendelia.funlife.utils.StringUtils
import com.zendelia.funlife.utils.ext.webIsNeedLogin

class HomeRecommendAdapter(val activity: BaseActivity) : BaseMultiTypeAdapter() {

    /**
     * View type values the factory switches on; any other value gets the empty placeholder row.
     */
    companion object {
        const val TYPE_BANNER = 1
        const val TYPE_IMG = 2
    }

    override fun getDelegateFactory(): DelegateAdapterFactory {
        return object : DelegateAdapterFactory {
            override fun getAdapter(type: Int): BaseDelegateAdapter {
                return when (type) {
                    TYPE_BANNER -> object : BaseDelegateAdapter(R.layout.item_home_banner) {
                        override fun onBindViewHolder(holder: BaseViewHolder?, position: Int, data: Any?) {
                            super.onBindViewHolder(holder, position, data)
                            // A banner row takes the whole list as its data. Null still binds, as
                            // an empty carousel, and data of any other type is ignored.
                            if (data == null || data is ArrayList<*>) {
                                try {
                                    // The cast is unchecked, so elements of another type only fail
                                    // when read in the loop below, inside the try.
                                    val bannerList = if (data is ArrayList<*>){
                                        data as ArrayList<BannerDataBean.DataBean>
                                    } else {
                                        null
                                    }
                                    val banner = holder?.getView<Banner<String, ImageAdapter>>(R.id.banner_home)
                                    // URLs are added in list order, so a carousel position indexes
                                    // straight back into bannerList on click.
                                    val bannerImgList = ArrayList<String?>()
                                    bannerList?.let {
                                        for (bean in it) {
                                            bannerImgList.add(bean.coverPic)
                                        }
                                    }
                                    banner?.apply {
                                        setAdapter(ImageAdapter(activity, bannerImgList))
                                        setOnBannerListener { _, position ->
                                            bannerClicked(position, bannerList, activity)
                                        }
                                        setIndicator(CircleIndicator(activity))
                                        start()
                                    }

                                    // These run on every bind, after start(): nested scrolling is
                                    // turned off on the ViewPager2's first child and the banner's
                                    // intercept flag is cleared.
                                    banner?.viewPager2?.getChildAt(0)?.isNestedScrollingEnabled = false
                                    banner?.setIntercept(false)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }

                    TYPE_IMG -> object : BaseDelegateAdapter(R.layout.layout_goods_recommend_item) {
                        override fun onBindViewHolder(holder: BaseViewHolder?, position: Int, data: Any?) {
                            super.onBindViewHolder(holder, position, data)
                            // An image row binds one bean; null passes through as a row with no
                            // URL.
                            if (data == null || data is BannerDataBean.DataBean) {
                                try {
                                    val bean = data as BannerDataBean.DataBean?
                                    val url = bean?.coverPic
                                    val logo = holder?.getView<ImageView>(R.id.iv_recom_logo)
                                    if (!StringUtils.isEmpty(url)) {
                                        // The cover URL may carry its size as "?size=WIDTHxHEIGHT"
                                        val size = if (url?.contains("?size=") == true) url.substring(url.indexOf("?size=")) else ""
                                        if (!StringUtils.isEmpty(size)) {
                                            // For "...?size=300x200", size is "?size=300x200".
                                            // Skipping the six characters of "?size=" up to the
                                            // first x gives width 300, and the rest with the x
                                            // removed gives height 200. Extra text after the
                                            // height, or a missing x, makes toInt or substring
                                            // throw into the catch, so the image is neither loaded
                                            // nor made clickable.
                                            val imageWidth =
                                                size.substring(6, size.indexOf("x")).toInt()

                                            val imageHeight =
                                                size.substring(size.indexOf("x")).replace("x", "")
                                                    .toInt()

                                            // Width fills the parent and only the height is fixed.
                                            // These params are assigned only when a size hint
                                            // exists.
                                            val layoutParams =
                                                RelativeLayout.LayoutParams(
                                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                                    RelativeLayout.LayoutParams.WRAP_CONTENT)

                                            layoutParams.height =
                                                getImageHeight(imageWidth, imageHeight)

                                            logo?.layoutParams = layoutParams
                                        }
                                    }
                                    ImageLoader.load(Glide.with(activity), url, logo)
                                    logo?.apply {
                                        // Each bind sets a new listener holding this row's bean.
                                        setOnClickListener {
                                            bannerClicked(bean, activity)
                                        }
                                    }

                                } catch (e: Exception) {
                                    LogUtils.e("GoodsRecommendAdapter", "图片加载异常")
                                }
                            }
                        }
                    }


                    else -> BaseDelegateAdapter(R.layout.item_empty)
                }
            }
        }
    }

    /**
     * Scales the image to a quarter of the screen width in integer math. Example: a 1080 px screen
     * and a 300x200 image give 270 and 270*200/300 = 180. Multiplying before dividing keeps
     * precision. An imageWidth of 0 throws ArithmeticException, which the calling bind catches.
     */
    private fun getImageHeight(imageWidth: Int, imageHeight: Int): Int {
        val metric = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metric)

        val screenWidth = metric.widthPixels

        val widgetWidth = screenWidth / 4
        val imgAnalysisHeight = widgetWidth * imageHeight / imageWidth

        return imgAnalysisHeight
    }

    /**
     * Carousel click: maps the clicked index to its bean and reuses the single-bean path. A null
     * list does nothing.
     */
    private fun bannerClicked(position: Int, centerBannerList: ArrayList<BannerDataBean.DataBean>?, mActivity: BaseActivity) {
        val banner = centerBannerList?.get(position)
        banner?.let {
            bannerClicked(it, mActivity)
        }
    }

    private fun bannerClicked(data: BannerDataBean.DataBean?, mActivity: BaseActivity) {
        val banner = data ?: return
        // Web links that need no login open without the login check
        if ((banner.linkType != 2 || banner.linkUrl.webIsNeedLogin()) && mActivity.shouldLoginFirst()) {
            // When shouldLoginFirst() returns true, the click ends here and bannerJump is not
            // called.
            return
        }
        mActivity.bannerJump(banner)
    }
}
