package com.zendelia.funlife.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.zendelia.funlife.pref.AppContext;
import com.zendelia.funlife.ui.activity.WelcomeActivity;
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
    /** Activities started and not yet stopped; none for a moment, with the last one still open, means the app went to the background. */
    private int startedActivities;
    private boolean inBackground;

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
        registerActivityLifecycleCallbacks(new HotStart());
    }

    /** Back from the background, the app shows its splash again: WelcomeActivity with "fromBackground", which then finishes. */
    private class HotStart implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            if (startedActivities++ == 0 && inBackground && !(activity instanceof WelcomeActivity)) {
                activity.startActivity(new Intent(activity, WelcomeActivity.class).putExtra("fromBackground", true));
            }
            inBackground = false;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The last screen stopped without closing: the user left. A screen that turns stops and starts again at once.
            if (--startedActivities == 0 && !activity.isFinishing()) new Handler(Looper.getMainLooper()).postDelayed(() -> inBackground = startedActivities == 0, 700);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityResumed(Activity activity) {}

        @Override
        public void onActivityPaused(Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}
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
