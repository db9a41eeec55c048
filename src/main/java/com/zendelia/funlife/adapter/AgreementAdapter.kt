package com.zendelia.funlife.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.AgreementBean

class AgreementAdapter(data: MutableList<AgreementBean>) :
    BaseQuickAdapter<AgreementBean, BaseViewHolder>(R.layout.layout_agreement_list_item, data) {

    override fun convert(helper: BaseViewHolder, item: AgreementBean?) {
        // The title view id comes from the com.zendelia.funlife.ygup R class; a null item sets null
        // text.
        helper.setText(com.zendelia.funlife.ygup.R.id.tv_agreement_title,item?.agreementTitle)
    }
}
