/*
 * Watches every resumed activity except the welcome, login and verify-code screens and, when both
 * DialogManager and the application allow it, reads the primary clipboard text on the UI thread.
 * New text goes to a goods search request and is then stored, so the same clip is searched only
 * once. A non-null response opens the exact SearchDialog; a null response or a failed request
 * opens the fuzzy dialog. Both dialogs lead to SearchResultActivity, and actions on the exact
 * dialog first require a stored user token, otherwise starting a login flow.
 */
package com.zendelia.funlife.utils.ext

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.ArrayMap
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.constant.MallId
import com.zendelia.funlife.constant.MessageEvent
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.activity.WelcomeActivity
import com.zendelia.funlife.ui.activity.login.GetVerifyCodeActivity
import com.zendelia.funlife.ui.activity.login.LoginActivity
import com.zendelia.funlife.ui.activity.search.SearchResultActivity
import com.zendelia.funlife.ui.widget.dialog.SearchDialog
import com.zendelia.funlife.ui.widget.dialog.SearchFuzzyDialog
import com.zendelia.funlife.utils.ConfigUtils
import com.zendelia.funlife.utils.DialogManager
import com.zendelia.funlife.utils.DoTaskUtils
import com.zendelia.funlife.utils.JumpUtils
import com.zendelia.funlife.utils.LogUtils
import com.zendelia.funlife.utils.MyCallBack
import com.zendelia.funlife.utils.StringUtils
import org.greenrobot.eventbus.EventBus

class ClipboardSearchUtils {

    /**
     * Set from the last successful response's searchBehavior and read later by the detail click,
     * so a newer search overwrites it for any dialog still on screen.
     */
    private var searchType = 0

    /**
     * Only the newest dialog of each kind is kept; the old one is cancelled before it is replaced.
     */
    private var fuzzyDialog: SearchFuzzyDialog? = null
    private var searchDialog: SearchDialog? = null

    //注册剪切板搜索
    fun registerClipboardSearch() {
        // Each call adds another lifecycle callback, so registering twice makes every resume check
        // the clipboard twice.
        Utils.getApp().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

            }

            override fun onActivityStarted(activity: Activity) {

            }

