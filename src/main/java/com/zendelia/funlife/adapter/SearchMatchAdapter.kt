/*
 * Shows suggestion strings, colouring the first case-insensitive occurrence of the search text
 * stored by setStrSearch.
 */
package com.zendelia.funlife.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R

/** Search suggestions; the typed text is shown in red inside each suggestion. */
class SearchMatchAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_match) {
    private var strSearch = ""

    fun setStrSearch(strSearch: String) {
        // Does not notify the adapter, so only rows bound afterwards use the new text.
        this.strSearch = strSearch
    }

    override fun convert(helper: BaseViewHolder, item: String?) {
        val text = SpannableString(item.orEmpty())
        // Empty or unmatched search text gives -1 and no span; "Phone Case" with "case" gives 6,
        // colouring indices 6 to 10.
        val start = if (strSearch.isEmpty()) -1 else text.indexOf(strSearch, ignoreCase = true)
        if (start >= 0) {
            text.setSpan(ForegroundColorSpan(Color.parseColor("#F5101E")), start, start + strSearch.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        helper.setText(R.id.tv_match, text)
    }
}
