/*
 * Shows up to six goods from one special topic channel in a grid, with a "see more" link that
 * opens the full topic in a web page. lazyLoad makes a single request and fills the adapter or
 * shows the empty view. reLoad repeats that request only while the adapter holds nothing. A tapped
 * item is turned into a GoodsDataBean and opened through JumpUtils. "See more" builds a web URL
 * from linkUrl and topicId and starts WebContentActivity.
 */
package com.zendelia.funlife.ui.fragment.home

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.ArrayMap
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.HomeTopicGoodsAdapter
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.base.BaseFragmentV2
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.bean.HomeTopicGoodsBean
import com.zendelia.funlife.bean.SpecialGood
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.activity.web.WebContentActivity
import com.zendelia.funlife.ui.widget.view.GridItemDecoration
import com.zendelia.funlife.utils.JumpUtils
import com.zendelia.funlife.utils.MyCallBack
import kotlinx.android.synthetic.main.fragment_multi_topic.*

/**
 * 首页专题商品
 */
class MultiTopicFragment(private val said: Int? = 0,
                         val linkUrl: String = "",
                         val linkType: Int? = 0,
                         val title: String = "",
                         private val topicId: Int? = 0) : BaseFragmentV2() {
    private val adapter by lazy {
        HomeTopicGoodsAdapter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_multi_topic
    }

    override fun initView() {
    }

    override fun lazyLoad() {
        multiView?.showLoadingView()
        // Request parameters: said and topicId go in as given, even when null, and only page 1
        // with six items is ever asked for.
        val arrayMap = ArrayMap<String, Int?>()
        arrayMap["said"] = said
        arrayMap["specialChannelId"] = topicId
        arrayMap["pageNumber"] = 1
        arrayMap["pageSize"] = 6
        RequestAgent.getRetrofit().create(UrlPath.HomePage::class.java)
                .getHomeTopicGoods(arrayMap).enqueue(object : MyCallBack<HomeTopicGoodsBean>() {
                    override fun onSuccess(response: HomeTopicGoodsBean?) {
                        // A null response and an empty list both show the empty view.
                        if (response == null || response.specialGoods.isNullOrEmpty()) {
                            multiView?.showEmptyView()
                        } else {
                            multiView?.showContentView()
                            // The result is also cut to six on the client side. A response with 8
                            // goods shows the first 6, and subList gives a view of the response
                            // list, not a copy.
                            val datas = if (response.specialGoods.size > 6) response.specialGoods.subList(0, 6) else response.specialGoods
                            adapter.setNewData(datas)
                        }
                    }

                    override fun onFail(code: Int, message: String?, errorData: String?) {
                        // A failed request shows the empty view, just like an empty result.
                        multiView?.showEmptyView()
                    }
                })
    }

    override fun reLoad() {
        super.reLoad()
        // The request is repeated only while the adapter holds no data, so a tab that has already
        // loaded keeps its items.
        if (adapter.data.isNullOrEmpty())
            lazyLoad()
    }

    override fun initData() {
        rv_multi_goods?.adapter = adapter
        val itemDecoration = GridItemDecoration.Builder(BaseApplication.getInstance().applicationContext)
            //设置间隔距离
            .setVerticalSpan(R.dimen.dp_5)
            .setHorizontalSpan(R.dimen.dp_5)
            //设置分割线颜色
            .setColor(Color.TRANSPARENT)
            //最后一行不显示分割线
            .setShowLastLine(false)
            .build()
        // The decoration is added only while none is attached, so running initData again does not
        // stack the 5dp spacing.
        if ((rv_multi_goods?.itemDecorationCount ?: 0) <= 0) {
            rv_multi_goods?.addItemDecoration(itemDecoration)
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            if (!mActivity.shouldLoginFirst()) {
                ClickRecordUtil.mallEventRecord("TOPIC")
                // The SpecialGood fields are copied into a GoodsDataBean, with 0 or "" standing in
                // for missing item id, source and coupon amount.
                val bean = adapter.data[position] as SpecialGood?
                val goodsDataBean = GoodsDataBean().apply {
                    goodsSource = bean?.goodsSource ?: 0
                    itemId = bean?.itemid ?: ""
                    originalPrice = bean?.originalPrice.toString()
                    vipPrice = GoodsDataBean.PriceBean().apply {
                        rebatePrice = bean?.rebatePrice.toString()
                    }
                    couponInfo = GoodsDataBean.CouponInfoBean().apply {
                        amount = bean?.couponPrice ?: 0
                    }
                }
                JumpUtils.start(activity, goodsDataBean, bean?.shopType ?: 0)
            }
        }
    }

    override fun initListener() {
        tv_see_more?.setOnClickListener {
            if (!mActivity.shouldLoginFirst()) {
                ClickRecordUtil.mallEventRecord("TOPIC")
                val bundle = Bundle()
                bundle.putString("browse_task", linkType.toString())
                bundle.putString("Title", title)
                // As an example, linkUrl "topic?a=1" and topicId 5 give BASEURL_H5 followed by
                // "#/topic?a=1&specialChannelId=5".
                bundle.putString("URL", UrlPath.BASEURL_H5 + "#/" + linkUrl + "&specialChannelId=" + topicId)
                bundle.putInt("shopType", 1)
                (mActivity as Activity).startActivityForResult(Intent(mActivity, WebContentActivity::class.java)
                        .putExtras(bundle), -1, null)
            }
        }
    }
}
