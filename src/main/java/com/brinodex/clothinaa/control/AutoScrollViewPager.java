package com.brinodex.clothinaa.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that moves to the next page by itself every few seconds while it is on screen, and
 * starts over after the last page.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * Delay in milliseconds both before the first page change after attach and between later
     * changes.
     */
    private static final long INTERVAL = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // Wraps after the last page. With 4 pages, item 3 goes to 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            // Reposted even with zero or one page, so scrolling begins once the adapter has more
            // pages.
            handler.postDelayed(this, INTERVAL);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.postDelayed(scrollRunnable, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so a closed screen is not kept alive by it.
        handler.removeCallbacks(scrollRunnable);
        super.onDetachedFromWindow();
    }
}
