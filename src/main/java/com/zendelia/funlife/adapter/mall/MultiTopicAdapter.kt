/*
 * Binds the brand-topic row. The row data, one object or a list, is round-tripped through Gson
 * into Topic values. Their titles replace MallAdapter's title list, and the same values drive a
 * ViewPager2 of MultiTopicFragment pages and a tab strip built by hand. A tab click sets the page,
 * and a page change recolours the tabs.
 */
package com.zendelia.funlife.adapter.mall

import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseViewHolder
import com.hjq.gson.factory.GsonFactory
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.base.BaseMultiTypeAdapter
import com.zendelia.funlife.ui.fragment.home.MultiTopicFragment

/**
 * Mall row of several brand topics ("多品牌推荐"): a tab per topic over a pager of [MultiTopicFragment]
 * pages (hosted by the mall fragment). The row's data is a topic or a list of topics; their titles
 * go to [MallAdapter.mTitleDataList].
 */
class MultiTopicAdapter(private val mallAdapter: MallAdapter) :
    BaseMultiTypeAdapter.BaseDelegateAdapter(R.layout.item_multi_topic) {

    /**
     * Holds only the fields this row reads from each topic.
     */
    private data class Topic(
        val id: Int? = 0, val said: Int? = 0, val title: String? = "", val linkUrl: String? = "", val linkType: Int? = 0
    )

    override fun onBindViewHolder(holder: BaseViewHolder?, position: Int, data: Any?) {
        super.onBindViewHolder(holder, position, data)
        holder ?: return
        val gson = GsonFactory.getSingletonGson()
        /**
         * Writing to a JSON tree and reading back maps any object with matching field names onto
         * Topic; null data gives an empty list.
         */
        val topics = ((data as? List<*>) ?: listOfNotNull(data)).map { gson.fromJson(gson.toJsonTree(it), Topic::class.java) }
        /**
         * Cleared first, so binding the row again does not append duplicate titles.
         */
        mallAdapter.mTitleDataList.clear()
        topics.forEach { mallAdapter.mTitleDataList.add(it.title.orEmpty()) }

        val pager = holder.getView<ViewPager2>(R.id.vp_multi_topic)
        val tabs = holder.getView<LinearLayout>(R.id.ll_multi_topic_tabs)
        /**
         * A new adapter on every bind, hosted by the mall fragment rather than the row, because
         * ViewPager2 fragment pages need a fragment or activity host.
         */
        pager.adapter = object : FragmentStateAdapter(mallAdapter.fragment) {
            override fun getItemCount() = topics.size
            override fun createFragment(position: Int): Fragment = topics[position].let {
                MultiTopicFragment(it.said, it.linkUrl.orEmpty(), it.linkType, it.title.orEmpty(), it.id)
            }
        }
        /**
         * Old tabs are removed first, or a rebound holder would show each topic twice.
         */
        tabs.removeAllViews()
        topics.forEachIndexed { i, topic ->
            tabs.addView(TextView(tabs.context).apply {
                text = topic.title
                gravity = Gravity.CENTER
                // The padding values are raw pixels, not dp.
                setPadding(24, 12, 24, 12)
                setOnClickListener { pager.currentItem = i }
            })
        }
        /**
         * Colours the tab at the selected index red and every other tab grey.
         */
        fun select(selected: Int) {
            for (i in 0 until tabs.childCount) {
                (tabs.getChildAt(i) as TextView).setTextColor(Color.parseColor(if (i == selected) "#FF2F2F" else "#303030"))
            }
        }
        /**
         * Colours the tabs once for the page shown now, since the callback only reports later
         * changes.
         */
        select(pager.currentItem)
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = select(position)
        })
    }
}
