package com.zendelia.funlife.adapter

import android.content.Context
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.base.BaseMultiTypeAdapter

/**
 * Rows of an earnings page on a 2-column grid: top banner and orders full width, a text row
 * (empty hint / section title) full width, guess-you-like goods one column each.
 */
class EarningsAdapter2(val context: Context) : BaseMultiTypeAdapter() {

    override fun getDelegateFactory() = object : DelegateAdapterFactory {
        override fun getAdapter(type: Int): BaseDelegateAdapter = when (type) {
            TYPE_BANNER -> EarningsTopBannerDelegate(this@EarningsAdapter2)
            TYPE_ORDER -> EarningsItemDelegate(this@EarningsAdapter2)
            TYPE_GOODS -> DetailRecomItemDelegate(this@EarningsAdapter2)
            else -> TitleDelegate()
        }
    }

    private class TitleDelegate : BaseDelegateAdapter(R.layout.item_earnings_title) {
        override fun onBindViewHolder(holder: BaseViewHolder?, position: Int, data: Any?) {
            holder?.getView<TextView>(R.id.tv_earnings_title)?.text = data as? String
        }
    }

    companion object {
        const val SPAN_COUNT = 2
        const val TYPE_BANNER = 1
        const val TYPE_ORDER = 2
        const val TYPE_GOODS = 3
        const val TYPE_TITLE = 4
    }
}
