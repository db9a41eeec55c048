/*
 * Runs the phone login page. A text watcher enables the get-code button only for a valid 11-digit
 * number. With the protocol box checked, the button asks the presenter for an SMS code and opens
 * the code page without waiting for the answer. The page closes on a login-succeeded event or on
 * the presenter's loginSuccess, and it stays registered with EventBus from initData to onDestroy.
 * A static flag makes the next onResume show one interstitial.
 */
package com.zendelia.funlife.ui.activity.login

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.zendelia.funlife.R
import com.zendelia.funlife.base.BaseMvpActivity
import com.zendelia.funlife.bean.LoginDataBean
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.constant.MessageEvent
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.contract.LoginContract
import com.zendelia.funlife.ui.presenter.LoginPresenter
import com.zendelia.funlife.utils.AntiShakeUtils
import com.zendelia.funlife.utils.PhoneUtils
import com.zendelia.funlife.utils.ToastUtils
import com.zendelia.funlife.utils.ext.OneKeyLoginUtils
import com.zendelia.funlife.utils.ext.getTableAd
import com.zendelia.funlife.utils.ext.goToWeb
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Phone-number login: asks the backend for an SMS code and opens GetVerifyCodeActivity with the
 * number (and the "openUrl" extra to open after login). Extra "isOneKeyFailed": opened because the
 * one-key login page could not be shown.
 */
class LoginActivity : BaseMvpActivity<LoginContract.LoginView, LoginPresenter>(), LoginContract.LoginView {

    companion object {
        /** Set when the code page is left without logging in: this page then shows an interstitial once. */
        private var showTableAd = false

        /**
         * Static entry point, so the flag can be set without an instance of this page.
         */
        @JvmStatic
        fun setShowTableAd(show: Boolean) {
            showTableAd = show
        }
    }

    /**
     * Looked up on each access and asserted non-null, so the layout must contain both views.
     */
    private val etPhone get() = findViewById<EditText>(R.id.et_phone)!!
    private val btnGetCode get() = findViewById<TextView>(R.id.btn_get_code)!!

    override fun getLayoutId(): Int = R.layout.activity_login

    override fun createPresenter() = LoginPresenter(this)

    override fun initData() {
        setMyTitle("")
        backActivity()
        val failed = getBundleValueBoolean("isOneKeyFailed", false)
        // Records the visit as failed or normal depending on why the page was opened.
        ClickRecordUtil.manageLoginRecord("loginVisit", "", if (failed) "failed" else "normal")
        val tvProtocol = findViewById<TextView>(R.id.tv_protocol)!!
        SpanUtils.with(tvProtocol).append("我已阅读并同意")
            .append("《用户协议》").setClickSpan(ContextCompat.getColor(this, R.color.color_4285FD), false) {
                goToWeb(this, UrlPath.URL_AGREEMENT_YHXY)
            }
            .append("和")
            .append("《隐私政策》").setClickSpan(ContextCompat.getColor(this, R.color.color_4285FD), false) {
                goToWeb(this, UrlPath.URL_AGREEMENT_YSZC)
            }
            .create()
        // Raises the keyboard on the phone field as the page opens.
        showSoftInputFromWindow(etPhone)
        EventBus.getDefault().register(this)
    }

    override fun initListener() {
        etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val phone = s.toString().trim()
                // Both the length check and PhoneUtils must pass, e.g. 12345 keeps the button
                // disabled and at half alpha.
                val correct = phone.length == 11 && PhoneUtils.isRightPhoneNum(phone)
                btnGetCode.isEnabled = correct
                btnGetCode.alpha = if (correct) 1f else 0.5f
                // The warning shows only for 11 or more characters that fail the check, so a short
                // number shows no warning.
                findViewById<View>(R.id.tv_phone_tips)?.visibility =
                    if (correct || phone.length < 11) View.INVISIBLE else View.VISIBLE
                // Logs the number whenever the trimmed text is exactly 11 characters long.
                if (phone.length == 11) ClickRecordUtil.manageLoginRecord("phoneInput", phone)
            }
        })
        // Starts dimmed to match the empty field, because the watcher runs only after a change.
        btnGetCode.alpha = 0.5f
        btnGetCode.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            // An unchecked protocol box blocks the request with a toast.
            if (findViewById<CheckBox>(R.id.cb_protocol)?.isChecked != true) {
                ToastUtils.shortToast("请先阅读并同意《用户协议》及《隐私政策》")
                return@setOnClickListener
            }
            val phone = etPhone.text.toString().trim()
            ClickRecordUtil.manageLoginRecord("gainCaptcha", phone)
            // The code page opens right after the request and gets the openUrl extra, or an empty
            // string when it is absent.
            mPresenter?.requestSmsCode(phone)
            startActivity(
                Intent(this, GetVerifyCodeActivity::class.java)
                    .putExtra("phone", phone)
                    .putExtra("openUrl", intent.getStringExtra("openUrl") ?: "")
            )
        }
        findViewById<View>(R.id.tv_one_key_login)?.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            OneKeyLoginUtils().oneKeyLogin()
        }
    }

    override fun onResume() {
        super.onResume()
        // Cleared before showing, so each arming gives a single interstitial.
        if (showTableAd) {
            showTableAd = false
            getTableAd(this, 306)
        }
    }

    /** A login anywhere (code page, one-key) ends this page. */
    @Subscribe
    fun onMessage(event: MessageEvent) {
        // Together with loginSuccess, one of the two ways a login closes this page.
        if (event.mCode == Constants.LOGIN_SUCCEED && !isFinishing) finish()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun cleanCode() {}

    override fun loginSuccess(data: LoginDataBean.DataBean?) {
        finish()
    }
}
