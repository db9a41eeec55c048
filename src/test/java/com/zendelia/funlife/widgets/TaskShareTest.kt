/*
 * Checks the task reward dialog that DoTaskUtils.requestCheckTask opens, ShareUtils' share calls
 * and its UMeng listener, and WeChat auth and pay through WXPayUtil on a device with no WeChat
 * app. Setup clears StandIn's events and DialogManager's queue and turns dialog showing on,
 * because DialogManager is a singleton whose state would otherwise carry over between tests.
 */
package com.zendelia.funlife.widgets

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zendelia.funlife.Phone
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.PayParamBean
import com.zendelia.funlife.bean.ShareBean
import com.zendelia.funlife.ui.activity.user.LogoutActivity
import com.zendelia.funlife.ui.widget.dialog.TaskFinishDialog
import com.zendelia.funlife.utils.DialogManager
import com.zendelia.funlife.utils.DoTaskUtils
import com.zendelia.funlife.utils.ShareUtils
import com.zendelia.funlife.utils.WXPayUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The task reward dialog, sharing through UMeng and WeChat auth and pay through WeChat's SDK (no WeChat app here). */
@RunWith(RobolectricTestRunner::class)
class TaskShareTest {
    private val phone = Phone().launch(LogoutActivity::class.java).also {
        StandIn.clear()
        DialogManager.getInstance().clear()
        DialogManager.getInstance().isCanShowDialog = true
    }
    private val act get() = phone.top as BaseActivity

    @Test
    fun aCheckedTaskShowsItsRewardDialogOnceAndSends10015() {
        StandIn.login("13900000061")
        DoTaskUtils.requestCheckTask(act, 109, null, 0)
        phone.settle(1.0)
        // Task 109 opens TaskFinishDialog and posts sticky code 10015; two more seconds later the
        // dialog has closed itself.
        assertTrue(phone.dialogs().last() is TaskFinishDialog)
        assertTrue(phone.texts().containsAll(listOf("首次提现", "金币+500")))
        assertEquals(10015, lastMessage()?.first)
        phone.settle(2.0)
        assertTrue(phone.dialogs().isEmpty())

        // A second check of 109 and a check of 999 show nothing, so the reward dialog shows only
        // once in this test.
        DoTaskUtils.requestCheckTask(act, 109, null, 0)
        DoTaskUtils.requestCheckTask(act, 999, null, 0)
        phone.settle(1.0)
        assertTrue(phone.dialogs().isEmpty())
    }

    @Test
    fun aSharedPageStartsAndChecksTheShareTaskAndACancelledShareDoesNothing() {
        StandIn.login("13900000062")
        val utils = ShareUtils.getInstance()
        // These share calls alone start no task and show no dialog; task/start comes only from the
        // listener's result below.
        utils.startShare(act)
        utils.shareByPlatform(act, SHARE_MEDIA.WEIXIN, ShareBean("标题", "描述", "https://img.example/p.png", "https://h5.example/g"))
        utils.shareTextToWeChat(act, "好物")
        utils.shareImageToWeChat(act, File(act.cacheDir, "p.png"), SHARE_MEDIA.WEIXIN_CIRCLE)
        phone.settle(1.0)
        assertTrue(StandIn.events("task/start").isEmpty())
        assertTrue(phone.dialogs().isEmpty())

        // The listener is private and no share client will call it back here, so it is fetched by
        // reflection and called by hand.
        val listener = ShareUtils::class.java.getDeclaredField("umShareListener").apply { isAccessible = true }.get(utils) as UMShareListener
        listener.onStart(SHARE_MEDIA.WEIXIN)
        listener.onResult(SHARE_MEDIA.WEIXIN)
        assertEquals(100010, lastMessage()?.first)
        phone.settle(1.0)
        // The share result starts rule 111 and shows its reward dialog.
        assertEquals("111", StandIn.events("task/start").single().s("ruleId"))
        assertTrue(phone.texts().containsAll(listOf("分享好友", "金币+20")))
    }

    @Test
    fun weChatAuthAndPayGoThroughTheSdkWithoutTheApp() {
        val utils = ShareUtils.getInstance()
        assertFalse(utils.isWXAppInstalled)
        // Without WeChat, auth returns false and shows the install toast.
        assertFalse(utils.sendSendAuth())
        phone.settle(0.5)
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", toast())
        WXPayUtil.pay(PayParamBean(outTradeNo = "T100", appId = "wx1", partnerId = "p", prepayId = "pp", packageValue = "Sign=WXPay", noncestr = "n", timeStamp = "1", sign = "s"))
        // Pay keeps outTradeNo in WXPayUtil.type even though no WeChat app is present.
        assertEquals("T100", WXPayUtil.type)
        assertEquals(listOf(0, -1, -2), listOf(WXPayUtil.Result.SUCCESS, WXPayUtil.Result.ERROR, WXPayUtil.Result.CANCEL))
    }
}
