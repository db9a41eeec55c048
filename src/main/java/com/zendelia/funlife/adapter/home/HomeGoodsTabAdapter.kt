/*
 * Renders a goods tab whose text colour and underline view follow the item's checked flag.
 */
package com.zendelia.funlife.adapter.home

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.home.HomeGoodsTabsBean
import com.zendelia.funlife.utils.setTextColorRes

/** 首页 主活动页 "优享随身约"
 */
class HomeGoodsTabAdapter :
    BaseQuickAdapter<HomeGoodsTabsBean, BaseViewHolder>(R.layout.item_home_goods_tab){

    override fun convert(helper: BaseViewHolder, item: HomeGoodsTabsBean?) {

        val tvTitle = helper.itemView.findViewById<TextView>(R.id.tv_tab_title)
        // Both branches set the same 15 sp size, so only the text colour marks the selected tab.
        if (item?.checked == true){
            tvTitle.setTextColorRes(R.color.color_333333)
            tvTitle.textSize = 15f
        }else{
            tvTitle.setTextColorRes(R.color.color_666666)
            tvTitle.textSize = 15f
        }
        tvTitle.text = item?.title
        // The v_flag view is shown only for a tab whose checked flag is exactly true.
        helper.setVisible(R.id.v_flag, item?.checked == true)
    }
}
