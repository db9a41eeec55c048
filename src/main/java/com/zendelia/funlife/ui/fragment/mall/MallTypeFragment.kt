/*
 * Shows one mall's sub-page: a two-column goods grid with a list header of banners and, for mall
 * 1000 only, brand and topic sections. lazyLoadV2 asks the presenter for the first page and later
 * pages arrive through load-more. Each first-load result, whether a fresh result or a cached one
 * after a failure, increments count. Fresh results are cached and posted to a main-thread handler;
 * failures read the cache and count directly. Once count reaches the mall's threshold,
 * showFirstPageData fills the grid, rebuilds the header and ends the parent's pull-to-refresh.
 */
package com.zendelia.funlife.ui.fragment.mall

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CollectionUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.HomeBrandBannerAdapter
import com.zendelia.funlife.adapter.mall.MallAdapter
import com.zendelia.funlife.adapter.mall.MallGoodsListAdapter
import com.zendelia.funlife.adapter.mall.MallHeadBannerAdapter
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.base.BaseMvpFragment
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.bean.Brand
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.bean.HomeTopicBean
import com.zendelia.funlife.bean.mall.MallBannersBean
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.constant.MessageEvent
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.ui.activity.goods.BrandListActivity
import com.zendelia.funlife.ui.contract.MallTypeContract2
import com.zendelia.funlife.ui.presenter.MallTypePresenter2
import com.zendelia.funlife.ui.widget.view.GridItemDecoration
import com.zendelia.funlife.utils.AntiShakeUtils
import com.zendelia.funlife.utils.DeviceUtils
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.LogUtils
import com.zendelia.funlife.utils.NetUtils
import com.zendelia.funlife.utils.StringUtils
import com.zendelia.funlife.utils.getCacheData
import com.zendelia.funlife.utils.getCacheListData
import com.zendelia.funlife.utils.saveCacheData
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.util.BannerUtils
import java.lang.ref.WeakReference
import java.util.ArrayList
import kotlinx.android.synthetic.main.layout_fragment_mall_type2.*
import kotlinx.android.synthetic.main.layout_mall_head.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 说明：每个商城的子页面
 */
