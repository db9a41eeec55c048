/*
 * Feeds an endlessly repeating row of icon-and-name items to a RecyclerView; setData replaces the
 * list and onBindViewHolder wraps positions around it.
 */
package com.zendelia.funlife.ui.widget.marqueeview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendelia.funlife.R

/** Endless row of perk logos (icon and name) for the VIP dialog's marquee. */
class DialogMarqueeAdapter : RecyclerView.Adapter<DialogMarqueeAdapter.Holder>() {

    data class LogoBean(val name: String, val icon: Int)

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The item layout must contain both ids, or creating a holder throws.
         */
        val logo: ImageView = view.findViewById(R.id.iv_logo)!!
        val name: TextView = view.findViewById(R.id.tv_name)!!
    }

    private val data = ArrayList<LogoBean>()

    fun setData(list: ArrayList<LogoBean>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * An empty list gives zero items; otherwise the count is effectively endless and positions are
     * mapped back into the list.
     */
    override fun getItemCount() = if (data.isEmpty()) 0 else Int.MAX_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_dialog_marquee, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Wraps the position: with 3 logos, position 7 shows logo 7 % 3 = 1.
        val item = data[position % data.size]
        holder.logo.setImageResource(item.icon)
        holder.name.text = item.name
    }
}
