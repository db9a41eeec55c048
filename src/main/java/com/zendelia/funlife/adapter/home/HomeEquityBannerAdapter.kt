/*
 * Supplies pages to a youth banner carousel showing "equity" entries. Each page is inflated full
 * size, gets a cover image with 4 dp rounded corners, a title and an optional description. The
 * entry's colour string tints both the title and the subtitle background.
 */
package com.zendelia.funlife.adapter.home

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.zendelia.funlife.R
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.ext.getDp
import com.youth.banner.adapter.BannerAdapter

/** 首页优享权益
 */
class HomeEquityBannerAdapter(val context: BaseActivity, banners: List<BannerDataBean.DataBean>) :
    BannerAdapter<BannerDataBean.DataBean, HomeEquityBannerAdapter.BannerViewHolder>(banners) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = LayoutInflater.from(context).
                        inflate(R.layout.item_home_equity, parent, false)
        // Replaces the inflated params so each page fills the banner's parent in both directions.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        return BannerViewHolder(view)
    }

    override fun onBindView(
        holder: BannerViewHolder?,
        data: BannerDataBean.DataBean?,
        position: Int,
        size: Int
    ) {
        holder?.let {
            // RoundedCorners takes pixels, so getDp converts the 4 dp radius first.
            ImageLoader.loadImageWithTransform(Glide.with(context),
                data?.coverPic,
                holder.equityBg,
                RoundedCorners(getDp(4)))

            holder.equityTitle.text = data?.rightsTitle
            holder.equitySubTitle.text = data?.description
            // The whole subtitle group is hidden when the description is null or empty.
            holder.equitySubView.isVisible = !data?.description.isNullOrEmpty()

            // Color.parseColor throws on a null or malformed string, and the catch then falls back
            // to the fixed ARGB colour #FFFF6249.
            val color =  try {
                Color.parseColor(data?.color)
            }catch (e: Exception){
                Color.parseColor("#FFFF6249")
            }
            holder.equityTitle.setTextColor(color)
            // The same colour tints the subtitle background image through its backgroundTintList,
            // so the title and the badge always match.
            holder.equitySubTitleBg.backgroundTintList = ColorStateList.valueOf(color)
        }
    }

    class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val equityBg: ImageView = itemView.findViewById(R.id.equity_bg)
        val equityTitle: TextView = itemView.findViewById(R.id.equity_title)
        val equitySubTitleBg: ImageView = itemView.findViewById(R.id.equity_sub_title_bg)
        val equitySubTitle: TextView = itemView.findViewById(R.id.equity_sub_title)
        val equitySubView: View = itemView.findViewById(R.id.group_sub)
    }

}
