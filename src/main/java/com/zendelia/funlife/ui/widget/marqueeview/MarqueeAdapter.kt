/*
 * Feeds an endlessly repeating list of notice texts to a RecyclerView, wrapping each position back
 * into the list set by setData.
 */
package com.zendelia.funlife.ui.widget.marqueeview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendelia.funlife.R

/** Endless run of winner notices for a MarqueeView. */
class MarqueeAdapter : RecyclerView.Adapter<MarqueeAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The root of item_marquee_notice must itself be a TextView, or this cast throws.
         */
        val text: TextView = view as TextView
    }

    private val data = ArrayList<IWinNotice>()

    /**
     * A null list clears the items, which drops the count to zero.
     */
    fun setData(list: List<IWinNotice>?) {
        data.clear()
        list?.let { data.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount() = if (data.isEmpty()) 0 else Int.MAX_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_marquee_notice, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = data[position % data.size].getNoticeText()
    }
}
