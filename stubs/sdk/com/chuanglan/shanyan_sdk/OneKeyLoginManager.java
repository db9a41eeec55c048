// Stand-in for ShanYan one-key login: a number is always available; the login page is a dialog over the app's activity, and its login button hands back a token ("onekey-<phone>") that the backend stand-in accepts.
package com.chuanglan.shanyan_sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public final class OneKeyLoginManager {
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    private static final String PHONE = "13800138000";
    private ShanYanUIConfig config;
    private Dialog page;
    private View loading;

    public static OneKeyLoginManager getInstance() { return INSTANCE; }

    /**
     * Reports success at once on the caller's thread without asking the carrier, whereas the SDK
     * answers asynchronously after a network pre-fetch.
     */
    public void getPhoneInfo(GetPhoneInfoListener listener) { listener.getPhoneInfoStatus(1022, "{\"message\":\"获取成功\"}"); }

    /**
     * The landscape config is dropped, so the page always uses the portrait one, unlike the SDK,
     * which switches to the landscape config when the screen is turned.
     */
    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) { config = portrait; }

    /**
     * The finishOnLogin flag is ignored, so the page stays open after the login button until
     * finishAuthActivity is called. The SDK closes it itself when the flag is set.
     */
    public void openLoginAuth(boolean finishOnLogin, OpenLoginAuthListener open, OneKeyLoginListener login) {
        ShanYanUIConfig uiConfig = config == null ? new ShanYanUIConfig.Builder().build() : config;
        // The page's activity is found only through the first custom view's context, so with no
        // custom view the call fails. The SDK opens its own activity instead.
        Context ctx = uiConfig.customViews.isEmpty() ? null : uiConfig.customViews.get(0).view.getContext();
        while (ctx instanceof ContextWrapper && !(ctx instanceof Activity)) ctx = ((ContextWrapper) ctx).getBaseContext();
        if (!(ctx instanceof Activity) || ((Activity) ctx).isFinishing()) {
            open.getOpenLoginAuthStatus(1014, "{\"message\":\"授权页拉起失败\"}");
            return;
        }
        Activity act = (Activity) ctx;
        float density = act.getResources().getDisplayMetrics().density;
        RelativeLayout root = new RelativeLayout(act);
        if (uiConfig.background != null) root.setBackground(uiConfig.background); else root.setBackgroundColor(0xFFFFFFFF);
        TextView number = new TextView(act);
        number.setText(PHONE.substring(0, 3) + "****" + PHONE.substring(7));
        number.setTextColor(uiConfig.numberColor);
        number.setTextSize(uiConfig.numberSize);
        root.addView(number, place(-2, -2, uiConfig.numberOffsetY, density));
        Button button = new Button(act);
        button.setText(uiConfig.logBtnText);
        button.setTextColor(uiConfig.logBtnTextColor);
        button.setTextSize(uiConfig.logBtnTextSize);
        if (uiConfig.logBtnImg != null) button.setBackground(uiConfig.logBtnImg);
        root.addView(button, place(uiConfig.logBtnWidth > 0 ? (int) (uiConfig.logBtnWidth * density) : -2, (int) (uiConfig.logBtnHeight * density), uiConfig.logBtnOffsetY, density));
        ProgressBar progress = new ProgressBar(act);
        progress.setVisibility(View.GONE);
        RelativeLayout.LayoutParams center = new RelativeLayout.LayoutParams(-2, -2);
        center.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(progress, center);
        for (ShanYanUIConfig.CustomView cv : uiConfig.customViews) {
            if (cv.view.getParent() != null) ((ViewGroup) cv.view.getParent()).removeView(cv.view);
            root.addView(cv.view);
            if (cv.finish || cv.listener != null) cv.view.setOnClickListener(v -> {
                if (cv.finish) finishAuthActivity();
                if (cv.listener != null) cv.listener.onClick(act, v);
            });
        }
        Dialog dialog = new Dialog(act);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(uiConfig.dialogWidth > 0 ? (int) (uiConfig.dialogWidth * density) : -1, uiConfig.dialogHeight > 0 ? (int) (uiConfig.dialogHeight * density) : -1);
        dialog.setCancelable(uiConfig.backPressedAvailable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(x -> {
            page = null;
            login.getOneKeyLoginStatus(1011, "{\"message\":\"用户取消登录\"}");
        });
        button.setOnClickListener(v -> {
            progress.setVisibility(View.VISIBLE);
            login.getOneKeyLoginStatus(1000, "{\"token\":\"onekey-" + PHONE + "\"}");
        });
        finishAuthActivity();
        dialog.show();
        page = dialog;
        loading = progress;
        open.getOpenLoginAuthStatus(1000, "{\"message\":\"授权页拉起成功\"}");
    }

    private static RelativeLayout.LayoutParams place(int width, int height, int top, float density) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.topMargin = (int) (top * density);
        return lp;
    }

    public void setLoadingVisibility(boolean visible) {
        if (loading != null) loading.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void finishAuthActivity() {
        if (page != null) page.dismiss();
        page = null;
        loading = null;
    }
}
