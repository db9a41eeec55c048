/*
 * Shows a customised one-key phone-number login page and turns the token it returns into a saved
 * login. oneKeyLogin shows the loading window and calls createConfig. createConfig loads the
 * login-button and background images as flows and zips them into Imgs. createUi builds a
 * ShanYanUIConfig from the style bean and those images, and openOneKey opens the page with it.
 * When the SDK reports a token, requestOneKeyLogin sends it to the server, saves the user,
 * broadcasts success and closes the page. The failed callback gets true when the user picks
 * another login method and false when opening the page fails.
 */
package com.zendelia.funlife.ui.activity.web

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.ArrayMap
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.hjq.gson.factory.GsonFactory
import com.zendelia.funlife.R
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.bean.LoginDataBean
import com.zendelia.funlife.bean.OneKeyLoginDataBean
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.net.NetworkService
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.net.preProcessData
import com.zendelia.funlife.ui.widget.dialog.LoadingWindow
import com.zendelia.funlife.utils.ConfigUtils
import com.zendelia.funlife.utils.DeviceUtils
import com.zendelia.funlife.utils.ErrorMessageUtil
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.ext.saveUserInfo
import com.zendelia.funlife.utils.ext.sendMessage
import com.zendelia.funlife.utils.ext.sendMessageWithData
import com.zendelia.funlife.utils.ext.showToast
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.zip

/**
 * oneKeyClick, used in openOneKey's click callback, is not declared here, so it comes from
 * LoginBury.
 */
class WebOneKeyLoginCustom : LoginBury() {

    /**
     * Created against the activity that is on top when this object is constructed, not the
     * activity later passed to oneKeyLogin. It is shown in oneKeyLogin and dismissed by the
     * open-result callback or by createConfig's exception handler.
     */
    val loading = LoadingWindow(ActivityUtils.getTopActivity())

    /**
     * Builds the extra views (other-login text, prize title, prize image, close button) and chains
     * them with the bean's offsets, sizes and colours into one SDK config. custom is used only for
     * its dpl conversion.
     */
    private fun createUi(
        activity: FragmentActivity,
        bean: OneKeyStyleBean,
        custom: WebOneKeyLoginCustom,
        failed: ((Boolean) -> Unit)?,
        imgs: Imgs
    ): ShanYanUIConfig {

        // 隐私栏勾选框图片
        val checkedImg =
            ContextCompat.getDrawable(activity, R.mipmap.ic_radio_select_yellow)
        val uncheckedImg =
            ContextCompat.getDrawable(activity, R.mipmap.ic_radio_unselect_white)

        val otherTv = TextView(activity).apply {
            text = bean.otherLoginText
            // Color.parseColor throws on a malformed colour string. Because createUi runs inside
            // createConfig's coroutine, that exception reaches its handler, which calls
            // failed(false) and dismisses the loading window.
            setTextColor(Color.parseColor(bean.otherLoginTextColor))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, bean.otherLoginTextSize.toFloat())
            val otherParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            // Margins in the bean are in dp and go through dpl before use, since LayoutParams
            // margins are pixels.
            otherParams.setMargins(0, custom.dpl(activity, bean.otherLoginTextMarginTop), 0, 0)
            otherParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            layoutParams = otherParams
        }

