// Stand-in for ShanYan one-key login: the look of the login page; the stand-in page uses the background, number, login button and the app's own views, and takes the other settings without effect.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import java.util.ArrayList;
import java.util.List;

public class ShanYanUIConfig {
    public Drawable background, logBtnImg;
    public int dialogWidth, dialogHeight, numberColor = 0xFF333333, numberSize = 18, numberOffsetY = 180;
    public int logBtnOffsetY = 250, logBtnWidth, logBtnHeight = 45, logBtnTextSize = 15, logBtnTextColor = 0xFFFFFFFF;
    public String logBtnText = "本机号码一键登录";
    public boolean backPressedAvailable = true;
    public final List<CustomView> customViews = new ArrayList<>();

    public static final class CustomView {
        public final View view;
        public final boolean finish;
        public final ShanYanCustomInterface listener;

        CustomView(View view, boolean finish, ShanYanCustomInterface listener) { this.view = view; this.finish = finish; this.listener = listener; }
    }

    public static class Builder {
        private final ShanYanUIConfig c = new ShanYanUIConfig();

        public ShanYanUIConfig build() { return c; }

        public Builder setActivityTranslateAnim(String in, String out) { return this; }

        /**
         * The x and y offsets and bottom alignment are dropped, unlike the SDK, which positions
         * the dialog with them. Only the size is kept, in dp: for example, width 300 at density 2
         * gives 600 px, and 0 gives full width.
         */
        public Builder setDialogTheme(boolean dialog, int width, int height, int x, int y, boolean bottom) {
            if (dialog) { c.dialogWidth = width; c.dialogHeight = height; }
            return this;
        }

        public Builder setAuthBGImgPath(Drawable d) { c.background = d; return this; }

        public Builder setFitsSystemWindows(boolean b) { return this; }

        public Builder setVirtualKeyTransparent(boolean b) { return this; }

        public Builder setStatusBarHidden(boolean b) { return this; }

        public Builder setAuthNavHidden(boolean b) { return this; }

        public Builder setNavText(String s) { return this; }

        public Builder setNavTextColor(int color) { return this; }

        public Builder setNavTextSize(int size) { return this; }

        public Builder setNavTextBold(boolean b) { return this; }

        public Builder setNavReturnImgPath(Drawable d) { return this; }

        public Builder setNavReturnBtnOffsetRightX(int x) { return this; }

        public Builder setNavReturnBtnWidth(int w) { return this; }

        public Builder setNavReturnBtnHeight(int h) { return this; }

        public Builder setLogoHidden(boolean b) { return this; }

        public Builder setLogoImgPath(Drawable d) { return this; }

        public Builder setLogoOffsetY(int y) { return this; }

        public Builder setLogoWidth(int w) { return this; }

        public Builder setLogoHeight(int h) { return this; }

        public Builder setNumFieldOffsetY(int y) { c.numberOffsetY = y; return this; }

        public Builder setNumberBold(boolean b) { return this; }

        public Builder setNumberColor(int color) { c.numberColor = color; return this; }

        public Builder setNumberSize(int size) { c.numberSize = size; return this; }

        public Builder setSloganHidden(boolean b) { return this; }

        public Builder setSloganOffsetY(int y) { return this; }

        public Builder setSloganTextSize(int size) { return this; }

        public Builder setLogBtnOffsetY(int y) { c.logBtnOffsetY = y; return this; }

        public Builder setLogBtnWidth(int w) { c.logBtnWidth = w; return this; }

        public Builder setLogBtnHeight(int h) { c.logBtnHeight = h; return this; }

        public Builder setLogBtnText(String s) { c.logBtnText = s; return this; }

        public Builder setLogBtnTextSize(int size) { c.logBtnTextSize = size; return this; }

        public Builder setLogBtnTextColor(int color) { c.logBtnTextColor = color; return this; }

        public Builder setLogBtnTextBold(boolean b) { return this; }

        public Builder setLogBtnImgPath(Drawable d) { c.logBtnImg = d; return this; }

        public Builder addCustomView(View view, boolean finish, boolean type, ShanYanCustomInterface listener) {
            c.customViews.add(new CustomView(view, finish, listener));
            return this;
        }

        public Builder addCustomPrivacyAlertView(View view) { return this; }

        public Builder setCheckedImgPath(Drawable d) { return this; }

        public Builder setUncheckedImgPath(Drawable d) { return this; }

        public Builder setCheckBoxWH(int w, int h) { return this; }

        public Builder setcheckBoxOffsetXY(int x, int y) { return this; }

        public Builder setCheckBoxMargin(int l, int t, int r, int b) { return this; }

        public Builder setCheckBoxHidden(boolean b) { return this; }

        public Builder setPrivacyState(boolean b) { return this; }

        public Builder setPrivacyOffsetX(int x) { return this; }

        public Builder setPrivacyOffsetBottomY(int y) { return this; }

        public Builder setPrivacyOffsetGravityLeft(boolean b) { return this; }

        public Builder setPrivacyTextSize(int size) { return this; }

        public Builder setOperatorPrivacyAtLast(boolean b) { return this; }

        public Builder setPrivacySmhHidden(boolean b) { return this; }

        public Builder setPrivacyCustomToastText(String s) { return this; }

        public Builder setAppPrivacyColor(int base, int name) { return this; }

        public Builder setAppPrivacyOne(String name, String url) { return this; }

        public Builder setPrivacyText(String a, String b, String c, String d, String e) { return this; }

        public Builder setBackPressedAvailable(boolean b) { c.backPressedAvailable = b; return this; }
    }
}
