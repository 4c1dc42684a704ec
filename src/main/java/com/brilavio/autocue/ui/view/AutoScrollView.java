package com.brilavio.autocue.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * Scrolls its content upward by one pixel every scrollRate milliseconds while started; a smaller
 * rate scrolls faster. A tap without a drag counts as a click on this view.
 */
public class AutoScrollView extends ScrollView implements Runnable {
    public int scrollRate = 50;
    public boolean scrolling;
    public float downY;

    public AutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollRate(int scrollRate) {
        this.scrollRate = scrollRate;
    }

    /**
     * Starts, or restarts with the current rate.
     */
    public void startScroll() {
        removeCallbacks(this);
        scrolling = true;
        postDelayed(this, Math.max(scrollRate, 1));
    }

    public void pauseScroll() {
        scrolling = false;
        removeCallbacks(this);
    }

    @Override
    public void run() {
        if (!scrolling) {
            return;
        }
        scrollBy(0, 1);
        postDelayed(this, Math.max(scrollRate, 1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP
                && Math.abs(ev.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            performClick();
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(this);
    }
}
