/*
 * Holds app-wide constants: integer codes named for screen jumps, refreshes, logins, permissions
 * and results, two page sizes, and string keys for login and search steps. Each is a public static
 * final primitive or string literal, so its value is copied into every class that reads it, and a
 * change needs those classes rebuilt. The class holds no mutable state.
 */
package com.zendelia.funlife.constant;

public class Constants {

    /**
     * Same value as PAGE_SIZE_TEN, but the two are separate constants, so changing one leaves the
     * other at 10.
     */
    public static final int PAGE_SIZE = 10;

    public static final int REFRESH_HOME_FRAGMENT = 10002;// 刷新首页
    public static final int JUMPTO_MALL_FRAGMENT = 10003;// 跳到商城首页
    public static final int JUMPTO_HOME_FRAGMENT = 10004;// 跳到首页
    public static final int JUMPTO_EARN_CASH_FRAGMENT = 10005;// 跳到赚钱页
    public static final int JUMPTO_ENQUITY_FRAGMENT = 10006;// 跳到权益 页
    public static final int JUMPTO_PERSONAL_FRAGMENT = 10007;// 跳到个人页

    /**
     * At 30000 this sits apart from the 10xxx block that most of the other event codes use.
     */
    public static final int DOWNGRADING_VIP = 30000;// 会员降级
    public static final int UPGRADE_VIP_SUCCEED = 10018; //升级会员成功

    public static final int JUMPTO_VIP_FRAGMENT = 10095;// 跳到vip
    public static final int IS_NET_AVAILABLE = 10011;// 判断网络

    public static final int DELETE_ACCOUNT = 10033;//注销成功


    public static final int LOGIN_CANCEL = 10020;//登录界面取消
    public static final int LOGIN_SUCCEED = 10021;//登录成功
    public static final int LOGIN_BACK = 10022;//登录后返回
    /**
     * SEARCH is 20017 and SHOW_SEARCH_RESULT is 10017, so they differ only in the leading digit;
     * compare against the constant rather than a typed number.
     */
    public static final int SEARCH = 20017;//新搜索

    public static final int SHOW_SEARCH_RESULT = 10017;//显示搜索结果
    public static final int REFRESH_USER_INFO = 10015;//刷新用户信息
    public static final int REQUEST_CALENDER_PERMISSION = 777;//申请日历权限
    public static final int REQUEST_WECHAT = 111;//申请微信登录
    public static final int REQUEST_WEXIN = 112;//申请微信登录
    public static final int REQUEST_CONTACTS_PERMISSION = 999;//申请通讯录权限
    public static final int REQUEST_PERMISSION = 113;//申请权限
    public static final int REQUEST_LOCATION = 114;//申请地理位置权限
    public static final int REQUEST_CONTACTS = 115;//申请通讯录权限
    public static final int REQUEST_WITHDRAW_SUCCEED = 116;//提现成功
    public static final int REQUEST_WITHDRAW = 555;//提现
    public static final int REQUEST_ZERO_WEB = 233;//专区页面


    public static final int REQUEST_PUSH = 666;//推送
    public static final int REQUEST_NETWORK = 333;//申请网络权限
    /**
     * Has six digits, 100010, unlike the other int codes, which have at most five.
     */
    public static final int SHARE_COMPLETE = 100010;//分享完成
    public static final int REFRESH_WEBVIEW = 10023;//刷新webview
    public static final int SHOW_SEARCH_DIALOG = 10024;//显示搜索框
    public static final int HAVE_BUY_FREE_GOODS = 10025;//购买了0元商品
    public static final int ZeroClose = 10026;//关闭专区
    public static final int HIDE_RED_FLAG = 10027;//去掉邀请好友小红标

    /**
     * The three subscribe codes share a label but hold 10030, 10040 and 10031, so each must be
     * matched by its own constant.
     */
    public static final int SUBSCRIBE_SUCCESS = 10030;//预约成功~

    public static final int SUBSCRIBE_DETAIL_SUCCESS = 10040;//预约成功~

    public static final int SUBSCRIBE_ACTIVITY_SUCCESS = 10031;//预约成功~
    public static final int VIDEO_ADVERT_FINISHED = 10032;//视频广告播放完成
    public static final int VIDEO_ADVERT_FAILED = 10034;//视频广告播放失败

    public static final int UPD_DOUBLE_SIGN_LINK = 10035;//更新双倍签到链接

    public static final int UPDATE_WX = 10036;//升级微信


    public static final int withDrawDialog_dismiss = 10037;//提现Dialog消失

    public static final int startEquityTask = 10038;//开启权益完成任务
    /**
     * Java rejects a switch whose case labels repeat a value, so a new int code here needs a
     * number not already used above.
     */
    public static final int close = 10039;
    public static final String BEHAVIOR_GAIN_CAPTCHA = "gainCaptcha";
    public static final String BEHAVIOR_AGAIN_CAPTCHA = "againCaptcha";
    public static final String BEHAVIOR_CAPTCHA_PAGE = "captchaPage";
    public static final String BEHAVIOR_CAPTCHA_INPUT = "captchaInput";
    public static final String BEHAVIOR_PHONE_INPUT = "phoneInput";
    public static final String BEHAVIOR_PHONE_INPUT_CLICK = "phoneInputClick";
    public static final String BEHAVIOR_LOGIN_VISIT = "loginVisit";

    public static final String SEARCH_INPUT = "searchInput";


    public static final int PAGE_SIZE_TEN = 10;//每页10条

}
