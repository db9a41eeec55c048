/*
 * Shows a non-cancelable phone-number and SMS-code login dialog that also displays the amount
 * passed in as nub. Typing an 11-digit valid number enables the get-code button, which starts a
 * 60-second countdown, asks LoginViewModel for a code and reveals the code field. A 4-character
 * code enables login, and login sends phone and code to the view model. The dialog closes when
 * loginData reports Success. phoneCorrect, codeCorrect and the countdown Job are shared by the two
 * text watchers and the countdown, and together they decide which buttons are enabled.
 */
package com.zendelia.funlife.ui.activity.web

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import com.hi.dhl.binding.viewbind.FragmentViewBinding
import com.zendelia.funlife.R
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.databinding.DialogCodeLoginPhoneBill2Binding
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.pref.Settings
import com.zendelia.funlife.ui.widget.dialog.LoadingWindow
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.PhoneUtils
import com.zendelia.funlife.utils.StringUtils
import com.zendelia.funlife.utils.ext.goToWeb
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
 * 快速登录
 */
class VerifyCodeLoginPhoneBillDialog2(
    private val phoneInput: (() -> Unit)? = null,
    private val getCode: (() -> Unit)? = null,
    private val codeLogin: (() -> Unit)? = null,
    nub: String = ""
) : DialogFragment() {

    // Kept in the arguments, so a dialog the system recreates shows the same amount.
    init {
        arguments = Bundle().apply { putString("nub", nub) }
    }

    /**
     * Falls back to an empty string when there are no arguments or the key is missing, so the
     * amount texts never receive null.
     */
    private val nub get() = arguments?.getString("nub") ?: ""

    /**
     * The binding's root is what onCreateView returns, so every view in this dialog is reached
     * through this delegate.
     */
    private val binding: DialogCodeLoginPhoneBill2Binding by FragmentViewBinding(
        DialogCodeLoginPhoneBill2Binding::class.java,
        this
    )

    /**
     * Both flags must be true for btnLogin to be enabled; each watcher recomputes only its own
     * flag and reads the other.
     */
    private var codeCorrect = false
    private var phoneCorrect = false
    private var phone: String = ""
    private var code: String = ""
    /**
     * Holds the running countdown so the phone watcher can keep get-code disabled while it is
     * active, even when the number becomes valid.
     */
    private var countdown: Job? = null
    private val viewModel: LoginViewModel by viewModels()
    /**
     * Created lazily on the first login; requireActivity throws if the dialog is not attached at
     * that moment.
     */
    private val loading: LoadingWindow by lazy {
        LoadingWindow(
            requireActivity()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.phoneBillLoginStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Back presses and outside touches cannot close the dialog; it closes only through the
        // close icon, a Success result or the one-key login callback.
        isCancelable = false
        dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
        val attr = dialog?.window?.attributes
        attr?.let {
            it.gravity = Gravity.CENTER
            dialog?.window?.attributes = it
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 手机号
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                phone = binding.etPhone.text.toString().trim()
                // For example, 10 digits gives false without calling PhoneUtils, which shows the
                // tip and disables get-code; 11 digits are then checked by isRightPhoneNum.
                phoneCorrect = if (phone.length == 11) {
                    PhoneUtils.isRightPhoneNum(phone)
                } else {
                    false
                }
                binding.tvPhoneTips.visibility =
                    if (phoneCorrect) View.INVISIBLE else View.VISIBLE
                binding.tvPhoneTips.text = "*请输入正确的手机号码"
                // 是否允许获取验证码
                binding.btnGetCode.let {
                    it.isEnabled = phoneCorrect && countdown?.isActive != true
                }
                // This tests only the length, so an 11-character number that isRightPhoneNum
                // rejects is still stored and reported through phoneInput.
                if (!StringUtils.isEmpty(phone) && phone.length == 11) {
                    Settings.AppState.phone = phone
                    phoneInput?.invoke()
                }
                // 是否允许登录
                binding.btnLogin.let {
                    it.isEnabled = phoneCorrect && codeCorrect
                }
            }
        })

        // The watcher is registered before this setText, so prefilling the saved number runs it
        // and recomputes phoneCorrect and the button states.
        if (Settings.AppState.phone.isNotEmpty()) {
            //判断是否填写手机
            binding.etPhone.setText(Settings.AppState.phone)
            KeyboardUtils.hideSoftInput(binding.etPhone)
        }

        // 验证码
        binding.etVerifyCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                //手机号验证码登录
                code = binding.etVerifyCode.text.toString().trim()
                // Exactly 4 characters counts; typing a fifth makes codeCorrect false again and
                // disables login.
                codeCorrect = code.length == 4
                // 是否允许登录
                binding.btnLogin.let {
                    it.isEnabled = phoneCorrect && codeCorrect
                    // Auto-login fires when the fourth code character is typed, the phone is valid
                    // and the protocol box is checked, as for the login button.
                    if (phoneCorrect && codeCorrect && binding.cbProtocol.isChecked) {
                        //验证码登录
                        login()
                    }
                }
            }
        })

        binding.btnGetCode.setOnNotMultiClickListener {
            // The countdown starts before the request, so the button is disabled at once, whatever
            // the result of getCode.
            startCountdown(binding.btnGetCode)
            getCode?.invoke()
            viewModel.getCode(phone)
            binding.etVerifyCode.visibility = View.VISIBLE
            binding.ivBg.setImageResource(R.mipmap.ic_login_bg_dialog_phone_full2)
            KeyboardUtils.showSoftInput(binding.etVerifyCode)
        }

        binding.btnLogin.setOnNotMultiClickListener {
            // 判断协议是否勾选
            if (!binding.cbProtocol.isChecked) {
                showToast("请先阅读并同意《用户协议》及《隐私政策》")
                return@setOnNotMultiClickListener
            }
            login()
        }

        binding.tvOneKeyLogin.setOnNotMultiClickListener {
            // Only the first callback does anything: it dismisses this dialog.
            WebOneKeyLoginPhoneBillDialog2().oneKeyLogin(
                requireActivity(),
                nub,
                {
                    dismiss()
                },
                {

                }
            )
        }
        binding.ivClose.setOnNotMultiClickListener {
            dismiss()
            // Closing by hand broadcasts LOGIN_CANCEL; the other dismiss paths send nothing.
            sendMessage(Constants.LOGIN_CANCEL)
        }

        context?.let { context ->
            SpanUtils.with(binding.cbProtocolText)
                .append("登录即同意").append(context.getString(R.string.app_name))
                .setForegroundColor(ContextCompat.getColor(context, R.color.white))
                .append("《用户协议》")
                .setClickSpan(Color.parseColor("#FFCC2A"), false) {
                    context.goToWeb(UrlPath.URL_AGREEMENT_YHXY)
                }
                .append("和")
                .append("《隐私政策》")
                .setClickSpan(Color.parseColor("#FFCC2A"), false) {
                    context.goToWeb(UrlPath.URL_AGREEMENT_YSZC)
                }
                .create()
        }

        viewModel.loginData.observe(viewLifecycleOwner, Observer {
            // Any result other than Success keeps the dialog open and hides the spinner so the
            // user can retry; the loading window is closed in both cases.
            if (it == LoginViewModel.Result.Success) {
                dismiss()
            } else {
                binding.pbLoading.visibility = View.GONE
            }
            loading.dismiss()
        })
        // 移动端一键登录
        binding.tvOneKeyLogin.visibility =
            if (com.blankj.utilcode.util.PhoneUtils.isSimCardReady()) View.VISIBLE else View.GONE
        binding.includeBill.tvNub.text=nub
        binding.tvPhoneNub.text="输入手机号充值"+nub+"元"
    }

    /**
     * Both indicators shown here are cleared by the loginData observer, so each call to login
     * expects a later result there.
     */
    private fun login() {
        codeLogin?.invoke()
        loading.show()
        viewModel.login(phone, code)
        binding.pbLoading.visibility = View.VISIBLE
        ImageLoader.load(
            Glide.with(this@VerifyCodeLoginPhoneBillDialog2),
            R.mipmap.ic_loading_round,
            binding.pbLoading
        )
    }

    private fun startCountdown(view: TextView) {
        countdown = flow {
            // Emits 61 values, from 60 down to 0, one second apart, so completion comes about 61
            // seconds after the start, including the delay after 0.
            for (i in 60 downTo 0) {
                emit(i)
                delay(1000)
            }
        }
            .onEach {
                SpanUtils.with(view)
                    .append("${it}s").setForegroundColor(Color.parseColor("#FF0000"))
                    .append("后重试").setForegroundColor(Color.parseColor("#333333"))
                    .create()
            }
            .onStart {
                view.isEnabled = false
            }
            .onCompletion {
                firstGetCode = false
                view.text = "重新获取"
                // Re-enabled only if the number in the field is still valid at that moment.
                view.isEnabled = phoneCorrect
            }
            .launchIn(lifecycleScope)
    }

    private var firstGetCode = true

    override fun show(manager: FragmentManager, tag: String?) {
        // Commits allowing state loss so showing after the host has saved its state does not
        // throw; such a transaction may be lost on restore.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }

    override fun dismiss() {
        // Any exception from dismissing is swallowed, so dismiss can be called from callbacks even
        // after the dialog is gone.
        try {
            dismissAllowingStateLoss()
        } catch (e: Exception) {

        }
    }
}
