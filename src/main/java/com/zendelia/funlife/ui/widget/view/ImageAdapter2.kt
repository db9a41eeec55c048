package com.zendelia.funlife.ui.widget.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.zendelia.funlife.ui.fragment.FragmentImage

/**
 * One page per image URL. The pages reuse the given FragmentImage holders in turn (position modulo
 * their count), so a few holders serve any number of pictures.
 */
class ImageAdapter2(
    context: Context,
    private val pages: MutableList<FragmentImage>,
    private val imgs: List<String>?
) : PagerAdapter() {

    override fun getCount(): Int = if (pages.isEmpty()) 0 else imgs?.size ?: 0

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = pages[position % pages.size]
        (page.view.parent as? ViewGroup)?.removeView(page.view)
        page.view.tag = position
        page.setImage(imgs?.getOrNull(position))
        container.addView(page.view)
        return page.view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // A holder may already show a later page; only remove it while it still shows this one.
        if ((obj as View).tag == position) container.removeView(obj)
    }
}
