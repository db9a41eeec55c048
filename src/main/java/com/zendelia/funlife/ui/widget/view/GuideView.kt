/*
 * Builds a dimmed overlay for one target view. The init block moves the cancel, text and button
 * views out of any current parents into a centered column. show attaches the overlay to the
 * activity's decor view and posts place, which computes the hole from on-screen positions and sets
 * the column's margins. onDraw then fills everything but the hole, and hide removes the overlay
 * from its parent. Configuration lives only in Builder, reached through newInstance.
 */
package com.zendelia.funlife.ui.widget.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

/**
 * A full-screen dimmed overlay on the activity's window with a hole around the target view, and
 * below it (Direction.BOTTOM) the guide text image, then the button view; the optional cancel view
 * sits above them on the right. Taps elsewhere are swallowed.
 */
@SuppressLint("ViewConstructor")
class GuideView private constructor(private val b: Builder) : FrameLayout(b.context) {
    enum class Direction { LEFT, TOP, RIGHT, BOTTOM }
    enum class MyShape { CIRCULAR, RECTANGULAR }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = b.bgColor }
    private val hole = RectF()
    private val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; gravity = Gravity.CENTER_HORIZONTAL }

    init {
        // FrameLayout skips onDraw by default; this enables drawing the dimmed background.
        setWillNotDraw(false)
        // Consumes taps that reach the overlay, so views below do not get them.
        isClickable = true
        b.cancelView?.let { cancel ->
            detach(cancel)
            // The column order is cancel, text, then button; the cancel view aligns to the end
            // edge.
            content.addView(cancel, LinearLayout.LayoutParams(WRAP, WRAP).apply { gravity = Gravity.END })
            // With a cancel callback set, the overlay stays until something calls hide.
            cancel.setOnClickListener { b.onCancel?.invoke() ?: hide() }
        }
        b.textView?.let { detach(it); content.addView(it) }
        b.customView?.let { custom ->
            detach(custom)
            content.addView(custom)
            // The button only runs its callback; the overlay stays until hide is called.
            custom.setOnClickListener { b.onBtn?.invoke() }
        }
        addView(content, LayoutParams(WRAP, WRAP))
    }

    fun show() {
        // Only an Activity context has a window to attach to; with any other context, show does
        // nothing.
        val decor = (b.context as? Activity)?.window?.decorView as? ViewGroup ?: return
        // Adds the overlay once; later calls reuse the existing attachment.
        if (parent == null) decor.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        visibility = View.VISIBLE
        // Posted so the overlay and the target have been laid out before their positions are read.
        post { place() }
    }

    fun hide() {
        (parent as? ViewGroup)?.removeView(this)
    }

    private fun place() {
        val target = b.targetView ?: return
        // Both positions are on screen, so their difference places the hole in overlay
        // coordinates.
        val me = IntArray(2).also { getLocationOnScreen(it) }
        val t = IntArray(2).also { target.getLocationOnScreen(it) }
        // With contain, the hole grows by half the radius on every side: a radius of 20 adds 10
        // px.
        val pad = if (b.contain) b.radius / 2f else 0f
        hole.set(t[0] - me[0] - pad, t[1] - me[1] - pad, t[0] - me[0] + target.width + pad, t[1] - me[1] + target.height + pad)
        content.layoutParams = (content.layoutParams as LayoutParams).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            leftMargin = b.offsetX
            topMargin = when (b.direction) {
                // Above the hole, clamped at the top edge; every direction other than TOP puts the
                // column below the hole.
                Direction.TOP -> maxOf(0, hole.top.toInt() - content.height - b.offsetY)
                else -> hole.bottom.toInt() + b.offsetY
            }
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val path = Path().apply {
            // Even-odd fill leaves the hole, the second shape inside the rectangle, unpainted.
            fillType = Path.FillType.EVEN_ODD
            addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            if (!hole.isEmpty) {
                // The circle's radius is half the hole's larger side, so it encloses the whole
                // target.
                if (b.shape == MyShape.CIRCULAR) addCircle(hole.centerX(), hole.centerY(), maxOf(hole.width(), hole.height()) / 2, Path.Direction.CW)
                else addRoundRect(hole, b.radius.toFloat(), b.radius.toFloat(), Path.Direction.CW)
            }
        }
        canvas.drawPath(path, paint)
    }

    private fun detach(v: View) {
        (v.parent as? ViewGroup)?.removeView(v)
    }

    class Builder private constructor(internal val context: Context) {
        internal var targetView: View? = null
        internal var textView: View? = null
        internal var customView: View? = null
        internal var cancelView: View? = null
        internal var offsetX = 0
        internal var offsetY = 0
        internal var direction = Direction.BOTTOM
        internal var shape = MyShape.RECTANGULAR
        internal var radius = 0
        internal var contain = false
        internal var bgColor = Color.parseColor("#B3000000")
        internal var onCancel: (() -> Unit)? = null
        internal var onBtn: (() -> Unit)? = null

        fun setTargetView(v: View?) = apply { targetView = v }
        fun setTextGuideView(v: View) = apply { textView = v }
        fun setCustomGuideView(v: View) = apply { customView = v }
        fun setCancelView(v: View?) = apply { cancelView = v }
        fun setOffset(x: Int, y: Int) = apply { offsetX = x; offsetY = y }
        fun setDirection(d: Direction) = apply { direction = d }
        fun setShape(s: MyShape) = apply { shape = s }
        fun setRadius(r: Int) = apply { radius = r }
        fun setContain(c: Boolean) = apply { contain = c }
        fun setBgColor(c: Int) = apply { bgColor = c }
        fun setOnCancelClickListener(l: () -> Unit) = apply { onCancel = l }
        fun setOnBtnClickListener(l: () -> Unit) = apply { onBtn = l }
        fun build() = GuideView(this)

        companion object {
            fun newInstance(context: Context) = Builder(context)
        }
    }

    private companion object {
        const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
