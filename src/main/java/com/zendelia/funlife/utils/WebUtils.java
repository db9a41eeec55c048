/*
 * Holds two static WebView helpers. One applies a fixed set of WebSettings to a given WebView; the
 * other wipes cache files, cookies, WebView databases and web storage. They share no state with
 * each other.
 */
package com.zendelia.funlife.utils;

import android.content.Context;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.blankj.utilcode.util.FileUtils;
import com.zendelia.funlife.application.BaseApplication;

import java.io.File;

public class WebUtils {

    /**
     * Clears history and form data before applying the settings, so calling this on a WebView that
     * has already navigated discards its back stack.
     */
    public static void setDefaultWebSettings(WebView webView) {
        //硬件加速页面
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        //清除历史记录
        webView.clearHistory();
        //清除自动完成填充的表单数据
        webView.clearFormData();
        // Built-in zoom is enabled while its on-screen controls are hidden, so pinch zoom works
        // without buttons. Text zoom is fixed at 100 regardless of the system font scale.
        WebSettings webSettings = webView.getSettings();
        //混合内容使用兼容模式
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);

        //如果页面中内容显示不完全，请注意此配置。setUseWideViewPort(true)
        //用于控制当h5内容宽度大于webview宽度时，webview充满可显示区域，而超过的部分会被处理掉。
        webSettings.setUseWideViewPort(true);

        //设置支持缩放
        webSettings.setSupportZoom(true);

        //让WebView能够执行javaScript脚本
        webSettings.setJavaScriptEnabled(true);
//        设置Dom缓存
        webSettings.setDomStorageEnabled(true); //设置适应Html5 重点是这个设置

//        允许访问 ContentProvider 内容
        webSettings.setAllowContentAccess(true);
        //不显示缩放控件
        webSettings.setDisplayZoomControls(false);
//        启用内置的缩放功能
        webSettings.setBuiltInZoomControls(true);
        //文字缩放设置。
        webSettings.setTextZoom(100);
//        根据webView缓存设置
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
//        是否允许访问文件
        webSettings.setAllowFileAccess(true);

        webSettings.setSavePassword(false);


        // Network images stay blocked until setBlockNetworkImage(false) is called;
        // setLoadsImagesAutomatically(true) alone does not lift this block.
        webSettings.setBlockNetworkImage(true);//把图片加载放在最后来加载渲染
        webSettings.setLoadsImagesAutomatically(true);


        //允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //允许定位
        webSettings.setGeolocationEnabled(true);

//       Web数据库
        webSettings.setDatabaseEnabled(true);


    }

    /**
     * 方法描述：清除WebView缓存
     *
     * @param context : 上下文实例
     */
    public static void clearWebViewCache(Context context) {
        // All steps share one try block, so an exception in any step skips the remaining steps and
        // is only printed.
        try {
            // Deletes everything inside the cache directory; the directory itself stays.
            FileUtils.deleteAllInDir(BaseApplication.getInstance().getApplicationContext().getCacheDir());

            //清除所有cookie;
            CookieSyncManager.createInstance(context);
            // createInstance runs before CookieManager is used, and removeAllCookie clears every
            // stored cookie.
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();

            //清理Webview缓存数据库
            BaseApplication.getInstance().getApplicationContext().deleteDatabase("webview.db");
            BaseApplication.getInstance().getApplicationContext().deleteDatabase("webviewCache.db");
            // deleteAllData clears all data stored through the JavaScript storage APIs for this
            // app's WebViews.
            WebStorage.getInstance().deleteAllData();

            //WebView 缓存文件
            File appCacheDir = new File(context.getFilesDir().getAbsolutePath() + "/webcache");
            // Both directories are checked with exists() before their files are deleted, and the
            // directories themselves are kept.
            File webviewDir = new File(context.getCacheDir().getAbsolutePath() + "/webviewCache");
            if (webviewDir.exists()) {
                FileUtils.deleteFilesInDir(webviewDir);
            }
            if (appCacheDir.exists()) {
                FileUtils.deleteFilesInDir(appCacheDir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
