package com.zendelia.funlife.ui.widget.countdown;

import android.content.Context;
import android.util.AttributeSet;

/** The project's countdown view: the served iwgang CountdownView (start, stop, getRemainTime, end listener). */
public class CountdownView extends cn.iwgang.countdownview.CountdownView {
    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
