/*
 * Extends ScrollView to report its vertical scroll offset to a single OnScrollListener.
 * onScrollChanged runs the normal scroll handling first and then passes on only the new top offset
 * t, dropping the horizontal values.
 */
package cn.com.obvotor.gamestore.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    private OnScrollListener scrollListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the new scroll Y in pixels, 0 at the top; with no listener set, the view behaves as
        // a plain ScrollView.
        if (scrollListener != null) {
            scrollListener.onScrolled(t);
        }
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public interface OnScrollListener {
        void onScrolled(int offset);
    }
}
