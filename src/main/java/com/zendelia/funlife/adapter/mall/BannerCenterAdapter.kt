package com.zendelia.funlife.adapter.mall

import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.base.BaseMultiTypeAdapter

/** Middle banner carousel of the mall list; the row's data is a list of banners. */
class BannerCenterAdapter(private val mallAdapter: MallAdapter) :
    BaseMultiTypeAdapter.BaseDelegateAdapter(R.layout.layout_item_mall_banner) {
    override fun onBindViewHolder(holder: BaseViewHolder?, position: Int, data: Any?) {
        mallAdapter.setBannerDataShow(data, holder)
    }
}
