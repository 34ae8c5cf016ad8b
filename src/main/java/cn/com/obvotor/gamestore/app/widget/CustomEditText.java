/*
 * Lets a text field report presses on its compound drawables to a DrawableClickListener. The
 * setters cache each drawable in a field as they pass it to TextView. onTouchEvent tests every
 * ACTION_DOWN point against the bounds of those cached drawables, checking bottom, top, left and
 * then right, and stops at the first hit. Top and bottom hits notify the listener and still let
 * EditText handle the press. Left and right hits, when a listener is set, notify it and consume
 * the press.
 */
package cn.com.obvotor.gamestore.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class CustomEditText extends EditText {

    int touchX;
    int touchY;
    int viewHeight = 0;
    /**
     * Null means nothing on that side; these fields are what onTouchEvent tests, so they must
     * track what TextView was given.
     */
    private Drawable topDrawable;
    private Drawable bottomDrawable;
    private Drawable rightDrawable;
    private Drawable leftDrawable;

    private DrawableClickListener drawableClickListener;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void finalize() throws Throwable {
        this.rightDrawable = null;
        this.bottomDrawable = null;
        this.leftDrawable = null;
        this.topDrawable = null;

        super.finalize();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.viewHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            touchX = (int) event.getX();
            touchY = (int) event.getY();

            // Tested with no extra margin; the press still reaches EditText, so the field reacts
            // to it as usual.
            if (bottomDrawable != null &&
                    bottomDrawable.getBounds().contains(touchX, touchY)) {
                if (drawableClickListener != null) {
                    drawableClickListener.onDrawableClick(DrawableClickListener.DrawablePosition.BOTTOM);
                }
                return super.onTouchEvent(event);
            }

            if (topDrawable != null &&
                    topDrawable.getBounds().contains(touchX, touchY)) {
                if (drawableClickListener != null) {
                    drawableClickListener.onDrawableClick(DrawableClickListener.DrawablePosition.TOP);
                }
                return super.onTouchEvent(event);
            }

            if (leftDrawable != null) {
                Rect bounds = leftDrawable.getBounds();

                int x, y;
                // 13 dp in pixels, rounded: at density 2.0 it is (int)(26 + 0.5) = 26.
                int extraTapArea = (int) (13 * getResources().getDisplayMetrics().density + 0.5);

                x = touchX;
                y = touchY;

                // Example with a margin of 26: a touch at (30, 50) misses and shifts to (4, 24),
                // and since 4 < 24 the second test uses (4, 4).
                if (!bounds.contains(touchX, touchY)) {
                    // Shift the touch point by the extra tap area to give the image a larger hit area
                    x = touchX - extraTapArea;
                    y = touchY - extraTapArea;

                    if (x <= 0)
                        x = touchX;
                    if (y <= 0)
                        y = touchY;

                    // Use the smaller coordinate for both axes
                    if (x < y) {
                        y = x;
                    }
                }

                // Returning false for ACTION_DOWN without calling super means EditText ignores
                // this press, and the view gets no more events of that gesture. With no listener
                // set, the left test falls through to the right one.
                if (bounds.contains(x, y) && drawableClickListener != null) {
                    drawableClickListener.onDrawableClick(DrawableClickListener.DrawablePosition.LEFT);
                    event.setAction(MotionEvent.ACTION_CANCEL);

                    return false;
                }
            }

            if (rightDrawable != null) {
                Rect bounds = rightDrawable.getBounds();
                int x, y;
                // A fixed 13 pixels, not scaled by density as on the left.
                int extraTapArea = 13;

                x = touchX + extraTapArea;
                y = touchY - extraTapArea;

                // Measure the touch point from the right edge of the view
                x = getWidth() - x;
                if (x <= 0)
                    x = x + extraTapArea;

                if (y <= 0)
                    y = touchY;

                if (bounds.contains(x, y) && drawableClickListener != null) {
                    drawableClickListener.onDrawableClick(DrawableClickListener.DrawablePosition.RIGHT);
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    return false;
                }
            }
            return super.onTouchEvent(event);
        } else
            return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right,
                                     Drawable bottom) {

        // Caching all four, nulls included, keeps the hit-test in line with what TextView draws.
        leftDrawable = left;
        rightDrawable = right;
        topDrawable = top;
        bottomDrawable = bottom;

        super.setCompoundDrawables(left, top, right, bottom);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {

        this.drawableClickListener = listener;
    }

    public void setLeftDrawables(Drawable left) {
        this.leftDrawable = left;

        // Calls the superclass setter directly and reuses the other three cached drawables;
        // setRightDrawables does the same for the right side.
        super.setCompoundDrawables(left, topDrawable, rightDrawable, bottomDrawable);
    }

    public void setRightDrawables(Drawable right) {
        this.rightDrawable = right;

        super.setCompoundDrawables(leftDrawable, topDrawable, right, bottomDrawable);

    }

    public interface DrawableClickListener {
        public static enum DrawablePosition {TOP, BOTTOM, LEFT, RIGHT}

        ;

        /**
         * Receives the side that was pressed, on ACTION_DOWN.
         */
        public void onDrawableClick(DrawablePosition target);
    }

}
