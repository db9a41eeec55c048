/*
 * Drives a touch-disabled horizontal RecyclerView with one posted Runnable. startScroll posts the
 * tick. Each run either nudges the list a few pixels and reposts after 30 ms, or smooth-scrolls to
 * the item after the first visible one and reposts after 2 s. stopScroll clears the flag and
 * removes pending ticks, and is also called on detach. The first delay is chosen from uniform in
 * startScroll; each later run reads uniform again.
 */
package com.zendelia.funlife.ui.widget.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal marquee over a RecyclerView. Uniform mode scrolls continuously at a constant speed;
 * otherwise it steps one item every 2 s. Adapters report a very large count so the list never ends.
 */
public class MarqueeView extends FrameLayout {
    private static final long FRAME = 30L;
    private static final long STEP = 2000L;

    private final RecyclerView recyclerView;
    private boolean uniform;
    private boolean scrolling;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Ends the loop once stopScroll has cleared the flag.
            if (!scrolling) return;
            if (uniform) {
                // Moves a density-scaled step per frame, at least 1 px: at density 3 that is 3 px
                // every 30 ms, about 100 px per second.
                recyclerView.scrollBy(Math.max(1, Math.round(getResources().getDisplayMetrics().density)), 0);
                postDelayed(this, FRAME);
            } else {
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                // With nothing visible the first position is -1, so this targets item 0.
                if (lm != null) recyclerView.smoothScrollToPosition(lm.findFirstVisibleItemPosition() + 1);
                postDelayed(this, STEP);
            }
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Both touch methods return false, so user drags never move the list.
        recyclerView = new RecyclerView(context) {
            @Override
            public boolean onTouchEvent(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onInterceptTouchEvent(MotionEvent e) {
                return false;
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setUniform(boolean uniform) {
        this.uniform = uniform;
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setAdapter(@Nullable RecyclerView.Adapter<?> adapter) {
        if (recyclerView.getAdapter() != adapter) recyclerView.setAdapter(adapter);
    }

    public void startScroll() {
        // Clears any pending tick first, so repeated starts never post two loops.
        stopScroll();
        scrolling = true;
        postDelayed(tick, uniform ? FRAME : STEP);
    }

    public void stopScroll() {
        scrolling = false;
        removeCallbacks(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScroll();
        super.onDetachedFromWindow();
    }
}
