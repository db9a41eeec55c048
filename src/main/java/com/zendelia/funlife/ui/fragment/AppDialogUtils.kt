/*
 * Turns a server batch of home popups into dialogs, which it mostly queues on the shared
 * DialogManager and otherwise shows, stores or opens itself. setDialogBean walks the popup list,
 * picks a builder by popupType and gives each popup an ordering index. The builders parse
 * extendParam, create the dialog and wire its buttons to the navigation helpers further down.
 * currentDialogPage and adInRedOpen are shared state: the first is set for each batch and later
 * decides whether closing a zero-purchase dialog posts an event, and the second is passed to the
 * red-packet dialog and cleared after the jump to fast withdrawal.
 */
package com.zendelia.funlife.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.ArrayMap
import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.bean.FirstOrderBagDataBean
import com.zendelia.funlife.bean.GoodsBean
import com.zendelia.funlife.bean.home.AppDialogBean
import com.zendelia.funlife.bean.home.PopupNewVo
import com.zendelia.funlife.bean.home.ZeroPopup
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.constant.MessageEvent
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.activity.MainActivity
import com.zendelia.funlife.ui.activity.user.WithdrawalActivity2
import com.zendelia.funlife.ui.activity.web.WebContentActivity
import com.zendelia.funlife.ui.widget.dialog.FirstOrderBagDialog
import com.zendelia.funlife.ui.widget.dialog.OneSpikeRecomDialog
import com.zendelia.funlife.ui.widget.dialog.OpenWithdrawDialog
import com.zendelia.funlife.ui.widget.dialog.OperateDialog
import com.zendelia.funlife.ui.widget.dialog.ZeroBuyTemplateOneDialog
import com.zendelia.funlife.ui.widget.dialog.ZeroBuyTemplateTwoDialog
import com.zendelia.funlife.utils.ConfigUtils
import com.zendelia.funlife.utils.DialogManager
import com.zendelia.funlife.utils.MyCallBack
import com.zendelia.funlife.utils.ext.setInvalidPopup
import org.greenrobot.eventbus.EventBus

/**
 * 首页弹框处理类
 */
