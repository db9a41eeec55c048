/*
 * Rows are added with addItem or addItems and removed all at once with clear; each call notifies
 * the RecyclerView itself. Delegates come from the subclass factory on first use of a type and are
 * then cached, so one delegate instance binds every row of that type.
 */
package com.zendelia.funlife.adapter.base

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder

/**
 * A list of rows of several types: each row holds its data, its view type and its span in a
 * GridLayoutManager. The delegate that the factory gives for a type inflates and binds its rows.
 */
abstract class BaseMultiTypeAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    private class Row(val data: Any?, val type: Int, val span: Int)

    private val rows = ArrayList<Row>()
    private val delegates = SparseArray<BaseDelegateAdapter>()
    /**
     * by lazy defers getDelegateFactory to the first delegate lookup, so the subclass is fully
     * constructed before its factory is requested.
     */
    private val factory: DelegateAdapterFactory by lazy { getDelegateFactory() }

    abstract fun getDelegateFactory(): DelegateAdapterFactory

    fun addItem(data: Any?, type: Int, span: Int) {
        rows.add(Row(data, type, span))
        notifyItemInserted(rows.size - 1)
    }

    fun addItems(list: List<Any?>, type: Int, span: Int) {
        val start = rows.size
        list.forEach { rows.add(Row(it, type, span)) }
        // An empty list still announces a range, of count 0.
        notifyItemRangeInserted(start, list.size)
    }

    fun clear() {
        rows.clear()
        notifyDataSetChanged()
    }

    /**
     * Asks the factory only on a cache miss; the result is kept in the SparseArray keyed by type.
     */
    private fun delegate(type: Int): BaseDelegateAdapter =
        delegates[type] ?: factory.getAdapter(type).also { delegates.put(type, it) }

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int) = rows[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(delegate(viewType).layoutId, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val row = rows[position]
        delegate(row.type).onBindViewHolder(holder, position, row.data)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The lookup is installed only if a GridLayoutManager is already set when the adapter
        // attaches; with any other manager, no span lookup is set.
        val manager = recyclerView.layoutManager as? GridLayoutManager ?: return
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Spans are clamped to 1..spanCount and an unknown position gets the full width; with
            // 2 columns, span 3 becomes 2 and span 0 becomes 1.
            override fun getSpanSize(position: Int) =
                rows.getOrNull(position)?.span?.coerceIn(1, manager.spanCount) ?: manager.spanCount
        }
    }

    interface DelegateAdapterFactory {
        fun getAdapter(type: Int): BaseDelegateAdapter
    }

    open class BaseDelegateAdapter(@LayoutRes val layoutId: Int) {
        open fun onBindViewHolder(holder: BaseViewHolder?, position: Int, data: Any?) {}
    }
}
