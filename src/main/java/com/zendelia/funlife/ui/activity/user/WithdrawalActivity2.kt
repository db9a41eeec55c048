/*
 * Hosts a rebate withdrawal page and a speed withdrawal page in a ViewPager, keeping the tab
 * highlight, the title and currentPage in step with the visible page. initData reads the intent
 * extras, wires up the pager and then calls switchNetWork. That call asks the presenter for data
 * and lazy-loads the visible fragment, or reports that there is no network. Presenter callbacks
 * store the account number and real name, pass user data to both fragments, and show the floating
 * banner and the operate dialog. Fragments call checkWithdraw, which opens the bind dialog when no
 * account number is stored.
 */
package com.zendelia.funlife.ui.activity.user

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.zendelia.funlife.R
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.base.BaseMvpActivity
import com.zendelia.funlife.base.BaseMvpFragmentV2
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.bean.OperateDataBean
import com.zendelia.funlife.bean.UserDataBean
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.constant.MessageEvent
import com.zendelia.funlife.ui.contract.WithdrawalContract2
import com.zendelia.funlife.ui.fragment.mine.RebateWithdrawalFragment
import com.zendelia.funlife.ui.fragment.mine.SpeedWithdrawalFragment
import com.zendelia.funlife.ui.presenter.WithdrawalPresenter2
import com.zendelia.funlife.ui.widget.dialog.BindAccountNoDialog
import com.zendelia.funlife.ui.widget.dialog.OperateDialog
import com.zendelia.funlife.ui.widget.dialog.SpeedWithDrawBackInterceptDialog
import com.zendelia.funlife.utils.ConfigUtils
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.LogUtils
import com.zendelia.funlife.utils.StringUtils
import com.zendelia.funlife.utils.ToastUtils
import com.zendelia.funlife.utils.switchStatus
import kotlinx.android.synthetic.main.activity_withdrawal_2.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class WithdrawalActivity2 : BaseMvpActivity<WithdrawalContract2.WithdrawalView2, WithdrawalPresenter2>(), WithdrawalContract2.WithdrawalView2 {

    /**
     * Because this lives in the companion object, one value is shared by every instance, and each
     * initData overwrites it.
     */
    companion object {
        //从首页弹窗进入的标记，取自 intent 的 homeDialogEnter
        var homeDialogEnter: Int = 0
    }

    private lateinit var bindDialog: BindAccountNoDialog

    private var currentPage: Int = 0

    private var rlFloat: RelativeLayout? = null
    private var userData: UserDataBean? = null

    /**
     * realName and accountNo start empty, so checkWithdraw opens the bind dialog until a user
     * response carries a non-empty account number.
     */
    private var realName: String? = ""

    private var accountNo: String? = ""

    /**
     * Both fragments are kept as fields so resetUserInfo can reach them directly instead of going
     * through the adapter.
     */
    private val rebateFragment = RebateWithdrawalFragment(this)

    private val speedFragment = SpeedWithdrawalFragment(this)
    /**
     * The array order sets the page index: 0 is rebate and 1 is speed, matching the tab listeners,
     * setTabSelect and the withdrawalType extra.
     */
    private val fragments: Array<BaseMvpFragmentV2<*, *>> by lazy {
        arrayOf(
            rebateFragment,
            speedFragment
        )
    }

    override fun getLayoutId() = R.layout.activity_withdrawal_2

    override fun createPresenter() = WithdrawalPresenter2(this)

    override fun initListener() {
        btn_back?.setOnClickListener { back() }
        tv_record?.visibility = View.VISIBLE
        // The record screen gets the current page as withdrawalType; for example, it gets 1 while
        // the speed tab is showing.
        tv_record?.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    WithdrawalRecordActivity::class.java
                ).putExtra("withdrawalType", currentPage)
            )
        }
        tab_rebate?.setOnClickListener {
            view_pager?.currentItem = 0
        }
        tab_speed?.setOnClickListener {
            view_pager?.currentItem = 1
        }
    }

    /**
     * On the speed page, when ConfigUtils.getSpeedBack is true, the intercept dialog is shown
     * instead of closing; every other case finishes the activity.
     */
    private fun back() {
        if (currentPage == 1 && ConfigUtils.getSpeedBack(this)) {
            val dialog =
                SpeedWithDrawBackInterceptDialog()
            dialog.show(supportFragmentManager, "")
        } else {
            finish()
        }
    }

    override fun onBackPressed() {
        back()
    }

    override fun initData() {
        EventBus.getDefault().register(this)
        title_line?.visibility = View.GONE
        // When amountQuota is set the tab bar is hidden and currentPage stays 0, so the
        // withdrawalType extra is ignored and only the rebate page is reachable.
        if (BaseApplication.amountQuota) {
            ll_bar?.visibility = View.GONE
        } else {
            currentPage = intent.getIntExtra("withdrawalType", 0)
        }
        homeDialogEnter = intent.getIntExtra("homeDialogEnter", 0)
        // With a limit equal to the page count (2), both fragments stay attached while the other
        // page is visible.
        view_pager?.offscreenPageLimit = fragments.size
        view_pager?.setCanScroll(false)
        view_pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                setTabSelect(position)
                // currentPage follows the visible page; back() and the record button read it, so
                // it must change with every page switch.
                currentPage = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        view_pager?.adapter = MyAdapter(supportFragmentManager)
        // setTabSelect is called directly because selecting item 0 on a fresh pager does not fire
        // onPageSelected, which would leave the title and tabs unset.
        view_pager?.currentItem = currentPage
        setTabSelect(currentPage)
        tv_retry?.setOnClickListener { switchNetWork() }
        switchNetWork()
    }

    private fun setTabSelect(position: Int) {
        // Positions other than 0 and 1 leave the title and tab state unchanged.
        when (position) {
            0 -> {
                setMyTitle("返利提现")
                tab_rebate?.isSelected = true
                tab_speed?.isSelected = false
            }
            1 -> {
                setMyTitle("极速提现")
                tab_rebate?.isSelected = false
                tab_speed?.isSelected = true
            }
            else -> {
            }
        }
    }

    /**
     * Passes the content layout and the no-network layout to switchStatus along with two
     * callbacks. The first loads presenter data and lazy-loads the fragment at the pager's current
     * item, with any exception swallowed. The second shows a timed loading window and a toast. The
     * retry button runs this again.
     */
    internal fun switchNetWork() {
        switchStatus(this,
            findViewById(R.id.ll_content),
            findViewById(R.id.layout_no_net),
            {
                try {
                    mPresenter.initData()
                    fragments[view_pager.currentItem].lazyLoad()
                } catch (e: Exception) {
                }
            },
            {
                showLoadingWindowForSecond()
                ToastUtils.shortToast(R.string.notnetwork)
            })
    }

    override fun setFloatDialogData(floatDialogData: BannerDataBean.DataBean?) {
        if (floatDialogData != null) {
            // A ViewStub can be inflated only once, so the first call inflates it and later calls
            // reuse rlFloat and just make it visible again.
            if (rlFloat == null) {
                rlFloat = stub_float?.inflate() as RelativeLayout?
            } else {
                rlFloat?.visibility = View.VISIBLE
            }
            val ivFloat = rlFloat?.findViewById<ImageView>(R.id.iv_float)
            val btnCloseFloat = rlFloat?.findViewById<ImageView>(R.id.btn_close_float)
            ImageLoader.load(Glide.with(mContext), floatDialogData.coverPic, ivFloat)
            // The listeners are replaced on every call, so a click always jumps with the latest
            // banner data.
            ivFloat?.setOnClickListener {
                bannerJump(floatDialogData)
            }
            btnCloseFloat?.setOnClickListener {
                rlFloat?.visibility = View.GONE
            }
        } else {
            // Null data hides the banner; if it was never inflated, nothing happens.
            rlFloat?.visibility = View.GONE
        }
    }

    /**
     * 设置数据
     */
    override fun resetUserInfo(data: UserDataBean?) {
        // The loading window is dismissed even when data is null.
        loadingWindow.dismiss()
        userData = data
        if (data != null) {
            // The stored account values change only when the response has a non-empty account
            // number, so a later response without an account keeps the earlier values.
            if (data.account != null && !StringUtils.isEmpty(data.account?.accountNo)) {
                accountNo = data.account?.accountNo
                realName = data.account?.realName
            }
            rebateFragment.showUserInfo(userData)
            speedFragment.showUserInfo(userData)
        }
    }

    override fun setOperateDialogData(operateDataBean: OperateDataBean.DataBean?) {
        // Null data, or isNeedPopup being false, sends withDrawDialog_dismiss at once; a dialog
        // that is shown sends it only when cancelled.
        if (operateDataBean == null) {
            sendMessage(Constants.withDrawDialog_dismiss)
            return
        }
        if (operateDataBean.isNeedPopup) {
            try {
                val operateDialogContent = operateDataBean.popup
                if (operateDialogContent != null) {
                    val operateDialog = OperateDialog(this)
                    operateDialog.setOnCancelListener {
                        sendMessage(Constants.withDrawDialog_dismiss)
                    }
                    operateDialog.showWithData(operateDialogContent)
                }
            } catch (e: Exception) {
            }
        } else {
            sendMessage(Constants.withDrawDialog_dismiss)
        }
    }


    fun showBindDialog() {
        try {
            // The dialog is prefilled with the stored account values. On commit it shows the
            // loading window, hands that window to the bind request and closes itself.
            bindDialog = BindAccountNoDialog(mContext, accountNo, realName)
            bindDialog.setOnCommitClickListener(object :
                BindAccountNoDialog.OnCommitClickListener {
                // The realName parameter shadows the field, so the value typed into the dialog is
                // the one sent.
                override fun onCommitClick(strAccountNo: String, realName: String) {
                    loadingWindow.show()
                    mPresenter?.requestBindAccount(realName, strAccountNo, loadingWindow)
                    bindDialog.cancel()
                }
            })
            bindDialog.show()
        } catch (e: Exception) {
            LogUtils.e(
                javaClass.simpleName,
                e.message
            )
        }
    }

    /**
     * Returns true only when an account number is stored. Otherwise it opens the bind dialog and
     * returns false, for example while accountNo is still the initial empty string.
     */
    fun checkWithdraw(): Boolean {
        return if (StringUtils.isEmpty(accountNo)) {
            showBindDialog()
            false
        } else {
            true
        }
    }


    @Subscribe
    fun getCode(event: MessageEvent) {
        // Only REFRESH_USER_INFO is handled; every other event code is ignored.
        if (event.mCode == Constants.REFRESH_USER_INFO) {
            mPresenter?.requestUserInfo()
        }
    }

    override fun onDestroy() {
        // This pairs with the registration in initData, so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Only the current fragment is resumed. getItem returns the existing instances from the array
     * rather than creating new ones.
     */
    inner class MyAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): BaseMvpFragmentV2<*, *> {
            return fragments[position]
        }

        override fun getCount(): Int = fragments.size
    }
}
