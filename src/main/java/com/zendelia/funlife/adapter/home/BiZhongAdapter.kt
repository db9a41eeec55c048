/*
 * Fills one row per RowList, binding the row view afresh on each convert call. The status label
 * and the button are picked by two separate switches on statusTag, so a new status value has to be
 * added to both.
 */
package com.zendelia.funlife.adapter.home

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.home.RowList
import com.zendelia.funlife.databinding.ItemHomeBizhongBinding
import com.zendelia.funlife.utils.ImageLoader

/** "必中" lottery row: cover, title, activity window and a button whose text follows statusTag (0 not started, 3 on). */
class BiZhongAdapter : BaseQuickAdapter<RowList, BaseViewHolder>(R.layout.item_home_bizhong) {

    override fun convert(helper: BaseViewHolder, item: RowList?) {
        val binding = ItemHomeBizhongBinding.bind(helper.itemView)
        ImageLoader.loadImage(Glide.with(mContext), item?.coverPic, binding.sivLogo)
        binding.tvName.text = item?.title
        // Any statusTag other than 0 or 3, including null, reads as ended.
        binding.tvStatus.text = when (item?.statusTag) {
            0 -> "未开始"
            3 -> "进行中"
            else -> "已结束"
        }
        binding.tv1.text = "活动时间："
        // A missing time leaves its side empty: only beginTime "10:00" shows "10:00 - ".
        binding.tvPrice.text = "${item?.beginTime ?: ""} - ${item?.endTime ?: ""}"
        binding.tvGo.text = when (item?.statusTag) {
            0 -> "即将开始"
            3 -> "去抢购"
            else -> "已结束"
        }
        // Only an ongoing row (3) can be tapped; a null item gives false.
        binding.tvGo.isEnabled = item?.statusTag == 3
    }
}
