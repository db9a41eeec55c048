/*
 * Builds the configuration for the Shanyan SDK's one-key login authorization page. getCJSConfig
 * inflates four custom views and positions them with layout params. It wires their clicks to
 * OneKeyLoginManager and LoginActivity, then passes them and fixed styling into a
 * ShanYanUIConfig.Builder. WelcomeActivity.Companion.getBSide() is read twice: it sets the initial
 * privacy checkbox state and decides whether the tips view is attached. Nothing is kept between
 * calls, so each call inflates fresh views and returns a new config.
 */
package com.zendelia.funlife.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.zendelia.funlife.R;
import com.zendelia.funlife.net.UrlPath;
import com.zendelia.funlife.ui.activity.WelcomeActivity;
import com.zendelia.funlife.ui.activity.login.LoginActivity;

public class OneKeyLoginUtils {
    /**
     * isShow only takes effect when getBSide() is false. amount is the text placed before 元 in the
     * prompt and falls back to 88 when it is null or empty, so "50" gives 50元 and null gives 88元.
     */
    public static ShanYanUIConfig getCJSConfig(Context context, boolean isShow, String amount) {

        Drawable logBtnImgPath = ContextCompat.getDrawable(context, R.drawable.shepe_login_selected);
        Drawable logo = ContextCompat.getDrawable(context, R.mipmap.ic_login_logo);

        //添加其他登录方式
        RelativeLayout accountLoginLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_shanyan_other_login, null);
        RelativeLayout.LayoutParams layoutParamsAccountLogin = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The alternative-login view sits 530dp below the top of the page and is horizontally
        // centered; at a density of 3 that top margin is 1590px.
        layoutParamsAccountLogin.setMargins(0, SizeUtils.dp2px(530), 0, 0);
        layoutParamsAccountLogin.addRule(RelativeLayout.CENTER_HORIZONTAL);
        accountLoginLayout.setLayoutParams(layoutParamsAccountLogin);