            override fun onActivityResumed(activity: Activity) {
                if (activity is WelcomeActivity || activity is LoginActivity || activity is GetVerifyCodeActivity) {
                    return
                }
                if (DialogManager.getInstance().isCanShowDialog() && BaseApplication.getInstance().isCanCheckClip()) {
                    // Posting to the decor view defers the read to the resumed window's message
                    // queue instead of reading during onResume itself.
                    activity.window.decorView.post {
                        checkClipboard()
                    }
                }
            }

            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityStopped(activity: Activity) {

            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityDestroyed(activity: Activity) {

            }

        })
    }

    //检测剪切板是否有新内容
    private fun checkClipboard() {
        //检测剪切板是否有新内容
        ThreadUtils.runOnUiThread {
            val systemService = Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE)
            // If the service is missing or not a ClipboardManager, cm stays null, data stays null
            // and nothing happens.
            val cm = if (systemService != null && systemService is ClipboardManager) {
                systemService
            } else {
                null
            }
            try {
                var data: ClipData? = null
                if (cm != null) {
                    data = cm.primaryClip
                }
                LogUtils.e("剪贴板data：$data")
                if (data != null) {
                    // Only the first clip item is read; a clip with no items throws here and is
                    // swallowed by the catch below.
                    val targetText = data.getItemAt(0).text.toString().trim()
                    //判断新内容是否满足要求
                    if (!TextUtils.isEmpty(targetText) && !StringUtils.isNumericAndSpace(targetText) && (targetText != ConfigUtils.getClipboardData(Utils.getApp())) && "优购U品" != targetText) {
                        LogUtils.e("剪贴板内容new：$targetText")
                        //显示搜索结果
                        requestSearchGoods(targetText)
                        //更新剪切板保存的信息
                        ConfigUtils.setClipboardData(Utils.getApp(), targetText)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //请求搜索商品
    private fun requestSearchGoods(strSearch: String) {
        val map = ArrayMap<String, Any>()
        map["content"] = strSearch
        RequestAgent.getRetrofit().create(UrlPath.Goods::class.java).searchGoodsDialog2(map).enqueue(object : MyCallBack<GoodsDataBean>() {
            override fun onSuccess(response: GoodsDataBean?) {
                // A missing searchBehavior counts as 0; for example, 2 later gives goodsFrom 9 and
                // 0 gives 8.
                searchType = response?.searchBehavior ?: 0
                // The sticky event goes out for both a non-null and a null response, but not from
                // onFail.
                EventBus.getDefault().postSticky(MessageEvent.getInstance().apply {
                    mCode = Constants.SHOW_SEARCH_DIALOG
                })
                //展示搜索结果
                if (response != null) {
                    showSearchDialog(response)
                } else {
                    showFuzzySearchDialog(strSearch)
                }
            }

            override fun onFail(code: Int, message: String?, errorData: String?) {
                showFuzzySearchDialog(strSearch)
            }
        })
    }

    //模糊搜索
    private fun showFuzzySearchDialog(strSearch: String) {
        try {
            fuzzyDialog?.cancel()
            // The dialog binds to whichever activity is on top when the response arrives, which
            // may not be the one that triggered the check.
            fuzzyDialog = SearchFuzzyDialog(ActivityUtils.getTopActivity(), strSearch)
            // The listener ignores its first argument and passes the chosen index straight through
            // as the mall id.
            fuzzyDialog?.setOnSearchClickListener { _, index ->
                showSearchResult(index, true)
                val handler = Handler(Looper.getMainLooper())
                // The field is read when the 200 ms delay ends, so this cancels whichever fuzzy
                // dialog is current at that moment.
                handler.postDelayed({
                    fuzzyDialog?.cancel()
                }, 200)
            }
            DialogManager.getInstance().addDialog(fuzzyDialog, 101)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //精确搜索
    private fun showSearchDialog(goodsBean: GoodsDataBean) {
        try {
            searchDialog?.cancel()
            searchDialog = SearchDialog(ActivityUtils.getTopActivity(), goodsBean)
            searchDialog?.setOnSearchMoreClickListener {
                // When no token exists, a login flow starts and the dialog stays open without
                // navigating.
                if (shouldLoginFirst()) {
                    return@setOnSearchMoreClickListener
                }
                // The mall id for the result page is derived from the goods' source.
                val mallId = MallId.getMallId(goodsBean.goodsSource)
                showSearchResult(mallId, false)
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    searchDialog?.cancel()
                }, 200)
            }

            searchDialog?.setOnShowDetailClickListener {
                if (shouldLoginFirst()) {
                    return@setOnShowDetailClickListener
                }
                //搜索成功后，点击事件记录
                ClickRecordUtil.searchSuccessRecord(searchType, "CLICK", goodsBean.itemId, goodsBean.goodsSource)
                //跳转商品详情
                goodsBean.goodsFrom = if (searchType == 2) 9 else 8
                JumpUtils.start(ActivityUtils.getTopActivity(), goodsBean)
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    searchDialog?.cancel()
                }, 200)
            }
            DialogManager.getInstance().addDialog(searchDialog, 101)
            // The task check runs only for a logged-in user, after the dialog has been queued.
            if (isLogged()) {
                DoTaskUtils.requestCheckTask(ActivityUtils.getTopActivity(), 101, null, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //显示搜索结果信息
    private fun showSearchResult(mallId: Int, isFromFuzzyDialog: Boolean) {
        val bundle = Bundle()
        bundle.putInt("mallId", mallId)
        // The search text is the stored clipboard value, not a value taken from either dialog.
        bundle.putString("search", ConfigUtils.getClipboardData(Utils.getApp()))
        bundle.putBoolean("isFromFuzzyDialog", isFromFuzzyDialog)
        val topActivity = ActivityUtils.getTopActivity()
        // If the result page is already on top, it receives a sticky event instead of a second
        // instance being started. Being sticky, the event is still delivered to subscribers that
        // register afterwards.
        if (topActivity is SearchResultActivity) {
            EventBus.getDefault().postSticky(MessageEvent.getInstance().apply {
                mCode = Constants.SHOW_SEARCH_RESULT
                mData = bundle
            })
        } else {
            ActivityUtils.startActivity(bundle, SearchResultActivity::class.java)
        }

    }

    //是不是已经登录
    private fun isLogged(): Boolean {
        return !TextUtils.isEmpty(ConfigUtils.getUserToken(Utils.getApp()))
    }

    /**
     * Returns true whenever no token exists, after starting a login flow; callers use that to
     * abort their action.
     */
    fun shouldLoginFirst(): Boolean {
        return if (isLogged()) {
            false
        } else {
            showLoginActivity()
        }
    }

    //登录
    private fun showLoginActivity(): Boolean {
        // A value of 1 opens LoginActivity; any other value falls back to one-key login.
        val loginVersion = ConfigUtils.getIntValue(Utils.getApp(), "login_type")
        if (1 == loginVersion) {
            ActivityUtils.startActivity(LoginActivity::class.java)
        } else {
            val utils = OneKeyLoginUtils()
            utils.oneKeyLogin()
        }
        return true
    }
}
