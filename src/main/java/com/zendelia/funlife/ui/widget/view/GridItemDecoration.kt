/*
 * Sets each grid cell's offsets in getItemOffsets and, when a color is set, paints the gaps in
 * onDraw. Columns come from position modulo the span count, so every item is taken to fill one
 * span. Builder reads both spans from dimension resources in pixels. Without those calls both
 * spans are 0 and the color is transparent, so nothing is painted.
 */
package com.zendelia.funlife.ui.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps between the cells of a grid: [verticalSpan] between rows, [horizontalSpan] between columns,
 * painted in [color]. The first row gets a gap above it only with showFirstLine, the last row one
 * below it only with showLastLine.
 */
class GridItemDecoration private constructor(
    private val verticalSpan: Int,
    private val horizontalSpan: Int,
    @ColorInt color: Int,
    private val showFirstLine: Boolean,
    private val showLastLine: Boolean
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color }

    /**
     * Any layout manager other than a grid counts as a single column.
     */
    private fun spanCount(parent: RecyclerView) = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views being removed have no adapter position and get no offsets.
        if (position < 0) return
        val spanCount = spanCount(parent)
        val count = parent.adapter?.itemCount ?: 0
        val column = position % spanCount
        val firstRow = position < spanCount
        // Finds items in the last, possibly partial row: count 7 with 3 columns gives 6 % 3 + 1 =
        // 1, so only position 6 qualifies; count 6 gives 3, so positions 3 to 5.
        val lastRow = position >= count - ((count - 1) % spanCount + 1)
        // Splits each column gap between neighbours so all cells get equal width: a 30 px span
        // over 3 columns gives left/right of 0/20, 10/10 and 20/0, so each gap is 30.
        outRect.left = column * horizontalSpan / spanCount
        outRect.right = horizontalSpan - (column + 1) * horizontalSpan / spanCount
        outRect.top = if (firstRow && showFirstLine) verticalSpan else 0
        outRect.bottom = if (!lastRow || showLastLine) verticalSpan else 0
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The default transparent color draws nothing, so the loop is skipped.
        if (paint.color == Color.TRANSPARENT) return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Fills the strip below and the strip to the right of each child, sized by the two
            // spans.
            c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + verticalSpan).toFloat(), paint)
            c.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + horizontalSpan).toFloat(), child.bottom.toFloat(), paint)
        }
    }

    class Builder(private val context: Context) {
        private var verticalSpan = 0
        private var horizontalSpan = 0
        private var color = Color.TRANSPARENT
        private var showFirstLine = false
        private var showLastLine = true

        fun setVerticalSpan(@DimenRes id: Int) = apply { verticalSpan = context.resources.getDimensionPixelSize(id) }
        fun setHorizontalSpan(@DimenRes id: Int) = apply { horizontalSpan = context.resources.getDimensionPixelSize(id) }
        fun setColor(@ColorInt color: Int) = apply { this.color = color }
        fun setShowFirstLine(show: Boolean) = apply { showFirstLine = show }
        fun setShowLastLine(show: Boolean) = apply { showLastLine = show }
        fun build() = GridItemDecoration(verticalSpan, horizontalSpan, color, showFirstLine, showLastLine)
    }
}
