/*
 * A test screen that tries out several integrations. It loads one remote image into three views,
 * writes the device brand, model, Android release and IMEI into a text view, shows device IDs when
 * tapped, and asks for the phone-state permission. initData creates a TestModel ViewModel, logs
 * its load states, and logs the HomeTopDataBean that getData fetches from the home service.
 * initListener sends a subscribe-message request and an auth request through the WeChat SDK.
 * onActivityResult passes results on to UMShareAPI.
 */
package com.zendelia.funlife.ui.fragment.mall

import android.Manifest
import android.content.Intent
import android.os.Build
import android.util.Log
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.PhoneUtils
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.UMShareAPI
import com.zendelia.funlife.R
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.home.HomeTopAdvBean
import com.zendelia.funlife.bean.home.HomeTopDataBean
import com.zendelia.funlife.net.BaseViewModel
import com.zendelia.funlife.net.ErrorState
import com.zendelia.funlife.net.LoadState
import com.zendelia.funlife.net.NetworkService
import com.zendelia.funlife.net.SuccessState
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.LogUtils
import com.zendelia.funlife.utils.MiitHelper
import com.zendelia.funlife.utils.ShareUtils
import com.zendelia.funlife.utils.ext.showToast

class TestActivity : BaseActivity() {

    val tag = javaClass.simpleName

    var height = 0

    companion object {
        /**
         * Lives in the companion object, so every instance of this activity shares it in the
         * process; it starts empty.
         */
        var token: String = ""
    }

    val url: String =
        "https://hbimg.huabanimg.com/5f2281e7d95e89bf61948c8cf8464362cf35c6877926e-JfVTYM_fw658/format/webp"

    override fun getLayoutId(): Int {
        return R.layout.activity_test
    }

    override fun initData() {

        // The same url goes to three image views, and Glide.with(this) ties each load to this
        // activity's lifecycle.
        ImageLoader.loadImage(Glide.with(this), url, findViewById(R.id.iv))
        ImageLoader.loadImage(Glide.with(this), url, findViewById(R.id.siv_round))
        ImageLoader.loadImage(Glide.with(this), url, findViewById(R.id.siv_circle))
        var info = StringBuilder()
        info.append("厂商：").append(Build.BRAND).append("\n")
        info.append("型号：").append(Build.MODEL).append("\n")

        info.append("版本：").append(Build.VERSION.RELEASE).append("\n")
        // getIMEI runs once here and again for the log line, and the elvis turns a null result
        // into an empty string.
        info.append("IMEI：").append(getIMEI() ?: "").append("\n")
        Log.e("imei------>", getIMEI() ?: "")
        findViewById<TextView>(R.id.text)?.text = info.toString()

        findViewById<TextView>(R.id.text1)?.setOnClickListener {
            // The callback goes through runOnUiThread before it touches the view, so it does not
            // rely on being called on the main thread.
            MiitHelper { ids ->
                runOnUiThread {
                    findViewById<TextView>(R.id.text1)?.text = ids
                }

            }.getDeviceIds(activity = this@TestActivity)

        }

        // testModel is lateinit, so it must be set here before the observers below read it, or
        // access throws.
        testModel = ViewModelProvider(this).get(TestModel::class.java)
        testModel.mStateLiveData.observe(this) {
            // LoadState and SuccessState are matched as single objects and ErrorState by type;
            // only a non-null error message is shown as a toast.
            when (it) {
                LoadState -> {
                    com.blankj.utilcode.util.LogUtils.e("loading")
                }
                SuccessState -> {
                    com.blankj.utilcode.util.LogUtils.e("loadingSuccess")
                }
                is ErrorState -> {
                    com.blankj.utilcode.util.LogUtils.e("loadingError")
                    it.message?.showToast()
                }
            }

        }

        testModel.getTopData().observe(this) {
            com.blankj.utilcode.util.LogUtils.json(it)
        }

        testModel.getData()

        findViewById<Button>(R.id.btn_get_permission)?.setOnClickListener {
            // The answer from the system permission dialog comes back in the readPhonePermission
            // callback, not here.
            readPhonePermission.launch(Manifest.permission.READ_PHONE_STATE)
        }

    }

    /**
     * data must hold at least four items, or subList(0, 4) throws; for items A,B,C,D,E the pager
     * shows D,C,B,A, while the offscreen limit uses the full size, five.
     */
    private fun setViewpager2(data: ArrayList<HomeTopAdvBean>) {
        val vp = findViewById<ViewPager2>(R.id.vp_2)
        var list = data.subList(0, 4)
        val reversed = list.reversed()
        val multiTopicAdapter = MultiTopicAdapter(this, (reversed))
        vp?.adapter = multiTopicAdapter
        findViewById<ViewPager2>(R.id.vp_2)?.offscreenPageLimit = data.size
    }

    /**
     * Any exception from PhoneUtils.getIMEI is printed and becomes an empty string, so null comes
     * back only when PhoneUtils itself returns null.
     */
    fun getIMEI(): String? {
        return try {
            PhoneUtils.getIMEI()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    override fun initListener() {

        findViewById<MaterialButton>(R.id.mtv_text)?.setOnClickListener {
            // Each tap builds a fresh subscribe request with scene 1000 and the template id, and
            // sends it through a new API object made from the application context.
            var req = SubscribeMessage.Req()
            req.scene = 1000
            req.templateID = wxModelId
            req.reserved = "reserved_quduosheng"
            var wxApi =
                WXAPIFactory.createWXAPI(BaseApplication.getInstance(), "YOUR_WECHAT_APP_ID")
            wxApi.sendReq(req)
        }

        findViewById<MaterialButton>(R.id.wx_auth)?.setOnClickListener {
            ShareUtils.getInstance().sendSendAuth()
        }

        findViewById<Button>(R.id.tv_xm).setOnClickListener {
        }

        findViewById<Button>(R.id.tv_vivo).setOnClickListener {
        }
        findViewById<Button>(R.id.tv_oppo).setOnClickListener {
        }
    }

    private val wxModelId = "YOUR_WECHAT_TEMPLATE_ID"

    /**
     * Set in a property initializer because activity result launchers must be registered before
     * the activity starts.
     */
    private val readPhonePermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                LogUtils.e("同意权限")
            } else {
                LogUtils.e("拒绝权限")
            }
        }

    /**
     * Nested, not inner, so the ViewModel holds no reference to the activity; launchRequest gets
     * the request block plus two empty handlers.
     */
    class TestModel : BaseViewModel() {
        private val topData = MutableLiveData<HomeTopDataBean>()
        fun getTopData() = topData

        fun getData() {
            launchRequest({
                val homeTopData = NetworkService.homeService.homeTopData()
                val bean = preProcessData(homeTopData)
                topData.value = bean
            }, { }, { })
        }

    }

    private lateinit var testModel: TestModel

    /**
     * 调用三方通过这个方法接收返回值
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are passed on to UMShareAPI after super so that third-party SSO authorization
        // can finish.
        super.onActivityResult(requestCode, resultCode, data)
        //使用SSO授权必须添加如下代码
        val umShareAPI =
            UMShareAPI.get(this)
        umShareAPI.onActivityResult(requestCode, resultCode, data)
    }

}
