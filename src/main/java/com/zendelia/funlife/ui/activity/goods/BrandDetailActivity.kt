/*
 * Shows one brand's header (logo, name, introduction) above a two-column staggered grid of its
 * goods, loaded page by page through the presenter. The brand arrives through a companion field
 * that start sets before launching the screen; initData shows it at once and requests page 1. The
 * presenter answers with setBrandDetailShow on success or setListError on failure. Refresh,
 * load-more, retry and the error path all read and change the shared page counter.
 */
package com.zendelia.funlife.ui.activity.goods

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.goods.BrandGoodsAdapter
import com.zendelia.funlife.base.BaseMvpActivity
import com.zendelia.funlife.bean.BrandGoodsListBean
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.bean.SpecialGood
import com.zendelia.funlife.ui.contract.BrandDetailContract
import com.zendelia.funlife.ui.presenter.BrandDetailPresenter
import com.zendelia.funlife.ui.widget.status_view.StatusViewBuilder
import com.zendelia.funlife.ui.widget.view.ExpandTextView
import com.zendelia.funlife.utils.AntiShakeUtils
import com.zendelia.funlife.utils.DeviceUtils
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.JumpUtils
import com.zendelia.funlife.utils.handleSuccessResult
import kotlinx.android.synthetic.main.activity_brand_detail.*

class BrandDetailActivity : BaseMvpActivity<BrandDetailContract.BrandDetailView, BrandDetailPresenter>(), BrandDetailContract.BrandDetailView {

    companion object {
        /**
         * Held in the companion, so every instance shares one value and each call to start
         * overwrites it; requests read its bid.
         */
        private var brandBean: BrandGoodsListBean? = null

        fun start(brandBean: BrandGoodsListBean?) {
            BrandDetailActivity.brandBean = brandBean
            ActivityUtils.startActivity(BrandDetailActivity::class.java)
        }
    }

    private lateinit var headView: View
    private lateinit var ivBrandLogo: ImageView
    private lateinit var tvBrandTitle: TextView
    private lateinit var tvBrandContent: ExpandTextView
    // Refresh and retry reset the counter to 1, load-more adds one, and a failed load-more takes
    // one back.
    private var page = 1
    private var goodsAdapter: BrandGoodsAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_brand_detail
    }

    override fun createPresenter(): BrandDetailPresenter {
        return BrandDetailPresenter(this)
    }

    override fun initListener() {
        refreshLayout?.setOnRefreshListener {
            page = 1
            mPresenter?.requestBrandDetail(brandBean?.bid, page)
        }
        refreshLayout?.setOnLoadMoreListener {
            page++
            mPresenter?.requestBrandDetail(brandBean?.bid, page)
        }
        // The click builds a GoodsDataBean from the clicked item; a missing source or shop type
        // becomes 0 and a missing item id becomes "".
        goodsAdapter?.setOnItemClickListener { adapter, view, position ->
            if (AntiShakeUtils.isInvalidClick(view)) return@setOnItemClickListener
            // The nullable cast means a null entry falls through to those defaults.
            val data = adapter.data[position] as SpecialGood?
            val goodsBean = GoodsDataBean()
            goodsBean.goodsSource = data?.goodsSource ?: 0
            goodsBean.itemId = data?.itemid ?: ""
            JumpUtils.start(this, goodsBean, data?.shopType ?: 0)
        }
    }

    override fun initData() {
        // Only the error view offers retry, and retry reloads from page 1; the empty view has
        // none.
        multiView?.config(StatusViewBuilder.Builder().showEmptyRetry(false).showErrorRetry(true).setOnErrorRetryClickListener {
            page = 1
            mPresenter?.requestBrandDetail(brandBean?.bid, page)
        }.build())
        recyclerView?.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        goodsAdapter = BrandGoodsAdapter(mContext, ArrayList())
        recyclerView?.adapter = goodsAdapter
        // The 12dp left and right padding insets both grid columns from the screen edges.
        recyclerView?.setPadding(DeviceUtils.dpToPx(mContext,12f),0,DeviceUtils.dpToPx(mContext,12f),0)
        // The header is added to the adapter, so it scrolls with the goods instead of staying
        // fixed above them.
        headView = layoutInflater.inflate(R.layout.layout_head_brand_detail, null)
        ivBrandLogo = headView.findViewById(R.id.iv_brand_logo)
        tvBrandTitle = headView.findViewById(R.id.tv_brand_title)
        tvBrandContent = headView.findViewById(R.id.tv_brand_content)
        goodsAdapter?.addHeaderView(headView)
        backActivity()
        setMyTitle("品牌详情")
        // This fills the header from the bean handed to start before any response arrives; a null
        // bean leaves it blank.
        setBrandDetailShow(brandBean)
        multiView?.showLoadingView()
        mPresenter?.requestBrandDetail(brandBean?.bid, page)
    }

    override fun setBrandDetailShow(response: BrandGoodsListBean?) {
        if (response == null) {
            return
        }
        // The response replaces the shared bean, so later page requests use the bid it carries.
        brandBean = response
        ImageLoader.loadImage(Glide.with(applicationContext), brandBean?.brandLogo, ivBrandLogo)
        tvBrandTitle.text = brandBean?.tbBrandName
        tvBrandContent.text = brandBean?.introduce
        // page == 1 marks a first page, and a null goods list is passed as an empty one.
        handleSuccessResult(page == 1, goodsAdapter, refreshLayout, brandBean?.specialGoods ?: ArrayList(), multiView)
    }

    override fun setListError() {
        // A failed load-more takes its page back, so the next pull asks for the same page again.
        if (page > 1) page--
        multiView?.showErrorView()
        // Both are finished because either a refresh or a load-more may have been running.
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
    }
}
