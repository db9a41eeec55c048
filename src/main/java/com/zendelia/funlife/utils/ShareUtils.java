/*
 * Wraps Umeng social sharing and the WeChat SDK behind a lazily created singleton. Each share
 * method first stores the calling activity in the shared activity field, then starts a ShareAction
 * whose callback is umShareListener. That listener uses the stored activity to report task 111 to
 * DoTaskUtils when a share starts and when it succeeds. The field is overwritten on every call, so
 * callbacks see whichever activity started the latest share. sendSendAuth uses the WeChat api
 * created in the constructor to request user authorization.
 */
package com.zendelia.funlife.utils;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zendelia.funlife.R;
import com.zendelia.funlife.application.BaseApplication;
import com.zendelia.funlife.base.BaseActivity;
import com.zendelia.funlife.bean.ShareBean;
import com.zendelia.funlife.constant.Constants;
import com.zendelia.funlife.utils.ext.ToastExtKt;
import com.zendelia.funlife.utils.ext.UtilsExtKt;

import java.io.File;

/**
 * description 分享工具类
 */

public class ShareUtils {

    private static final String TAG = "ShareUtils";

    private static ShareUtils instance;

    //微信id和密钥
    public static final String APP_WECHAT_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_WECHAT_SECRET = "YOUR_WECHAT_APP_SECRET";

    public static final String TempID = "YOUR_WECHAT_TEMPLATE_ID";

    /**
     * Created once in the constructor with the application instance rather than with any share
     * activity.
     */
    private final IWXAPI api;


    /**
     * Shared by every share method. onStart and onResult read the activity field at callback time,
     * while errors and cancellations are only logged.
     */
    private final UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtils.e(TAG, "分享开始：" + platform);
            DoTaskUtils.INSTANCE.requestStartTask(activity, 111,  null, 0);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.e(TAG, "分享成功：" + platform);
            DoTaskUtils.INSTANCE.requestCheckTask(activity, 111,  null, 0);
            // On success the task check is requested first, then Constants.SHARE_COMPLETE is sent
            // through UtilsExtKt.sendMessage.
            UtilsExtKt.sendMessage(Constants.SHARE_COMPLETE);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.e(TAG, "分享失败：" + platform + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.e(TAG, "分享取消：" + platform);
        }
    };

    private Activity activity;


    public ShareUtils() {
        api = WXAPIFactory.createWXAPI(BaseApplication.getInstance(), APP_WECHAT_ID);
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check inside the lock
     * stops two threads that both passed the outer check from each constructing one.
     */
    public static ShareUtils getInstance() {
        if (instance == null) {
            synchronized (ShareUtils.class) {
                if (instance == null) {
                    instance = new ShareUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 是否安装微信
     */
    public boolean isWXAppInstalled() {
        // Returns false without querying WeChat when api is null.
        return api != null && api.isWXAppInstalled();
    }


    /**
     * 分享面板（自定义分享）
     */
    public void startShare(BaseActivity bActivity) {
        // activity must be assigned before open(), because the listener's onStart reads it.
        activity = bActivity;
        // Shares a fixed web page with a fixed title, description and start_logo thumbnail; the
        // panel lists only WeChat chat and Moments.
        UMImage image = new UMImage(bActivity, R.mipmap.start_logo);
        UMWeb web = new UMWeb("https://www.baidu.com");
        web.setTitle("这里是分享标题");//标题
        web.setThumb(image);  //缩略图
        web.setDescription("这里是分享内容描述");//描述
        new ShareAction(bActivity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .withMedia(web)
                .open();
    }

    public void shareByPlatform(Activity bActivity, SHARE_MEDIA media, ShareBean shareBean) {
        try {
            activity = bActivity;
            // A null shareBean only updates activity and shares nothing; any exception from
            // building or sending the share is caught and logged.
            if (shareBean != null) {
                UMImage image = new UMImage(bActivity, shareBean.getSharePic());
                UMWeb web = new UMWeb(shareBean.getShareLinkUrl());
                web.setTitle(shareBean.getShareTitle());//标题
                web.setThumb(image);  //缩略图
                web.setDescription(shareBean.getShareDesc());//描述
                new ShareAction(bActivity)
                        .setPlatform(media)
                        .setCallback(umShareListener)
                        .withMedia(web)
                        .share();
            }
        } catch (Exception e) {
            LogUtils.e("分享异常：" + e.getMessage());
        }
    }

    public void shareImageToWeChat(BaseActivity baseActivity, File file) {
        try {
            activity = baseActivity;
            UMImage thumb = new UMImage(baseActivity, file);
            // The same UMImage serves as both the shared image and its own thumbnail, and the
            // SCALE compression style scales it down.
            thumb.compressStyle = UMImage.CompressStyle.SCALE;
            thumb.setThumb(thumb);
            new ShareAction(baseActivity)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(umShareListener)
                    .withMedia(thumb)
                    .share();
        } catch (Exception e) {
            LogUtils.e("分享异常：" + e.getMessage());
        }
    }

    /**
     * Works like the overload above, but sends to the given platform instead of always WEIXIN.
     */
    public void shareImageToWeChat(BaseActivity baseActivity, File file, SHARE_MEDIA shareMedia) {
        try {
            activity = baseActivity;
            UMImage thumb = new UMImage(baseActivity, file);
            thumb.compressStyle = UMImage.CompressStyle.SCALE;
            thumb.setThumb(thumb);
            new ShareAction(baseActivity)
                    .setPlatform(shareMedia)
                    .setCallback(umShareListener)
                    .withMedia(thumb)
                    .share();
        } catch (Exception e) {
            LogUtils.e("分享异常：" + e.getMessage());
        }
    }

    /**
     * Plain-text share to WeChat chat. Unlike the other methods, a failure here is printed as a
     * stack trace instead of going through LogUtils.
     */
    public void shareTextToWeChat(BaseActivity baseActivity, String text) {
        try {
            activity = baseActivity;
            new ShareAction(baseActivity)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .withText(text)
                    .setCallback(umShareListener)
                    .share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Returns false when api is null, or when WeChat is not installed, which also shows a toast.
     * Otherwise it sends an authorization request with scope snsapi_userinfo and a fixed state
     * string. It returns true as soon as sendReq has been called; the login result does not come
     * back through this method.
     */
    public boolean sendSendAuth() {
        if (api == null) {
            return false;
        }
        //判断用户手机有没有安装微信
        if (!isWXAppInstalled()) {
            ToastExtKt.showToast("检查到您手机没有安装微信，请安装后使用该功能", UtilsExtKt.getDp(150));
            return false;
        }

        //创建一个请求对象
        SendAuth.Req req = new SendAuth.Req();
        //授权读取用户信息
        req.scope = "snsapi_userinfo";
        //自定义信息
        req.state = "quduosheng";
        //向微信发送请求
        api.sendReq(req);
        return true;
    }


}
