package com.zendelia.funlife.ui.widget.view

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/** Tab title of the topic navigator: up to four tabs share the screen width; selected is bold in selectedColor. */
class MySimplePagerTitleView(context: Context) : AppCompatTextView(context), IPagerTitleView {
    var normalColor = 0
        set(value) {
            field = value
            if (!isSelected) setTextColor(value)
        }
    var selectedColor = 0

    init {
        gravity = Gravity.CENTER
        textSize = 14f
        val pad = (10 * resources.displayMetrics.density).toInt()
        setPadding(pad, 0, pad, 0)
    }

    fun setTabCount(count: Int) {
        minWidth = if (count in 1..4) resources.displayMetrics.widthPixels / count else 0
    }

    fun onSelected(index: Int, totalCount: Int) = setState(true)

    fun onDeselected(index: Int, totalCount: Int) = setState(false)

    private fun setState(selected: Boolean) {
        isSelected = selected
        setTextColor(if (selected) selectedColor else normalColor)
        typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }
}
