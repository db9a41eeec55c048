/*
 * Shows a prize title and image above a phone-number and verification-code login form. Two text
 * watchers keep the phone, code and two validity flags up to date, and these values decide whether
 * the get-code and login buttons are enabled. Requesting a code starts a 60-second countdown that
 * keeps the get-code button disabled. Login runs either on its own once a four-character code is
 * typed, or from the login button, and the view model's result either closes the dialog or hides
 * the progress image. The optional constructor callbacks tell the caller when the phone is filled
 * in, a code is requested and a login starts.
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
import com.zendelia.funlife.databinding.DialogCodeLoginPrize2Binding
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
import com.zendelia.funlife.utils.ext.showToast
import com.zendelia.funlife.utils.ext.setOnNotMultiClickListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/**
 * Only title and url are put into the arguments; the three callbacks are held as plain constructor
 * properties.
 */
class VerifyCodeLoginPrizeDialog2(
    title: String = "",
    url: String = "",
    private val phoneInput: (() -> Unit)? = null,
    private val getCode: (() -> Unit)? = null,
    private val codeLogin: (() -> Unit)? = null
) : BaseDialogFragment() {

    // Kept in the arguments, so a dialog the system recreates reads the same values.
    init {
        arguments = Bundle().apply {
            putString("title", title)
            putString("url", url)
        }
    }

    /**
     * Read from the arguments on every access, and empty when the arguments or the key are absent.
     */
    private val title get() = arguments?.getString("title") ?: ""
    private val url get() = arguments?.getString("url") ?: ""

    override fun getLayoutResource(): Int {
        return R.layout.dialog_code_login_prize2
    }

    private val binding: DialogCodeLoginPrize2Binding by viewbind()

    /**
     * Written by the text watchers and read by login() and the countdown's completion step.
     */
    private var phone = ""
    private var code = ""
    private var phoneCorrect = false
    private var codeCorrect = false

    private val viewModel by viewModels<LoginViewModel>()

    /**
     * Lazy, so requireActivity() is first called when login() or the login observer uses the
     * window, after the fragment is attached.
     */
    private val loading by lazy {
        LoadingWindow(requireActivity())
    }

    private var firstGetCode = true
    /**
     * Kept so the phone watcher can keep get-code disabled while a countdown is still active.
     */
    private var countdown: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press and outside taps do not close the dialog, so it closes only through the close
        // icon, a successful login or the one-key callback.
        isCancelable = false

        dialog?.window?.also { window ->
            window.attributes = window.attributes?.apply {
                gravity = Gravity.CENTER
            }
        }

        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                phone = binding.etPhone.text.toString().trim()
                // Only an 11-character input reaches PhoneUtils; for example, a 10-digit entry is
                // marked wrong without that check.
                phoneCorrect = if (phone.length == 11) {
                    PhoneUtils.isRightPhoneNum(phone)
                } else {
                    false
                }

                binding.tvPhoneTips.visibility = if (phoneCorrect) View.INVISIBLE else View.VISIBLE
                binding.tvPhoneTips.text = "*请输入正确的手机号码"
                // A valid phone typed during the countdown still leaves the button disabled until
                // the countdown completes.
                binding.btnGetCode.isEnabled = phoneCorrect && countdown?.isActive != true

                // Every edit that ends at 11 characters saves the number and calls phoneInput
                // again, even when the number failed validation.
                if (!StringUtils.isEmpty(phone) && phone.length == 11) {
                    Settings.AppState.phone = phone
                    phoneInput?.invoke()
                }

                binding.btnLogin.isEnabled =
                    phoneCorrect && codeCorrect
            }
        })

        // The phone watcher is added before this setText, so a saved number at once updates the
        // validity flags, the buttons and the phoneInput callback.
        if (Settings.AppState.phone.isNotEmpty()) {
            binding.etPhone.setText(Settings.AppState.phone)
            KeyboardUtils.hideSoftInput(binding.etPhone)
        }

        binding.etVerifyCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                code = binding.etVerifyCode.text.toString().trim()
                // Only the length is checked here; whether the code is valid is left to the login
                // request.
                codeCorrect = code.length == 4

                // 登录按钮样式
                binding.btnLogin.isEnabled =
                    phoneCorrect && codeCorrect
                // Logs in automatically once the fourth character is entered with a valid phone. Any
                // later edit that leaves exactly four characters logs in again.
                if (phoneCorrect && codeCorrect && binding.cbProtocol.isChecked) {
                    login()
                }
            }
        })

        // The countdown starts before the request and runs whatever the request returns.
        binding.btnGetCode.setOnNotMultiClickListener {
            startCountdown(binding.btnGetCode)
            // 点击获取验证码
            getCode?.invoke()
            viewModel.getCode(phone)

            // The code field and the full background image appear only after the first code
            // request.
            binding.etVerifyCode.visibility = View.VISIBLE
            binding.ivBg.setImageResource(R.mipmap.ic_login_bg_dialog_full2)

            KeyboardUtils.showSoftInput(binding.etVerifyCode)
        }

        // Unlike the automatic login in the code watcher, this path shows a toast when the
        // agreement box is unchecked.
        binding.btnLogin.setOnNotMultiClickListener {
            if (!binding.cbProtocol.isChecked) {
                "请先阅读并同意《用户协议》及《隐私政策》"
                    .showToast()
            } else {
                login()
            }
        }

        binding.tvOneKeyLogin.setOnNotMultiClickListener {
            // Its first callback closes this dialog; its second callback is empty.
            WebOneKeyLoginPrizeDialog2().oneKeyLogin(requireActivity(), title, url, {
                dismiss()
            }, {
            })
        }

        binding.ivClose.setOnNotMultiClickListener {
            dismiss()
            // The cancel message is sent right after dismissing, so listeners learn that login was
            // abandoned.
            sendMessage(Constants.LOGIN_CANCEL)
        }

        // When the fragment has no context, the agreement text is not built.
        context?.let { c ->
            SpanUtils.with(binding.cbProtocolText)
                .append("登录即同意")
                .append(c.getString(R.string.app_name))
                .setForegroundColor(ContextCompat.getColor(c, R.color.white))
                .append("《用户协议》")
                .setClickSpan(Color.parseColor("#FFCC2A"), false) {
                    c.goToWeb(UrlPath.URL_AGREEMENT_YHXY)
                }
                .append("和")
                .append("《隐私政策》")
                .setClickSpan(Color.parseColor("#FFCC2A"), false) {
                    c.goToWeb(UrlPath.URL_AGREEMENT_YSZC)
                }
                .create()
        }

        // Success closes the dialog. Any other result hides the progress image so the user can try
        // again, and the loading window closes in both cases.
        viewModel.loginData.observe(viewLifecycleOwner) {
            if (it == LoginViewModel.Result.Success) {
                dismiss()
            } else {
                binding.pbLoading.visibility = View.GONE
            }

            loading.dismiss()
        }

        binding.tvTitle.text = title

        ImageLoader.load(Glide.with(this@VerifyCodeLoginPrizeDialog2), url, binding.ivPrize)

        // One-key login is offered only when the SIM card reports ready.
        binding.tvOneKeyLogin.visibility =
            if (com.blankj.utilcode.util.PhoneUtils.isSimCardReady()) View.VISIBLE else View.GONE

        binding.ivGuangxiao.rotation()
    }

    /**
     * Each call sends a new login request and shows the loading window and spinner again.
     */
    private fun login() {
        // 登录
        codeLogin?.invoke()
        loading.show()
        viewModel.login(phone, code)

        binding.pbLoading.visibility = View.VISIBLE
        ImageLoader.load(
            Glide.with(this@VerifyCodeLoginPrizeDialog2),
            R.mipmap.ic_loading_round,
            binding.pbLoading
        )
    }

    private fun startCountdown(view: TextView) {
        countdown = flow {
            // Emits 60 down to 0, so there are 61 ticks one second apart, and "0s" stays visible
            // for a second before the completion step.
            for (i in 60 downTo 0) {
                emit(i)
                delay(1000)
            }
        }
            .onEach {
                SpanUtils.with(view)
                    .append(it.toString() + "s")
                    .setForegroundColor(Color.parseColor("#FF0000"))
                    .append("后重试")
                    .setForegroundColor(Color.parseColor("#333333"))
                    .create()
            }
            .onStart {
                // Runs before the first emission, so the button is disabled before the first tick
                // is shown.
                view.isEnabled = false
            }
            .onCompletion {
                firstGetCode = false
                view.text = "重新获取"
                // Enabled again only if the phone is still valid at that moment. This step also
                // runs if lifecycleScope cancels the countdown.
                view.isEnabled = phoneCorrect
            }

            .launchIn(lifecycleScope)
    }

}
