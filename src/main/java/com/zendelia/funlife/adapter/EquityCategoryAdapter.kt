/*
 * Shows equity categories, where each row has a title and a nested RecyclerView whose
 * EquityChildAdapter lists that category's items. A tap on a child item goes to the single
 * OnChildClickListener set through setOnChildPositionListener, passed as an Item or null. The
 * listener is read when the tap happens, so it can be set before or after rows are bound.
 */
package com.zendelia.funlife.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.GoodsCategoryDataBean
import com.zendelia.funlife.bean.Item

class EquityCategoryAdapter(
        private val context: Context,
        data: List<GoodsCategoryDataBean>) : BaseQuickAdapter<GoodsCategoryDataBean, BaseViewHolder>(
        R.layout.layout_equity_category_item, data) {

    private var onChildClickListener: OnChildClickListener? = null

    /**
     * Any exception thrown while binding is printed and swallowed, so a failing row stays partly
     * bound and the list does not crash.
     */
    override fun convert(helper: BaseViewHolder, item: GoodsCategoryDataBean) {
        try {
            helper.setText(R.id.tv_category_title, item.title)
            helper.addOnClickListener(R.id.rv_equity)
            initChildRecyclerView(helper, item)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initChildRecyclerView(helper: BaseViewHolder, item: GoodsCategoryDataBean) {
        val rvEquity = helper.getView<RecyclerView>(R.id.rv_equity)
        val childAdapter = EquityChildAdapter(context, item.items)
        rvEquity?.adapter = childAdapter
        childAdapter.setOnItemClickListener { adapter, view, position ->
            onChildClickListener?.childClick(adapter.getItem(position) as? Item)
        }
    }

    fun setOnChildPositionListener(onChildClickListener: OnChildClickListener?) {
        this.onChildClickListener = onChildClickListener
    }

    interface OnChildClickListener {
        fun childClick(item: Item?)
    }
}
