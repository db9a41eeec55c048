/*
 * Binds the header's activity row. Each bind gives the inner RecyclerView a fresh
 * MallBannerImageAdapter, tied to the header adapter, under a wrapping flexbox layout, then fills
 * it with the row's banners.
 */
package com.zendelia.funlife.adapter.mall

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.base.BaseMultiTypeAdapter
import com.zendelia.funlife.bean.BannerDataBean

/** Activity banners of a mall page header, wrapped in rows. */
class MallHeadBannerActivityAdapter(private val headAdapter: MallHeadBannerAdapter) :
    BaseMultiTypeAdapter.BaseDelegateAdapter(R.layout.layout_item_mall_activity) {
    override fun onBindViewHolder(holder: BaseViewHolder?, position: Int, data: Any?) {
        // With no holder or no such view, nothing is bound.
        val rv = holder?.getView<RecyclerView>(R.id.rv_activity_banner) ?: return
        val adapter = MallBannerImageAdapter(headAdapter)
        // Row direction with wrap puts banners side by side and starts a new line when the width
        // runs out.
        rv.layoutManager = FlexboxLayoutManager(headAdapter.context, FlexDirection.ROW, FlexWrap.WRAP)
        rv.adapter = adapter
        // Copied into a new mutable list; data that is not a list passes null.
        @Suppress("UNCHECKED_CAST")
        adapter.setNewData((data as? List<BannerDataBean.DataBean>)?.toMutableList())
    }
}