        //创建标题
        val prizeTitleView = TextView(activity).apply {
            text = bean.goodsTitle
            setTextColor(Color.parseColor(bean.goodsTitleColor))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, bean.goodsTitleSize.toFloat()) //修改字体
            gravity = Gravity.CENTER
            typeface = Typeface.DEFAULT_BOLD
            val titleParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            titleParams.setMargins(0, custom.dpl(activity, bean.goodsTitleMarginTop), 0, 0)
            titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            layoutParams = titleParams
        }

        //创建奖品图片
        val prizeImg = ImageView(activity).apply {
            val imgParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            imgParams.setMargins(0, custom.dpl(activity, bean.goodsImgMarginTop), 0, 0)
            // These fixed sizes replace the WRAP_CONTENT values passed to the constructor, so the
            // prize image box always has the bean's width and height.
            imgParams.width = custom.dpl(activity, bean.goodsWidth)
            imgParams.height = custom.dpl(activity, bean.goodsHeight)
            imgParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            scaleType = ImageView.ScaleType.FIT_CENTER
            layoutParams = imgParams
        }
        // Starts the prize image load on the view whether or not the view is later added to the
        // page.
        ImageLoader.load(Glide.with(activity), bean.goodsUrl, prizeImg)


        //关闭按钮
        val closeImg = ImageView(activity)
        val closeParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        closeParams.width = custom.dpl(activity, 20)
        closeParams.height = custom.dpl(activity, 20)
        // closeGravity 0 anchors the 20 dp close button to the parent's start edge with a start
        // margin. Any other value, such as 1, anchors it to the end edge with an end margin, so
        // closeMarginHorizontal always measures from the edge the button sits on.
        if (bean.closeGravity == 0) {
            closeParams.setMargins(
                custom.dpl(activity, bean.closeMarginHorizontal),
                custom.dpl(activity, bean.closeMarginTop),
                0,
                0
            )
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_START)
        } else {
            closeParams.setMargins(
                0,
                custom.dpl(activity, bean.closeMarginTop),
                custom.dpl(activity, bean.closeMarginHorizontal),
                0
            )
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_END)
        }
        closeImg.layoutParams = closeParams
        closeImg.setImageResource(R.mipmap.icon_btn_close)


        //授权页配置
        val builder = ShanYanUIConfig.Builder()
            .setActivityTranslateAnim("login_demo_scale_in_anim", "login_demo_scale_out_anim")
            // 弹窗模式：宽、高、偏移量、是否贴底
            .setDialogTheme(true, bean.bgWidth, bean.bgHeight, 0, 0, bean.isDialogBottom)


            //背景图
            .setAuthBGImgPath(imgs.authBackgroundImg)
            // 是否预留状态栏空间
            .setFitsSystemWindows(false)
            //设置虚拟按键
            .setVirtualKeyTransparent(false)
            // 沉浸式状态栏
            .setStatusBarHidden(true)
            // 导航栏标题文字
            .setNavText("")
            // 导航栏标题文字颜色
            .setNavTextColor(Color.parseColor("#333333"))
            // 导航栏标题文字大小
            .setNavTextSize(20)
            // 导航栏标题文字是否加粗
            .setNavTextBold(true)
            // 隐藏导航栏
            .setAuthNavHidden(true)

        //奖励名称
        if (bean.goodsType == 0) {
            // The prize title and image are added only when goodsType is 0; for other types the
            // page shows no prize views.
            builder.addCustomView(prizeTitleView, false, false, null)
                //奖励图片
                .addCustomView(prizeImg, false, false, null)
        }
        // Tapping the close view sends LOGIN_CANCEL instead of calling failed. Tapping the
        // other-login text calls failed(true), so callers can tell a user choice from an error.
        builder
            //关闭按钮
            .addCustomView(closeImg, true, false) { _, _ ->
                    sendMessage(Constants.LOGIN_CANCEL)
            }
            // 隐藏logo
            .setLogoHidden(true)
            // 设置号码栏y偏移
            .setNumFieldOffsetY(bean.phoneNubMarginTop)
            // 号码栏字体是否加粗
            .setNumberBold(true)
            // 号码栏字体颜色
            .setNumberColor(Color.parseColor(bean.phoneNubColor))
            // 号码栏字体大小
            .setNumberSize(bean.phoneNubFontSize)
            // 隐藏slogan标语
            .setSloganHidden(true)
            // 登录按钮Y偏移量
            .setLogBtnOffsetY(bean.loginBtnMarginTop)
            // 登录按钮的宽度
            .setLogBtnWidth(bean.loginBtnWidth)
            // 登录按钮的高
            .setLogBtnHeight(bean.loginBtnHeight)
            // 登录按钮上的文字
            .setLogBtnText("")
            // 登录按钮上的文字大小
            .setLogBtnTextSize(18)
            // 登录按钮图片
            .setLogBtnImgPath(imgs.loginBtnImg)
            // 其他登录按钮
            .addCustomView(
                otherTv,
                true,
                false
            ) { _, _ -> failed?.invoke(true) }
            // check box图片
            .setCheckedImgPath(checkedImg)
            .setUncheckedImgPath(uncheckedImg)
            // checkbox单独设置大小
            .setCheckBoxWH(12, 12)
            // 隐私栏左边距
            .setPrivacyOffsetX(20)
            // 隐私栏checkbox间距设置
            .setcheckBoxOffsetXY(0, 10)
            // 隐私栏距底部距离
            .setPrivacyOffsetBottomY(bean.privacyOffsetBottomY)
            // 隐私栏是否居左下
            .setPrivacyOffsetGravityLeft(true)
            // 隐私栏字体大小
            .setPrivacyTextSize(bean.privacyTextSize)
            // 运营商是否在隐私栏的最后
            .setOperatorPrivacyAtLast(false)
            // 隐私协议书名号是否隐藏
            .setPrivacySmhHidden(false)
            // 隐私栏未勾选时点击登录的toast提示内容
            .setPrivacyCustomToastText("请先阅读并同意《认证服务条款》及《用户协议》")
            //设置隐私协议的文案颜色
            .setAppPrivacyColor(
                Color.parseColor(bean.privacyNormalTextColor),
                Color.parseColor(bean.privacyTextColor)
            )
            //自定义协议
            .setAppPrivacyOne(
                "用户协议",
                ConfigUtils.checkUrl(activity, UrlPath.URL_AGREEMENT_YHXY)
            )
            .setPrivacyText("登录即代表您已同意", "及", "和", "", "本机号码认证服务由运营商为您提供")
            // 返回键是否可用
            .setBackPressedAvailable(false)
        // The finished config is returned and passed straight to openOneKey by createConfig's
        // collector.
        return builder
            .build()
    }

    /**
     * Each call starts a new MainScope coroutine that nothing cancels, so it runs until the images
     * are loaded and the page is opened, or until an exception reaches its handler.
     */
    private fun createConfig(
        activity: FragmentActivity,
        bean: OneKeyStyleBean,
        failed: ((Boolean) -> Unit)?
    ) {
        // The handler covers everything in the block, including createUi and openOneKey. Whatever
        // fails, it reports failed(false) and dismisses the loading window so the screen is not
        // left blocked.
        MainScope().launch(
            object : CoroutineExceptionHandler {
                override val key: CoroutineContext.Key<*>
                    get() = CoroutineExceptionHandler

                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    exception.printStackTrace()
                    failed?.invoke(false)
                    loading.dismiss()
                }
            }
        ) {

            // loadImage catches its own load errors and emits null, and each flow emits exactly
            // one value. So the zip yields one Imgs, possibly with null drawables, and collect
            // runs once.
            val loginBtnImgFlow = loadImage(activity, bean.loginBtnUrl)
            val bgImgFlow = loadImage(activity, bean.bgUrl)
            loginBtnImgFlow.zip(bgImgFlow) { loginBt, authBg -> Imgs(loginBt, authBg) }.collect {
                val config =
                    createUi(activity, bean, this@WebOneKeyLoginCustom, failed, it)
                openOneKey(config, failed)
            }
        }
    }

    //拉起授权页
    fun openOneKey(config: ShanYanUIConfig, failed: ((Boolean) -> Unit)?) {

        // The theme must be set before openLoginAuth so the page opens with this config.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(config, null)
        // The first callback reports whether the page opened: code 1000 records the visit, and any
        // other code calls failed(false). The loading window is dismissed in both cases because
        // the SDK page has taken over or the attempt is over.
        OneKeyLoginManager.getInstance().openLoginAuth(
            false,
            { code, result ->
                if (1000 == code) {
                    Log.e("VVV", "拉起授权页成功： _code==$code   _result==$result")
                    ClickRecordUtil.oneKeyLoginVisitRecord()
                } else {
                    Log.e("VVV", "拉起授权页失败： _code==$code   _result==$result")
                    failed?.invoke(false)
                }
                loading.dismiss()
            },
            { code, result ->
                if (1011 != code)
                    // Every click result except 1011, which is logged as the user going back,
                    // counts as a one-key click, including token failures.
                    oneKeyClick?.invoke()
                if (1011 == code) {
                    Log.e("VVV", "用户点击授权页返回： _code==$code   _result==$result")
                } else if (1000 == code) {
                    Log.e("VVV", "用户点击登录获取token成功： _code==$code")
                    // The result JSON is parsed for the token. If Gson returns null, for example
                    // on an empty result, dataBean?.run skips the request and nothing further
                    // happens.
                    val dataBean = GsonFactory.getSingletonGson().fromJson(
                        result,
                        OneKeyLoginDataBean::class.java
                    )
                    dataBean?.run {
                        requestOneKeyLogin(token)
                    }
                } else {
                    Log.e("VVV", "用户点击登录获取token失败： _code==$code   _result==$result")
                    // On a token failure the user sees a toast and the page stays open; failed is
                    // not called.
                    showToast("登录失败")
                }
            }
        )
    }


    /**
     * Public entry point; failed defaults to null, so every callback invocation is null-safe.
     */
    fun oneKeyLogin(
        activity: FragmentActivity,
        bean: OneKeyStyleBean,
        failed: ((Boolean) -> Unit)? = null
    ) {
        // Shown before the asynchronous image loading so the user sees progress until the
        // open-result callback dismisses it.
        loading.show()
        createConfig(activity, bean, failed)
    }


    private fun requestOneKeyLogin(token: String) {
        // AD_LOGIN true is sent as 1 and false as 0. loginType is always 1 for this one-key path.
        val physicsReturn = if (BaseApplication.AD_LOGIN) 1 else 0
        MainScope().launch(
            object : CoroutineExceptionHandler {
                override val key: CoroutineContext.Key<*>
                    get() = CoroutineExceptionHandler

                // A network or parse error reads the "msg" entry (an empty toast if it is absent)
                // and hides the SDK's own loading indicator. The auth page is not finished, so it
                // stays on screen.
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    val error = ErrorMessageUtil.get(exception)
                    showToast(error["msg"] ?: "")
                    OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                }
            }
        ) {
            val map = ArrayMap<String, Any>()
            map["validToken"] = token
            map["physicsReturn"] = physicsReturn
            map["loginType"] = 1
            val data =
                NetworkService.splashService.oneKeyLogin(map)
                    .preProcessData<LoginDataBean.DataBean>()
            // User info is saved before LOGIN_SUCCEED (with data 2) is broadcast, so receivers can
            // read it. The SDK page is closed only after that.
            data.saveUserInfo()
            sendMessageWithData(Constants.LOGIN_SUCCEED, 2)
            OneKeyLoginManager.getInstance().finishAuthActivity()
        }

    }

    /**
     * Thin wrapper over DeviceUtils.dpToPx, called with this instance by createUi.
     */
    fun dpl(context: Context, dp: Int): Int = DeviceUtils.dpToPx(context, dp)

    /**
     * Both drawables are nullable because loadImage emits null when a download fails.
     */
    data class Imgs(val loginBtnImg: Drawable?, val authBackgroundImg: Drawable?)

    /**
     * Cold flow that does nothing until collected. Glide's submit().get() blocks the calling
     * thread, so it runs on Dispatchers.IO, and any exception becomes a single null emission
     * instead of ending the zip.
     */
    fun loadImage(context: Context, imageUrl: String): Flow<Drawable?> = flow {
        try {
            val drawable = withContext(Dispatchers.IO) {
                Glide.with(context)
                    .load(imageUrl)
                    .submit()
                    .get()
            }
            emit(drawable)
        } catch (e: Exception) {
            e.printStackTrace()
            emit(null) // 出现异常时下发null
        }
    }

}
