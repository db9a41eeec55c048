/*
 * Renders the home advert tabs, where the checked flag on each item decides how its subtitle
 * looks. A checked item gets a selected background drawable, white text and a 2 dp top margin. An
 * unchecked item gets a transparent background, grey text and no margin. The divider is hidden on
 * the last row.
 */
package com.zendelia.funlife.adapter.home

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.home.HomeTopAdvBean
import com.zendelia.funlife.utils.DeviceUtils
import com.zendelia.funlife.utils.setTextColorRes

/** 首页广告
 */
class HomeAdvTabAdapter :
    BaseQuickAdapter<HomeTopAdvBean, BaseViewHolder>(R.layout.item_home_advert_tab){

    override fun convert(helper: BaseViewHolder, item: HomeTopAdvBean?) {
        helper.setText(R.id.tv_advert_title, item?.title)
            .setText(R.id.tv_adv_subtitle, item?.subTitle)

        val tvSubtitle = helper.itemView.findViewById<TextView>(R.id.tv_adv_subtitle)
        // Margins are changed on the view's existing LinearLayout params, and those params are
        // assigned back so that the new margin takes effect.
        val params = tvSubtitle.layoutParams as LinearLayout.LayoutParams?
        if (item?.checked == true){
            tvSubtitle.setBackgroundResource(R.drawable.shepe_login_selected)

            tvSubtitle.setTextColorRes(R.color.white)
            params?.setMargins(0, DeviceUtils.dpToPx(mContext, 2f),0,0)
            params?.let {
                tvSubtitle.layoutParams = it
            }
        }else{
            tvSubtitle.setBackgroundColor(Color.TRANSPARENT)
            tvSubtitle.setTextColorRes(R.color.color_A6A6A6)
            params?.setMargins(0, 0, 0,0)
            params?.let {
                tvSubtitle.layoutParams = it
            }
        }
        // With 4 items, the item at adapterPosition 3 equals data.size - 1, so its split line is
        // GONE and the others show theirs.
        helper.itemView.findViewById<View>(R.id.split_line)
            .visibility = if (helper.adapterPosition == data.size - 1) View.GONE else View.VISIBLE
        helper.itemView.findViewById<TextView>(R.id.tv_advert_title)?.paint?.isFakeBoldText = true
    }
}
