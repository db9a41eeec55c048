/*
 * Drives the earn-money tab. A TaskViewModel loads the gold account, sign-in days, red packet
 * list, task tabs, banners, bubbles and guessed goods, and each LiveData observer hands its data
 * to a reset/bind pair. The reset method saves the data under a fixed cache key and the bind
 * method fills the views. When the network is down or a result is null, the matching Failed method
 * binds the last cached copy, so the page still shows older content. Ads close the loop through
 * EventBus: loadAd gets a code (113 for double sign, 103 for a red packet), and the
 * VIDEO_ADVERT_FINISHED event carrying that code starts the follow-up request. A step counter kept
 * by ConfigUtils walks new users through a three-step guide and holds back the operation dialog
 * until the guide has moved past step 0.
 */
package com.zendelia.funlife.ui.fragment.earn

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hi.dhl.binding.viewbind.FragmentViewBinding
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.NavigateTaskAdapter
import com.zendelia.funlife.adapter.SignDayAdapter
import com.zendelia.funlife.adapter.TaskTabAdapter
import com.zendelia.funlife.adapter.goods.DetailRecomAdapter
import com.zendelia.funlife.adapter.task.CashBannerAdapter
import com.zendelia.funlife.adapter.task.PacketDialogAdapter
import com.zendelia.funlife.adapter.task.RedPackAdapter
import com.zendelia.funlife.base.BaseFragment
import com.zendelia.funlife.bean.AdvertCodeBean
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.bean.GoldBeanAccountBean
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.bean.TaskListDataBean
import com.zendelia.funlife.bean.TaskPacketDataBean
import com.zendelia.funlife.bean.TaskPacketDialogDataBean
import com.zendelia.funlife.bean.home.AppDialogBean
import com.zendelia.funlife.bean.home.PopupNewVo
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.constant.MessageEvent
import com.zendelia.funlife.databinding.LayoutFragmentTaskNewBinding
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.activity.GoldConvertActivity
import com.zendelia.funlife.ui.activity.MainActivity
import com.zendelia.funlife.ui.fragment.AppDialogUtils
import com.zendelia.funlife.ui.fragment.viewmodel.TaskViewModel
import com.zendelia.funlife.ui.widget.dialog.SignDialog
import com.zendelia.funlife.ui.widget.dialog.SignGoldDialog
import com.zendelia.funlife.ui.widget.dialog.TaskPacketDialog
import com.zendelia.funlife.ui.widget.dialog.TaskPacketInterceptDialog
import com.zendelia.funlife.ui.widget.dialog.task.AdPlayInterceptDialog
import com.zendelia.funlife.ui.widget.status_view.StatusView
import com.zendelia.funlife.ui.widget.status_view.StatusViewBuilder
import com.zendelia.funlife.ui.widget.view.GuideView
import com.zendelia.funlife.utils.AntiShakeUtils
import com.zendelia.funlife.utils.ConfigUtils
import com.zendelia.funlife.utils.DeviceUtils
import com.zendelia.funlife.utils.DoTaskUtils
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.JumpUtils
import com.zendelia.funlife.utils.LogUtils
import com.zendelia.funlife.utils.MyCallBack
import com.zendelia.funlife.utils.NetUtils
import com.zendelia.funlife.utils.ToastUtils
import com.zendelia.funlife.utils.getCacheData
import com.zendelia.funlife.utils.getCacheListData
import com.zendelia.funlife.utils.saveCacheData
import com.zendelia.funlife.utils.advert.flowad.InfoFlowAdvertView
import com.zendelia.funlife.utils.ext.getDp
import com.zendelia.funlife.utils.ext.loadAd
import com.zendelia.funlife.utils.ext.preLoadInfoAd
import com.zendelia.funlife.utils.ext.scale
import com.zendelia.funlife.utils.ext.showToast
import com.zendelia.funlife.utils.ext.transYtoTask
import com.zendelia.funlife.utils.ext.setOnNotMultiClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Holds the hosting MainActivity as mContext, used for the guide, config, sign and task-check
 * calls. The inherited mActivity serves views, colours and dialogs.
 */
class TaskFragment(val mContext: MainActivity) : BaseFragment() {
    /**
     * Last account bound, fresh or cached; getDoubleSignSuccess passes it to SignDialog.
     */
    private var goldData: GoldBeanAccountBean? = null
    /**
     * Fold state of the red packet list. It starts false, so the first tap on redFold collapses
     * the list from redListHeight to 0.
     */
    private var isFold = false
    private val taskTabAdapter: TaskTabAdapter by lazy { TaskTabAdapter() }
    private val signAdapter: SignDayAdapter by lazy { SignDayAdapter() }
    private var recommendAdapter: DetailRecomAdapter? = null
    private var advertAdapter: NavigateTaskAdapter? = null
    private var packAdapter: RedPackAdapter? = null
    private var bannerAdapter: CashBannerAdapter? = null
    private val binding: LayoutFragmentTaskNewBinding by FragmentViewBinding(
        LayoutFragmentTaskNewBinding::class.java,
        this
    )
    private val viewModel: TaskViewModel by viewModels()
    /**
     * Page of guessed goods last requested. It is reset to 1 on refresh and on every successful
     * main load, and incremented before each load-more request.
     */
    private var pageIndex = 1
    /**
     * Measured once, on first access, which is the first fold tap. That expanded height is reused
     * for every later collapse and expand.
     */
    private val redListHeight: Int by lazy { binding.llRedList.height }
    /**
     * True until lazyLoadV2 first asks for the operation dialog. LOGIN_SUCCEED sets it back, so
     * the next lazyLoadV2 asks again.
     */
    private var isFirst = true

