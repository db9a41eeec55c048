/*
 * Common base of the app's screens. onCreate sets the context and creates the LoadingWindow, sets
 * the layout when one is given, then calls initData and initListener, so both find the views in
 * place. It also gathers helpers shared by screens: intent extra readers with defaults, login
 * gating, sticky EventBus messages, link jumps through OperationClickUtils with an optional
 * location request, and a calendar reminder that announces itself with a message.
 */
package com.zendelia.funlife.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zendelia.funlife.R;
import com.zendelia.funlife.bean.BannerDataBean;
import com.zendelia.funlife.constant.Constants;
import com.zendelia.funlife.constant.MessageEvent;
import com.zendelia.funlife.ui.activity.login.LoginActivity;
import com.zendelia.funlife.ui.widget.dialog.UpgradeVipDialog;
import com.zendelia.funlife.utils.CalendarReminderUtils;
import com.zendelia.funlife.ui.widget.dialog.LoadingWindow;
import com.zendelia.funlife.utils.ConfigUtils;
import com.zendelia.funlife.utils.PermissionHelper;
import com.zendelia.funlife.utils.ext.OneKeyLoginUtils;
import com.zendelia.funlife.utils.ext.OperationClickUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {
    protected BaseActivity mContext;
    public LoadingWindow loadingWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Created before the content view, so initData can already show it.
        loadingWindow = new LoadingWindow(this);
        // setContentView has to come before initData and initListener, which look up views.
        if (getLayoutId() != 0) setContentView(getLayoutId());
        initData();
        initListener();
    }

    /** 0: the subclass sets its own content view (e.g. through a view binding). */
    public int getLayoutId() {
        return 0;
    }

    public abstract void initData();

    public abstract void initListener();

    public void setMyTitle(String title) {
        TextView tv = findViewById(R.id.tv_title);
        if (tv != null) tv.setText(title);
    }

    public void backActivity() {
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
    }

    /**
     * Returns def when the intent has no extras or lacks the key.
     */
    public int getBundleValueInt(String key, int def) {
        Bundle b = getIntent().getExtras();
        return b == null ? def : b.getInt(key, def);
    }

    public boolean getBundleValueBoolean(String key, boolean def) {
        Bundle b = getIntent().getExtras();
        return b == null ? def : b.getBoolean(key, def);
    }

    /**
     * Never null: a missing bundle or key gives an empty string.
     */
    public String getBundleValueString(String key) {
        Bundle b = getIntent().getExtras();
        String s = b == null ? null : b.getString(key);
        return s == null ? "" : s;
    }

    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Besides focusing the field, asks the window to show the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public LoadingWindow getLoadingWindow() {
        return loadingWindow;
    }

    /** Shows the loading window for one second. */
    public void showLoadingWindowForSecond() {
        loadingWindow.show();
        // Posted on the decor view, so the dismiss runs on the main thread 1000 ms later.
        getWindow().getDecorView().postDelayed(loadingWindow::dismiss, 1000);
    }

    public boolean isLogged() {
        // Logged in means a non-empty stored token; null and empty both mean logged out.
        return !TextUtils.isEmpty(ConfigUtils.getUserToken(this));
    }

    public void sendMessage(int code) {
        MessageEvent e = MessageEvent.getInstance();
        e.mCode = code;
        // Sticky, so a subscriber that registers later still receives the last event.
        EventBus.getDefault().postSticky(e);
    }

    public void sendMessageWithData(int code, Object data) {
        MessageEvent e = MessageEvent.getInstance();
        e.mCode = code;
        e.mData = data;
        EventBus.getDefault().postSticky(e);
    }

    /** Not logged in: opens login and answers true, so the caller stops. */
    public boolean shouldLoginFirst() {
        if (isLogged()) return false;
        showLoginActivity();
        return true;
    }

    /** login_type 1 opens the SMS-code login screen; any other value tries one-key login. */
    public void showLoginActivity() {
        if (ConfigUtils.getIntValue(this, "login_type") == 1) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            new OneKeyLoginUtils().oneKeyLogin();
        }
    }

    public void bannerJump(BannerDataBean.DataBean bean) {
        // A null banner does nothing.
        if (bean == null) return;
        redirectJump(bean.linkType, bean.title, bean.linkUrl, bean.needLocation, bean.goodsSource);
    }

    /** Opens a link of the operations backend; needLocation 1 asks for location first. */
    public void redirectJump(Integer linkType, String name, String url, Integer needLocation, Integer goodsSource) {
        // A null url becomes empty and a null goodsSource becomes 0 before the jump.
        Runnable jump = () -> new OperationClickUtils().jumpToNextStep(linkType, name, url == null ? "" : url, goodsSource == null ? 0 : goodsSource);
        // Location is asked for only when needLocation is 1 and not yet granted. Both callbacks of
        // the request are the jump itself, so the link opens whichever way the request is
        // answered.
        if (needLocation != null && needLocation == 1 && !PermissionHelper.INSTANCE.checkLocation()) {
            PermissionHelper.INSTANCE.requestLocation(jump::run, jump::run);
        } else {
            jump.run();
        }
    }

    public void jumpToWebContentActivity(String title, String url) {
        new OperationClickUtils().jumpToWebContentActivity(title, url);
    }

    public void contactKefu() {
        // A fixed link of type 1 with url "concat", with no location request and goodsSource 0.
        redirectJump(1, "在线客服", "concat", 0, 0);
    }

    public void showUpgradeVipLevelDialog(boolean isSpike) {
        // Shown through the support fragment manager under the tag "upgradeVip".
        new UpgradeVipDialog(isSpike).show(getSupportFragmentManager(), "upgradeVip");
    }

    /** A calendar event for a reservation, [previousMinutes] of warning before it. */
    public void addScheduleReminder(String itemId, int seckillId, long start, long end, String title, int previousMinutes, boolean hasAlarm) {
        // Length in whole minutes, at least 1: start 0 and end 150000 ms give 2, and end equal to
        // start gives 1.
        CalendarReminderUtils.INSTANCE.addCalendarEvent(this, title, title, start, previousMinutes,
                (int) Math.max(1, (end - start) / 60000), "", hasAlarm);
        // the page's answer: appointmentSuccess (10030) for a spike, scheduleCallBack (10031) for an event
        sendMessageWithData(seckillId != 0 ? Constants.SUBSCRIBE_SUCCESS : Constants.SUBSCRIBE_ACTIVITY_SUCCESS, itemId);
    }
}
