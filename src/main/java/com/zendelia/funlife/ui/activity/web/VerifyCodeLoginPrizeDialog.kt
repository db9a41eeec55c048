/*
 * Shows a non-cancelable, centered dialog that logs the user in with a phone number and a
 * four-character verification code, with a title and prize image read from its arguments. The
 * phone watcher validates the number, saves and reports it, and gates both buttons. The code
 * watcher enables login and can start it by itself. Get code starts a 60-second countdown on
 * lifecycleScope and asks LoginViewModel for a code. The login flow shows loading views that the
 * loginData observer clears, dismissing the dialog only on Success.
 */
package com.zendelia.funlife.ui.activity.web

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import com.hi.dhl.binding.viewbind
import com.zendelia.funlife.R
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.databinding.DialogCodeLoginPrizeBinding
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.pref.Settings
import com.zendelia.funlife.ui.widget.dialog.BaseDialogFragment
import com.zendelia.funlife.ui.widget.dialog.LoadingWindow
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.PhoneUtils
import com.zendelia.funlife.utils.StringUtils
import com.zendelia.funlife.utils.ext.goToWeb
import com.zendelia.funlife.utils.ext.rotation
import com.zendelia.funlife.utils.ext.sendMessage
import com.zendelia.funlife.utils.ext.setOnNotMultiClickListener
import com.zendelia.funlife.utils.ext.showToast
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/**
 * 验证码登录弹窗
 */
class VerifyCodeLoginPrizeDialog(title: String = "", url: String = "") : BaseDialogFragment() {
    // Kept in the arguments, so a dialog the system recreates reads the same values.
    init {
        arguments = Bundle().apply {
            putString("title", title)
            putString("url", url)
        }
    }

    /**
     * Falls back to an empty string when the arguments or the key are missing; url uses the same
     * rule.
     */
    val title get() = arguments?.getString("title") ?: ""
    val url get() = arguments?.getString("url") ?: ""

    private val binding by viewbind<DialogCodeLoginPrizeBinding>()

    /**
     * Both flags must be true to enable btnLogin, and each text watcher recomputes the button from
     * both, so editing either field keeps it in step.
     */
    private var codeCorrect = false
    private var phoneCorrect = false
    private var phone = ""
    private var code = ""

    private val viewModel: LoginViewModel by viewModels()
    /**
     * Lazy, so requireActivity is called only when loading is first shown, by which time the
     * dialog is attached.
     */
    private val loading by lazy { LoadingWindow(requireActivity()) }
    private var firstGetCode = true
    /**
     * Holds the running countdown, so the phone watcher can keep Get code disabled while the
     * countdown is still active.
     */
    private var countdown: Job? = null

    override fun getLayoutResource() = R.layout.dialog_code_login_prize

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press and outside touches no longer dismiss; the close icon, a successful login or
        // a one-key login success do.
        isCancelable = false
        val attr = dialog?.window?.attributes
        attr?.gravity = Gravity.CENTER
        dialog?.window?.let {
            it.attributes = attr
        }
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                phone = binding.etPhone.text.toString().trim()
                // A 10-character entry is rejected without calling isRightPhoneNum; only
                // 11-character entries are passed to PhoneUtils.
                phoneCorrect = if (phone.length == 11) {
                    PhoneUtils.isRightPhoneNum(phone)
                } else {
                    false
                }
                binding.tvPhoneTips.visibility = if (phoneCorrect) View.INVISIBLE else View.VISIBLE
                binding.tvPhoneTips.text = "*请输入正确的手机号码"
                binding.btnGetCode.isEnabled = phoneCorrect && countdown?.isActive != true

                //上报后台
                if (!StringUtils.isEmpty(phone) && phone.length == 11) {
                    Settings.AppState.phone = phone
                    ClickRecordUtil.loginBtnClick("phoneInput")
                }

                binding.btnLogin.isEnabled = phoneCorrect && codeCorrect
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // setText fires the watcher above, so phoneCorrect, the tip and the buttons are computed
        // for the saved number; the watcher must be registered first.
        if (Settings.AppState.phone.isNotEmpty()) {
            binding.etPhone.setText(Settings.AppState.phone)
            KeyboardUtils.hideSoftInput(binding.etPhone)
        }

