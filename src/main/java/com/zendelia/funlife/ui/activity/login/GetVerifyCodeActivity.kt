/*
 * Shows the screen where a user types the SMS code sent to a phone number from the launch bundle,
 * then logs in with it. initData reads the phone, starts a 60-second resend countdown and opens
 * the keyboard. initListener sends a code to the presenter's login request when the code view
 * reports it complete or when the keyboard's Done key is pressed, and wires the resend label. The
 * presenter reports success through loginSuccess, which opens web pages, clears dialog state,
 * broadcasts the login event and closes the screen. The isCountDown flag, kept by the timer, stops
 * getVerificationCode from sending another SMS while a countdown runs.
 */
package com.zendelia.funlife.ui.activity.login

import android.os.CountDownTimer
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.hi.dhl.binding.viewbind.ActivityViewBinding
import com.zendelia.funlife.R
import com.zendelia.funlife.base.BaseMvpActivity
import com.zendelia.funlife.bean.LoginDataBean
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.databinding.ActivityGetVerifyCodeBinding
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.contract.LoginContract
import com.zendelia.funlife.ui.fragment.AppDialogUtils
import com.zendelia.funlife.ui.presenter.LoginPresenter
import com.zendelia.funlife.ui.widget.view.VerificationCodeInputView
import com.zendelia.funlife.utils.DialogManager
import com.zendelia.funlife.utils.StringUtils
import com.zendelia.funlife.utils.ToastUtils
import com.zendelia.funlife.utils.ext.goToWeb
import com.zendelia.funlife.utils.saveCacheData

/**
 * Describe: 获取验证码页面
 */
class GetVerifyCodeActivity : BaseMvpActivity<LoginContract.LoginView, LoginPresenter>(), LoginContract.LoginView {
    private val binding by ActivityViewBinding(ActivityGetVerifyCodeBinding::class.java, this)
    private var phone: String? = null //手机号
    private var isCountDown = false //是否是倒计时中

    //验证码倒计时
    private val downTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // The flag is set here and cleared in onFinish, so getVerificationCode only sees true
            // once a tick has run.
            isCountDown = true
            binding.tvSendCode.setTextColor(ContextCompat.getColor(mContext, R.color.color_A6A6A6))
            binding.tvSendCode.isEnabled = false
            // millisUntilFinished is the remaining time, rounded up to whole seconds. For example, 59999
            // becomes 59 + 1 = 60, and 999 becomes 0 + 1 = 1.
            var second = millisUntilFinished / 1000 + 1
            // Caps the label at the timer's length, since the rounding above turns exactly 60000
            // into 61.
            if (second > 60) second = 60L
            binding.tvSendCode.text = String.format(
                    resources.getString(R.string.retrieve_the_verification_code),
                    second
            )
        }

        override fun onFinish() {
            isCountDown = false
            binding.tvSendCode.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333))
            binding.tvSendCode.text = "重新获取验证码"
            binding.tvSendCode.isEnabled = true
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_get_verify_code
    }

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter(this)
    }

    override fun initData() {
        phone = getBundleValueString("phone")
        if (!StringUtils.isEmpty(phone)) {
            binding.tvPhoneNum.text = String.format("%1s%2s", resources.getText(R.string.verification_code_sent_to), phone)
            // The countdown starts only when a phone is present; with an empty phone the resend
            // label stays enabled at once.
            downTimer.start()
        }
        ClickRecordUtil.manageLoginRecord("captchaPage", phone)
        showSoftInputFromWindow(binding.vcvEtVerification.getEditText())
        BarUtils.setNavBarVisibility(this, false)
    }

    override fun initListener() {
        binding.vcvEtVerification.setOnInputListener(object : VerificationCodeInputView.OnInputListener {
            override fun onComplete(code: String) {
                // An empty code skips the login request, but the keyboard action is still set to
                // Done below.
                if (!StringUtils.isEmpty(code)) {
                    ClickRecordUtil.manageLoginRecord("captchaInput", phone)
                    mPresenter?.requestLogin(phone, code)
                }
                // Switching to Done on completion and back to unspecified while typing lets the
                // editor listener below react only when the user presses Done.
                binding.vcvEtVerification.getEditText()?.imeOptions = EditorInfo.IME_ACTION_DONE
            }

            override fun onInput() {
                binding.vcvEtVerification.getEditText()?.imeOptions = EditorInfo.IME_ACTION_UNSPECIFIED
            }
        })
        binding.vcvEtVerification.getEditText()?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val code = binding.vcvEtVerification.code
                // Only a 4-character code is submitted; a null or shorter code shows a toast. Both
                // paths return false, so the editor's default action handling still runs.
                if (code?.length == 4) {
                    ClickRecordUtil.manageLoginRecord("captchaInput", phone)
                    mPresenter?.requestLogin(phone, code)
                } else {
                    ToastUtils.shortToast("请输入正确验证码")
                    return@setOnEditorActionListener false
                }
            }
            false
        }

        binding.btnBack.setOnClickListener {
            finish()
        }
        binding.tvSendCode.setOnClickListener {
            // The tap is always recorded, even when getVerificationCode ignores it during a
            // countdown.
            getVerificationCode()
            ClickRecordUtil.manageLoginRecord("againCaptcha", phone)
        }

    }

    override fun cleanCode() {

    }

    /**
     * 登录成功
     */
    override fun loginSuccess(data: LoginDataBean.DataBean?) {
        // Stops the window resizing for the keyboard while the screen closes.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        cleanCode()
        data?.let {
            // If any step throws, the exception is swallowed and the later steps, including
            // super.finish, do not run.
            try {
                //获取老带新绑定关系是否成功
                if (it.isHelpUser) {
                    // For a help user this page opens, and an openUrl page, if present, opens as
                    // well.
                    jumpToWebContentActivity("", UrlPath.URL_FIRST_ACTIVE)
                }

                //跳转到指定地址
                val url = intent.getStringExtra("openUrl") ?: ""
                if (url.isNotEmpty()) {
                    ClickRecordUtil.loginPoint("loginSuccessCount")
                    goToWeb(this, url)
                }

                DialogManager.getInstance().clearDialogList()
                //清除首页弹框缓存
                if (AppDialogUtils.openData != null) {
                    // The home dialog cache is cleared only when AppDialogUtils.openData is
                    // non-null.
                    saveCacheData("home_dialog", "")
                }
                sendMessage(Constants.LOGIN_SUCCEED)
                OneKeyLoginManager.getInstance().finishAuthActivity()
                // Calls the superclass directly, bypassing this class's finish override, so the
                // fallback page and setShowTableAd are skipped after a login.
                super.finish()
            } catch (e: Exception) {

            }
        }

    }

    /**
     * 获取验证码
     */
    private fun getVerificationCode() {
        if (!isCountDown) {
            mPresenter?.requestSmsCode(phone)
            // Sends the SMS request and restarts the countdown only when no countdown is running.
            downTimer.start()
        }
    }

    override fun onDestroy() {
        // Cancelling stops ticks from touching the views after the activity is destroyed.
        downTimer.cancel()
        super.onDestroy()
    }

    override fun finish() {
        val list = ActivityUtils.getActivityList()
        // The back button reaches here too; when this is the only activity in the list, the
        // ONE_SPIKE_URL page opens before this screen closes.
        if (list.size == 1) {
            goToWeb(this, UrlPath.ONE_SPIKE_URL)
        }
        LoginActivity.setShowTableAd(true)
        super.finish()
    }
}
