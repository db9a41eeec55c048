// Stand-in for MagicIndicator: a rounded fill behind the selected tab.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class WrapPagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WrapPagerIndicator(Context context) { super(context); }

    public void setFillColor(int color) { paint.setColor(color); invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        // Fills the whole view; MagicIndicator's own indicator fills only the selected tab's
        // bounds and moves as the pager scrolls.
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), r, r, paint);
    }
}