object AppDialogUtils {
    /**
     * Holds a type-5 popup when no user token is present, instead of showing it; a later type-5
     * popup replaces an earlier one.
     */
    var openData: PopupNewVo? = null
    /**
     * Key of the last batch given to setDialogBean, or an empty string when that key was null.
     */
    var currentDialogPage = ""
    /**
     * Passed to the red-packet dialog and the withdrawal page; a nonzero value makes bindRedOpen
     * request auto-open, and jumpToFastCash resets it to 0.
     */
    private var adInRedOpen = 0
    fun setDialogBean(mActivity: Activity?, key: String?, dialogBean: AppDialogBean?) {
        currentDialogPage = key ?: ""
        setInvalidPopup(dialogBean?.backPopupNew)
        val list = dialogBean?.popupNewVos
        val listSize = list?.size ?: 0
        // A null or empty list publishes a count of 0 to DialogManager; a non-empty batch leaves
        // the count untouched here.
        if (listSize == 0) {
            DialogManager.getInstance().count.value = listSize
        }
        list?.forEachIndexed { index, popupNewVo ->
            popupNewVo.popupUserLevel = dialogBean?.popupUserLevel
            // Earlier entries get larger indexes: with 3 popups, positions 0, 1 and 2 map to 63,
            // 62 and 61, all above the default of 60 that the builders use when no index is given.
            val showIndex = listSize + 60 - index
            // Popup types without a branch here are skipped without any dialog.
            when (popupNewVo.popupType) {
                //运营
                0 -> setOperateDialogData(mActivity, popupNewVo, showIndex)
                //新人0元购
                2 -> try {
                    // A parse failure is caught below, so only this popup is dropped and the loop
                    // goes on with the next one.
                    val zeroPopup = GsonFactory.getSingletonGson()
                        .fromJson(popupNewVo.extendParam.toString(), ZeroPopup::class.java)
                    bindZeroDialogData(mActivity, zeroPopup, popupNewVo, showIndex)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                //现在首单礼包
                3 -> try {
                    val firstOrderPopup = GsonFactory.getSingletonGson()
                        .fromJson(
                            popupNewVo.extendParam.toString(),
                            FirstOrderBagDataBean.DataBean::class.java
                        )
                    bindFirstOrderDialogData(
                        mActivity,
                        firstOrderPopup,
                        popupNewVo,
                        showIndex
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                //现金红包
                4 -> {
                    // Clearing withdrawQuota here makes the check inside bindRedOpen pass for this
                    // popup.
                    BaseApplication.withdrawQuota = false
                    BaseApplication.physicsReturn = 2
                    bindRedOpen(mActivity, popupNewVo, showIndex)
                }
                //未登录
                5 -> {
                    // Logged-out users get the popup stored in openData rather than shown;
                    // logged-in users get it as an ordinary operate dialog.
                    if (ConfigUtils.getUserToken(mActivity).isNullOrEmpty()) {
                        openData = popupNewVo
                    } else {
                        setOperateDialogData(mActivity, popupNewVo, showIndex)
                    }
                }
                //每日一超/爆品推荐弹图
                7 -> try {
                    val type = object : TypeToken<MutableList<GoodsBean>>() {}.type
                    // extendParam is first written back out as JSON and then read as a list of
                    // GoodsBean; a null or empty list adds no dialog.
                    val goodsList = GsonFactory.getSingletonGson()
                        .fromJson<MutableList<GoodsBean>>(
                            GsonFactory.getSingletonGson().toJson(popupNewVo.extendParam),
                            type
                        )
                    if (!goodsList.isNullOrEmpty()) {
                        DialogManager.getInstance().addDialog(mActivity?.let {
                            OneSpikeRecomDialog(
                                it,
                                goodsList,
                                popupNewVo
                            )
                        }, showIndex)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    //运营弹框
    private fun setOperateDialogData(
        mActivity: Activity?,
        popupNewVo: PopupNewVo?,
        index: Int = 60,
    ) {
        popupNewVo ?: return
        // The activity must be a MainActivity; a failed cast, like any other exception while
        // building or showing, is swallowed and the popup is not shown.
        try {
            val dialog = OperateDialog(mActivity as MainActivity)
            // Unlike the other builders, this one hands the index to the dialog's own showWithData
            // instead of calling DialogManager.addDialog here.
            dialog.showWithData(popupNewVo, index)
        } catch (_: Exception) {
        }
    }

    //绑定现在首单礼包数据
    private fun bindFirstOrderDialogData(
        mActivity: Activity?,
        firstOrderPopup: FirstOrderBagDataBean.DataBean?,
        popupNewVo: PopupNewVo?,
        index: Int = 60,
    ) {
        // Missing first-order data, such as a parse that gave null, adds nothing.
        firstOrderPopup ?: return
        val dialog = FirstOrderBagDialog(
            mActivity,
            firstOrderPopup,
            popupNewVo
        )
        DialogManager.getInstance().addDialog(dialog, index)
    }

    //绑定新人0元购/限时返现数据
    private fun bindZeroDialogData(
        mActivity: Activity?,
        bean: ZeroPopup?,
        popupNewVo: PopupNewVo?,
        index: Int = 60,
    ) {
        //倒计时最长两天
        val leaveTime = (bean?.surPlusTime ?: 0L).coerceAtMost(172800000L)
        // leaveTime is in milliseconds and 172800000 is 48 hours, so a surPlusTime of 200000000
        // becomes 172800000 and a null bean or time gives 0; a countDown record with value 0 is
        // sent each time this dialog is built.
        ClickRecordUtil.freeGoodsRecord(mActivity, "countDown", 0)
        // Template 1 picks the first layout, and any other value, including a null bean, falls to
        // the second; a null activity leaves dialog null.
        val dialog = if (bean?.template == 1) {
            mActivity?.let {
                ZeroBuyTemplateOneDialog(
                    it,
                    leaveTime,
                    popupNewVo
                )
            }
        } else {
            mActivity?.let {
                ZeroBuyTemplateTwoDialog(
                    it,
                    leaveTime,
                    popupNewVo
                )
            }
        }
        // Both templates send close and open to the same two handlers below.
        when (dialog) {
            is ZeroBuyTemplateOneDialog -> dialog.setListener(
                object : ZeroBuyTemplateOneDialog.OnClickListener {
                    override fun close(time: Long) {
                        zeroDialogClose(time)
                    }

                    override fun open() {
                        zeroDialogOpen(mActivity)
                    }
                }
            )
            is ZeroBuyTemplateTwoDialog -> dialog.setListener(
                object : ZeroBuyTemplateOneDialog.OnClickListener {
                    override fun close(time: Long) {
                        zeroDialogClose(time)
                    }

                    override fun open() {
                        zeroDialogOpen(mActivity)
                    }
                }
            )
        }
        dialog?.setOnCancelListener {
        }
        DialogManager.getInstance().addDialog(dialog, index)
    }

    fun zeroDialogClose(time: Long) {
        // Only batches loaded under the home_dialog key broadcast the close; the event is posted
        // sticky, so a subscriber that registers later still receives it.
        if (currentDialogPage == "home_dialog") {
            val instance = MessageEvent.getInstance()
            instance.mCode = Constants.ZeroClose
            EventBus.getDefault().postSticky(instance)
        }
    }

    fun zeroDialogOpen(mActivity: Activity?) {
        val mBundle = Bundle()
        mBundle.putString("Title", "新人0元购")
        mBundle.putString("URL", UrlPath.URL_FREE_GOODS)
        // Opens the free-goods web page under a fixed title; nothing happens without an activity.
        mActivity?.startActivity(
            Intent(
                mActivity,
                WebContentActivity::class.java
            ).putExtras(mBundle)
        )
    }

    //首页现金红包弹框
    fun bindRedOpen(mActivity: Activity?, popupNewVo: PopupNewVo?, index: Int = 60) {
        // The whole red-packet dialog is skipped once withdrawQuota is true.
        if (BaseApplication.withdrawQuota == false) {
            val redDialog = mActivity?.let { OpenWithdrawDialog(it, adInRedOpen, popupNewVo) }
            redDialog?.setOnClickListener(object : OpenWithdrawDialog.OpenListener {
                override fun jump() {
                    jumpToFastCash(mActivity)
                }

                override fun kai() {}
            })
            DialogManager.getInstance().addDialog(redDialog, index)
            // Auto-open is requested only after the dialog is queued, and only while adInRedOpen
            // is nonzero.
            if (0 != adInRedOpen && redDialog != null) {
                redDialog.setAutoOpen(true)
            }
        }
    }

    fun jumpToFastCash(mActivity: Activity?) {
        //极速提现
        mActivity?.let {
            it.startActivity(
                Intent(it, WithdrawalActivity2::class.java)
                    .putExtra("withdrawalType", 1)
                    .putExtra("homeDialogEnter", adInRedOpen)
            )
            // Reset after launching so the same value is not sent with a later dialog or jump.
            adInRedOpen = 0
        }
    }

    fun requestOperateDialog(
        mContext: Context,
        code: String,
        positionSort: Int?,
        version: String?,
        popupTime: String?,
        popupUserLevel: Int?,
    ) {
        // Nullable ints become the text "null" through toString, while null strings are stored as
        // null values in the map.
        val params: MutableMap<String, String?> = ArrayMap()
        params["positionCode"] = code
        params["positionSort"] = positionSort.toString()
        params["version"] = version
        params["popupUserLevel"] = popupUserLevel.toString()
        params["popupTime"] = popupTime
        RequestAgent.getRetrofit().create(UrlPath.HomePageNew::class.java)
            .getDialog(params)
            .enqueue(object : MyCallBack<AppDialogBean>() {
                override fun onSuccess(response: AppDialogBean?) {
                }

                override fun onFail(code: Int, message: String?, errorData: String?) {
                }
            })
    }
}
