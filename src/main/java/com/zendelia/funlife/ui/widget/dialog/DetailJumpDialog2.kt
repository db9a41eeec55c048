package com.zendelia.funlife.ui.widget.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zendelia.funlife.R

/** "正在前往…" while a mall link is fetched; source 0 Taobao, 2 JD, 3 PDD. The caller dismisses it. */
class DetailJumpDialog2(private val source: Int) : BaseDialogFragment() {

    constructor() : this(0)

    override fun getLayoutResource() = R.layout.dialog_detail_jump

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        val mall = when (source) {
            2 -> "京东"
            3 -> "拼多多"
            else -> "淘宝"
        }
        view.findViewById<TextView>(R.id.tv_jump_title)?.text = "正在前往$mall"
    }

    /** Safe when never shown or after the state was saved (the link answer may come back late). */
    override fun dismiss() {
        if (isAdded) dismissAllowingStateLoss()
    }
}
