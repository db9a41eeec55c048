/*
 * A WebView that, below Android 6.0, is built on a context made from an empty Configuration, and
 * that reports scroll progress as a fraction to an optional listener. Each constructor passes the
 * adjusted context to WebView, then records the screen size from the caller's original context. On
 * each scroll change the vertical offset goes to the listener, divided by the screen width less
 * twice the header height.
 */
package com.zendelia.funlife.ui.widget.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.webkit.WebView;

import java.util.Objects;

public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
        initDisplaySize(context);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
        initDisplaySize(context);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
        initDisplaySize(context);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
        initDisplaySize(context);
    }

    /**
     * Filled only in the constructors, so it keeps the size read at creation even if the display
     * changes later.
     */
    private Point displaySize;

    private void initDisplaySize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displaySize = new Point();
        Objects.requireNonNull(windowManager).getDefaultDisplay().getSize(displaySize);
    }


    /**
     * Below API 23 it returns a context built from the given one with an empty Configuration; from
     * API 23 on the context passes through unchanged.
     */
    public static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return context.createConfigurationContext(new Configuration());
        return context;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // For example, t = 300, width 1080 and headerHeight 140 give 300 / (1080 − 280) = 0.375;
        // the value is not clamped, so it keeps growing past 1.
        try {
            if (getOnScrollChangedColorListener() != null)
                getOnScrollChangedColorListener().onChanged((float) Math.abs(t) / (displaySize.x - headerHeight * 2));
        } catch (Exception e) {
            // Exceptions thrown while notifying, including from the listener, are printed and do
            // not interrupt scrolling.
            e.printStackTrace();
        }


    }


    private OnScrollChangedColorListener onScrollChangedColorListener;
    /**
     * Stays 0 until setHeaderHeight is called, so by default the offset is divided by the full
     * screen width.
     */
    private int headerHeight;

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    public OnScrollChangedColorListener getOnScrollChangedColorListener() {
        return onScrollChangedColorListener;
    }

    public void setOnScrollChangedColorListener(OnScrollChangedColorListener onScrollChangedColorListener) {
        this.onScrollChangedColorListener = onScrollChangedColorListener;
    }

    public interface OnScrollChangedColorListener {
        void onChanged(float v);
    }
}
