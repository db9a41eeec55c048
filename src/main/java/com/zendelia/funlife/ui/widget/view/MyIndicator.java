/*
 * Draws a row of rounded page markers for a ViewPager2, the current page wider and in the selected
 * color. bindIndicator stores the page count and registers a page callback that updates
 * currentPosition and redraws. refresh sets a new count and goes back to the first page. onMeasure
 * sizes the view to the row's width, and onDraw lays the markers out left to right, centered. With
 * a count of zero or one, nothing is drawn and the default measurement stands.
 */
package com.zendelia.funlife.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SizeUtils;

public class MyIndicator extends View {

    /**
     * Computed in onMeasure and read by onDraw to center the row within the view's actual width.
     */
    private int totalWidth = 0;
    private final int selectedWidth = SizeUtils.dp2px(15);
    private final int normalWidth = SizeUtils.dp2px(6);
    private final int height = SizeUtils.dp2px(6);
    /**
     * A radius at least half the height gives fully rounded ends on every marker.
     */
    private final int radius = SizeUtils.dp2px(6);
    private int indicatorSize;
    private final int indicatorSpace = SizeUtils.dp2px(4);
    private int currentPosition;
    private final int selectedColor = Color.parseColor("#FF2323");
    private final int normalColor = Color.parseColor("#4DFF2323");

    public MyIndicator(Context context) {
        this(context, null);
    }

    public MyIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(normalColor);
        rectF = new RectF();
    }

    protected Paint mPaint;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With one page or none, the default measurement from super is kept.
        if (indicatorSize <= 1)
            return;
        // One selected marker plus count − 1 normal ones and count − 1 gaps; for 3 pages that is
        // 4·2 + 6·2 + 15 = 35 dp.
        totalWidth = indicatorSpace * (indicatorSize - 1) + normalWidth * (indicatorSize - 1) + selectedWidth;
        setMeasuredDimension(totalWidth, height);
    }

    RectF rectF;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicatorSize <= 1)
            return;
        // Starts half the row's width left of the view's center; both halves are integer divisions
        // before the float conversion.
        float left = getWidth() / 2 - totalWidth / 2;
        for (int i = 0; i < indicatorSize; i++) {
            mPaint.setColor(currentPosition == i ? selectedColor : normalColor);
            int itemWidth;
            if (currentPosition == i)
                itemWidth = selectedWidth;
            else
                itemWidth = normalWidth;
            rectF.set(left, 0, itemWidth + left, height);
            // Steps past this marker and one gap, so only the current page's marker takes the
            // wider width.
            left += indicatorSpace + itemWidth;
            canvas.drawRoundRect(rectF, radius, radius, mPaint);

        }

    }

    public void bindIndicator(final ViewPager2 vp, final int indicatorSize) {
        this.indicatorSize = indicatorSize;
        vp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
                invalidate();
            }
        });
        // The measured width depends on the count, so a new layout pass is needed before drawing.
        requestLayout();
        invalidate();
    }

    public void refresh(final int indicatorSize) {
        this.indicatorSize = indicatorSize;
        currentPosition = 0;
        // Registers no page callback, so selection changes still depend on an earlier
        // bindIndicator call.
        requestLayout();
    }
}
