/*
 * Shows a top-anchored login dialog that the user cannot cancel, for logging in with a phone
 * number and a four-character SMS code. Text watchers on the two fields keep phoneCorrect and
 * codeCorrect current. From those flags, and from whether the countdown job is active, they set
 * the enabled state of the get-code and login buttons. Tapping get-code starts a 60-second
 * countdown and asks LoginViewModel for a code. A login calls the view model and shows loading
 * indicators, and the loginData observer later dismisses the dialog or clears them. The phone
 * field is prefilled from Settings.AppState.phone, and the watcher writes it back once eleven
 * characters are typed.
 */
package com.zendelia.funlife.ui.activity.web

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import com.hi.dhl.binding.viewbind.FragmentViewBinding
import com.zendelia.funlife.R
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.databinding.DialogCodeLoginPhoneBillBinding
import com.zendelia.funlife.net.ClickRecordUtil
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
import kotlinx.coroutines.launch

class VerifyCodeLoginPhoneBillDialog : DialogFragment() {
    /**
     * Written only by the phone watcher. It gates the login button with codeCorrect and decides
     * whether the get-code button comes back when the countdown ends.
     */
    private var phoneCorrect: Boolean = false
    private var codeCorrect: Boolean = false

    private val binding: DialogCodeLoginPhoneBillBinding by FragmentViewBinding(
        DialogCodeLoginPhoneBillBinding::class.java,
        this
    )
    private var phone: String = ""
    private var code: String = ""
    /**
     * The phone watcher checks isActive on this job, so editing the number mid-countdown cannot
     * re-enable the get-code button early.
     */
    private var countdown: Job? = null

