package com.zendelia.funlife.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.QuestionsDataBean

/** FAQ rows; a tap on the question row is a child click, and the answer shows while the item is unfolded. */
class QuestionsAdapter(data: MutableList<QuestionsDataBean>) :
    BaseQuickAdapter<QuestionsDataBean, BaseViewHolder>(R.layout.item_question, data) {

    override fun convert(helper: BaseViewHolder, item: QuestionsDataBean) {
        helper.setText(R.id.tv_question, item.title)
            .setText(R.id.tv_answer, item.content)
            .addOnClickListener(R.id.ll_question)
        helper.getView<View>(R.id.tv_answer)?.visibility = if (item.isFold) View.VISIBLE else View.GONE
        helper.getView<View>(R.id.iv_fold)?.rotation = if (item.isFold) 180f else 0f
    }
}
