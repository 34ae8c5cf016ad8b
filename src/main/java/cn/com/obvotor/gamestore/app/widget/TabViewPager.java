/*
 * A ViewPager whose swiping can be switched on or off and is off by default. It also lets nested
 * ViewPagers handle horizontal drags first.
 */
package cn.com.obvotor.gamestore.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TabViewPager extends ViewPager {
    private boolean isCanScroll = false;

    public TabViewPager(Context context) {
        super(context);
    }

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Reporting that any nested ViewPager can scroll makes this pager leave the drag to the
        // inner pager.
        if (v != this && v instanceof ViewPager) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    /**
     * 是否禁止ViewPager的滑动
     *
     * @param enable true 可以滑动
     *               false 不能滑动
     */
    public void setScanScroll(boolean enable) {
        // true lets touches reach the normal swipe handling, and false blocks it; pages can still
        // be changed from code.
        isCanScroll = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When swiping is disabled, touch events are neither consumed nor intercepted, so they
        // pass on to the children and to the parent.
        return isCanScroll ? super.onTouchEvent(event) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isCanScroll ? super.onInterceptTouchEvent(event) : false;
    }
}
