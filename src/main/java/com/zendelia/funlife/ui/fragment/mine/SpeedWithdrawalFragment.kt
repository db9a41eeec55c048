/*
 * Shows the speed-withdrawal quota and the Alipay binding, and runs withdrawals and cash-reward
 * claims through the presenter. The quota from showWithdrawalData is kept in a field; it sets the
 * button colour and also gates the click handler. Binding and the pre-withdraw check go through
 * the hosting WithdrawalActivity2. A successful withdrawal or a shown reward dialog reloads the
 * quota.
 */
package com.zendelia.funlife.ui.fragment.mine

import android.content.Intent
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zendelia.funlife.R
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.base.BaseMvpFragmentV2
import com.zendelia.funlife.bean.CashRewardBean
import com.zendelia.funlife.bean.SpeedWithdrawBean
import com.zendelia.funlife.bean.UserDataBean
import com.zendelia.funlife.ui.activity.user.WithdrawalActivity2
import com.zendelia.funlife.ui.activity.user.WithdrawalSucceedActivity
import com.zendelia.funlife.ui.contract.SpeedWithdrawalContract
import com.zendelia.funlife.ui.presenter.SpeedWithdrawalPresenter
import com.zendelia.funlife.ui.widget.dialog.GetWithdrawMoneyDialog
import com.zendelia.funlife.utils.AntiShakeUtils
import com.zendelia.funlife.utils.StringUtils

/**
 * Speed withdrawal page of WithdrawalActivity2: the whole cash quota goes to the bound Alipay
 * account at once; the new-user cash reward can be claimed here.
 */
class SpeedWithdrawalFragment(private val host: WithdrawalActivity2? = null) :
    BaseMvpFragmentV2<SpeedWithdrawalContract.SpeedWithdrawalView, SpeedWithdrawalPresenter>(),
    SpeedWithdrawalContract.SpeedWithdrawalView {

    companion object {
        /** Double-reward videos watched in this session; sent with ad reward reports while non-zero. */
        var watchVideoCount: Int = 0
    }

    private var quota: String? = null

    /**
     * The passed-in host first, otherwise the attached activity if it is a WithdrawalActivity2;
     * when neither applies it is null, and bind and withdraw silently do nothing.
     */
    private val mContext get() = host ?: activity as? WithdrawalActivity2

    private fun text(id: Int): TextView? = view?.findViewById(id)

    /**
     * 0 when the application value is null.
     */
    private fun physicsReturn(): Int = BaseApplication.physicsReturn ?: 0

    override fun getLayoutResId(): Int = R.layout.fragment_speed_withdrawal

    override fun createPresenter() = SpeedWithdrawalPresenter(mActivity)

    override fun initView() {}

    override fun initData() {}

    override fun initListener() {
        text(R.id.btn_speed_withdrawal)?.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            // A quota that is 0, missing or unparseable does nothing, even though the button still
            // takes clicks.
            if ((quota?.toDoubleOrNull() ?: 0.0) <= 0.0) return@setOnClickListener
            // Sends the full quota string, with 1 and physicsReturn, only when the host's check
            // returns true.
            if (mContext?.checkWithdraw() == true) mPresenter?.requestWithdrawal(quota, 1, physicsReturn())
        }
        text(R.id.btn_speed_bind)?.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            mContext?.showBindDialog()
        }
        text(R.id.btn_speed_reward)?.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            mPresenter?.requestCashAmount()
        }
    }

    override fun lazyLoad() {
        if (view == null || mPresenter == null) return
        mPresenter?.requestWithdrawalData(true, physicsReturn())
    }

    fun showUserInfo(data: UserDataBean?) {
        val accountNo = data?.account?.accountNo
        // An empty account shows the plain label and the bind text; any other account shows its
        // number and the change text.
        if (StringUtils.isEmpty(accountNo)) {
            text(R.id.tv_speed_account)?.text = "支付宝"
            text(R.id.btn_speed_bind)?.text = "去绑定"
        } else {
            text(R.id.tv_speed_account)?.text = String.format("支付宝账号：%s", accountNo)
            text(R.id.btn_speed_bind)?.text = "修改"
        }
    }

    override fun showWithdrawalData(data: SpeedWithdrawBean?, initAlter: Boolean) {
        quota = data?.quota
        text(R.id.tv_speed_quota)?.text = quota ?: "0.00"
        val enable = (quota?.toDoubleOrNull() ?: 0.0) > 0.0
        // Only the colour shows whether withdrawal is enabled; the click handler repeats the quota
        // check on its own.
        text(R.id.btn_speed_withdrawal)?.setBackgroundColor(
            ContextCompat.getColor(mActivity, if (enable) R.color.color_FF6D00 else R.color.color_DBDBDB)
        )
    }

    override fun withdrawalSucceed() {
        startActivity(Intent(mActivity, WithdrawalSucceedActivity::class.java))
        // Reloads the quota with false as the first argument, unlike lazyLoad, which passes true.
        mPresenter?.requestWithdrawalData(false, physicsReturn())
    }

    override fun showRewardDialog(data: CashRewardBean?) {
        // A zero, null or unparseable amount means nothing to claim: it shows a toast, with no
        // dialog and no reload.
        if ((data?.amount?.toDoubleOrNull() ?: 0.0) <= 0.0) {
            com.zendelia.funlife.utils.ToastUtils.shortToast("现金红包已领取")
            return
        }
        GetWithdrawMoneyDialog(mActivity, data).show(childFragmentManager, "")
        mPresenter?.requestWithdrawalData(false, physicsReturn())
    }
}
