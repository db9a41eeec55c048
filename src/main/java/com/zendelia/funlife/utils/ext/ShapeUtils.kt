/*
 * Builds rectangular GradientDrawable backgrounds in code: a solid colour with one corner radius,
 * a solid colour with only the top or bottom corners rounded, or a colour gradient with a uniform
 * radius.
 */
package com.zendelia.funlife.utils.ext

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

fun getDrawable(color:Int,radius:Float): Drawable {
    val gd = GradientDrawable()
    gd.shape = GradientDrawable.RECTANGLE
    gd.setColor(color)
    gd.cornerRadius =radius
    return gd
}

private fun createRectangleWithCorner(color: Int, topLeftRadius: Float,
    topRightRadius: Float, bottomLeftRadius: Float, bottomRightRadius: Float): GradientDrawable {

    // Each radius appears twice, once for the x axis and once for the y axis, so every corner is a
    // circular arc.
    val radii = floatArrayOf(
        topLeftRadius,topLeftRadius,
        topRightRadius,topRightRadius,
        bottomLeftRadius,bottomLeftRadius,
        bottomRightRadius,bottomRightRadius
    )

    return GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(color)
        cornerRadii = radii
    }
}

/**
 * Each flag applies the radius to one pair of corners. For example, isTopCorner true,
 * isBottomCorner false and radius 8f give top corners of 8 and square bottom corners.
 */
fun createRectangleWithCorner(color: Int,   // 创建矩形带圆角的形状
                                     isTopCorner: Boolean, isBottomCorner: Boolean,
                                     radius: Float
): GradientDrawable {
    return createRectangleWithCorner(color,
        topLeftRadius = if (isTopCorner) radius else 0f, topRightRadius = if (isTopCorner) radius else 0f,
        bottomLeftRadius = if (isBottomCorner) radius else 0f,
        bottomRightRadius = if (isBottomCorner) radius else 0f
    )
}

/**
 * The colours are spread across the rectangle in array order, from left to right unless another
 * orientation is passed.
 */
fun createGradientBg(colors: IntArray,radius:Float,orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT): Drawable {
    val gd = GradientDrawable()
    gd.shape = GradientDrawable.RECTANGLE
    gd.setColors(colors)
    gd.cornerRadius =radius
    gd.orientation =orientation
    return  gd
}