    /**
     * Info ad preloaded when the double sign button fetches its code, then handed to SignDialog
     * once the doubled result arrives.
     */
    var infoAd: InfoFlowAdvertView? = null
    /**
     * Date of the last tapped list packet, kept so the packet dialog data can be requested again
     * after the code 103 ad ends.
     */
    private var packetDate = ""
    /**
     * Dialog position whose ad is playing, or -1. While it is set, the next dialog data opens that
     * packet in the existing dialog instead of building a new one.
     */
    private var packetClickedIndex = -1
    private var taskPacketDialog: TaskPacketDialog? = null
    private var interceptDialog: TaskPacketInterceptDialog? = null
    private var guideView: GuideView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): StatusView {
        // The layout root is a StatusView, which carries the loading, error and content states
        // switched through multiView.
        return binding.root
    }

    override fun getLayoutResId(): Int {
        return R.layout.layout_fragment_task_new
    }

    override fun initStatusView() {
        super.initStatusView()
        // initView runs first because initRecyclerView creates the adapters that initListener
        // attaches to. With the order swapped, the null-safe calls on packAdapter and the others
        // would set no listeners.
        initView()
        initData()
        initListener()
        initDataObserve()
    }

    private fun initDataObserve() {
        //加载状态
        viewModel.loadStatus.observe(this, {
            // True means the main request finished. The content shows, pull-to-refresh ends, guide
            // step 0 starts if the stored step is 0 and the fragment is visible, and then goods
            // load.
            if (it) {
                //加载完成
                binding.multiView.showContentView()
                binding.refreshLayout.finishRefresh()
                if (ConfigUtils.haveShowTaskGuide(mContext) == 0 && isVisible) {
                    showNewUserGuideView(
                        binding.tvGoldNub,
                        R.mipmap.icon_task_guide_1,
                        R.mipmap.ic_know_1,
                        true
                    )
                }
                // Goods are requested only after the main task data has loaded, from the first
                // page again.
                pageIndex = 1
                viewModel.requestGuestGoods(pageIndex)
            } else {
                //加载失败
                binding.multiView.showErrorView()
            }
        })

        //运营弹窗
        viewModel.dialog.observe(this, {
            // Uses the same key, cash_dialog, that getDialog reads the previous popup from.
            showOperateDialog("cash_dialog", it)
        })
        //用户金币账户数据
        viewModel.goldBean.observe(this, {
            // Null means the account request failed, so the cached account is bound instead; the
            // other nullable sections below follow the same rule.
            if (it != null) {
                resetGoldBeanAccount(it)
            } else {
                goldAccountFailed()
            }
        })
        //双签结果
        viewModel.doubleSign.observe(this, {
            getDoubleSignSuccess(it)
        })
        //七日奖励
        viewModel.sevenDaysReward.observe(this, {
            getRewardSuccess(it)
        })
        //红包列表
        viewModel.redBean.observe(this, {
            if (it != null) {
                resetPacketList(it)
            } else {
                packetListFailed()
            }
        })

        //获取金币任务列表
        viewModel.taskList.observe(this, {
            if (it != null) {
                resetTaskList(it)
            } else {
                taskListFailed()
            }
        })

        //Banner气泡列表
        viewModel.cashBubble.observe(this, {
            showBubble(it)
        })

        //赚钱窗口
        viewModel.cashWindow.observe(this, {
            resetCashWindow(it)
        })

        //赚现金Banner
        viewModel.cashBanner.observe(this, {
            resetCashBanner(it)
        })

        //猜你喜欢
        viewModel.goodsList.observe(this, {
            // Null means the goods request failed. On the first page the cached list is shown; on
            // later pages loading more simply stops.
            if (it == null) {
                guestGoodsFailed(pageIndex == 1)
            } else {
                resetGuestGoods(it)
            }
        })

        viewModel.pkgDialogData.observe(this, {
            // Hides the loading window shown by the list tap or after the packet ad, whether or
            // not data came back.
            getLoadingWindow()?.dismiss()
            it?.let {
                showTaskPacketDialog(it)
            }
        })
    }

    fun initView() {
        //注册事件分发
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initRecyclerView()

        binding.multiView.config(
            StatusViewBuilder.Builder()
                .showEmptyRetry(false)
                .showErrorRetry(true).setOnErrorRetryClickListener {
                    // Retry on the error view runs the same path as the first load: loading view,
                    // then network data or cache.
                    reload()
                }
                .build()
        )

        // Builds the hint with the count 4 in the accent colour and the surrounding text in grey.
        SpanUtils.with(binding.tvChance)
            .append("每天有")
            .setForegroundColor(ContextCompat.getColor(mActivity, R.color.color_999999))
            .append("4")
            .setForegroundColor(ContextCompat.getColor(mActivity, R.color.color_EA491D))
            .append("次机会哦 记得每天都来抢～")
            .setForegroundColor(ContextCompat.getColor(mActivity, R.color.color_999999))
            .create()
        LogUtils.e("task  initStatusView")
    }

    override fun lazyLoadV2() {
        super.lazyLoadV2()
        // Every lazy load refetches all sections. The operation dialog is requested only on the
        // first one, or on the first one after login.
        reload()
        if (isFirst) {
            isFirst = false
            getDialog()
        }
        onVisible()
    }

    private fun reload() {
        binding.multiView.showLoadingView()
        switchNetWork()
    }

    private fun switchNetWork() {
        if (NetUtils.isNetworkAvailable(mActivity)) {
            viewModel.initData()
        } else {
            // Offline: a short loading window, then every section falls back to its cached copy.
            mActivity.showLoadingWindowForSecond()
            setCacheData()
        }
    }

    private fun setCacheData() {
        // The content view is shown first because loadStatus never fires on this path, so nothing
        // else would replace the loading view.
        binding.multiView.showContentView()
        goldAccountFailed()
        packetListFailed()
        taskListFailed()
        cashWindowFailed()
        cashBannerFailed()
        // true marks a first-page load, so guestGoodsFailed reads the goods cache rather than
        // ending load-more.
        guestGoodsFailed(true)
    }

    private fun initRecyclerView() {
        packAdapter = RedPackAdapter(mActivity, arrayListOf())
        binding.rvRedBag.adapter = packAdapter

        recommendAdapter = DetailRecomAdapter()
        binding.rvRecommend.adapter = recommendAdapter

        advertAdapter = NavigateTaskAdapter(context, arrayListOf())
        binding.rvAdvType.adapter = advertAdapter

        // Two-column grid. The span lookup makes item 0 span both columns, so with 5 banners the
        // first is full width and the other 4 sit in two rows of two.
        binding.rvBanner.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        bannerAdapter = CashBannerAdapter(context, arrayListOf()).apply {
            setSpanSizeLookup(BaseQuickAdapter.SpanSizeLookup { _, position ->
                if (position == 0) {
                    2
                } else {
                    1
                }
            })
        }
        binding.rvBanner.adapter = bannerAdapter

        binding.rvSign.adapter = signAdapter
        binding.rvTaskTitle.adapter = taskTabAdapter
    }

    override fun initListener() {
        // Refresh restarts goods paging at page 1. Offline it ends the refresh at once and rebinds
        // the caches; online the loadStatus observer ends it.
        binding.refreshLayout.setOnRefreshListener {
            pageIndex = 1
            if (NetUtils.isNetworkAvailable(mActivity)) {
                viewModel.initData()
            } else {
                binding.refreshLayout.finishRefresh()
                setCacheData()
            }
        }
        binding.refreshLayout.setOnLoadMoreListener {
            // Pre-increment: from page 1 the first load-more requests page 2, and the result is
            // appended because pageIndex is no longer 1.
            viewModel.requestGuestGoods(++pageIndex)
        }

        packAdapter?.setOnItemClickListener { adapter, view, position ->
            if (AntiShakeUtils.isInvalidClick(view)) return@setOnItemClickListener
            val data = (adapter.getItem(position) as? TaskPacketDataBean.DataBean)
            // Statuses 0, 1 and 3 only show a toast. Any other status, or a null item, requests
            // the split dialog for that packet's date.
            when (data?.status) {
                0 -> {
                    showToast("该红包已失效")
                }
                1 -> {
                    showToast("红包已拆完")
                }
                3 -> {
                    showToast("未到拆红包时间")
                }
                else -> {
                    packetDate = data?.date.orEmpty()
                    // A tap in the list builds a new dialog, whatever an earlier ad left behind.
                    packetClickedIndex = -1
                    getLoadingWindow()?.show()
                    viewModel.requestPacketDialog(packetDate)
                }
            }
        }

        recommendAdapter?.setOnItemClickListener { adapter, view, position ->
            if (AntiShakeUtils.isInvalidClick(view)) return@setOnItemClickListener
            JumpUtils.start(mContext, adapter.data[position] as? GoodsDataBean)
        }

        advertAdapter?.setOnItemClickListener { adapter, view, position ->
            if (AntiShakeUtils.isInvalidClick(view)) return@setOnItemClickListener
            mActivity.bannerJump(adapter.data[position] as? BannerDataBean.DataBean)
        }
        bannerAdapter?.setOnItemClickListener { adapter, view, position ->
            if (AntiShakeUtils.isInvalidClick(view)) return@setOnItemClickListener
            mActivity.bannerJump(adapter.data[position] as? BannerDataBean.DataBean)
        }
        // Keeps the selected tab in step with the pager, whether the page changed by swipe or by
        // the tab click below.
        binding.vp2Task.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                taskTabAdapter.selectPos = position
                taskTabAdapter.notifyDataSetChanged()
            }

        })

        taskTabAdapter.setOnItemClickListener { _, _, position -> binding.vp2Task.currentItem = position }
        initClickListener()

        // 监听vp2Task当前页面的高度变化，是ViewPager2的高度保持一致
        binding.vp2Task.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                try {
                    // vp2Task[0] is the pager's internal RecyclerView. Its child at this index is
                    // a page holder whose first child is measured. Any cast or index failure is
                    // caught, and the pager keeps its height.
                    val pageContent = (((binding.vp2Task[0] as? RecyclerView)?.get(position)) as? ViewGroup)?.get(0) as? ViewGroup
                    updatePagerHeightForChild(binding.vp2Task, pageContent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

        })
    }

    /**
     * Shows the split-packet dialog for the data, or opens the packet in the dialog already built
     * once its ad has finished. Empty data does nothing and leaves any earlier dialog as it is.
     */
    private fun showTaskPacketDialog(data: List<TaskPacketDialogDataBean>) {
        try {
            if (CollectionUtils.isNotEmpty(data)) {
                //记录拆红包页面访问
                ClickRecordUtil.adVisit(2)
                // Second pass after the code 103 ad. The current dialog is reused to open the
                // packet stored in packetClickedIndex, which is then cleared so the next data
                // builds a fresh dialog.
                if (packetClickedIndex != -1 && taskPacketDialog != null) {
                    taskPacketDialog?.openPacket(data, packetClickedIndex)
                    packetClickedIndex = -1
                    return
                }
                // Any earlier dialog is cancelled before a new one replaces it, so only one is
                // held.
                taskPacketDialog?.cancel()
                taskPacketDialog = TaskPacketDialog(mActivity, data)
                taskPacketDialog?.setOnPacketItemClickListener { adapter, view, position ->
                    if (AntiShakeUtils.isInvalidClick(view)) return@setOnPacketItemClickListener
                    val bean = adapter.data[position] as? TaskPacketDialogDataBean
                    // Only status 1 with no countdown left can be opened. For example, status 1
                    // with countDownSecond 30 falls to the last branch.
                    if (bean?.status == 1 && bean.countDownSecond <= 0) {
                        ClickRecordUtil.taskPacketClickRecord()
                        // Stored before the ad, so showTaskPacketDialog knows which packet to open
                        // when the refreshed data comes back.
                        packetClickedIndex = position
                        val codeBean: AdvertCodeBean? = bean.appCodeSeat
                        if (codeBean == null) {
                            ToastUtils.shortToast("暂无法播放广告")
                            return@setOnPacketItemClickListener
                        }
                        AdPlayInterceptDialog {
                            val packet = data[position]
                            // Code 103 routes the finish event to advertFinished, which requests
                            // the dialog data again for packetDate.
                            loadAd(mActivity, codeBean, 103, packet.id.toString())
                        }.show(childFragmentManager, "")
                    } else if (bean?.status == 2) {
                        ToastUtils.shortToast("红包已拆开")
                    } else {
                        ToastUtils.shortToast("未到拆红包的时间，休息下再来哦")
                    }

                }
                taskPacketDialog?.setOnCloseClickListener { view, dialogAdapter ->
                    if (AntiShakeUtils.isInvalidClick(view)) return@setOnCloseClickListener
                    // If any packet is still status 1, closing is intercepted with a reminder
                    // dialog. Only when none is left does the dialog close and the list reload.
                    dialogAdapter?.let {
                        it.data?.let {
                            for (dto in it) {
                                if (1 == (dto as TaskPacketDialogDataBean).status) {
                                    showInterceptDialog(dialogAdapter)
                                    return@setOnCloseClickListener
                                }
                            }
                        }
                    }
                    taskPacketDialog?.cancel()
                    viewModel.requestRedPacketList()
                }
                taskPacketDialog?.setOnCancelListener {
                    // On any cancel, including the one from the intercept dialog's leave button,
                    // the activity is sent REFRESH_USER_INFO.
                    mActivity.sendMessage(Constants.REFRESH_USER_INFO)
                }
                // The dialog is built even while the fragment is hidden, but it is shown only
                // while visible.
                if (this.isVisible) {
                    taskPacketDialog?.show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides rather than cancels the packet dialog, so continue can show it again with its state
     * intact, while leave cancels both. The adapter's currentTime, or 0 without an adapter, seeds
     * the intercept dialog.
     */
    private fun showInterceptDialog(adapter: PacketDialogAdapter?) {
        interceptDialog?.cancel()
        interceptDialog = TaskPacketInterceptDialog(mActivity, adapter?.currentTime ?: 0L)
        interceptDialog?.setOnContinueClickListener {
            interceptDialog?.cancel()
            if (taskPacketDialog != null && this.isVisible) {
                taskPacketDialog?.show()
            }
        }
        interceptDialog?.setOnLeaveClickListener {
            interceptDialog?.cancel()
            taskPacketDialog?.cancel()
        }

        if (this.isVisible) {
            interceptDialog?.show()
        }
        taskPacketDialog?.hide()
    }


    private fun initClickListener() {
        binding.tvGoldNub.setOnClickListener {
            // Request code -1 starts the activity without expecting a result back.
            mActivity.startActivityForResult(Intent(mActivity, GoldConvertActivity::class.java), -1, null)
        }
        // 滑动到任务标签
        binding.ivCollect.setOnNotMultiClickListener {
            // Scrolls so the task tabs sit 20dp below the top of the scroll view.
            binding.observableScrollView.smoothScrollTo(0, binding.rvTaskTitle.top - getDp(20))
        }
        // 签到翻倍
        binding.ivDoubleSign.setOnNotMultiClickListener {
            // Fetches the ad code for doubling today's sign reward. On success it also preloads an
            // info ad into infoAd for the SignDialog shown afterwards, and the ad runs under code
            // 113.
            RequestAgent.getRetrofit().create(UrlPath.EarnCash::class.java).getSignCode("")
                .enqueue(object : MyCallBack<AdvertCodeBean>() {
                    override fun onSuccess(t: AdvertCodeBean?) {
                        if (t != null) {
                            preLoadInfoAd(mActivity) { infoAd = it }
                            AdPlayInterceptDialog {
                                loadAd(mActivity, t, 113, "")
                            }.show(childFragmentManager, "")
                        } else {
                            showToast("暂无法播放广告")
                        }
                    }

                    override fun onFail(code: Int, message: String?, errorData: String?) {
                        showToast(message)
                    }

                })
        }
        // 红包展开/收起
        binding.redFold.setOnNotMultiClickListener {
            // isFold is read before it is flipped at the end. On the first tap it is false, so the
            // list shrinks from redListHeight to 0 and the arrow turns to 0°. The next tap grows
            // the list back and turns the arrow to 180°.
            binding.redFold.text = if (isFold) "收起" else "展开"
            binding.ivFold.animate().setDuration(500).rotation(if (isFold) 180f else 0.0f)
            val listView = binding.llRedList
            if (isFold) {
                animateHeight(0, redListHeight, listView)
            } else {
                animateHeight(redListHeight, 0, listView)
            }
            isFold = !isFold
        }
    }

    /**
     * 展示气泡
     * @param it List<BannerDataBean.DataBean>
     */
    private fun showBubble(it: List<BannerDataBean.DataBean>?) {
        // Old bubbles are hidden and their float animations cancelled before new ones are placed;
        // a null or empty list leaves all four hidden.
        clearBubble()
        if (CollectionUtils.isNotEmpty(it)) {
            val size = it?.size ?: 0
            // Only the first four items show, filled in the order ivOne, ivThree, ivTwo, ivFor.
            // For example, with 3 items ivFor stays hidden.
            if (size > 0) showItemBubble(binding.ivOne, it?.get(0))
            if (size > 1) showItemBubble(binding.ivThree, it?.get(1))
            if (size > 2) showItemBubble(binding.ivTwo, it?.get(2))
            if (size > 3) showItemBubble(binding.ivFor, it?.get(3))
            binding.llLeft.transYtoTask()
            binding.llRight.transYtoTask()
        }
    }

    private fun showItemBubble(view: ImageView, data: BannerDataBean.DataBean?) {
        view.visibility = View.VISIBLE
        // Each bubble's click sends its own banner data to bannerJump, with repeat taps filtered
        // out.
        ImageLoader.load(Glide.with(this), data?.coverPic, view)
        view.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(view)) return@setOnClickListener
            mActivity.bannerJump(data)
        }
    }

    private fun clearBubble() {
        binding.ivOne.visibility = View.GONE
        binding.ivTwo.visibility = View.GONE
        binding.ivThree.visibility = View.GONE
        binding.ivFor.visibility = View.GONE
        binding.llLeft.animation?.cancel()
        binding.llRight.animation?.cancel()
    }

    /**
     * 七日签到弹窗
     */
    private fun getRewardSuccess(goldBean: String?) {
        // An empty or null reward string is ignored. Otherwise the reward dialog shows and the
        // gold count is refreshed.
        if (!TextUtils.isEmpty(goldBean)) {
            mContext?.let {
                SignGoldDialog(it, goldBean ?: "0").show()
            }
            LogUtils.e(tag, "getRewardSuccess")
            viewModel.requestGoldBeanCount()
        }
    }

    /**
     * EventBus subscriber for app-wide messages. LOGIN_SUCCEED re-arms the dialog request and
     * reloads without switching to the loading view.
     */
    @Subscribe
    fun getCode(event: MessageEvent) {
        when (event.mCode) {
            Constants.REFRESH_USER_INFO -> viewModel.initData()
            Constants.LOGIN_SUCCEED -> {
                isFirst = true
                switchNetWork()
            }
            Constants.UPD_DOUBLE_SIGN_LINK -> viewModel.requestGoldBeanCount()
            Constants.VIDEO_ADVERT_FINISHED -> advertFinished(event)
        }
    }


    private fun advertFinished(event: MessageEvent) {
        LogUtils.e("看视频任务完成" + event.mData)
        // Dispatches on the code given to loadAd: 113 from the double sign button, 103 from the
        // packet dialog, while 102 asks DoTaskUtils to check task 113.
        when (event.mData as Int) {
            113 -> {
                viewModel.requestDoubleSign()
            }
            103 -> {
                getLoadingWindow()?.show()
                // packetClickedIndex is still set here, so the returned data opens that packet in
                // the current dialog.
                viewModel.requestPacketDialog(packetDate)
            }
            102 -> {
                DoTaskUtils.requestCheckTask(mContext, 113, null, 0)
            }
        }
    }

    private fun getDoubleSignSuccess(goldBean: String?) {
        if (!TextUtils.isEmpty(goldBean)) {
            // Shows the doubled amount with the current account and the preloaded infoAd, then
            // refreshes the account, which redraws the double sign button.
            val signDialog =
                SignDialog(mActivity, goldData, infoAd, false) {}
            signDialog.show()
            signDialog.setDoubleGoldBean(goldBean)
            viewModel.requestGoldBeanCount()
        }
    }

    private fun resetCashWindow(data: List<BannerDataBean.DataBean>?) {
        // The fresh list is saved under task_cash_window; cashWindowFailed binds the same key when
        // the network is down.
        saveCacheData("task_cash_window", data)
        bindCashWindow(data)
    }

    private fun bindCashWindow(data: List<BannerDataBean.DataBean>?) {
        advertAdapter?.setNewData(data)
    }

    private fun cashWindowFailed() {
        bindCashWindow(getCacheListData("task_cash_window", BannerDataBean.DataBean::class.java))
    }


    private fun resetCashBanner(data: List<BannerDataBean.DataBean>?) {
        saveCacheData("task_cash_banner", data)
        bindCashBanner(data)
    }

    private fun bindCashBanner(data: List<BannerDataBean.DataBean>?) {
        // An empty or null list hides the banner grid and leaves the old adapter data in place.
        if (CollectionUtils.isNotEmpty(data)) {
            bannerAdapter?.setNewData(data)
            binding.rvBanner.visibility = View.VISIBLE
        }else{
            binding.rvBanner.visibility = View.GONE
        }
    }

    private fun cashBannerFailed() {
        bindCashBanner(getCacheListData("task_cash_banner", BannerDataBean.DataBean::class.java))
    }

    override fun onDestroy() {
        // Matches the registration done in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onVisible() {
        super.onVisible()
        // Records a visit to this tab each time it becomes visible, including on every lazy load.
        ClickRecordUtil.bottomGuideRecord(mContext, "makeMoney")
        ClickRecordUtil.adVisit(5)
    }

    override fun onInvisible() {
        super.onInvisible()
        // The guide is hidden whenever the tab leaves view. It shows again only through a guide
        // step or the next successful load at step 0.
        guideView?.hide()
    }

    private fun resetGoldBeanAccount(goldBeanData: GoldBeanAccountBean) {
        saveCacheData("task_gold_account", goldBeanData)
        bindGoldAccount(goldBeanData)
    }

    private fun bindGoldAccount(goldBeanData: GoldBeanAccountBean?) {
        try {
            goldData = goldBeanData
            goldBeanData?.apply {
                binding.tvGoldNub.text = goldBean.toString()
                // The rate line fills two values. For example, cashRate 10000 and moneyRate 1 read
                // as 10000金币=1元.
                binding.tvDescribeGold.text = String.format("%s金币=%s元", cashRate, moneyRate)
                val remainDay = remainSignDay
                // remainSignDay 0 means the seven-day run is complete. Otherwise the remaining
                // count, for example 3, is drawn in orange between the two grey parts.
                if (remainDay == 0) {
                    binding.tvSignDesc.text = "恭喜您已完成连续7天签到！"
                } else {
                    SpanUtils.with(binding.tvSignDesc).append("再签到")
                        .setForegroundColor(ContextCompat.getColor(mActivity, R.color.color_303030))
                        .append(remainDay.toString())
                        .setForegroundColor(ContextCompat.getColor(mActivity, R.color.color_FF6D1D))
                        .append("天必得现金！")
                        .setForegroundColor(ContextCompat.getColor(mActivity, R.color.color_303030))
                        .create()
                }
                // signDay is 1-based: day 3 selects index 2, and a null day selects index 0. An
                // index outside sevenDaySignVos throws; the catch logs it and the views set above
                // stay.
                var signIndex = signDay?.minus(1) ?: 0
                signAdapter.selectPos = signIndex
                signAdapter.setNewData(sevenDaySignVos)
                val signDto = sevenDaySignVos?.get(signIndex)
                // haveDouble 0 means today's reward can still be doubled, so the button is enabled
                // and pulses. Any other value disables it and stops the animation.
                if (signDto?.haveDouble == 0) {
                    binding.ivDoubleSign.setImageResource(R.mipmap.ic_task_double_gold)
                    binding.ivDoubleSign.isEnabled = true
                    binding.ivDoubleSign.scale()
                } else {
                    binding.ivDoubleSign.setImageResource(R.mipmap.ic_signd)
                    binding.ivDoubleSign.isEnabled = false
                    binding.ivDoubleSign.animation?.cancel()
                }
            }
        } catch (e: Exception) {
            LogUtils.e("金币账户数据展示异常:$e")
        }
    }

    private fun goldAccountFailed() {
        bindGoldAccount(getCacheData("task_gold_account", GoldBeanAccountBean::class.java))
    }

    private fun resetTaskList(taskData: TaskListDataBean) {
        saveCacheData("task_list", taskData)
        bindTaskList(taskData)
    }

    /**
     * Tabs and pages are built only for non-empty groups, in the order new user, daily, channel,
     * with SubTaskFragment types 0, 2 and 1. For example, only daily and channel tasks give two
     * tabs.
     */
    private fun bindTaskList(taskData: TaskListDataBean?) {
        val tabList = mutableListOf<String>()
        val fragments = mutableListOf<Fragment>()
        var newUserTask = taskData?.newUserTask
        var dayTask = taskData?.dayTask
        var channelTask = taskData?.channelTask
        if (!CollectionUtils.isEmpty(newUserTask)) {
            tabList.add("新手赚金币")
            fragments.add(SubTaskFragment(newUserTask, 0, mActivity as MainActivity))
        }
        if (!CollectionUtils.isEmpty(dayTask)) {
            tabList.add("日常赚金币")
            fragments.add(SubTaskFragment(dayTask, 2, mActivity as MainActivity))
        }
        if (!CollectionUtils.isEmpty(channelTask)) {
            tabList.add("权益赚金币")
            fragments.add(SubTaskFragment(channelTask, 1, mActivity as MainActivity))
        }

        // Pages come from the prebuilt fragments list, index for index with tabList.
        val vp2PagerAdapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = tabList.size

            override fun createFragment(position: Int): Fragment = fragments[position]
        }
        taskTabAdapter.setNewData(tabList)
        binding.vp2Task.adapter = vp2PagerAdapter
        // ViewPager2 rejects a limit of 0, so zero tabs still sets 1. Otherwise every tab's page
        // is kept.
        binding.vp2Task.offscreenPageLimit = maxOf(tabList.size, 1)
    }

    private fun taskListFailed() {
        bindTaskList(getCacheData("task_list", TaskListDataBean::class.java))
    }

    fun showOperateDialog(key: String, popup: AppDialogBean?) {
        try {
            // Any failure while handing the popup to AppDialogUtils is caught and printed.
            AppDialogUtils.setDialogBean(mActivity, key, popup)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun resetGuestGoods(beanList: List<GoodsDataBean>?) {
        // Only the first page is cached, so the offline fallback shows page one alone.
        if (pageIndex == 1) {
            saveCacheData("task_guest_list", beanList ?: mutableListOf())
        }
        bindGuestGoods(beanList)
    }

    private fun bindGuestGoods(beanList: List<GoodsDataBean>?) {
        // pageIndex is read at bind time: page 1 replaces the list and later pages append. An
        // empty or null page marks that there is no more data.
        val refresh = pageIndex == 1
        try {
            if (refresh) {
                recommendAdapter?.setNewData(beanList)
            } else {
                recommendAdapter?.addData(beanList ?: mutableListOf())
            }
            if (CollectionUtils.isEmpty(beanList)) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                binding.refreshLayout.finishLoadMore()
            }
        } catch (e: Exception) {
            LogUtils.e("猜你喜欢商品列表数据展示异常")
        }
    }

    private fun guestGoodsFailed(refresh: Boolean) {
        if (refresh) {
            bindGuestGoods(getCacheListData("task_guest_list", GoodsDataBean::class.java))
        } else {
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }

    private fun resetPacketList(data: List<TaskPacketDataBean.DataBean>?) {
        // Saved under task_pocket_list, the key packetListFailed reads back.
        saveCacheData("task_pocket_list", data)
        bindPocketListData(data)
    }

    private fun bindPocketListData(data: List<TaskPacketDataBean.DataBean>?) {
        try {
            // An empty or null list hides the whole red packet block and keeps the old adapter
            // data.
            if (CollectionUtils.isNotEmpty(data)) {
                binding.layoutRedPack.visibility = View.VISIBLE
                packAdapter?.setNewData(data)
            } else {
                binding.layoutRedPack.visibility = View.GONE
            }
        } catch (e: Exception) {
            LogUtils.e("红包列表数据展示异常")
        }
    }

    private fun packetListFailed() {
        bindPocketListData(getCacheListData("task_pocket_list", TaskPacketDataBean.DataBean::class.java))
    }

    /**
     * Shows one step of the new-user guide on targetView, hiding any earlier step first. The
     * button moves the step stored by ConfigUtils forward, and the close view skips to the end.
     */
    private fun showNewUserGuideView(
        targetView: View?,
        @DrawableRes ivContentSource: Int,
        @DrawableRes ivButtonSource: Int,
        showClose: Boolean
    ) {
        try {
            guideView?.hide()
            val guideContent = getImageView(ivContentSource)
            val guideButton = getImageView(ivButtonSource)
            val guideClose = getImageView(R.mipmap.icon_btn_close)
            guideView =
                GuideView.Builder.newInstance(mContext)
                    .setTargetView(targetView)
                    .setTextGuideView(guideContent)
                    .setCustomGuideView(guideButton)
                    .setCancelView(if (showClose) guideClose else null)
                    .setOffset(0, 0)
                    .setDirection(GuideView.Direction.BOTTOM)
                    .setShape(GuideView.MyShape.RECTANGULAR)
                    .setRadius(DeviceUtils.dpToPx(mContext, 8f))
                    .setContain(true)
                    .setBgColor(ContextCompat.getColor(mActivity, R.color.color_B3000000))
                    .setOnCancelClickListener {
                        // Close jumps to step 3 from any step. That ends the guide and lets
                        // getDialog request the popup.
                        ConfigUtils.setHaveShowTaskGuide(mContext, 3)
                        guideView?.hide()
                        // As at the last step, later scrolling no longer re-shows the guide.
                        binding.observableScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> })
                        getDialog()
                    }
                    .setOnBtnClickListener {
                        if (AntiShakeUtils.isInvalidClick(guideButton)) return@setOnBtnClickListener
                        // The stored step decides the action: 0 points at the red packets, 1 at
                        // the first task row, 2 finishes, and anything else just hides.
                        val guideStep = ConfigUtils.haveShowTaskGuide(mContext)
                        LogUtils.e("guide:$guideStep")
                        when (guideStep) {
                            0 -> {
                                //红包模块
                                val offset = binding.layoutRedPack.top - getDp(50)
                                binding.observableScrollView.smoothScrollTo(
                                    0,
                                    offset
                                )
                                binding.observableScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, y, _, _ ->
                                    if (y >= offset) {
                                        showNewUserGuideView(
                                            binding.layoutRedPack,
                                            R.mipmap.icon_task_guide_2,
                                            R.mipmap.ic_know_2,
                                            true
                                        )
                                    }
                                })
                                // The step is saved after the listener is set, so the next button
                                // tap runs branch 1.
                                ConfigUtils.setHaveShowTaskGuide(mContext, 1)
                            }
                            1 -> {
                                //任务模块
                                val offset = binding.rvTaskTitle.top - getDp(50)

                                binding.observableScrollView.smoothScrollTo(
                                    0,
                                    offset
                                )
                                binding.observableScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, y, _, _ ->
                                    if (y >= offset) {
                                        try {
                                            // Walks from the pager's RecyclerView to the first
                                            // page, its first child and that child's second child
                                            // to find the task list, then targets its first row.
                                            // Failures are printed and no guide is shown.
                                            val taskListView =
                                                (((binding.vp2Task[0] as RecyclerView)[0] as ViewGroup?)?.get(0) as ViewGroup?)?.get(
                                                    1
                                                ) as RecyclerView?
                                            showNewUserGuideView(
                                                taskListView?.get(0),
                                                R.mipmap.icon_task_guide_3,
                                                R.mipmap.icon_btn_task_guide,
                                                false
                                            )
                                        }catch (e:Exception){
                                            e.printStackTrace()
                                        }
                                    }
                                })
                                ConfigUtils.setHaveShowTaskGuide(mContext, 2)
                            }
                            2 -> {
                                guideView?.hide()
                                getDialog()
                                ConfigUtils.setHaveShowTaskGuide(mContext, 3)
                                // The empty listener replaces the one from step 1, so scrolling no
                                // longer brings the guide back.
                                binding.observableScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> })
                            }
                            else -> {
                                guideView?.hide()
                            }
                        }
                    }
                    .build()
            // A new guide is built on every call but shown only while the fragment is visible.
            if (this.isVisible) {
                guideView?.show()
            } else {
                guideView?.hide()
            }
        } catch (e: Exception) {
            LogUtils.e("显示新人引导异常")
        }
    }

    private fun updatePagerHeightForChild(pager: ViewPager2, view: View?) {
        if (view == null) return
        // Posted so the view has its laid-out width. The height is measured unbounded to get the
        // content's full height, then the pager animates from its current layout height to that
        // value.
        view.post {
            val wMeasureSpec = View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY)
            val hMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(wMeasureSpec, hMeasureSpec)
            animateHeight(pager.layoutParams.height, view.measuredHeight, pager)
        }
    }

    override fun stopLoad() {
        super.stopLoad()
        // Hides the guide when loading stops, as onInvisible does.
        guideView?.hide()
    }

    private fun getDialog() {
        // While the guide is still at step 0 no popup is requested. The guide's last step and its
        // close button call this again.
        if (ConfigUtils.haveShowTaskGuide(mContext) == 0) return
        // Sends the last cached popup's position, version, time and level, or 0 and empty-string
        // defaults when nothing is cached.
        val dialog = getCacheData<PopupNewVo>("cash_dialog", PopupNewVo::class.java)
        viewModel.requestOperateDialog(
            dialog?.positionSort ?: 0,
            dialog?.version ?: "",
            dialog?.popupTime ?: "",
            dialog?.popupUserLevel ?: 0
        )
    }

    private fun getImageView(@DrawableRes ivContentSource: Int): ImageView {
        // Wrap-content image used for the guide content, button and close views.
        return ImageView(mContext).apply {
            setImageResource(ivContentSource)
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        }
    }

    private fun animateHeight(fromHeight: Int, toHeight: Int, view: View?) {
        // Shared by the red list fold and the pager height. It animates layoutParams.height over
        // 500 ms and requests layout on each frame; a null view runs the animator with no visible
        // change.
        val animator = ValueAnimator.ofInt(fromHeight, toHeight)
        animator.addUpdateListener {
            val value = it.animatedValue as Int
            val layoutParams = view?.layoutParams
            layoutParams?.height = value
            view?.requestLayout()
        }
        animator.duration = 500
        animator.start()
    }

}
