/*
 * Drives the goods detail page through GoodsDetailPresenter. initData reads the goods and shop
 * flags from the intent and starts the detail, similar-goods, task and bag requests; the presenter
 * answers through the view callbacks below. The goods field starts as the passed-in bean and is
 * replaced by each non-null detail answer, so seckillId and source follow the latest data. Buying
 * branches into a grab, an order check, PDD authorisation or a plain link request, and the link
 * answer arrives in jumpTaobao. Returning from the shop triggers the rebate check. Both Rx
 * countdowns share one CompositeDisposable; it is disposed, and EventBus unregistered, in
 * onDestroy.
 */
package com.zendelia.funlife.ui.activity.goods

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.goods.SearchGoodsAdapter
import com.zendelia.funlife.base.BaseMvpActivity
import com.zendelia.funlife.bean.AdvertCodeBean
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.bean.FirstOrderBagDataBean
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.bean.GrabUserListDataBean
import com.zendelia.funlife.bean.PddAuthBean
import com.zendelia.funlife.bean.RebatePackDataBean
import com.zendelia.funlife.bean.TaskConfigDataBean
import com.zendelia.funlife.bean.seckill.SeckillBean
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.constant.MessageEvent
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.ui.activity.user.FindOrderActivity
import com.zendelia.funlife.ui.activity.user.MyEarningsActivity
import com.zendelia.funlife.ui.contract.GoodsDetailContract
import com.zendelia.funlife.ui.presenter.GoodsDetailPresenter
import com.zendelia.funlife.ui.widget.dialog.AuthPddDialog
import com.zendelia.funlife.ui.widget.dialog.FirstOrderBagDialog2
import com.zendelia.funlife.ui.widget.dialog.FreeGoodsTipsDialog
import com.zendelia.funlife.ui.widget.dialog.TipsDialog
import com.zendelia.funlife.ui.widget.dialog.spike.AppointmentSuccessfulDialog
import com.zendelia.funlife.ui.widget.dialog.spike.PanicBuyingDialog
import com.zendelia.funlife.ui.widget.dialog.spike.RequestCalenderDialog
import com.zendelia.funlife.ui.widget.dialog.spike.SpikeNoDialog
import com.zendelia.funlife.ui.widget.dialog.spike.SpikeUpSuccessfulRateDialog
import com.zendelia.funlife.ui.widget.status_view.StatusView
import com.zendelia.funlife.ui.widget.status_view.StatusViewBuilder
import com.zendelia.funlife.utils.AntiShakeUtils
import com.zendelia.funlife.utils.DoTaskUtils
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.JumpUtils
import com.zendelia.funlife.utils.PermissionHelper
import com.zendelia.funlife.utils.alibc.AlibcFlagshipUtils
import com.zendelia.funlife.utils.ext.OperationClickUtils
import com.zendelia.funlife.utils.ext.goToWeb
import com.zendelia.funlife.utils.ext.loadAd
import com.zendelia.funlife.utils.ext.showToast
import com.zendelia.funlife.utils.jdsdk.KeplerUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * Goods detail, opened by JumpUtils (extras in JumpUtils). Buys or shares through the goods link,
 * runs the browse-goods task, the flash-sale grab (activity id > 0), zero-yuan and PDD checks,
 * the rebate red packet after a purchase and the first-order bag float.
 */
