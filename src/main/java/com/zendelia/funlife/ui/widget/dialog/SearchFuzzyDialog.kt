/*
 * Offers to search the clipboard text in one of three malls: each of the three labels passes
 * itself and its mall code to the listener, and only close cancels the dialog.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.zendelia.funlife.R

/** Clipboard text with no exact match: offers a search in Taobao (1001), JD (1002) or PDD (1003); the caller closes it. */
class SearchFuzzyDialog(activity: Activity, private val searchText: String) : Dialog(activity, R.style.wechat_dialog) {

    private var searchClick: ((Any?, Int) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_search_fuzzy)
        findViewById<TextView>(R.id.tv_search_text)?.text = searchText
        findViewById<ImageView>(R.id.iv_close)?.setOnClickListener { cancel() }
        // Mall codes: Taobao label 1001, JD label 1002, PDD label 1003. A label missing from the
        // layout is skipped.
        mapOf(R.id.tv_search_tb to 1001, R.id.tv_search_jd to 1002, R.id.tv_search_pdd to 1003).forEach { (id, mallId) ->
            findViewById<TextView>(id)?.setOnClickListener { searchClick?.invoke(it, mallId) }
        }
    }

    fun setOnSearchClickListener(listener: (Any?, Int) -> Unit) {
        searchClick = listener
    }
}
