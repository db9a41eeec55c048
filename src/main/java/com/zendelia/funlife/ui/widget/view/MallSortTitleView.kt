/*
 * A sort bar with four tabs that keeps one current sort code and reports it through a single
 * callback whenever a tab is tapped. Sales, price and ratio each toggle between a pair of codes
 * through changeSortBy. The complex tab reports 0 unless source is 1003. In that case it opens
 * ComplexSortPopWindow, and the choice relabels the tab and is remembered in complexIndex.
 * setViewState restores highlight, arrow and label from a saved code without firing the callback.
 * Because init ends by setting source to 1002, setMallSource must be called after construction to
 * take effect.
 */
package com.zendelia.funlife.ui.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zendelia.funlife.R
import com.zendelia.funlife.ui.widget.popupwindow.ComplexSortPopWindow
import com.zendelia.funlife.utils.setDrawableEnd

class MallSortTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    LinearLayout(context, attrs, defStyle) {

    private var tvComplex: TextView? = null
    private var tvSales: TextView? = null
    private var tvPrice: TextView? = null
    private var tvRatio: TextView? = null
    private var llRatio: View? = null
    /**
     * changeSortBy compares against this value to pick the next direction, so it must always hold
     * the last reported or restored code.
     */
    private var sortBy: Int = 0//默认综合排序
    /**
     * Last code chosen in the picker or restored by setViewState. It is reported again when the
     * complex tab is tapped after another sort.
     */
    private var complexIndex: Int = 0
    /**
     * Set to false by any other tab. The next complex tap then re-reports complexIndex instead of
     * opening the picker.
     */
    private var complexSelect: Boolean = true//默认选择的是综合排序
    /**
     * Only 1003 changes the complex tab's behaviour, and init replaces this 0 with 1002.
     */
    private var source: Int = 0


    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_mall_goods_sort_title, this)
        tvComplex = view.findViewById(R.id.tv_complex)
        tvSales = view.findViewById(com.zendelia.funlife.ygup.R.id.tv_sales)
        tvPrice = view.findViewById(com.zendelia.funlife.ygup.R.id.tv_price)
        tvRatio = view.findViewById(R.id.tv_ratio)
        llRatio = view.findViewById(R.id.ll_ratio)

        tvComplex?.apply {
            setOnClickListener {
                resetViewsState()
                setDrawableEnd(this, R.mipmap.ic_down_read)
                this.isSelected = true
                if (source == 1003) {//该来源下综合排序弹出选择框
                    // The picker opens only when the complex tab is already the active sort. A tap
                    // coming from another tab first returns to the remembered complex code.
                    if (complexSelect) {
                        val popWindow = ComplexSortPopWindow(
                            context
                        )
                        // Example: picking the score row reports 15, so the label becomes "店铺评分",
                        // complexIndex becomes 15, and the code is forwarded to this view's
                        // callback.
                        popWindow.setClickListener {
                            sortBy = it
                            complexIndex = it
                            when (it) {
                                14 -> {
                                    this.text = "佣金"
                                }
                                15 -> {
                                    this.text = "店铺评分"
                                }
                                else -> {
                                    this.text = "综合"
                                }
                            }
                            mListener?.sortClick?.invoke(sortBy)
                        }
                        popWindow.showAsDropDown(this)
                    } else {
                        // Example: after a price tap, with complexIndex 14 from an earlier pick,
                        // this tap reports 14 again and the label stays "佣金".
                        complexSelect = true
                        this@MallSortTitleView.sortBy = complexIndex
                        mListener?.sortClick?.invoke(sortBy)
                    }
                } else {
                    // Outside source 1003 the label is never changed here, and the code is always
                    // 0.
                    sortBy = 0
                    mListener?.sortClick?.invoke(sortBy)
                }
            }
        }

        tvSales?.apply {
            this.setOnClickListener {
                changeSortBy(this, 5, 6)
            }
        }

        tvPrice?.apply {
            this.setOnClickListener {
                changeSortBy(this, 3, 4)
            }
        }
        tvRatio?.apply {
            this.setOnClickListener {
                changeSortBy(this, 1, 2)
            }
        }
        // Matches the initial sortBy of 0 by showing the complex tab as selected.
        initDefault()
        this.source = 1002
    }

    /**
     * The first tap on a tab always yields sortDecline, and later taps alternate. Example for
     * price (3, 4): sortBy 0 → 4 with the top arrow, then 3 with the down arrow, then 4 again.
     * Coming from another tab, such as sales at 6, also gives 4.
     */
    private fun changeSortBy(tv: TextView, sortIncrease: Int, sortDecline: Int) {
        resetViewsState()
        complexSelect = false
        tv.isSelected = true
        // The icon is chosen before sortBy changes, so the top arrow always goes with the
        // sortDecline code.
        setDrawableEnd(
            tv,
            if (sortBy != sortDecline) R.mipmap.ic_triangle_top else R.mipmap.ic_triangle_down
        )
        sortBy = if (sortBy != sortDecline) sortDecline else sortIncrease
        mListener?.sortClick?.invoke(sortBy)
    }

    private fun initDefault() {
        tvComplex?.isSelected = true
        tvComplex?.let { setDrawableEnd(it, R.mipmap.ic_down_read) }
        tvSales?.let { setDrawableEnd(it, R.mipmap.ic_triangle_normal) }
        tvPrice?.let { setDrawableEnd(it, R.mipmap.ic_triangle_normal) }
        tvRatio?.let { setDrawableEnd(it, R.mipmap.ic_triangle_normal) }
    }

    private fun resetViewsState() {
        tvComplex?.isSelected = false
        tvSales?.isSelected = false
        tvPrice?.isSelected = false
        tvRatio?.isSelected = false
        // The complex tab gets its own idle icon, while the other tabs get the neutral triangle.
        tvComplex?.let { setDrawableEnd(it, R.mipmap.icon_price_down_default) }
        tvSales?.let { setDrawableEnd(it, R.mipmap.ic_triangle_normal) }
        tvPrice?.let { setDrawableEnd(it, R.mipmap.ic_triangle_normal) }
        tvRatio?.let { setDrawableEnd(it, R.mipmap.ic_triangle_normal) }
    }


    inner class ListenerBuilder {
        var sortClick: (Int) -> Unit = { }
    }

    /**
     * This initializer runs after the init block. The tab handlers read it only on click, so they
     * see whatever setClickListener stored.
     */
    private var mListener: ListenerBuilder? = null

    /**
     * Replaces any earlier callback, and only the latest one is invoked.
     */
    fun setClickListener(sortClick: (Int) -> Unit = { }) {
        mListener = ListenerBuilder()
        mListener?.apply {
            this.sortClick = sortClick
        }
    }

    //设置界面来源
    fun setMallSource(source: Int) {
        this.source = source
    }

    //恢复界面排序状态
    fun setViewState(sortCode: Int) {
        // No callback is fired here. A code outside the listed cases still sets sortBy, but leaves
        // every tab cleared and complexSelect unchanged.
        resetViewsState()
        sortBy = sortCode
        when (sortCode) {
            0 -> {
                setComplexState("综合")
            }
            1, 2 -> {
                setOtherState(tvRatio, sortCode, 1)
            }
            3, 4 -> {
                setOtherState(tvPrice, sortCode, 3)
            }
            5, 6 -> {
                setOtherState(tvSales, sortCode, 5)
            }

            14 -> {
                setComplexState("佣金")
            }
            15 -> {
                setComplexState("店铺评分")
            }
        }
    }

    /**
     * Relies on setViewState assigning sortBy first, because complexIndex copies it so a later
     * complex tap re-reports the restored code.
     */
    private fun setComplexState(text: String) {
        tvComplex?.let { setDrawableEnd(it, R.mipmap.ic_down_read) }
        tvComplex?.isSelected = true
        tvComplex?.text = text
        complexSelect = true
        complexIndex = sortBy
    }

    /**
     * The arrow uses the same rule as changeSortBy: the odd code ascFlag shows the down arrow, and
     * the even one shows the top arrow. For example, 4 with ascFlag 3 gives the top arrow.
     * Clearing complexSelect means the next complex tap restores complexIndex without opening the
     * picker.
     */
    private fun setOtherState(tv: TextView?, current: Int, ascFlag: Int) {
        complexSelect = false
        tv?.isSelected = true
        tv?.let { setDrawableEnd(it, if (current != ascFlag) R.mipmap.ic_triangle_top else R.mipmap.ic_triangle_down) }
    }
}