class GoodsDetailActivity : BaseMvpActivity<GoodsDetailContract.GoodsDetailView, GoodsDetailPresenter>(),
    GoodsDetailContract.GoodsDetailView {

    companion object {
        /** Advert type of the video that raises the flash-sale success rate (AdHintView names its reward). */
        const val adType = 1001
        /**
         * Rule id sent with the browse task check once its countdown reaches zero.
         */
        private const val BROWSE_RULE_ID = 107
        /**
         * The bag float window: 30 * 60 = 1800 seconds, counted down into bagSecondsLeft.
         */
        private const val BAG_SECONDS = 30 * 60L
    }

    /** The "no luck" dialog of a failed flash sale; SpikeFailPermissionListener closes it. */
    var noSpikeDialog: SpikeNoDialog? = null

    /**
     * Null when the intent carried no goods; buy and jumpTaobao then return at once.
     */
    private var goods: GoodsDataBean? = null
    /**
     * shopType and isNewJd come from the intent and are passed unchanged to the detail and link
     * requests; shopType also goes to the share page.
     */
    private var shopType = 0
    private var isNewJd = false
    /**
     * Set just before leaving for a shop app or web page; onRestart clears it and asks for the
     * rebate check once.
     */
    private var hasJumped = false
    /**
     * True after the first non-null detail. A later null answer then keeps the shown content
     * instead of switching to the error view.
     */
    private var loaded = false
    /**
     * Success rate passed to the grab and appointment dialogs. It starts at 0 and is replaced by
     * each rate answer.
     */
    private var spikeRate = 0
    /**
     * Whether the current spike video reported being shown; only then does its close event raise
     * the rate.
     */
    private var spikeVideoShown = false
    /**
     * Kept so hideSpikingDialog can close the grab dialog when the grab answer arrives.
     */
    private var spikingDialog: PanicBuyingDialog? = null
    /**
     * Seconds left on the bag float, fed by the countdown in showBagFloat; it is turned into
     * milliseconds for the bag dialog.
     */
    private var bagSecondsLeft = 0L
    private val disposables = CompositeDisposable()
    private lateinit var multiView: StatusView
    private lateinit var similarAdapter: SearchGoodsAdapter

    /**
     * 0 when there are no goods or no activity, so every > 0 check treats the goods as not a flash
     * sale.
     */
    private val seckillId get() = goods?.activity?.id ?: 0
    private val source get() = goods?.goodsSource ?: 0

    override fun getLayoutId() = R.layout.activity_goods_detail

    override fun createPresenter() = GoodsDetailPresenter(this)

    override fun initData() {
        // Registered here for the spike-video close event and unregistered in onDestroy.
        EventBus.getDefault().register(this)
        backActivity()
        setMyTitle("商品详情")
        // Cast with a nullable type, so a missing extra leaves goods null instead of throwing.
        goods = intent.getSerializableExtra(JumpUtils.GOODS) as GoodsDataBean?
        shopType = getBundleValueInt(JumpUtils.SHOP_TYPE, 0)
        isNewJd = getBundleValueBoolean(JumpUtils.IS_NEW_JD, false)
        multiView = findViewById(R.id.multiView)!!
        // The retry button reruns loadDetail, which shows the loading view again.
        multiView.config(StatusViewBuilder.Builder().showErrorRetry(true).setOnErrorRetryClickListener { loadDetail() }.build())
        similarAdapter = SearchGoodsAdapter(this, ArrayList())
        findViewById<RecyclerView>(R.id.rv_similar)?.adapter = similarAdapter
        // Decided from the intent's goods before any detail arrives; showDetailData leaves the
        // button text alone for flash sales.
        if (seckillId > 0) {
            findViewById<TextView>(R.id.tv_detail_buy)?.text = "立即抢购"
            findViewById<View>(R.id.tv_spike_rate)?.visibility = View.VISIBLE
        }
        loadDetail()
        // Similar goods are requested with the intent's ids, without waiting for the detail
        // answer.
        mPresenter?.requestSimilarGoods(goods?.itemId, goods?.goodsSource, goods?.goodSign)
        // Only logged-in users get the browse task and the bag float.
        if (isLogged()) {
            mPresenter?.requestDoTask()
            mPresenter?.requestFloatBag()
        }
        // Opened straight after an appointment: the dialog gets spikeRate, which is still 0 here,
        // and its button asks for the spike video.
        if (getBundleValueBoolean(JumpUtils.APPOINT, false)) {
            AppointmentSuccessfulDialog(spikeRate, 0) { mPresenter?.getSpikeVideoCode() }.show(supportFragmentManager, "appoint")
        }
        ClickRecordUtil.goodsDetailRecord(this, "VIEW", source.toString())
        if (getBundleValueBoolean(JumpUtils.SHOW_GUIDE, false)) "点击下方按钮领券购买，下单即可获得返利".showToast()
    }

    /**
     * Shared by the first load and the error retry; the presenter answers through showDetailData.
     */
    private fun loadDetail() {
        multiView.showLoadingView()
        mPresenter?.requestGoodsDetail(goods, shopType, isNewJd)
    }

    override fun initListener() {
        // The buy and get-coupon buttons run the same buy path, each debounced by AntiShakeUtils.
        findViewById<View>(R.id.tv_detail_buy)?.setOnClickListener { if (!AntiShakeUtils.isInvalidClick(it)) buy() }
        findViewById<View>(R.id.tv_get_coupon)?.setOnClickListener { if (!AntiShakeUtils.isInvalidClick(it)) buy() }
        findViewById<View>(R.id.tv_detail_share)?.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it) || shouldLoginFirst()) return@setOnClickListener
            ClickRecordUtil.goodsDetailRecord(this, "SHARE", source.toString())
            // The final true marks a share, so jumpTaobao opens the share page instead of the
            // shop.
            mPresenter?.requestLinkUrl(goods?.itemId.orEmpty(), shopType, goods?.activityFlag ?: 0, true)
        }
        findViewById<View>(R.id.tv_spike_rate)?.setOnClickListener {
            if (!AntiShakeUtils.isInvalidClick(it) && !shouldLoginFirst()) mPresenter?.getSpikeVideoCode()
        }
        // Opens the bag dialog with the time left in milliseconds, e.g. 600 seconds left gives
        // 600000. Its buy button closes the dialog and runs the normal buy path.
        findViewById<View>(R.id.iv_bag_float)?.setOnClickListener {
            FirstOrderBagDialog2(this, bagSecondsLeft * 1000).apply {
                setOnBuyClickListener(object : FirstOrderBagDialog2.OnBuyClickListener {
                    override fun buyClick(view: View) {
                        dismiss()
                        buy()
                    }
                })
            }.show()
        }
        // A tapped similar item goes to its own detail page through the presenter.
        similarAdapter.setOnItemClickListener { adapter, view, position ->
            if (!AntiShakeUtils.isInvalidClick(view)) mPresenter?.jumpToGoodsDetailActivity(adapter.getItem(position) as GoodsDataBean?)
        }
    }

    /** Flash sale: grab; zero-yuan goods: check the order first; PDD: authorise first; else open the goods link. */
    private fun buy() {
        // Nothing happens without a goods bean, and a true shouldLoginFirst stops the purchase
        // before anything is recorded.
        val bean = goods ?: return
        if (shouldLoginFirst()) return
        ClickRecordUtil.goodsDetailRecord(this, "BUY", source.toString())
        // Branch order matters: a flash sale wins even for zero-yuan or PDD goods, and
        // activityFlag 1 is checked before source 3. For example, PDD goods with activityFlag 1 go
        // to the order check.
        when {
            seckillId > 0 -> {
                // The grab dialog is kept in spikingDialog so the success or fail callback can
                // close it.
                spikingDialog = PanicBuyingDialog(spikeRate, 0).also { it.show(supportFragmentManager, "spiking") }
                mPresenter?.requestGrabToken(seckillId)
            }
            bean.activityFlag == 1 -> mPresenter?.requestOrderStatus(bean.itemId.orEmpty())
            bean.goodsSource == 3 -> mPresenter?.getPddAuthLink(bean.itemId)
            else -> requestBuyLink()
        }
    }

    /**
     * The non-share link request; its answer comes back to jumpTaobao with isShare false.
     */
    private fun requestBuyLink() {
        mPresenter?.requestLinkUrl(goods?.itemId.orEmpty(), shopType, goods?.activityFlag ?: 0, false)
    }

    override fun showDetailData(data: GoodsDataBean?) {
        // A null answer keeps earlier content. Only a first load with no data shows the retryable
        // error view.
        if (data == null) {
            if (!loaded) multiView.showErrorView()
            return
        }
        loaded = true
        // The request's own activity (flash-sale id) is kept when the answer has none.
        data.activity = data.activity ?: goods?.activity
        goods = data
        multiView.showContentView()
        ImageLoader.loadImage(Glide.with(this), data.coverPic, findViewById<ImageView>(R.id.iv_goods_cover))
        ImageLoader.load(Glide.with(this), data.goodsSourceLogo, findViewById<ImageView>(R.id.iv_source_logo))
        // The VIP final price wins; without vipPrice the original price is shown.
        findViewById<TextView>(R.id.tv_final_price)?.text = data.vipPrice?.finalPrice ?: data.originalPrice
        findViewById<TextView>(R.id.tv_detail_original_price)?.text = "${data.goodsSourceMsg.orEmpty()}价 ¥${data.originalPrice.orEmpty()}"
        findViewById<TextView>(R.id.tv_volume)?.text = "已售${data.volume ?: 0}"
        findViewById<TextView>(R.id.tv_goods_title)?.text = data.goodsTitle
        findViewById<TextView>(R.id.tv_shop_title)?.text = data.shopInfo?.shopTitle
        val rebate = data.vipPrice?.rebatePrice
        findViewById<TextView>(R.id.tv_rebate_money)?.apply {
            // Shown only when the rebate parses to a positive number; null, "0" or non-numeric
            // text hides the line.
            visibility = if ((rebate?.toDoubleOrNull() ?: 0.0) > 0) View.VISIBLE else View.GONE
            text = "购买预估返 ¥$rebate"
        }
        // Any non-empty rebate text, even "0", is shown on the share button with its amount.
        findViewById<TextView>(R.id.tv_detail_share)?.text = if (rebate.isNullOrEmpty()) "分享" else "分享赚 ¥$rebate"
        // A missing coupon counts as 0, which hides the coupon row.
        val coupon = data.couponInfo?.amount ?: 0
        findViewById<View>(R.id.ll_detail_coupon)?.visibility = if (coupon > 0) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_coupon_amount)?.text = "${coupon}元优惠券"
        // Flash-sale goods keep the label set in initData. Otherwise zero-yuan beats a coupon,
        // e.g. activityFlag 1 with a 5-yuan coupon still reads 0元购.
        if (seckillId <= 0) {
            findViewById<TextView>(R.id.tv_detail_buy)?.text = when {
                data.activityFlag == 1 -> "0元购"
                coupon > 0 -> "领券购买"
                else -> "立即购买"
            }
        }
    }

    /**
     * Receives the answer to requestLinkUrl. A share opens GoodsShareTextActivity with the goods
     * ids and flags, and a buy opens the returned link.
     */
    override fun jumpTaobao(url: String?, isShare: Boolean) {
        val bean = goods ?: return
        if (isShare) {
            GoodsShareTextActivity.start(bean.goodsSource, bean.itemId, seckillId, bean.activityFlag, shopType, bean.goodSign)
            return
        }
        if (url.isNullOrEmpty()) {
            "商品跳转链接为空".showToast()
            return
        }
        // Set before the jump so that coming back to this page runs the rebate check.
        hasJumped = true
        // Sources 0 and 1 open through the Alibc helper, and 2 through Kepler with the in-app web
        // page as fallback. Any other source opens in the in-app web page.
        when (bean.goodsSource) {
            0, 1 -> AlibcFlagshipUtils.getInstance().openAlibcByUrl(this, url)
            2 -> KeplerUtils.openAppByUrl(this, url) { goToWeb(this, url, bean.goodsTitle.orEmpty()) }
            else -> goToWeb(this, url, bean.goodsTitle.orEmpty())
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Back from the shop after a purchase: look for the order's rebate.
        if (hasJumped && isLogged()) {
            // Cleared first, so a later return without a new jump checks nothing.
            hasJumped = false
            mPresenter?.checkRedPocketByUserId()
        }
    }

    override fun showRedPocket(data: RebatePackDataBean?) {
        // A null answer shows nothing. Otherwise the row offers to open the packet, which first
        // requests a banner for the normal amount.
        data ?: return
        showPocketRow("您有一笔订单返利 ¥${data.normalAmount}，会员可得 ¥${data.zunJueAmount}", "拆红包") {
            mPresenter?.requestBanner(data.normalAmount)
        }
    }

    override fun openRedPocket(amount: String?, banner: BannerDataBean.DataBean?) {
        // The red-packet row is hidden once the packet is opened.
        findViewById<View>(R.id.ll_red_pocket)?.visibility = View.GONE
        val dialog = TipsDialog(this, "恭喜获得返利红包", "¥${amount.orEmpty()} 已计入您的收益" + (banner?.title?.let { "\n$it" } ?: ""))
        dialog.setOnContinueClickListener("查看收益") {
            dialog.dismiss()
            startActivity(Intent(this, MyEarningsActivity::class.java))
        }
        // Without a banner this button only closes the dialog; with one it also follows the
        // banner's link.
        dialog.setOnCancelClickListener(if (banner == null) "知道了" else "去看看") {
            dialog.dismiss()
            banner?.let { OperationClickUtils().jumpToNextStep(it.linkType, it.title, it.linkUrl.orEmpty(), it.goodsSource ?: 0) }
        }
        dialog.show()
    }

    /**
     * Shares the red-packet row with showRedPocket, so whichever is called last sets its text and
     * action.
     */
    override fun showFindOrderButton() {
        showPocketRow("已下单？找回订单即可领取返利", "找回订单") {
            startActivity(Intent(this, FindOrderActivity::class.java))
        }
    }

    /**
     * Each call makes the row visible and replaces its text and click handler.
     */
    private fun showPocketRow(text: String, action: String, click: () -> Unit) {
        findViewById<View>(R.id.ll_red_pocket)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_red_pocket)?.text = text
        findViewById<TextView>(R.id.tv_red_pocket_action)?.apply {
            this.text = action
            setOnClickListener { if (!AntiShakeUtils.isInvalidClick(it)) click() }
        }
    }

    /**
     * Zero-yuan goods reach the normal link request through this callback.
     */
    override fun openAppToBuyFreeGoods() = requestBuyLink()

    /**
     * The dialog's only handled button just closes it.
     */
    override fun showFreeGoodsTips(message: String?) {
        val dialog = FreeGoodsTipsDialog(this, message.orEmpty())
        dialog.setOnBackClickListener(object : FreeGoodsTipsDialog.OnBackClickListener {
            override fun onceAgainClick() = dialog.dismiss()
        })
        dialog.show()
    }

    /**
     * A null or empty list hides the similar-goods title; the adapter gets the list unchanged.
     */
    override fun showSimilarGoods(list: ArrayList<GoodsDataBean>?) {
        similarAdapter.setNewData(list)
        findViewById<View>(R.id.tv_similar_title)?.visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** Browse-goods task: count the visit time down, then have the task checked (and paid). */
    override fun startTask(data: TaskConfigDataBean.DataBean?) {
        // Without a task config or visitTime there is no countdown.
        val seconds = data?.visitTime ?: return
        val tvTime = findViewById<TextView>(R.id.tv_task_time) ?: return
        tvTime.visibility = View.VISIBLE
        // interval emits 0, 1, 2 and so on, starting at once. take keeps one tick more than the
        // visit seconds, e.g. 16 ticks for 15 seconds, and each tick is mapped to the seconds
        // left.
        disposables.add(Observable.interval(0, 1, TimeUnit.SECONDS).take(seconds + 1L)
            .map(TaskSecondCountdown(seconds))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ left ->
                tvTime.text = "浏览${left}秒\n得金币"
                // At zero the label hides and the task is sent for checking with the config's
                // record id.
                if (left <= 0) {
                    tvTime.visibility = View.GONE
                    DoTaskUtils.requestCheckTask(this, BROWSE_RULE_ID, null, data.recordId)
                }
            }, TaskErrorHandler))
    }

    /**
     * dismissAllowingStateLoss avoids an exception if the grab answer arrives after the activity
     * state is saved.
     */
    override fun hideSpikingDialog() {
        spikingDialog?.dismissAllowingStateLoss()
        spikingDialog = null
    }

    /**
     * A successful grab closes the grab dialog and goes straight to the buy link.
     */
    override fun spikeSucceed() {
        hideSpikingDialog()
        "抢购成功，请尽快下单".showToast()
        requestBuyLink()
    }

    override fun showSpikeFailDialog(data: GrabUserListDataBean?) {
        hideSpikingDialog()
        // The first callback gets an appointment target: null does nothing, otherwise a calendar
        // prompt leads to a CALENDAR permission request handled by SpikeFailPermissionListener.
        // The second callback follows a banner.
        noSpikeDialog = SpikeNoDialog(data, { toAppointed ->
            // The appointment adds a calendar reminder, so calendar access is asked first.
            if (toAppointed != null) RequestCalenderDialog({
                PermissionHelper.request(SpikeFailPermissionListener(this, toAppointed), object : PermissionHelper.OnPermissionDeniedListener {
                    override fun onPermissionDenied() = "未获得日历权限，无法预约提醒".showToast()
                }, "CALENDAR")
            }, null).show(supportFragmentManager, "calendar")
        }, { banner ->
            OperationClickUtils().jumpToNextStep(banner.linkType, banner.title, banner.linkUrl.orEmpty(), banner.goodsSource ?: 0)
        }).also { it.show(supportFragmentManager, "noSpike") }
    }

    /** First-order bag float: shown for BAG_SECONDS, its tap opens the bag dialog with the time left. */
    override fun showBagFloat(data: FirstOrderBagDataBean.DataBean?) {
        // Hidden on a null answer; otherwise the float is shown and counted down.
        val float = findViewById<View>(R.id.iv_bag_float) ?: return
        float.visibility = if (data == null) View.GONE else View.VISIBLE
        data ?: return
        // 1801 one-second ticks over the 1800-second window; when the mapped value reaches 0 the
        // float hides.
        disposables.add(Observable.interval(0, 1, TimeUnit.SECONDS).take(BAG_SECONDS + 1)
            .map(TimeDownCountdown(BAG_SECONDS))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ left ->
                bagSecondsLeft = left
                if (left <= 0) float.visibility = View.GONE
            }, TimeDownErrorHandler))
    }

    override fun pddAuth(data: PddAuthBean?) {
        // Buying PDD goods asks for the PDD authorisation first; the goods link carries it.
        AuthPddDialog { requestBuyLink() }.show(supportFragmentManager, "pddAuth")
    }

    override fun spikeVideo(data: AdvertCodeBean?) {
        data ?: return
        // Reset for each new video. adShow may report more than once, and the flag stays true once
        // any report is true.
        spikeVideoShown = false
        data.adShow = { shown -> spikeVideoShown = spikeVideoShown || shown }
        // adType lets onAdClosed match this video's close event.
        loadAd(this, data, adType, seckillId.toString())
    }

    /** The spike video was closed (BaseAdManager posts 10032 with its advert type). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdClosed(event: MessageEvent) {
        // Only the close of this page's advert type, after a shown video, raises the rate. The
        // flag is cleared so one video raises it only once.
        if (event.mCode == Constants.VIDEO_ADVERT_FINISHED && event.mData == adType && spikeVideoShown) {
            spikeVideoShown = false
            mPresenter?.spikeUpRate(seckillId)
        }
    }

    override fun spikeVideoUpSuccess(data: SeckillBean?) {
        // Reads "rate" as any Number; a missing rate ends here without a dialog.
        val rate = (data?.get("rate") as Number?)?.toInt() ?: return
        // The gain is measured against the previous rate, e.g. 30 after 20 gives an increase of 10
        // out of 30.
        val up = rate - spikeRate
        spikeRate = rate
        SpikeUpSuccessfulRateDialog(rate) { mPresenter?.getSpikeVideoCode() }.apply { setRate(up, rate) }
            .show(supportFragmentManager, "spikeUp")
    }

    override fun onDestroy() {
        // Disposing stops both countdowns so their callbacks no longer touch the views.
        disposables.dispose()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
