package com.zendelia.funlife.application;

import android.app.Application;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.zendelia.funlife.pref.AppContext;
import com.zendelia.funlife.utils.ext.ClipboardSearchUtils;

import org.litepal.LitePal;

public class BaseApplication extends Application {
    public static BaseApplication instance;
    /** Set when a login came from an ad guide; login requests then send physicsReturn 1. */
    public static boolean AD_LOGIN;
    public static Boolean withdrawQuota = false;
    public static Integer physicsReturn;
    public static Boolean amountQuota = false;
    public static String redAmount;
    public static boolean isShowTips;
    public static boolean guideLogin;
    public static boolean isCheck;
    public static boolean GUIDE_TASK;

    /** Written false by screens whose own copies must not trigger the clipboard search. */
    public boolean canCheckClip = true;
    /** Set when Taobao/JD was opened; the screen that resumes next reacts once and clears it. */
    public boolean openAliOrKepler;
    private boolean hasShowUpdate;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContext.INSTANCE.init(this);
        Utils.init(this);
        LitePal.initialize(this);
        new ClipboardSearchUtils().registerClipboardSearch();
    }

    public void exitApp() {
        AppUtils.exitApp();
    }

    public boolean getHasShowUpdate() {
        return hasShowUpdate;
    }

    public void setHasShowUpdate(boolean hasShowUpdate) {
        this.hasShowUpdate = hasShowUpdate;
    }

    public boolean isCanCheckClip() {
        return canCheckClip;
    }

    public void setCanCheckClip(boolean canCheckClip) {
        this.canCheckClip = canCheckClip;
    }

    public boolean isOpenAliOrKepler() {
        return openAliOrKepler;
    }

    public void setOpenAliOrKepler(boolean openAliOrKepler) {
        this.openAliOrKepler = openAliOrKepler;
    }
}