        RelativeLayout loginTips = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_shanyan_login_tips, null);
        RelativeLayout.LayoutParams layoutParamsTips = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The tips view is placed 430dp from the top and 50dp in from the right edge, because it
        // is aligned to the parent's right side.
        layoutParamsTips.setMargins(0,  SizeUtils.dp2px(430), SizeUtils.dp2px(50), 0);
        layoutParamsTips.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        loginTips.setLayoutParams(layoutParamsTips);

        // backLayout fills the whole page and is added further down with an empty click handler.
        ConstraintLayout backLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.layout_shanyan_login_back, null);
        RelativeLayout.LayoutParams layoutParamsBack = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        backLayout.setLayoutParams(layoutParamsBack);

        // bottomView is the view later handed to addCustomPrivacyAlertView; it gets full-screen
        // params and is hidden before the builder sees it.
        View bottomView = LayoutInflater.from(context).inflate(R.layout.dialog_login_intercept_one, null);
        ViewGroup.LayoutParams layoutParamsBottom = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bottomView.setLayoutParams(layoutParamsBottom);
        // These view ids come from com.zendelia.funlife.ygup.R, not from the app R imported above.
        bottomView.findViewById(com.zendelia.funlife.ygup.R.id.tv_exit).setOnClickListener(v -> {
            // Exit closes the SDK authorization page itself.
            OneKeyLoginManager.getInstance().finishAuthActivity();
        });
        bottomView.findViewById(com.zendelia.funlife.ygup.R.id.tv_continue_login).setOnClickListener(v -> {
            // Continue only hides this view again and leaves the authorization page open.
            bottomView.setVisibility(View.GONE);
        });
        TextView tvContent = bottomView.findViewById(com.zendelia.funlife.ygup.R.id.tv_content);
        // The prompt is built from three spans: gray 14sp text, then the red 18sp amount followed
        // by 元, then gray 14sp text. The true flag on setFontSize means the size is in sp.
        SpanUtils.with(tvContent)
                .append("登录即可领取新人专享现金红包")
                .setForegroundColor(ContextCompat.getColor(context, R.color.color_333333))
                .setFontSize(14, true)
                .append((TextUtils.isEmpty(amount) ? "88" : amount) + "元")
                .setForegroundColor(ContextCompat.getColor(context, R.color.color_F5101E))
                .setFontSize(18, true)
                .append("支付宝提现秒到账")
                .setForegroundColor(ContextCompat.getColor(context, R.color.color_333333))
                .setFontSize(14, true)
                .create();
        bottomView.setVisibility(View.GONE);

        // The privacy checkbox starts checked only when getBSide() is false.
        boolean isChecked = !WelcomeActivity.Companion.getBSide();

        // The privacy block's bottom offset is 20% of the screen height, converted from px to dp:
        // a 2000px screen gives 400px, which is 200dp at density 2. The user agreement URL passes
        // through ConfigUtils.checkUrl before it is registered.
        ShanYanUIConfig.Builder oneKeyLoginConfig = new ShanYanUIConfig.Builder()
                .setFitsSystemWindows(false) // 设置授权页面沉浸式状态栏是否会被拉伸，true 被拉伸至顶部，false 不会被拉伸
                .setAuthNavHidden(true) // 是否隐藏授权页面导航
                .setStatusBarHidden(false) // 是否隐藏状态栏
                .setLogoHidden(false) // 是否隐藏logo
                .setLogoImgPath(logo)
                .setLogoOffsetY(280) // logo 相对导航栏的 y 轴偏移
                .setLogoWidth(100)
                .setLogoHeight(100)
                .setNumberColor(Color.parseColor("#1A1A1A"))  // 手机号码字体颜色
                .setNumFieldOffsetY(380) // 手机号码 y 轴偏移
                .setNumberSize(23)
                .setLogBtnText("本机号码一键登录") // 设置登录按钮字体内容
                .setLogBtnTextColor(Color.parseColor("#ffffff")) // 设置登录按钮字体颜色
                .setLogBtnImgPath(logBtnImgPath) // 设置登录按钮图片
                .setLogBtnTextSize(15) //设置登录按钮字体大小
                .setLogBtnTextBold(true) //是否加粗登录按钮字体
                .setLogBtnHeight(45) // 设置登录按钮高度
                .setLogBtnOffsetY(440) // 登录按钮 y 轴偏移
                .setLogBtnWidth(296)
                .setAppPrivacyOne("用户协议", ConfigUtils.checkUrl(context, UrlPath.INSTANCE.getURL_AGREEMENT_YHXY()))
                .setAppPrivacyColor(Color.parseColor("#B2B2B2"), Color.parseColor("#FFFF2A00"))// 设置隐私条款协议的颜色 一：协议名称颜色；二：协议跳转页面文字颜色
                .setPrivacyText("登录即代表您已经同意", "及", "、", "、", "本机号码认证服务由运营商为您提供")//设置自定义隐私条款前文字
                .setcheckBoxOffsetXY(0, 8)
                .setCheckBoxMargin(0, 0, 0, 0)
                .setPrivacyOffsetX(35) // 协议选项 x 轴偏移
                .setPrivacyOffsetBottomY(SizeUtils.px2dp(ScreenUtils.getScreenHeight() * 0.2f))
                .setPrivacyOffsetGravityLeft(true) // 隐私条款相对于授权页面布局方式：true 靠屏幕左侧对齐 false 居中对齐
                .setUncheckedImgPath(ContextCompat.getDrawable(context, R.mipmap.ic_radio_unselect)) // 设置 CheckBox 未选中时图片
                .setCheckedImgPath(ContextCompat.getDrawable(context, R.mipmap.ic_radio_select)) // 设置 CheckBox 选中时图片
                .setPrivacyState(isChecked) // 设置隐私条款 CheckBox 状态
                .setPrivacyTextSize(11)  // 运营商协议字体大小
                .setCheckBoxHidden(false)
                .setPrivacyCustomToastText("请先阅读并同意《认证服务条款》及《用户协议》")
                .setSloganHidden(true)
                .addCustomView(accountLoginLayout, false, false, (context1, view) -> {
                    // Tapping the alternative-login view first starts LoginActivity with the outer
                    // context, then closes the authorization page.
                    context.startActivity(new Intent(context, LoginActivity.class));
                    OneKeyLoginManager.getInstance().finishAuthActivity();
                })
                .addCustomView(backLayout, false, false, (context1, view) -> {
                })
                .setVirtualKeyTransparent(true);
        // Registers bottomView as the custom privacy alert; it starts GONE, and its two buttons
        // either close the page or hide the view again.
        oneKeyLoginConfig.addCustomPrivacyAlertView(bottomView);
        // The tips view is attached only when isShow is true and getBSide() is false, and it gets
        // no click listener.
        if (isShow && !WelcomeActivity.Companion.getBSide()) {
            oneKeyLoginConfig.addCustomView(loginTips, false, false, null);
        }
        // build() runs last so that every custom view added above, including the conditional tips
        // view, is part of the returned config.
        return oneKeyLoginConfig.build();
    }
}