class MallTypeFragment(private var mallId: Int = 1000) :
    BaseMvpFragment<MallTypeContract2.MallTypeView2, MallTypePresenter2>(),
    MallTypeContract2.MallTypeView2 {

    /**
     * The what codes tag handler messages by data kind, and BUNDLE_DATA is the one key each
     * message's bundle uses for its payload.
     */
    companion object {
        private const val MESSAGE_BANNER_DATA = 1
        private const val MESSAGE_TOPIC_DATA = 2
        private const val MESSAGE_GOODS_LIST = 3

        private const val BUNDLE_DATA = "bundle_data"
    }

    /**
     * Set by lazyLoadV2 so that onVisible starts a load only once.
     */
    private var isLoad = false
    /**
     * The next page to request. Every request is followed by page++, so the first-page response
     * arrives while page is 2.
     */
    private var page = 1
    private var topicBean: HomeTopicBean? = null

    private val goodsListAdapter: MallGoodsListAdapter by lazy { MallGoodsListAdapter(mActivity) }

    private var bannersBean: MallBannersBean? = null

    private val dialogCode = "rebate_shop_$mallId"
    private var canRefresh = true
    private var mListener: ScrollListenerBuilder? = null
    /**
     * The parent's pull-to-refresh layout, handed in by startRefresh; it is separate from this
     * page's own refresh_layout, which only does load-more.
     */
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Counts first-load results, fresh or from cache; showFirstPageData compares it with 3 for
     * mall 1000 and 2 otherwise.
     */
    private var count = 0
    /**
     * Makes the full loading view appear only on the first load, not on later refreshes.
     */
    private var isFirstGetData = true
    private var isCurrent = false

    //当前页面是否需要显示loadingDialog
    private var isLoadDialog = false

    /**
     * The first page of goods, held here until showFirstPageData has enough results to display.
     */
    private var goodsList: ArrayList<GoodsDataBean>? = null

    override fun createPresenter(): MallTypePresenter2 = MallTypePresenter2(mActivity)

    override fun getLayoutResId(): Int = R.layout.layout_fragment_mall_type2

    /**
     * Keeps each mall's cache apart, e.g. "mall_goods" with mallId 1000 gives "mall_goods_1000".
     */
    private fun getCacheKey(key: String): String {
        return String.format("%s_%s", key, mallId)
    }

    /**
     * Sets a two-column vertical grid with a transparent 12dp vertical gap and no horizontal gap,
     * then hooks up listeners and EventBus.
     */
    override fun initStatusView() {
        super.initStatusView()
        rv_mall?.run {
            layoutManager =
                GridLayoutManager(mActivity, 2, RecyclerView.VERTICAL, false)
        }
        val decoration =
            GridItemDecoration.Builder(BaseApplication.getInstance().applicationContext).setVerticalSpan(
                R.dimen.dp_12
            )
                .setHorizontalSpan(R.dimen.dp_0)
                .setColor(Color.TRANSPARENT)//设置分割线颜色
                .setShowLastLine(false)//参数指定最后一行是否显示横线、竖线。
                .setShowFirstLine(false)
                .build()
        rv_mall?.addItemDecoration(decoration)
        rv_mall?.adapter = goodsListAdapter
        initListeners()
        // The isRegistered check stops a second run of initStatusView from registering twice,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun initListeners() {
        // Requests the current page, then advances it, so a failure handler can step it back by
        // one.
        refresh_layout?.setOnLoadMoreListener {
            mPresenter?.requestGoodsList(page)
            page++
        }
        rv_mall?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // canScrollVertically(-1) is true while the list can still scroll toward its top. That
            // value is passed on to the parent's listener.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                canRefresh = recyclerView.canScrollVertically(-1)
                mListener?.onCanRefresh?.invoke(canRefresh)
            }
        })
    }

    /**
     * Reloads from page 1. Online, it asks the presenter for first-load data and the first goods
     * page. Offline, it runs all three failure handlers so that cached data is shown instead.
     */
    override fun lazyLoadV2() {
        super.lazyLoadV2()
        isLoad = true
        isCurrent = true
        isLoadDialog = true
        if (NetUtils.isNetworkAvailable(context)) {
            if (isFirstGetData) {
                multiView?.showLoadingView()
                isFirstGetData = false
            }
            // Resetting page makes the coming response hit the page == 2 branch in setGoodsList,
            // which replaces the list and does not append.
            page = 1
            mPresenter?.mallId = mallId
            mPresenter?.initData()
            mPresenter?.requestGoodsList(page)
            page++
        } else {
            // Each failure handler adds one to count. For a mall other than 1000 the threshold of
            // 2 is met after getTopicsFailed and met again after getGoodsListFailed. addHeadView
            // clears old headers, so showing twice does not stack them.
            getBannersFailed()
            getTopicsFailed()
            getGoodsListFailed()
        }
        LogUtils.e("商城子页面lazyLoadV2")
    }

    /**
     * The result is cached under this mall's key before it is posted, so a later failed or offline
     * load can show it.
     */
    override fun setBannersData(bannersList: MallBannersBean?) {
        saveCacheData(getCacheKey("mall_banners"), bannersList)
        val bundle = Bundle()
        bundle.putSerializable(BUNDLE_DATA, bannersList)
        sendMessage(MESSAGE_BANNER_DATA, bundle)
    }

    /**
     * Falls back to the last cached banners; a cache miss leaves the field as getCacheData returns
     * it, and the header simply skips null sections.
     */
    override fun getBannersFailed() {
        bannersBean = getCacheData(
            getCacheKey("mall_banners"),
            MallBannersBean::class.java
        )
        count++
        showFirstPageData()
    }

    override fun setTopicsData(topicBean: HomeTopicBean?) {
        saveCacheData(getCacheKey("mall_topics"), topicBean)
        val bundle = Bundle()
        bundle.putSerializable(BUNDLE_DATA, topicBean)
        sendMessage(MESSAGE_TOPIC_DATA, bundle)
    }

    override fun getTopicsFailed() {
        topicBean = getCacheData(
            getCacheKey("mall_topics"),
            HomeTopicBean::class.java
        )
        count++
        showFirstPageData()
    }

    /**
     * page == 2 means this is the first page: it is cached and counted through the handler like
     * the other first-load data. Later pages are appended at once.
     */
    override fun setGoodsList(goodsList: ArrayList<GoodsDataBean>?) {
        if (page == 2) {
            saveCacheData(getCacheKey("mall_goods"), goodsList)
            val bundle = Bundle()
            bundle.putSerializable(BUNDLE_DATA, goodsList)
            sendMessage(MESSAGE_GOODS_LIST, bundle)
        } else {
            showGoodsList(goodsList)
        }

    }

    /**
     * On the first page it clears any earlier no-more-data state and replaces the list; on later
     * pages it appends, and a null list appends nothing.
     */
    private fun showGoodsList(goodsList: MutableList<GoodsDataBean>?) {
        if (page == 2) {
            refresh_layout?.resetNoMoreData()
            goodsListAdapter.setNewData(goodsList)
        } else {
            goodsList?.run {
                goodsListAdapter.run {
                    addData(goodsList)
                }
            }
        }
        // An empty or null page turns off further load-more; otherwise the load-more spinner is
        // just stopped.
        if (CollectionUtils.isEmpty(goodsList)) {
            refresh_layout?.finishLoadMoreWithNoMoreData()
        } else {
            refresh_layout?.finishLoadMore()
        }
    }

    override fun getGoodsListFailed() {
        // A failed later page keeps the list and steps page back, so the next load-more asks for
        // it again. Only a failed first page falls back to the cache.
        if (page > 2) {
            // For example, load-more requests page 2 and page becomes 3; if that fails, page
            // returns to 2.
            page--
            refresh_layout?.finishLoadMore()
            return
        }
        goodsList = getCacheListData(
            getCacheKey("mall_goods"),
            GoodsDataBean::class.java
        )
        count++
        showFirstPageData()
    }

    override fun onInvisible() {
        isCurrent = false
    }

    /**
     * The parent calls this on every sub-page, but only the one whose mallId matches reloads. The
     * layout is stored first so showFirstPageData can end that layout's refresh.
     */
    fun startRefresh(id: Int?, layout: SmartRefreshLayout?) {
        this.refreshLayout = layout
        if (id != null && mallId == id) {
            lazyLoadV2()
        }
    }

    override fun onVisible() {
        super.onVisible()
        // The block runs only once the presenter exists; the first visible moment triggers the
        // load unless lazyLoadV2 has already run.
        mPresenter?.run {
            if (!isLoad) {
                lazyLoadV2()
                isLoad = true
            }
            isLoadDialog = false
        }
        // Re-sends the last scroll state so the parent's refresh control matches this page when it
        // becomes visible.
        mListener?.onCanRefresh?.invoke(canRefresh)
        LogUtils.e("商城子页面onVisible")
    }

    /**
     * Shows nothing until enough first-load results have arrived; past the threshold, every later
     * result shows the page again with the latest fields.
     */
    private fun showFirstPageData() {
        if (count >= if (mallId == 1000) 3 else 2) {
            multiView?.showContentView()
            refreshLayout?.finishRefresh()
            showGoodsList(goodsList)
            addHeadView(bannersBean, topicBean)
        }
    }

    /**
     * 设置定义控件的数据
     * @param bundle  数据
     * @param msgWhat 监听加载完成的消息
     */
    private fun sendMessage(
        msgWhat: Int,
        bundle: Bundle
    ) {
        // The bundle carries the bean as a Serializable, so the handler reads it back with a cast
        // under the same key.
        val message = Message()
        message.what = msgWhat
        message.data = bundle
        handler.sendMessage(message)
    }

    /**
     * Built on the main looper, so handleMessage and its view updates run on the main thread,
     * whichever thread sendMessage is called from.
     */
    private val handler: Handler = MyHandler(this)
    private class MyHandler(fragment: MallTypeFragment) :
        Handler(Looper.getMainLooper()) {
        // The weak reference keeps the handler from holding the fragment alive; once the fragment
        // is collected, handleMessage reads null and ignores the message.
        var weakReference: WeakReference<MallTypeFragment>

        init {
            weakReference = WeakReference(fragment)
        }

        // Each case stores its payload in the matching field, bumps count and lets
        // showFirstPageData decide whether to draw. An exception here is caught, so the message is
        // dropped.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            try {
                val fragment = weakReference.get()
                val data = msg.data[BUNDLE_DATA]
                fragment?.run {
                    when (msg.what) {
                        MESSAGE_BANNER_DATA -> {
                            count++
                            bannersBean = data as MallBannersBean?
                            showFirstPageData()
                        }
                        MESSAGE_TOPIC_DATA -> {
                            count++
                            topicBean = data as HomeTopicBean?
                            showFirstPageData()
                        }
                        MESSAGE_GOODS_LIST -> {
                            count++
                            goodsList = data as ArrayList<GoodsDataBean>?
                            showFirstPageData()
                        }
                        else -> {
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    fun setOnScrollListener(onCanRefresh: (Boolean) -> Unit = {}) {
        mListener = ScrollListenerBuilder().apply {
            this.onCanRefresh = onCanRefresh
        }
    }

    /**
     * After a login event, recomputes the scroll state from the list; when the view is gone it
     * falls back to false.
     */
    @Subscribe
    fun getCode(event: MessageEvent) {
        when (event.mCode) {
            Constants.LOGIN_SUCCEED -> {
                canRefresh = rv_mall?.canScrollVertically(-1) ?: false
            }
            else -> {
            }
        }
    }

    /**
     * Matches the registration made in initStatusView.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Rebuilds the header from scratch each time. Removing the old header view first keeps
     * repeated first-page displays from adding a second header.
     */
    private fun addHeadView(bannersBean: MallBannersBean?, topicBean: HomeTopicBean?) {
        goodsListAdapter.removeAllHeaderView()
        val headView = layoutInflater.inflate(R.layout.layout_mall_head, null)
        val headBanner = headView.rv_mall_banner
        val adapter = MallHeadBannerAdapter(mActivity, this@MallTypeFragment)
        // The head banner grid has 10 spans, the same span count used for the topic grid.
        headBanner?.layoutManager = GridLayoutManager(mActivity, 10)
        headBanner?.adapter = adapter
        bannersBean?.top_banner?.run {
            adapter.addItem(this, 1, 10)
        }
        bannersBean?.home?.run {
            adapter.addItems(this, 2, 2)
        }
        bannersBean?.bottom_banner?.run {
            adapter.addItem(this, 3, 10)
        }
        bannersBean?.activity_advert_banner?.run {
            handleActivityBanner(headView, this)
        }
        // Brand and topic sections are only filled for mall 1000; every other mall hides the brand
        // block.
        if (mallId == 1000) {
            topicBean?.brand?.run {
                handleBrand(headView, this)
            }
            handleTopic(headView)
        } else {
            headView.ll_brand.visibility = View.GONE
        }
        goodsListAdapter.addHeaderView(headView)
    }

    /**
     * Fills the topic grid from the topicBean field, not from a parameter, so it draws whatever
     * the latest result or cache set.
     */
    private fun handleTopic(headView: View) {
        val rvTopic = headView.rv_topic
        val adapter = MallAdapter(mActivity, this@MallTypeFragment)
        rvTopic?.layoutManager = GridLayoutManager(mActivity, 10)
        rvTopic.adapter = adapter
        topicBean?.many?.run {
            adapter.addItems(this, 7, 10)
        }
        topicBean?.single?.run {
            adapter.addItems(this, 8, 10)
        }
    }

    /**
     * An empty brand list hides the whole brand block; otherwise the carousel is set up with its
     * indicator and starts playing.
     */
    private fun handleBrand(headView: View?, data: ArrayList<Brand>) {
        headView?.ll_brand?.visibility = if (data.isEmpty()) View.GONE else View.VISIBLE
        headView?.banner_brand?.run {
            val adapter = HomeBrandBannerAdapter(mActivity, data)
            // Ties the carousel's autoplay to this fragment's lifecycle.
            addBannerLifecycleObserver(this@MallTypeFragment)//添加生命周期观察者
            setAdapter(adapter)
            setIndicator(RectangleIndicator(this@MallTypeFragment.context))
            setIndicatorSelectedWidth(BannerUtils.dp2px(13f))
            setIndicatorNormalWidth(BannerUtils.dp2px(4f))
            setIndicatorHeight(BannerUtils.dp2px(4f))
            setIndicatorRadius(BannerUtils.dp2px(4f))
            setIndicatorSpace(BannerUtils.dp2px(3f))
            setIndicatorNormalColor(Color.parseColor("#FFDDDDDD"))
            setIndicatorSelectedColor(Color.parseColor("#FFD1A043"))
            start()
        }
        // The "more" button opens the brand list for the first brand's id and does nothing if that
        // id is null.
        headView?.tv_more_brand?.setOnClickListener { v ->
            if (AntiShakeUtils.isInvalidClick(v)) return@setOnClickListener
            ClickRecordUtil.mallEventRecord("BRAND")
            val id = data[0].id
            id?.run {
                BrandListActivity.start(id)
            }
        }
    }


    /**
     * Binds each activity banner to an image cell sized from its URL. The flexbox manager lays
     * cells in rows that wrap, so differently sized images sit side by side.
     */
    private fun handleActivityBanner(headView: View?, acBanner: ArrayList<BannerDataBean.DataBean>) {
        val activityBannerAdapter =
            object : BaseQuickAdapter<BannerDataBean.DataBean, BaseViewHolder>(R.layout.item_wrap_img) {
                override fun convert(helper: BaseViewHolder, item: BannerDataBean.DataBean?) {
                    try {
                        val url = item?.getCoverPic()
                        val imageView = helper.getView<ImageView>(R.id.iv_mall_banner)
                        // calculateWH runs before loading. If it throws, the catch below logs it,
                        // and this item gets neither an image nor a click handler.
                        calculateWH(url = url, imageView = imageView)
                        ImageLoader.load(
                            Glide.with(mActivity),
                            url,
                            imageView
                        )
                        imageView?.setOnClickListener {
                            bannerClicked(item, mActivity)
                        }
                    } catch (e: Exception) {
                        LogUtils.e("MallAdapter", "图片加载异常")
                    }
                }
            }
        val flexboxLayoutManager = FlexboxLayoutManager(context)
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
        headView?.rv_mall_activity_banner?.run {
            layoutManager = flexboxLayoutManager
            adapter = activityBannerAdapter
            // The nested list is made non-focusable.
            isFocusable = false
            isFocusableInTouchMode = false
        }
        activityBannerAdapter.setNewData(acBanner)
    }

    /**
     * A null item is ignored; otherwise the host activity handles the jump.
     */
    private fun bannerClicked(data: BannerDataBean.DataBean?, context: BaseActivity) {
        data?.run {
            context.bannerJump(this)
        }
    }

    /**
     * 根据链接中的size参数动态改变图片的大小
     */
    private fun calculateWH(url: String?, imageView: ImageView?) {
        // Reads "?size=WxH" from the URL, fixes the height at 105.6dp and scales the width to keep
        // the W:H ratio. URLs without that marker leave the view's size unchanged.
        if (!StringUtils.isEmpty(url)) {
            val sizeStr: String = url?.run {
                val sizeIndex = indexOf("?size=")
                if (sizeIndex >= 0) substring(sizeIndex) else ""
            } ?: ""
            if (!StringUtils.isEmpty(sizeStr)) {
                // For "…?size=300x200", the width text is "300" and the height text "x200" with
                // its x removed, i.e. "200". If 105.6dp comes to 316px, the width is 300 × 316 /
                // 200 = 474px. Any extra text after the height makes toInt throw.
                val imgWidth = sizeStr.substring(6, sizeStr.indexOf("x")).toInt()
                val imgHeight = sizeStr.substring(sizeStr.indexOf("x")).replace("x", "").toInt()
                val params = imageView?.layoutParams
                val heightDefault = DeviceUtils.dpToPx(mActivity, 105.6f)
                params?.height = heightDefault
                params?.width = (imgWidth * heightDefault) / imgHeight
                imageView?.layoutParams = params
            }
        }
    }

    /**
     * Holds the one callback the parent sets through setOnScrollListener; by default it does
     * nothing.
     */
    class ScrollListenerBuilder {
        var onCanRefresh: (Boolean) -> Unit = {}
    }
}
