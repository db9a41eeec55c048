package com.zendelia.funlife.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.SquareHot

/** Square goods rows; the join button is a child click (ignored by the screen when flag is set). */
class SquareHotAdapter : BaseQuickAdapter<SquareHot, BaseViewHolder>(R.layout.item_square_hot) {

    override fun convert(helper: BaseViewHolder, item: SquareHot) {
        val joined = item.flag == true
        helper.setText(R.id.tv_square_title, "1元抢购 · 商品 ${item.goodsId ?: 0}")
            .setText(R.id.tv_square_join, if (joined) "已参与" else "去参与")
            .addOnClickListener(R.id.tv_square_join)
        helper.getView<android.view.View>(R.id.tv_square_join)?.alpha = if (joined) 0.5f else 1f
    }
}
