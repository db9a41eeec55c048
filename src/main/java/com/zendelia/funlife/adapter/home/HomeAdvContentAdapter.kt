/*
 * Binds home-page banner entries of two layouts, a plain image and an image with title, subtitle
 * and label, through a delegate factory keyed by view type. Each delegate loads the entry's
 * pictures and sets a click listener that hands the entry to bannerClicked. bannerClicked checks
 * login when needed, opens the target and then records the click together with the categoryId
 * given to the constructor.
 */
package com.zendelia.funlife.adapter.home

import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.base.BaseMultiTypeAdapter
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.ext.openWxApp
import com.zendelia.funlife.utils.ext.webIsNeedLogin

/** 首页产品主活动页 banner
 */
class HomeAdvContentAdapter(val context: BaseActivity, val categoryId:Int) :
    BaseMultiTypeAdapter(){

    /**
     * View types that the delegate factory recognises. Any other value falls back to an empty
     * layout.
     */
    companion object {
        const val TYPE_IMG = 1 //纯图片类型
        const val TYPE_ADV = 2 // 带标题文案描述类型
    }

    /**
     * Maps each view type to a delegate adapter. The factory creates a new anonymous delegate
     * every time it is asked for one.
     */
    override fun getDelegateFactory(): DelegateAdapterFactory {
        return object :DelegateAdapterFactory{
            override fun getAdapter(type: Int): BaseDelegateAdapter {
                return when(type){
                    TYPE_IMG->{
                        object :BaseDelegateAdapter(R.layout.item_single_img){
                            override fun onBindViewHolder(
                                holder: BaseViewHolder?,
                                position: Int,
                                data: Any?
                            ) {
                                super.onBindViewHolder(holder, position, data)
                                // Only a null item or a BannerDataBean.DataBean gets bound, and
                                // items of any other type are left unbound. A null item still gets
                                // a click listener, but bannerClicked ignores null.
                                if (data == null || data is BannerDataBean.DataBean){
                                    val bean = data as BannerDataBean.DataBean?
                                    ImageLoader.loadImage(
                                        Glide.with(context),
                                        bean?.coverPic,
                                        holder?.getView(R.id.iv_adv_img))

                                    holder?.itemView?.setOnClickListener {
                                        bannerClicked(bean, context)
                                    }
                                }
                            }
                        }
                    }
                    TYPE_ADV->{
                        object : BaseDelegateAdapter(R.layout.item_home_adv){
                            override fun onBindViewHolder(
                                holder: BaseViewHolder?,
                                position: Int,
                                data: Any?
                            ) {
                                super.onBindViewHolder(holder, position, data)
                                if (data == null || data is BannerDataBean.DataBean){
                                    val bean = data as BannerDataBean.DataBean?
                                    holder?.setText(R.id.tv_adv_title, bean?.title)
                                    ImageLoader.loadImage(
                                        Glide.with(context),
                                        bean?.coverPic,
                                        holder?.getView(R.id.iv_adv_type))
                                    ImageLoader.load(
                                        Glide.with(context),
                                        bean?.labelPic,
                                        holder?.getView(R.id.iv_adv_label))

                                    // setGone hides the subtitle view entirely when the subtitle
                                    // is null or empty, so it takes up no space.
                                    holder?.setText(R.id.tv_adv_subtitle,bean?.subTitle)
                                        ?.setGone(R.id.tv_adv_subtitle,bean?.subTitle?.isNotEmpty() == true)
                                    // The title is drawn with fake bold on the paint rather than
                                    // with a bold typeface.
                                    holder?.itemView?.findViewById<TextView>(R.id.tv_adv_title)?.paint?.isFakeBoldText = true

                                    holder?.itemView?.setOnClickListener {
                                        bannerClicked(bean, context)
                                    }
                                }
                            }
                        }
                    }
                    else ->{
                        // Unknown view types get a delegate with the empty layout and no binding
                        // logic.
                        BaseDelegateAdapter(R.layout.item_empty)
                    }
                }
            }
        }
    }

    /**
     * Does nothing for a null entry. The click is recorded only after the jump, so an early return
     * on the login check records nothing.
     */
    private fun bannerClicked(data: BannerDataBean.DataBean?, mActivity: BaseActivity) {
        data?.let {
            // 非网页链接，或网页需要登录时，先校验登录
            if (it.linkType != 2 || it.linkUrl.webIsNeedLogin()){
                if (mActivity.shouldLoginFirst()) return
            }

            // Link type 11 is handled by openWxApp with the activity id and URL. All other types
            // go to the activity's redirectJump.
            if (it.linkType == 11){
                openWxApp(it.activityId,it.linkUrl)
            }else {
                mActivity.redirectJump(
                    it.linkType, it.title,
                    it.linkUrl, it.needLocation,it.goodsSource)
            }

            // Logs the click with this adapter's categoryId and the entry id.
            ClickRecordUtil.homeAdvEventRecord(mActivity, categoryId, it.id)
        }
    }
}
