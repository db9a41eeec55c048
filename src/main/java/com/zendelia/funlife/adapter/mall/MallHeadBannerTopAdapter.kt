package com.zendelia.funlife.adapter.mall

import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.base.BaseMultiTypeAdapter

/** Top banner carousel of a mall page header; the row's data is a list of banners. */
class MallHeadBannerTopAdapter(private val headAdapter: MallHeadBannerAdapter) :
    BaseMultiTypeAdapter.BaseDelegateAdapter(R.layout.layout_item_mall_banner) {
    override fun onBindViewHolder(holder: BaseViewHolder?, position: Int, data: Any?) {
        headAdapter.setBannerDataShow(data, holder)
    }
}
