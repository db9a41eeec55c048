/*
 * Runs once the permission helper reports a grant. It closes the detail screen's no-spike dialog,
 * then starts the appointment flow for the item in toAppointed. A missing source or activity id
 * becomes 0 and a missing item id becomes "0".
 */
package com.zendelia.funlife.ui.activity.goods

import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.bean.ToAppointed
import com.zendelia.funlife.utils.JumpUtils
import com.zendelia.funlife.utils.PermissionHelper

/**
 * @Description 秒杀未成功，预约拼手速
 */
internal class SpikeFailPermissionListener(
    private val goodsDetailActivity: GoodsDetailActivity,
    private val toAppointed: ToAppointed
) : PermissionHelper.OnPermissionGrantedListener {

    override fun onPermissionGranted() {
        goodsDetailActivity.noSpikeDialog?.dismiss()

        GoodsDataBean().apply {
            goodsSource = toAppointed.source ?: 0
            itemId = toAppointed.itemId ?: "0"
            activity = GoodsDataBean.ActivityBean().apply { id = toAppointed.id ?: 0 }
        }.also {
            JumpUtils.startAndAppoint(goodsDetailActivity, it, true)
        }
    }
}
