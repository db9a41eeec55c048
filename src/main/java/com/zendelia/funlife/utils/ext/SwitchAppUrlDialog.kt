/*
 * Subclasses ServerSelectDialog so that choosing an item resets the app. onClickItem hides the
 * keyboard, wipes the stored switches, the preferences and the LocalCacheBean rows, and then posts
 * a relaunch to the main looper.
 */
package com.zendelia.funlife.utils.ext

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.umeng.analytics.MobclickAgent
import com.zendelia.funlife.bean.LocalCacheBean
import com.zendelia.funlife.pref.Preference
import com.zendelia.funlife.utils.ConfigUtils
import com.zendelia.urlswitch.ServerSelectDialog
import org.litepal.LitePal

class SwitchAppUrlDialog(
    private val activity: Activity,
    urls: ArrayList<String>
) : ServerSelectDialog(activity, urls) {

    // 切换服务地址后清除本地配置与缓存，并延时重启应用
    override fun onClickItem() {
        KeyboardUtils.hideSoftInput(activity);

        ConfigUtils.removeAllSwitch(activity)

        // Everything is cleared before the relaunch is scheduled, so the restarted app starts
        // without state from the previous server.
        Preference.clear()
        LitePal.deleteAll(LocalCacheBean::class.java)

        Handler(Looper.getMainLooper()).postDelayed({
            MobclickAgent.onKillProcess(activity)
            AppUtils.relaunchApp(true)
        }, 500)
    }

}
