/*
 * Builds a multi-line diagnostic text about the installed app: channel, hard-coded version name
 * and code, OS release and API level, base URL, packaging date, device identifiers, and the
 * versions of the bundled third-party SDKs. getAppInfoStr is the only method that combines the
 * others, while getAppMetaData also serves callers that need only the channel. Nothing is cached,
 * so every call reads all values afresh.
 */
package com.zendelia.funlife.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import com.anythink.core.api.ATSDK
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.kepler.jd.login.KeplerApiManager
import com.meituan.android.walle.WalleChannelReader
import com.qq.e.comm.managers.status.SDKStatus
import com.ut.device.UTDevice
import com.zendelia.funlife.R
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.pref.Settings

object AppVersionInfoUtils {

    //版本名称
    fun getVersionName(): String{
        // Fixed literal that must be edited by hand with each release, together with
        // getVersionCode.
        return  "2.3.8"
    }

    //版本号
    @JvmStatic
    fun getVersionCode(): Int{
        return  238
    }

    /**
     * 获取Android 系统版本 和 API
     */
    private fun getAndroidSdkVersion(): String {
        // Yields text shaped like "Android  <release>  API:<level>", with two spaces around the
        // release.
        return  "Android  "+Build.VERSION.RELEASE+ "  API:"+ Build.VERSION.SDK_INT
    }


    /**
     *  获取渠道名称
     * @param ctx      上下文，为空时返回默认渠道
     * @return 渠道
     */
    @JvmStatic
    fun getAppMetaData(ctx:Context?):String{
        // A null context and a null result from the channel reader both fall back to the same
        // default channel string.
        if(ctx==null){
            return "ttshengbei"
        }
        return WalleChannelReader.getChannel(ctx,"ttshengbei")?:"ttshengbei"
    }

    /**
     * 获取应用相关信息，出错时返回"获取异常"
     */
    @SuppressLint("HardwareIds")
    fun getAppInfoStr(context: Context):String{
        // Any exception from the parsing or SDK calls below makes the whole result the fixed error
        // text instead of a partial report.
        return try {
            //APK 打包日期转化
            val buildTime = context.getString(R.string.build_time)
            // Expects build_time to start with at least eight characters laid out as four year
            // digits, two month digits and two day digits; a shorter string throws here and is
            // caught below.
            val y = buildTime.substring(0, 4)
            val m = buildTime.substring(4, 6)
            val d = buildTime.substring(6, 8)
            val packageTimeStr = """
                打包时间:${y}年${m}月${d}日
                """.trimIndent()
            val stringBuffer = StringBuilder()
            stringBuffer.append("渠道：${getAppMetaData(context)}")
                .append("\n版本名称:${getVersionName()}")
                .append("\n版本号:${getVersionCode()}")
                .append("\n系统版本:${getAndroidSdkVersion()}")
                .append("\n地址:${UrlPath.BASEURL}\n")
                .append(packageTimeStr)
                .append("\nApplicationID:com.zendelia.funlife.ygup")
                .append("\nIMEI:${SystemUtil.getImei()}")
                .append("\nandroidId:").append(SystemUtil.getAndroidID())
                .append("\nUTDID:").append(UTDevice.getUtdid(context))
                .append("\noaid:").append(Settings.Channel.oaid)
                .append("\nchannelCodeH5:").append(Settings.Channel.openInstallCode)
                .append("\n手机厂商:").append(SystemUtil.getDeviceBrand())
                .append("\n手机型号:").append(SystemUtil.getSystemModel())
                .append("\n京东：").append(KeplerApiManager.getKeplerVersion())
                .append("\nTopOn版本：").append(ATSDK.getSDKVersionName())
                .append("\n穿山甲版本:")
            val adManager: TTAdManager? = TTAdSdk.getAdManager()
            // If the ad manager is null, StringBuilder appends the literal text "null" rather than
            // failing.
            stringBuffer.append(adManager?.sdkVersion)
                .append("\n广点通版本:").append(SDKStatus.getIntegrationSDKVersion())
            stringBuffer.toString()
        }catch (e:Exception){
            "获取异常"
        }
    }
}
