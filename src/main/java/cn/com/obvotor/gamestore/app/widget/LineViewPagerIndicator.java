package cn.com.obvotor.gamestore.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.viewpagerindicator.LinePageIndicator;

/**
 * The line page indicator of the local games pager (viewpagerindicator's LinePageIndicator).
 */
public class LineViewPagerIndicator extends LinePageIndicator {

    public LineViewPagerIndicator(Context context) {
        super(context);
    }

    public LineViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
