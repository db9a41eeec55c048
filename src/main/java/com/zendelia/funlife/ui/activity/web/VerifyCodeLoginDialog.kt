/*
 * A bottom dialog for logging in with a phone number and a verification code. Two text watchers
 * keep the phone, the code and their validity flags current, and enable the get-code and login
 * buttons from those flags. Get-code starts a 60-second countdown job, and the phone watcher
 * checks that job so it won't re-enable the button mid-count. Login needs the protocol checkbox,
 * shows a loading window and calls LoginViewModel, whose loginData result closes the dialog on
 * success.
 */
package com.zendelia.funlife.ui.activity.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SpanUtils
import com.hi.dhl.binding.viewbind.FragmentViewBinding
import com.zendelia.funlife.R
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.databinding.DialogCodeLoginBinding
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.widget.dialog.BaseDialogFragment
import com.zendelia.funlife.ui.widget.dialog.LoadingWindow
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
 * 验证码登录
 */
class VerifyCodeLoginDialog(isOneKeyFailed: Boolean = false) : BaseDialogFragment() {
	// Kept in the arguments, so a dialog the system recreates reads the same value.
	init {
		arguments = Bundle().apply { putBoolean("isOneKeyFailed", isOneKeyFailed) }
	}

	/**
	 * Falls back to false when arguments are missing; the key must match the one written in init.
	 */
	private val isOneKeyFailed get() = arguments?.getBoolean("isOneKeyFailed") ?: false

	override fun getLayoutResource(): Int = R.layout.dialog_code_login

	private val binding: DialogCodeLoginBinding by FragmentViewBinding(DialogCodeLoginBinding::class.java, this)

	private var phone = ""
	private var code = ""
	private var phoneCorrect = false
	private var codeCorrect = false

	private val viewModel: LoginViewModel by viewModels()
	/**
	 * Lazy, so requireActivity() runs only when the window is first shown, after the dialog is
	 * attached.
	 */
	private val loading: LoadingWindow by lazy { LoadingWindow(requireActivity()) }

	/**
	 * Cleared when the first countdown completes, so later get-code taps are logged as
	 * "againCaptcha".
	 */
	private var firstGetCode = true
	/**
	 * Null until the first get-code tap.
	 */
	private var countdown: Job? = null

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Back and outside taps can't close the dialog, so the close icon is the exit that also
		// sends LOGIN_CANCEL.
		isCancelable = false
		val window: Window? = dialog?.window
		val attr: WindowManager.LayoutParams? = window?.attributes
		attr?.gravity = Gravity.BOTTOM
		dialog?.window?.attributes = attr

		binding.etPhone.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
			override fun afterTextChanged(s: Editable?) {
				phone = binding.etPhone.text.toString().trim()
				// Only 11-character input reaches PhoneUtils; for example, 10 digits gives false
				// without a check.
				phoneCorrect = if (phone.length == 11)
					PhoneUtils.isRightPhoneNum(phone)
				else false

				binding.tvPhoneTips.visibility = if (phoneCorrect) View.INVISIBLE else View.VISIBLE
				binding.tvPhoneTips.text = "*请输入正确的手机号码"

				// The button is enabled for a valid number only when no countdown exists or the
				// last one has ended.
				binding.btnGetCode.isEnabled = phoneCorrect && countdown?.isActive != true
				// Logs on every edit that leaves exactly 11 characters, whether valid or not.
				if (!StringUtils.isEmpty(phone) && phone.length == 11) {
					ClickRecordUtil.manageLoginRecord("phoneInput", phone)
				}
				binding.btnLogin.isEnabled = phoneCorrect && codeCorrect
			}
		})
		binding.etVerifyCode.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
			override fun afterTextChanged(s: Editable?) {
				code = binding.etVerifyCode.text.toString().trim()
				// Only the length is checked, so any 4 characters count as a complete code.
				codeCorrect = code.length == 4
				binding.btnLogin.isEnabled = phoneCorrect && codeCorrect

				if (codeCorrect)
					ClickRecordUtil.manageLoginRecord("captchaInput", phone)
			}
		})

		binding.btnGetCode.setOnNotMultiClickListener {
			// Starts the countdown before the request, so the button is disabled at once.
			startCountdown(binding.btnGetCode)
			ClickRecordUtil.manageLoginRecord(if (firstGetCode) "gainCaptcha" else "againCaptcha", phone)
			viewModel.getCode(phone)
		}

		binding.btnLogin.setOnNotMultiClickListener {
			if (!binding.cbProtocol.isChecked) {
				"请先阅读并同意《用户协议》及《隐私政策》".showToast()
				return@setOnNotMultiClickListener
			}
			ClickRecordUtil.loginBtnClick("loginClick")
			// Stays visible until loginData delivers a result.
			loading.show()
			viewModel.login(phone, code)
		}

		binding.tvOneKeyLogin.setOnNotMultiClickListener {
			// The first callback closes this dialog; the second does nothing.
			WebOneKeyLoginDialog().oneKeyLogin(requireActivity(), { dismiss() }, {})
		}

		binding.ivClose.setOnNotMultiClickListener {
			dismiss()
			sendMessage(Constants.LOGIN_CANCEL)
		}

		context?.let { ctx ->
			SpanUtils.with(binding.cbProtocolText).append("登录即同意").append(ctx.getString(R.string.app_name))
				.setForegroundColor(ContextCompat.getColor(ctx, R.color.white)).append("《用户协议》")
				.setClickSpan(ContextCompat.getColor(ctx, R.color.white), false) {
					goToWeb(ctx, UrlPath.URL_AGREEMENT_YHXY)
				}.append("和")
				.append("《隐私政策协议》")
				.setClickSpan(ContextCompat.getColor(ctx, R.color.white), false) {
					goToWeb(ctx, UrlPath.URL_AGREEMENT_YSZC)
				}.create()
		}

		viewModel.loginData.observe(viewLifecycleOwner) {
			// Any other result keeps the dialog open for another try; the loading window closes
			// either way.
			if (it == LoginViewModel.Result.Success) {
				dismiss()
			}
			loading.dismiss()
		}

		//打开键盘统计
		binding.etPhone.setOnNotMultiClickListener {
			// Logs only the tap that opens the keyboard, not taps while it is already shown.
			if (!KeyboardUtils.isSoftInputVisible(requireActivity())) {
				ClickRecordUtil.manageLoginRecord("phoneInputClick", "")
			}
		}

		//页面访问统计
		ClickRecordUtil.manageLoginRecord("loginVisit", "", if (isOneKeyFailed) "failed" else "normal")
	}

	/**
	 * 获取验证码倒计时
	 */
	@SuppressLint("SetTextI18n")
	private fun startCountdown(view: TextView) {
		// Emits 60 down to 1, one second apart, so the label reads "60s" through "1s". It runs in
		// the fragment's lifecycleScope and is cancelled when that scope ends.
		countdown = flow {
			for (i in 60 downTo 1) {
				emit(i)
				delay(1000)
			}
		}
			.onEach { view.text = "${it}s" }
			.onStart { view.isEnabled = false }
			.onCompletion {
				// onCompletion also runs when the job is cancelled. The button is re-enabled only
				// if the current number is valid.
				firstGetCode = false
				view.text = "重新获取"
				view.isEnabled = phoneCorrect
			}.launchIn(lifecycleScope)
	}
}
