/*
 * Binds a list of server URL strings to RecyclerView rows. Tapping a row's text passes the row
 * view, its position and the URL to the required OnItemClickListener first. The same values then
 * go to an optional lambda installed by setClickListener.
 */
package com.zendelia.urlswitch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ServerDialogAdapter(private val datas: List<String>, private val onItemClickListener: OnItemClickListener) :
    RecyclerView.Adapter<ServerDialogAdapter.ViewHolder>() {

    private var mListener: ListenerBuilder? = null

    init{
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_server_url, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv.text = datas[position]
        holder.tv.setOnClickListener {
            // The position is read from layoutPosition at click time, while the URL comes from the
            // position captured when the row was bound.
            onItemClickListener.onItemClick(holder.itemView, holder.layoutPosition, datas[position])
            // mListener is null until setClickListener is called, so only the constructor listener
            // fires before then.
            mListener?.onItemClick?.invoke(holder.itemView, holder.layoutPosition, datas[position])
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Each call replaces the earlier lambda; with no argument it installs a no-op, which still
     * stops the null skip.
     */
    fun setClickListener(onItemClick: (View, Int, String) -> Unit = { _, _, _ -> }) {
        mListener = ListenerBuilder()
            .also {
                it.onItemClick = onItemClick
            }
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, url: String)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The item layout must contain a TextView with id tv, or creating the holder throws.
         */
        var tv: TextView = itemView.findViewById(R.id.tv)
    }

    inner class ListenerBuilder {
        var onItemClick: (View, Int, String) -> Unit = { _, _, _ -> }
    }
}
