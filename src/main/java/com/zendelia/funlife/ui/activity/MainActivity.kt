/*
 * Hosts the app's bottom-tab screen and its idle-time ads. Tab taps, EventBus messages and launch
 * extras all reach setCurrentFragment, which records the position and, in one transaction, hides
 * every fragment created so far and shows the one for that position, creating it on first use.
 * Separately, each resume, tab switch or touch release calls startAd; the view model's validity
 * answer, observed in initData, picks a delay and posts runnable, which shows at most one table ad
 * per tab until that tab's tabAdGate entry is cleared. Back presses pass through an invalid-user
 * lookup and a return-popup check, then a press-twice-to-exit rule.
 */
package com.zendelia.funlife.ui.activity

import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CollectionUtils
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.hi.dhl.binding.viewbind.ActivityViewBinding
import com.umeng.socialize.UMShareAPI
import com.zendelia.funlife.R
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.base.BaseMvpActivity
import com.zendelia.funlife.bean.OperateDataBean
import com.zendelia.funlife.bean.UpdateInfoBean
import com.zendelia.funlife.bean.home.PopupNewVo
import com.zendelia.funlife.constant.AppConstant
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.constant.MessageEvent
import com.zendelia.funlife.databinding.ActivityMainBinding
import com.zendelia.funlife.listener.DialogOpenListener
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.pref.Settings
import com.zendelia.funlife.receiver.ApplicationListener
import com.zendelia.funlife.receiver.BatteryListener
import com.zendelia.funlife.receiver.NetStateChangeReceiver
import com.zendelia.funlife.receiver.ScreenListener
import com.zendelia.funlife.ui.activity.user.WithdrawalActivity2
import com.zendelia.funlife.ui.contract.MainContract
import com.zendelia.funlife.ui.fragment.EquityFragment
import com.zendelia.funlife.ui.fragment.earn.TaskFragment
import com.zendelia.funlife.ui.fragment.home.HomeFragment
import com.zendelia.funlife.ui.fragment.mall.MallFragment2
import com.zendelia.funlife.ui.fragment.mine.MineFragment
import com.zendelia.funlife.ui.fragment.web.BaseWebFragment
import com.zendelia.funlife.ui.presenter.MainPresenter
import com.zendelia.funlife.ui.viewmodel.MainViewModel
import com.zendelia.funlife.ui.widget.dialog.AdGuideLoginDialog
import com.zendelia.funlife.ui.widget.dialog.BackInterceptDialog
import com.zendelia.funlife.ui.widget.dialog.HomeBackInterceptDialog
import com.zendelia.funlife.ui.widget.dialog.OpenWithdrawDialog
import com.zendelia.funlife.ui.widget.dialog.PushNoticeDialog
import com.zendelia.funlife.ui.widget.dialog.UpdateDialog
import com.zendelia.funlife.utils.ActivityUtil
import com.zendelia.funlife.utils.ConfigUtils
import com.zendelia.funlife.utils.DialogManager
import com.zendelia.funlife.utils.DoTaskUtils
import com.zendelia.funlife.utils.LogUtils
import com.zendelia.funlife.utils.StringUtils
import com.zendelia.funlife.utils.advert.tableplaque.AdConstant
import com.zendelia.funlife.utils.ext.OperationClickUtils
import com.zendelia.funlife.utils.ext.backAd
import com.zendelia.funlife.utils.ext.backType
import com.zendelia.funlife.utils.ext.getInvalidUserInfo
import com.zendelia.funlife.utils.ext.getTableAd
import com.zendelia.funlife.utils.ext.invalidPopup
import com.zendelia.funlife.utils.ext.isInvalidPopup
import com.zendelia.funlife.utils.ext.isShowInvalidDialog
import com.zendelia.funlife.utils.ext.isVip
import com.zendelia.funlife.utils.ext.showToast
import com.zendelia.funlife.utils.ext.userType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MainActivity : BaseMvpActivity<MainContract.MainView, MainPresenter>(), MainContract.MainView, View.OnClickListener {

    private val binding by ActivityViewBinding(ActivityMainBinding::class.java, this)
    private val viewModel: MainViewModel by viewModels()
    /**
     * Each fragment field stays null until its tab is first shown; hideFragment and the show
     * methods treat null as "never added to the manager".
     */
    private var mallFragment: MallFragment2? = null
    private var homeFragment: HomeFragment? = null
    private var mineFragment: MineFragment? = null
    private var taskFragment: TaskFragment? = null
    private var equityFragment: EquityFragment? = null
    /**
     * Holds the VIP web page for position 2; the login event sets it to null so the next visit
     * builds a new page.
     */
    private var webFragment: BaseWebFragment? = null
    private var phoneFragment: BaseWebFragment? = null

    /**
     * Tab position from 0 to 6, in the order onClick maps the views; it is also the key into
     * tabAdGate and the input to getScenes.
     */
    private var currentPos = 0
    private var updateDialog: UpdateDialog? = null
    /**
     * Set when the REQUEST_WEXIN result arrives and cleared in onRestart, so the task check there
     * runs once per return.
     */
    private var haveOpenWeixin = false
    private var pushDialog: PushNoticeDialog? = null
    /**
     * Mall id handed to MallFragment2 when it is created, or through showMallWithId when it
     * already exists; JUMPTO_MALL_FRAGMENT events replace it.
     */
    private var mallId = 1000
    /**
     * Time of the last "press again to exit" toast; exitToHome compares against it with a 3000 ms
     * window.
     */
    private var mExitTime: Long = 0
    /**
     * Kept so a back press while this dialog is still showing does not build a second one.
     */
    var backInterceptDialog: HomeBackInterceptDialog? = null
    /**
     * operateLogin and popupBean hold a jump requested while logged out; the
     * LOGIN_SUCCEED/LOGIN_BACK handler replays it once and clears operateLogin.
     */
    private var operateLogin = false
    private var popupBean: PopupNewVo? = null
    override fun createPresenter(): MainPresenter {
        return MainPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    //处理 app 在运行时收到新的 Intent 时做出相应的处理
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogUtils.e("tag", "onNewINtent执行了")
        setIntent(intent)
        getIntent().putExtras(intent)
        initData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No method in this class makes the earn-cash tab visible again, so position 1 is reached
        // only through JumpPage or an EventBus message.
        binding.llEarnCash.visibility = View.GONE
    }

    override fun onDestroy() {
        // EventBus and the optional receivers are released before super so no callback reaches a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
        unregisterMyReceiver()
        super.onDestroy()
    }

    override fun initData() {
        // Launch extras are handled first, so a jump from them runs before the tab and dialog
        // setup below.
        DialogManager.getInstance().isCanShowDialog = true
        //获取bundle数据，是否有跳转
        handleSplashJump()
        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        // initData also runs from onNewIntent, and EventBus throws when the same subscriber
        // registers twice, so the check is required.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        //根据传值切换主页面
        setCurrentFragment(getBundleValueInt("JumpPage", 0))
        //联系客服或进入分享
        val jumpData = getBundleValueString("JumpData")
        // Only the values "concat" and "share" act; any other non-empty value is ignored.
        if (!StringUtils.isEmpty(jumpData)) {
            when (jumpData) {
                "concat" -> {
                    contactKefu()
                }

                "share" -> {
                    //进入分享界面
                    OperationClickUtils().requestShareData()
                }

            }
        }
        checkNotificationEnabled()
        //上报OCPA
        mPresenter?.requestOCPA()
        shouldShowVipPage()
        // Phone info is prefetched only for logged-out users.
        if (!isLogged()) {
            OneKeyLoginManager.getInstance().getPhoneInfo { code, result ->
                LogUtils.e("创蓝预取号： code==$code   result==$result")
            }
        }
        showEarnCashPoint()
        //用户有效状态返回后开始广告倒计时
        viewModel.userValid.observe(this) {
            startAdDown(it)
        }
        // Server values are seconds and become milliseconds, e.g. 5 becomes 5000. homeTime feeds
        // homeInvalidTime, inValidTime feeds homeValidTime and inValidTimeNot feeds
        // homeInValidTimeNot; startAd then restarts the timer with the new values.
        viewModel.getTableAdParam { homeTime, inValidTime, inValidTimeNot ->
            homeInvalidTime = homeTime * 1000L
            homeValidTime = inValidTime * 1000L
            homeInValidTimeNot = inValidTimeNot * 1000L
            startAd()
        }
    }

    /**
     * 处理启动跳转
     */
    private fun handleSplashJump() {
        // A linkType of -1 means the extra is absent, and nothing is done. Otherwise the values
        // are wrapped in a PopupNewVo and sent through operateJump, so a logged-out user is sent
        // to login and the jump is replayed after login.
        val linkType = getBundleValueInt("linkType", -1)
        val name = getBundleValueString("name")
        val linkUrl = getBundleValueString("linkUrl")
        if (linkType != -1) {
            val pop = PopupNewVo()
            pop.redirectType = linkType
            pop.name = name
            pop.redirectUrl = linkUrl
            operateJump(pop)
        }
    }

    /**
     * Logged-in non-VIP users see the VIP tab (position 2) and not the equity tab (4); everyone
     * else sees the reverse. When currentPos points at the tab just hidden, it falls back to 0,
     * e.g. a logged-in non-VIP on 4 becomes 0. Only the index changes here, so callers re-show
     * with setCurrentFragment.
     */
    private fun shouldShowVipPage() {
        if (isLogged() && !isVip()) {
            binding.llVip.visibility = View.VISIBLE
            binding.llEquity.visibility = View.GONE
            if (currentPos == 4) {
                currentPos = 0
            }
        } else {
            binding.llVip.visibility = View.GONE
            binding.llEquity.visibility = View.VISIBLE
            if (currentPos == 2) {
                currentPos = 0
            }
        }
    }

    /**
     * 首次进入App,如果没有打开通知权限则弹出提示框
     */
    private fun checkNotificationEnabled() {
        //false:通知为关闭状态，申请开启权限
        if (!ConfigUtils.haveShowPushDialog(mContext) && !NotificationManagerCompat.from(this)
                .areNotificationsEnabled()
        ) {
            // The prompt appears only if it was never shown before and notifications are off. It
            // is queued with priority 99, next to the 100 used for the update dialog. Its open
            // action leads to openNotificationSetting, whose result returns as REQUEST_PUSH.
            pushDialog = PushNoticeDialog(mContext)
            pushDialog?.setOnOpenClickListener { openNotificationSetting() }
            DialogManager.getInstance().addDialog(pushDialog, 99)
        } else {//设置别名
            setAlias()
        }
    }

    override fun onStop() {
        pushDialog?.cancel()
        // Removing the pending ad runnable stops an ad from firing while the activity is stopped;
        // onResume starts a new countdown.
        handler.removeCallbacks(runnable)
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        LogUtils.e("MainActivity onResume")
        // One-shot flag: when set, this resume skips all refresh work and only clears it, so the
        // next resume does the full work.
        if (AdConstant.hasShow) {
            AdConstant.hasShow = false
            return
        }
        pageViewPoint()
        DialogManager.getInstance().isCanShowDialog = true
        BaseApplication.getInstance().isCanCheckClip = true
        if (isLogged()) {
            DoTaskUtils.requestCheckTask(this, 110, null, 0)
            mPresenter?.checkVip()
        }
        mPresenter?.requestUpdateInfo()
        //重新计算表屏广告
        tabAdGate[currentPos] = 0
        homeShow = false
        startAd()
    }

    override fun onRestart() {
        super.onRestart()
        // The task check runs only after returning from the REQUEST_WEXIN flow, and the flag is
        // cleared so it is not repeated.
        if (haveOpenWeixin) {
            LogUtils.e("关注公众号完成onResume")
            //检查任务
            DoTaskUtils.requestCheckTask(this, 103, null, 0)
            haveOpenWeixin = false
        }
    }

    override fun initListener() {
        // All tab views share onClick, which maps each view id to a position.
        binding.llHome.setOnClickListener(this)
        binding.llEarnCash.setOnClickListener(this)
        binding.llVip.setOnClickListener(this)
        binding.llMall.setOnClickListener(this)
        binding.llEquity.setOnClickListener(this)
        binding.llMine.setOnClickListener(this)
        binding.llPhoneBill.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        //首页不需要登录
        if (R.id.ll_home != v?.id) {
            if (shouldLoginFirst()) return
        }
        // View-to-position mapping: home 0, earn cash 1, VIP 2, mall 3, equity 4, mine 5, phone
        // bill 6. setSelectedNavigation, addFragmentToFrameLayout and getScenes use the same
        // numbers.
        when (v?.id) {
            R.id.ll_home -> {
                setCurrentFragment(0)
            }

            R.id.ll_earn_cash -> {
                setCurrentFragment(1)
            }

            R.id.ll_vip -> {
                setCurrentFragment(2)
            }

            R.id.ll_mall -> {
                setCurrentFragment(3)
            }

            R.id.ll_equity -> {
                setCurrentFragment(4)
            }

            R.id.ll_mine -> {
                setCurrentFragment(5)
            }

            R.id.ll_phone_bill -> {
                setCurrentFragment(6)
            }
        }
    }

    /**
     * 页面切换逻辑
     */
    private fun doCheckView(position: Int, fragmentManager: FragmentManager) {
        // Icons are reset, every fragment is hidden, the new tab is highlighted, and the target is
        // shown in this same transaction. addFragmentToFrameLayout commits it, so the switch
        // happens in one commit.
        val transaction = fragmentManager.beginTransaction()
        setAllFalse()
        hideFragment(transaction)
        setSelectedNavigation(position)
        //显示页面
        addFragmentToFrameLayout(position, transaction)
    }

    /**
     * 设置底部Navigation都是默认
     */
    private fun setAllFalse() {
        loadBottomBarImg(R.mipmap.ic_zxj_normal, binding.ivEarnCash)
        loadBottomBarImg(R.mipmap.ic_tequan_normal, binding.ivVip)
        loadBottomBarImg(R.mipmap.ic_mall_default, binding.ivMall)
        loadBottomBarImg(R.mipmap.ic_tequan_normal, binding.ivEquity)
        loadBottomBarImg(R.mipmap.ic_me_normal, binding.ivMine)
        // A bottomActivityType of 0 gives the phone-recharge icon and label; any other value gives
        // the alternate set. setSelectedNavigation and showPhoneFragment use the same test.
        loadBottomBarImg(if (AppConstant.bottomActivityType == 0) R.mipmap.ic_phone_normal else R.mipmap.ic_home_one_unselected, binding.ivPhone)
        binding.tvPhone.text = if (AppConstant.bottomActivityType == 0) "话费充值" else "免费抢"

        binding.llHome.isSelected = false
        binding.llEarnCash.isSelected = false
        binding.llVip.isSelected = false
        binding.llEquity.isSelected = false
        binding.llMine.isSelected = false
        binding.llMall.isSelected = false
        binding.llPhoneBill.isSelected = false

    }

    /**
     * 隐藏已添加的Fragment
     */
    private fun hideFragment(transaction: FragmentTransaction) {
        // Only fragments that were created are hidden; null fields are skipped.
        homeFragment?.let { transaction.hide(it) }
        taskFragment?.let { transaction.hide(it) }
        webFragment?.let { transaction.hide(it) }
        phoneFragment?.let { transaction.hide(it) }
        equityFragment?.let { transaction.hide(it) }
        mallFragment?.let { transaction.hide(it) }
        mineFragment?.let { transaction.hide(it) }
    }

    private fun setSelectedNavigation(position: Int) {
        // A position outside 0–6 highlights nothing.
        when (position) {
            0 -> {
                binding.llHome.isSelected = true
                loadBottomBarImg(R.mipmap.ic_home_select, binding.ivHomeSelect)
            }

            1 -> {
                binding.llEarnCash.isSelected = true
                loadBottomBarImg(R.mipmap.ic_zxj_select, binding.ivEarnCash)
            }

            2 -> {
                binding.llVip.isSelected = true
                loadBottomBarImg(R.mipmap.ic_tequan_selected, binding.ivVip)
            }

            3 -> {
                binding.llMall.isSelected = true
                loadBottomBarImg(R.mipmap.ic_mall_select, binding.ivMall)
            }

            4 -> {
                binding.llEquity.isSelected = true
                loadBottomBarImg(R.mipmap.ic_tequan_selected, binding.ivEquity)
            }

            5 -> {
                binding.llMine.isSelected = true
                loadBottomBarImg(R.mipmap.ic_me_select, binding.ivMine)
            }

            6 -> {
                binding.llPhoneBill.isSelected = true
                loadBottomBarImg(if (AppConstant.bottomActivityType == 0) R.mipmap.ic_phone_select else R.mipmap.ic_home_one_selected, binding.ivPhone)
            }
        }
    }

    /**
     * 加载底部导航栏图片
     */
    private fun loadBottomBarImg(resId: Int, view: ImageView?) {
        view?.setImageResource(resId)
    }

    /**
     * 根据页面切换进行页面切换
     */
    private fun addFragmentToFrameLayout(position: Int, transaction: FragmentTransaction) {
        // A position outside 0–6 shows no fragment, but the transaction still commits, which
        // leaves every fragment hidden.
        when (position) {
            0 -> showHomeFragment(transaction)
            1 -> {
                showTaskFragment(transaction)
            }

            2 -> showVipFragment(transaction)
            3 -> showMallFragment(transaction)
            4 -> {
                showEquityFragment(transaction)
            }

            5 -> showMineFragment(transaction)
            6 -> {
                showPhoneFragment(transaction)
            }
        }
        // commitAllowingStateLoss does not throw when called after state is saved, for example
        // from an EventBus callback while the activity is stopped.
        transaction.commitAllowingStateLoss()
    }

    private fun showMallFragment(transaction: FragmentTransaction) {
        // On first creation the fragment is added and hidden, so the show below is the same step
        // for new and existing fragments. An existing mall fragment gets the latest mallId through
        // showMallWithId.
        if (null == mallFragment) {
            mallFragment = MallFragment2(mallId)
            mallFragment?.let { fragment ->
                transaction.add(R.id.frame_layout, fragment)
                transaction.hide(fragment)
            }
        } else {
            mallFragment?.showMallWithId(mallId)
        }
        mallFragment?.let { transaction.show(it) }
    }


    private fun showMineFragment(transaction: FragmentTransaction) {
        if (null == mineFragment) {
            mineFragment = MineFragment(this)
            mineFragment?.let {
                transaction.add(R.id.frame_layout, it)
                transaction.hide(it)
            }
        }
        mineFragment?.let { transaction.show(it) }
    }

    private fun showEquityFragment(transaction: FragmentTransaction) {
        if (equityFragment == null) {
            equityFragment = EquityFragment(this)
            equityFragment?.let {
                transaction.add(R.id.frame_layout, it)
                transaction.hide(it)
            }
        }
        equityFragment?.let { transaction.show(it) }
    }

    private fun showVipFragment(transaction: FragmentTransaction) {
        if (webFragment == null) {
            // The page URL is fixed when the fragment is built. The login event clears webFragment
            // so a new page is built on the next visit.
            val url = UrlPath.URL_MEMBER_CENTER + "?isPopup=disabled" + "&isHome=1"
            webFragment = BaseWebFragment(this, url, null, false)
            webFragment?.let {
                transaction.add(R.id.frame_layout, it)
                transaction.hide(it)
            }
        }
        webFragment?.let { transaction.show(it) }
    }

    private fun showPhoneFragment(transaction: FragmentTransaction) {
        if (phoneFragment == null) {
            // The URL and the last constructor flag depend on bottomActivityType when the fragment
            // is first built. A later change of type has no effect until phoneFragment is set to
            // null by the login event.
            val url = if (AppConstant.bottomActivityType == 0) {
                UrlPath.BASEURL_H5 + "#/prepaidRefill/fullscreen/customBack/withoutLogin" + "?isHome=1"
            } else {//极速抢
                UrlPath.ONE_SPIKE_URL
            }
            phoneFragment = BaseWebFragment(this, url, null, AppConstant.bottomActivityType != 0)
            phoneFragment?.let {
                transaction.add(R.id.frame_layout, it)
                transaction.hide(it)
            }
        }
        phoneFragment?.let { transaction.show(it) }
    }

    private fun showTaskFragment(transaction: FragmentTransaction) {
        if (null == taskFragment) {
            taskFragment = TaskFragment(this)
            taskFragment?.let {
                transaction.add(R.id.frame_layout, it)
                transaction.hide(it)
            }
        }
        taskFragment?.let { transaction.show(it) }
    }

    private fun showHomeFragment(transaction: FragmentTransaction) {
        if (null == homeFragment) {
            homeFragment = HomeFragment()
            homeFragment?.let { transaction.add(R.id.frame_layout, it) }
            homeFragment?.let { transaction.hide(it) }
        }
        homeFragment?.let { transaction.show(it) }
    }

    /**
     * 切换当前Fragment
     */
    private fun setCurrentFragment(pos: Int) {
        // When BaseApplication.isCheck is true, position 1 is refused entirely.
        if (BaseApplication.isCheck && 1 == pos) return
        // Only a real change resets that tab's ad gate and records exposure. Re-selecting the same
        // tab still reruns doCheckView. Example: from 0, a mall tap sets tabAdGate[3] to 0 and
        // currentPos to 3, then records scene 303.
        if (currentPos != pos) {
            tabAdGate[pos] = 0
            currentPos = pos
            //切换上来开始记录
            pageViewPoint()
        }
        doCheckView(pos, supportFragmentManager)
        LogUtils.e("currentPos" + currentPos)
    }

    /**
     * 页面曝光埋点
     */
    private fun pageViewPoint() {
        // Reads getScenes, so it must run after currentPos is updated.
        ClickRecordUtil.tableScreenPoint(getScenes())
    }

    /**
     * 处理EventBus事件
     */
    @Subscribe
    fun getCode(event: MessageEvent) {
        // With no thread mode given, EventBus calls this on the thread that posted the event.
        when (event.mCode) {
            Constants.JUMPTO_HOME_FRAGMENT -> setCurrentFragment(0)
            Constants.JUMPTO_EARN_CASH_FRAGMENT -> setCurrentFragment(1)
            Constants.JUMPTO_ENQUITY_FRAGMENT -> setCurrentFragment(4)
            Constants.JUMPTO_PERSONAL_FRAGMENT -> setCurrentFragment(5)

            Constants.JUMPTO_MALL_FRAGMENT -> {
                // The payload is cast to Int; any other type throws ClassCastException here.
                mallId = event.mData as Int
                setCurrentFragment(3)
            }

            // Re-checks which of the VIP and equity tabs is visible, then re-shows currentPos,
            // which may have fallen back to 0.
            10018 -> {
                shouldShowVipPage()
                setCurrentFragment(currentPos)
                //重新设置极光别名：核心就是更新用户信息
                setAlias()
            }

            Constants.LOGIN_SUCCEED, Constants.LOGIN_BACK -> {
                if (isLogged()) {
                    // Replays the jump saved by operateJump while logged out, then clears
                    // operateLogin so it runs only once.
                    if (operateLogin && popupBean != null) {
                        popupBean?.let {
                            redirectJump(it.redirectType, it.name, it.redirectUrl, 0, 0)
                            operateLogin = false
                        }
                    }
                    if (Settings.Channel.openInstallCode.isNotEmpty() || Settings.Channel.oaid.isNotEmpty()) {
                        mPresenter?.requestOaid()
                    }
                }
                shouldShowVipPage()
                setCurrentFragment(0)
                //重新设置极光别名：核心就是更新用户信息
                setAlias()
                // One-shot flag: the guided-login record is sent once and the flag is cleared.
                if (BaseApplication.guideLogin) {
                    BaseApplication.guideLogin = false
                    //引导登录成功
                    LogUtils.e("引导登录成功埋点")
                    ClickRecordUtil.recordGuideLogin("guideLogin")
                }

                //登录网页重新加载
                webFragment = null
                phoneFragment = null

                showEarnCashPoint()
            }

            Constants.HIDE_RED_FLAG -> {
                showEarnCashPoint()
            }

            Constants.VIDEO_ADVERT_FINISHED -> {//去观看视频
                //登录购买跳转去看广告
                val linkType = event.mData as Int
                if (linkType == 107) {
                    LogUtils.e("登录看广告完成")
                    val adGuideLoginDialog = AdGuideLoginDialog(this)
                    adGuideLoginDialog.show()
                    //埋点：引导登录弹窗曝光埋点
                    ClickRecordUtil.recordGuideIntercept("guideLoginPop")
                }
            }

            Constants.JUMPTO_VIP_FRAGMENT -> {
                //开通VIP
                setCurrentFragment(2)
            }

            30000 -> {
                shouldShowVipPage()
                setCurrentFragment(currentPos)
            }
        }
    }

    private fun showEarnCashPoint() {
        // Logged-out users always see the red dot. Logged-in users see it only when the "red_flag"
        // config value is 1.
        if (isLogged()) {
            if (1 == ConfigUtils.getIntValue(mContext, "red_flag")) {//是开关打开状态
                binding.ivPointEarnCash.visibility = View.VISIBLE
            } else {//关闭状态则隐藏小红点
                binding.ivPointEarnCash.visibility = View.GONE
            }
        } else {
            binding.ivPointEarnCash.visibility = View.VISIBLE
        }
    }

    // 点击跳转处理
    fun operateJump(popupBean: PopupNewVo) {
        try {
            // Logged-in users jump at once. Otherwise the target is stored for the login handler
            // in getCode, and the login page opens.
            if (isLogged()) {
                redirectJump(popupBean.redirectType, popupBean.name, popupBean.redirectUrl, 0, 0)
            } else {//跳转登录页
                this.popupBean = popupBean
                operateLogin = true
                showLoginActivity()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * @param versionData 升级信息
     */
    override fun showUpdateDialog(versionData: UpdateInfoBean?) {
        if (null != versionData) {
            try {
                //非强更且今天已经提示过更新，则不再提示
                if (BaseApplication.getInstance().hasShowUpdate) {
                    if (null == versionData.setUpdate) {
                        return
                    } else if (1 != versionData.setUpdate) {//0或空开关都不要的话则不弹窗
                        return
                    }
                }
                // The gate blocks the idle ad on this tab while the update dialog is pending. The
                // close callback clears the gate for whichever tab is current at close time and
                // restarts the countdown.
                tabAdGate[currentPos] = 1
                updateDialog = UpdateDialog(this, close = {
                    tabAdGate[currentPos] = 0
                    startAd()
                })
                updateDialog?.setData(
                    versionData.setUpdate ?: 0,
                    versionData.description,
                    versionData.linkUrl,
                    versionData.version
                )
                // The dialog is queued only while the activity is not destroyed.
                if (!ActivityUtil.isDestroy(this)) {
                    DialogManager.getInstance().addDialog(updateDialog, 100)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            Constants.REQUEST_WEXIN -> {
                LogUtils.e("关注公众号完成onActivityResult")
                haveOpenWeixin = true
            }

            // After the notification settings screen, permission is re-read. The task is reported
            // only if notifications are now on, and the current dialog is dismissed either way.
            Constants.REQUEST_PUSH -> {
                try {
                    LogUtils.e("通知权限修改")
                    LogUtils.e(
                        "areNotificationsEnabled:" + NotificationManagerCompat.from(this)
                            .areNotificationsEnabled()
                    )
                    setAlias()
                    if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                        //上报普通任务托管
                        DoTaskUtils.requestCheckTask(this, 102, null, 0)
                    }
                    DialogManager.getInstance().currentDialog.dismiss()
                } catch (e: Exception) {
                }
            }
        }

        // The red-packet dialog appears after a successful REQUEST_ZERO_WEB result only while
        // withdrawQuota is false. Its kai action sets the flag, so later results do not show it
        // again.
        if (requestCode == Constants.REQUEST_ZERO_WEB && resultCode == RESULT_OK) {//购买完成返回，查询一次新人0元购是否弹窗
            LogUtils.e("新人0元购返回mainActivity")
            if (!BaseApplication.withdrawQuota) {
                val redDialog = OpenWithdrawDialog(this, 0, null)
                redDialog.setOnClickListener(object : OpenWithdrawDialog.OpenListener {
                    override fun jump() {
                        startActivity(
                            Intent(this@MainActivity, WithdrawalActivity2::class.java).putExtra(
                                "withdrawalType", 1
                            )
                        )
                    }

                    override fun kai() {
                        BaseApplication.withdrawQuota = true
                        ClickRecordUtil.recordGuideLogin("openRedEnvelope")
                    }
                })
                redDialog.show()
            }
        }
        // Every result, whatever its request code, is forwarded to the share SDK, so this call
        // must stay outside the branches above.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 跳到权限设置界面
     */
    fun openNotificationSetting() {
        //上报普通任务托管
        DoTaskUtils.requestStartTask(this, 102, null, 0)
        // Android O and later read the package from the "android.provider.extra.APP_PACKAGE"
        // extra; older versions use "app_package" and "app_uid". The start of the task is reported
        // before the settings screen opens, and the result comes back as REQUEST_PUSH.
        val localIntent = Intent()
        //直接跳转到应用通知设置的代码：
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            localIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            localIntent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
        } else {
            localIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            localIntent.putExtra("app_package", packageName)
            localIntent.putExtra("app_uid", applicationInfo.uid)
        }
        startActivityForResult(localIntent, Constants.REQUEST_PUSH)
    }

    private fun setAlias() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
        //不调用super，不保存页面状态
    }

    override fun onBackPressed() {
        // A press more than 3000 ms after the last recorded one runs the asynchronous invalid-user
        // lookup, which then calls handleBackIntercept. A press within 3000 ms skips the lookup:
        // it returns while isShowInvalidDialog is set, and otherwise calls handleBackIntercept
        // directly. Example: presses at 0 s and 1.5 s take the lookup and then the direct path.
        if (System.currentTimeMillis() - mBackTime > 3000) {
            mBackTime = System.currentTimeMillis()
            handleInvalidUser()
        } else {
            if (isShowInvalidDialog) return
            //返回弹窗开关
            handleBackIntercept()
        }
    }

    /**
     *方法：返回弹窗处理
     */
    private fun handleBackIntercept() {
        // With return popups present, the first one whose userType equals backType is shown as a
        // BackInterceptDialog and the loop stops. If none matches, exit stays true and the press
        // falls through to exitToHome.
        if (CollectionUtils.isNotEmpty(invalidPopup)) {
            var exit = true
            if (invalidPopup != null) {
                for (popup in invalidPopup!!) {
                    if (popup.userType == backType) {
                        //有返回弹窗
                        exit = false
                        val popBean = OperateDataBean.DataBean.PopupBean()
                        popBean.id = popup.id ?: 0
                        popBean.setImgUrl(popup.imgUrl)
                        popBean.setLinkType(popup.redirectType)
                        popBean.setLinkUrl(popup.redirectUrl)
                        popBean.setName(popup.name)
                        BackInterceptDialog(this, popBean, isInvalidPopup).show(
                            supportFragmentManager,
                            ""
                        )
                        break
                    } else {
                        exit = true
                    }
                }
            }
            if (exit) {
                exitToHome()
            }
        } else {
            //返回弹窗开关
            if (BaseApplication.physicsReturn != null) {
                //1：开启0：关闭
                val status = BaseApplication.physicsReturn!!
                if (status != 0) {
                    if (backInterceptDialog == null || !backInterceptDialog!!.isShowing()) {
                        backInterceptDialog = HomeBackInterceptDialog(this, backAd, status,BaseApplication.redAmount)
                        // The dialog's open action leaves the app at once, with no double-press
                        // step.
                        backInterceptDialog!!.setOnClickListener(object : DialogOpenListener {
                            override fun open() {
                                //退出app
                                exitNow()
                            }
                        })
                        backInterceptDialog!!.show()
                        //退出提示埋点
                        ClickRecordUtil.recordGuideIntercept("exitInterceptPop")
                    }

                } else {
                    exitToHome()
                }
            } else {
                exitToHome()
            }

        }
    }


    /**
     *方法：出现失效弹框后是否失效
     */
    private fun handleInvalidUser() {
        // Both outcomes end in handleBackIntercept. On success the old receivers are released
        // first, and new ones are registered only for userType 1 or 3, so repeated lookups do not
        // stack registrations.
        getInvalidUserInfo(
            context = this,
            success = {
                handleBackIntercept()
                unregisterMyReceiver()
                when (userType) {
                    //用户类型1、3注册监听
                    1,
                    3 -> initBroadcastReceiver()
                }
            },
            failed = {
                handleBackIntercept()
            }
        )
    }

    private fun exitToHome() {
        // Press-twice rule: the first call shows a toast and records the time, and a second call
        // within 3000 ms exits. Example: calls at 0 s and 2 s exit; calls at 0 s and 4 s show the
        // toast twice.
        if (System.currentTimeMillis() - mExitTime > 3000) {
            showToast(R.string.press_again_exit)
            mExitTime = System.currentTimeMillis()
        } else {
            exitNow()
        }
    }

    private fun exitNow() {
        //回到桌面
        ClickRecordUtil.recordAuth("RETURN")
        // Moves to the launcher; this activity is not finished.
        ActivityUtils.startHomeActivity()
    }

    private var applicationListener: ApplicationListener? = null
    private var screenListener: ScreenListener? = null
    private var batteryListener: BatteryListener? = null
    private var netStateChangeReceiver: NetStateChangeReceiver? = null
    /**
     * The three listeners register themselves through register(). The network receiver is
     * registered here for CONNECTIVITY_ACTION, so unregisterMyReceiver releases it here with
     * unregisterReceiver.
     */
    private fun initBroadcastReceiver() {
        applicationListener = ApplicationListener(this)
        applicationListener?.register()
        screenListener = ScreenListener(this)
        screenListener?.register()
        batteryListener = BatteryListener(this)
        batteryListener?.register()
        netStateChangeReceiver = NetStateChangeReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        netStateChangeReceiver?.let { registerReceiver(it, intentFilter) }
    }

    private fun unregisterMyReceiver() {
        // Each field is set to null after release, so later calls from onDestroy or
        // handleInvalidUser skip it.
        if (applicationListener != null) {
            applicationListener?.unregister()
            applicationListener = null
        }
        if (screenListener != null) {
            screenListener?.unregister()
            screenListener = null
        }
        if (batteryListener != null) {
            batteryListener?.unregister()
            batteryListener = null
        }
        if (netStateChangeReceiver != null) {
            netStateChangeReceiver?.let { unregisterReceiver(it) }
            netStateChangeReceiver = null
        }
    }

    /**
     * Time of the last back press that started the invalid-user lookup, used by onBackPressed's
     * 3000 ms window.
     */
    private var mBackTime: Long = 0

    /**
     * Set by a touch down on home or by the home ad firing, and cleared in onResume.
     */
    private var homeShow = false

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A touch down cancels the pending ad and a touch up restarts the countdown, so an ad
        // fires only after an untouched stretch. The event is always passed on to super.
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                if (currentPos == 0) homeShow = true
                handler.removeCallbacks(runnable)
            }

            MotionEvent.ACTION_UP -> {
                //触摸结束 重新开始倒计时
                startAd()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * These defaults apply until the server values from getTableAdParam in initData replace them.
     */
    private var homeInvalidTime = 3000L //非有效用户（非首页或未登录），广告延迟时间
    private var homeValidTime = 60000L //有效用户，广告延迟时间
    private var homeInValidTimeNot = 10000L //首页非有效用户，广告延迟时间
    /**
     * 重新倒计时开始
     */
    private fun startAd() {
        // Posts nothing itself. It only asks for user validity, and the userValid observer set up
        // in initData posts the runnable through startAdDown.
        viewModel.checkUserValid()
    }

    /**
     * Main-looper handler, so the ad runnable runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private fun startAdDown(isUserValid: Boolean) {
        // Delay choice: logged out gives homeInvalidTime (3000 ms by default); logged in and valid
        // gives homeValidTime (60000 ms). Logged in but not valid gives homeInValidTimeNot (10000
        // ms) on home, and homeInvalidTime (3000 ms) on any other tab.
        val delayMillis = if (isLogged()) {
            if (isUserValid) homeValidTime else {
                if (currentPos == 0) homeInValidTimeNot else homeInvalidTime
            }
        } else {
            homeInvalidTime
        }

        LogUtils.e("用户状态：$isUserValid 延迟时间：$delayMillis")
        // Removing any earlier post keeps at most one pending ad run.
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, delayMillis)
    }

    /**
     * Fires once after the idle delay. It only runs while the current tab's tabAdGate entry is 0, then
     * sets it to 1, so each tab gets one ad until its entry is reset. The home tab also needs
     * homeShow false. Because of this, a touch on home (which sets homeShow) suppresses the home
     * ad until onResume clears the flag.
     */
    private val runnable = Runnable {
        // A missing entry counts as 0, so a tab never gated may show its ad.
        if ((tabAdGate[currentPos] ?: 0) == 0) {
            if (currentPos == 0 && !homeShow) {
                homeShow = true
                getTableAd(this, 301)
            } else if (currentPos != 0) getTableAd(this, getScenes())
            // The gate closes even when the home branch skipped the ad because homeShow was set,
            // so home then waits for onResume to clear it.
            tabAdGate[currentPos] = 1
        }
    }

    /**
     * Keyed by tab position: 1 means the tab's ad was used or is blocked by the update dialog, and
     * 0 or absent means it may run.
     */
    val tabAdGate = hashMapOf<Int, Int>()

    //首页301 赚钱302 商城303 权益304 vip305 我的306 话费充值313
    private fun getScenes(): Int {
        // Position 0 and any position outside 1–6 fall back to 301.
        return when (currentPos) {
            1 -> 302
            2 -> 305
            3 -> 303
            4 -> 304
            5 -> 306
            6 -> 313
            else -> 301
        }
    }
}