        binding.etVerifyCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                code = binding.etVerifyCode.text.toString().trim()
                // Auto-login fires when the code reaches exactly four characters with a valid phone
                // and the protocol box is ticked, so a second login can start if the code is
                // edited back to four.
                codeCorrect = code.length == 4
                binding.btnLogin.isEnabled = phoneCorrect && codeCorrect
                if (phoneCorrect && codeCorrect && binding.cbProtocol.isChecked) {
                    login()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        binding.btnGetCode.setOnNotMultiClickListener {
            // The countdown starts before the request, so the button is disabled at once and
            // repeat requests are blocked.
            startCountdown(binding.btnGetCode)
            ClickRecordUtil.loginBtnClick("verificationCodeClick")
            viewModel.getCode(phone)
            binding.etVerifyCode.visibility = View.VISIBLE
            // The code field is revealed only after the first request, and the background switches
            // to its taller image to fit it.
            binding.ivBg.setImageResource(R.mipmap.ic_login_bg_dialog_full)
            KeyboardUtils.showSoftInput(binding.etVerifyCode)
        }
        binding.btnLogin.setOnNotMultiClickListener {
            // The manual button checks the protocol box just as the automatic path in the code
            // watcher does.
            if (!binding.cbProtocol.isChecked) {
                showToast("请先阅读并同意《用户协议》及《隐私政策》")
                return@setOnNotMultiClickListener
            }
            login()
        }
        binding.tvOneKeyLogin.setOnNotMultiClickListener {
            // A success closes this dialog; a failure leaves it open so the code login can still
            // be used.
            WebOneKeyLoginPrizeDialog().oneKeyLogin(requireActivity(), title, url, success = {
                dismiss()
            }, failed = {
            })
        }
        binding.ivClose.setOnNotMultiClickListener {
            dismiss()
            // Besides closing, other listeners are told that the login was cancelled.
            sendMessage(Constants.LOGIN_CANCEL)
        }
        context?.let {
            SpanUtils.with(binding.cbProtocolText)
                .append("登录即同意")
                .append(it.getString(R.string.app_name))
                .setForegroundColor(ContextCompat.getColor(it, R.color.white))
                .append("《用户协议》")
                .setClickSpan(Color.parseColor("#FFCC2A"), false) { _ ->
                    it.goToWeb(UrlPath.URL_AGREEMENT_YHXY)
                }
                .append("和")
                .append("《隐私政策》")
                .setClickSpan(Color.parseColor("#FFCC2A"), false) { _ ->
                    it.goToWeb(UrlPath.URL_AGREEMENT_YSZC)
                }
                .create()
        }

        // Tied to viewLifecycleOwner; loading.dismiss runs for every result, and pbLoading is
        // hidden only when the result is not Success.
        viewModel.loginData.observe(viewLifecycleOwner) {
            if (it == LoginViewModel.Result.Success) {
                dismiss()
            } else {
                binding.pbLoading.visibility = View.GONE
            }
            loading.dismiss()
        }

        binding.tvTitle.text = title
        ImageLoader.load(Glide.with(this), url, binding.ivPrize)

        //隐藏一键登录
        if (!com.blankj.utilcode.util.PhoneUtils.isSimCardReady()) {
            binding.tvOneKeyLogin.visibility = View.GONE
        } else {
            binding.tvOneKeyLogin.visibility = View.VISIBLE
        }
        binding.ivGuangxiao.rotation()
    }

    private fun login() {
        ClickRecordUtil.loginBtnClick("verificationCodeLogin")
        // Two indicators are shown, the LoadingWindow and pbLoading with a looping image; the
        // loginData observer clears them.
        loading.show()
        viewModel.login(phone, code)
        binding.pbLoading.visibility = View.VISIBLE
        ImageLoader.load(Glide.with(this), R.mipmap.ic_loading_round, binding.pbLoading)
    }

    /**
     * 倒计时
     */
    private fun startCountdown(view: TextView) {
        // Emits 60, 59, …, 0, which is 61 values, each followed by a one-second delay; after
        // emitting 0, time becomes -1, one more delay runs, and the loop ends after about 61
        // seconds.
        countdown = flow {
            var time = 60
            while (time >= 0) {
                emit(time--)
                delay(1000)
            }
        }.onEach {
            SpanUtils.with(view)
                .append("${it}s")
                .setForegroundColor(Color.parseColor("#FF0000"))
                .append("后重试")
                .setForegroundColor(Color.parseColor("#333333"))
                .create()
        }.onStart {
            // Runs before the first emission, so the button is disabled while 60s is being drawn.
            view.isEnabled = false
        }.onCompletion {
            // onCompletion runs when the flow ends and also when lifecycleScope cancels it.
            firstGetCode = false
            view.text = "重新获取"
            // Re-enabled only if the phone number currently entered is still valid.
            view.isEnabled = phoneCorrect
        }.launchIn(lifecycleScope)
    }

}
