/*
 * Binds the banner header of the earnings list from a list of banner beans or from null. It
 * collects each bean's coverPic into a list of strings, hands those to an ImageAdapter, adds a
 * circle indicator, routes clicks to EarningsBannerListener and starts the banner. Any exception
 * is caught and printed.
 */
package com.zendelia.funlife.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.base.BaseMultiTypeAdapter
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.ui.widget.view.ImageAdapter
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.indicator.CircleIndicator

class EarningsTopBannerDelegate(private val earningsAdapter: EarningsAdapter2) :
    BaseMultiTypeAdapter.BaseDelegateAdapter(R.layout.item_earnings_top_banner) {

    override fun onBindViewHolder(holder: BaseViewHolder?, position: Int, data: Any?) {
        super.onBindViewHolder(holder, position, data)
        if (data == null || data is ArrayList<*>) {
            try {
                // The cast is unchecked: generics are erased, so a list holding other element
                // types fails only inside forEach, where the catch below takes the exception.
                val bannerList: ArrayList<BannerDataBean.DataBean>? =
                    data as ArrayList<BannerDataBean.DataBean>?
                val banner =
                    holder?.getView<Banner<String, ImageAdapter>>(R.id.earning_banner)
                // Null data leaves this list empty, so the banner gets an adapter with no images.
                val bannerImgList: ArrayList<String> = ArrayList()
                bannerList?.forEach {
                    bannerImgList.add(it.coverPic)
                }
                banner?.apply {
                    setAdapter(ImageAdapter(earningsAdapter.context, bannerImgList))
                    setIndicator(CircleIndicator(earningsAdapter.context))
                    val viewPager2 = banner.viewPager2
                    // A ViewPager2's first child is its internal RecyclerView, and nested
                    // scrolling is switched off on that child.
                    val view = viewPager2?.getChildAt(0)
                    view?.isNestedScrollingEnabled = false
                    setIntercept(false)
                    // The listener receives the bean list itself, which may be null, not the URL
                    // strings built above.
                    setOnBannerListener(EarningsBannerListener(earningsAdapter, bannerList))
                    start()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
