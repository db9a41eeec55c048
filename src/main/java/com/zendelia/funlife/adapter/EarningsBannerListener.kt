package com.zendelia.funlife.adapter

import com.youth.banner.listener.OnBannerListener
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.BannerDataBean

/** A tapped earnings banner jumps through its own item, looked up by position. */
class EarningsBannerListener(
    private val adapter: EarningsAdapter2,
    private val list: ArrayList<BannerDataBean.DataBean>?
) : OnBannerListener<String> {
    override fun OnBannerClick(data: String?, position: Int) {
        val item = list?.getOrNull(position) ?: return
        (adapter.context as? BaseActivity)?.bannerJump(item)
    }
}
