/*
 * Plain RecyclerView adapter whose row count is the size of the record list; each row's text is
 * built from its position alone.
 */
package com.zendelia.funlife.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.UserSeckillRecordVo

/** Row of users who grabbed the seckill goods (SpikeNoDialog). */
class SpikeUserAdapter(private val data: List<UserSeckillRecordVo>) : RecyclerView.Adapter<SpikeUserAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes holder creation throw if the layout has no tv_user view.
         */
        val user: TextView = view.findViewById(R.id.tv_user)!!
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_spike_user, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Position 0 shows "用户1已抢到"; the records' fields are never read.
        holder.user.text = "用户${position + 1}已抢到"
    }
}
