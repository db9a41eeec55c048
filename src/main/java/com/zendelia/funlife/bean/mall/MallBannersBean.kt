/*
 * Four named banner lists reusing BannerDataBean.DataBean. The class is Serializable, and so are
 * ArrayList and that DataBean, so the whole object can be written.
 */
package com.zendelia.funlife.bean.mall

import com.zendelia.funlife.bean.BannerDataBean
import java.io.Serializable

data class MallBannersBean(
    val top_banner: ArrayList<BannerDataBean.DataBean>? = null,
    val home: ArrayList<BannerDataBean.DataBean>? = null,
    val bottom_banner: ArrayList<BannerDataBean.DataBean>? = null,
    val activity_advert_banner: ArrayList<BannerDataBean.DataBean>? = null
) : Serializable