    private val viewModel: LoginViewModel by viewModels()
    /**
     * Lazy because it needs the host activity, which exists only once the fragment is attached.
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
    ): View {
        // Back presses and outside touches don't close the dialog. Only the close icon, a
        // successful login or the one-key callback call dismiss.
        isCancelable = false

        val attributes: WindowManager.LayoutParams? = dialog?.window?.attributes
        if (attributes != null) {
            attributes.gravity = Gravity.TOP
        }
        // The edited attributes are assigned back so the window applies the top gravity.
        dialog?.window?.attributes = attributes

        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                phone = binding.etPhone.text.toString().trim()
                val len = phone.length
                // Length is checked first, so a 10-digit entry is rejected without calling
                // isRightPhoneNum.
                phoneCorrect = len == 11 && PhoneUtils.isRightPhoneNum(phone)
                binding.tvPhoneTips.visibility = if (phoneCorrect) View.INVISIBLE else View.VISIBLE
                binding.tvPhoneTips.text = "*请输入正确的手机号码"
                // Example: entering a valid number 30 seconds into a countdown leaves the button
                // disabled. Before any countdown the job is null, and `!= true` treats that as
                // inactive.
                binding.btnGetCode.isEnabled = phoneCorrect && countdown?.isActive != true

                // This tests only length, so any 11-character entry is saved and recorded, even
                // one that fails the phone check.
                if (!StringUtils.isEmpty(phone) && phone.length == 11) {
                    Settings.AppState.phone = phone
                    ClickRecordUtil.redBury("phoneInput")
                }
                binding.btnLogin.isEnabled = phoneCorrect && codeCorrect
            }
        })

        // setText fires the watcher attached above, so a saved number sets phoneCorrect and the
        // button states right away. Moving this above the addTextChangedListener call would skip
        // that.
        if (Settings.AppState.phone.isNotEmpty()) {
            binding.etPhone.setText(Settings.AppState.phone)
            KeyboardUtils.hideSoftInput(binding.etPhone)
        }

        binding.etVerifyCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                code = binding.etVerifyCode.text.toString().trim()
                // Only the length is checked, so any four characters count.
                codeCorrect = code.length == 4
                binding.btnLogin.isEnabled = phoneCorrect && codeCorrect
                // Typing the fourth code character logs in straight away, but only if the phone is
                // valid and the agreement box is already ticked; otherwise the login button has to
                // be used.
                if (phoneCorrect && codeCorrect && binding.cbProtocol.isChecked) {
                    login()
                }
            }
        })

        binding.btnGetCode.setOnNotMultiClickListener {
            // The countdown starts before the request, so the button is disabled at once whatever
            // getCode returns.
            startCountdown(binding.btnGetCode)
            ClickRecordUtil.redBury("smsCodeClick")
            viewModel.getCode(phone)
            KeyboardUtils.showSoftInput(binding.etVerifyCode)
        }
        binding.btnLogin.setOnNotMultiClickListener {
            // Unlike the auto-login in the code watcher, an explicit tap with the box unticked
            // shows a toast instead of doing nothing.
            if (!binding.cbProtocol.isChecked) {
                showToast("请先阅读并同意《用户协议》及《隐私政策》")
                return@setOnNotMultiClickListener
            }
            login()
        }
        binding.tvOneKeyLogin.setOnNotMultiClickListener {
            // The first callback closes this dialog and the second does nothing, leaving it open.
            WebOneKeyLoginPhoneBillDialog().oneKeyLogin(
                requireActivity(),
                { dismiss() },
                { }
            )
        }
        binding.ivClose.setOnNotMultiClickListener {
            dismiss()
            // The cancel message goes out after dismiss, so listeners receive it even though the
            // dialog is already closing.
            sendMessage(Constants.LOGIN_CANCEL)
        }

        val context = context
        if (context != null) {
            SpanUtils.with(binding.cbProtocolText)
                .append("登录即同意").append(context.getString(R.string.app_name))
                .setForegroundColor(ContextCompat.getColor(context, R.color.white))
                .append("《用户协议》").setClickSpan(Color.parseColor("#FFCC2A"), false) {
                    goToWeb(context, UrlPath.URL_AGREEMENT_YHXY)
                }
                .append("和").append("《隐私政策》")
                .setClickSpan(Color.parseColor("#FFCC2A"), false) {
                    goToWeb(context, UrlPath.URL_AGREEMENT_YSZC)
                }
                .create()
        }

        // Any result other than Success keeps the dialog open and hides the progress image. The
        // loading window is closed in both cases.
        viewModel.loginData.observe(viewLifecycleOwner, {
            if (it == LoginViewModel.Result.Success) {
                dismiss()
            } else {
                binding.pbLoading.visibility = View.GONE
            }
            loading.dismiss()
        })

        binding.tvOneKeyLogin.visibility =
            if (com.blankj.utilcode.util.PhoneUtils.isSimCardReady()) View.VISIBLE else View.GONE

        // Alternate the start icon every second
        lifecycleScope.launch {
            delay(1000)
            // start flips before the first draw, so ic_start2 appears after one second and the
            // icons then alternate. The loop ends only when lifecycleScope is cancelled.
            var start = true
            while (true) {
                start = !start
                binding.ivStart.setImageResource(if (start) R.mipmap.ic_start1 else R.mipmap.ic_start2)
                delay(1000)
            }

        }
    }

    /**
     * Shows both the loading window and the pbLoading image. The loginData observer hides them
     * when a result arrives.
     */
    private fun login() {
        ClickRecordUtil.redBury("loginSms")
        loading.show()
        viewModel.login(phone, code)
        binding.pbLoading.visibility = View.VISIBLE
        ImageLoader.load(Glide.with(this), R.mipmap.ic_loading_round, binding.pbLoading)
    }

    private var firstGetCode = true
    private fun startCountdown(view: TextView) {
        countdown = flow {
            // Emits 61 values, 60 down to 0. The "0s" label stays for one more second before
            // completion replaces it.
            for (i in 60 downTo 0) {
                emit(i)
                delay(1000)
            }
        }
            .onEach {
                SpanUtils.with(view).append("$it" + "s").setForegroundColor(Color.parseColor("#FF0000"))
                    .append("后重试").setForegroundColor(Color.parseColor("#333333"))
                    .create()
            }
            .onStart {
                view.isEnabled = false
            }
            .onCompletion {
                firstGetCode = false
                view.text = "重新获取"
                view.isEnabled = phoneCorrect
            }
            .launchIn(lifecycleScope)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        // Committing with state loss allowed avoids an exception when show is called after the
        // host has saved its state.
        ft.commitAllowingStateLoss()
    }

    override fun dismiss() {
        try {
            // Any exception from dismissing, for example when the fragment is no longer attached,
            // is swallowed.
            dismissAllowingStateLoss()
        } catch (e: Exception) {
        }
    }
}
