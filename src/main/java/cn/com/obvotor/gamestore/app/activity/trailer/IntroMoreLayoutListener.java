/*
 * Watches each layout pass of the intro text and reveals the "more" link when the intro's last
 * visible line is cut off.
 */
package cn.com.obvotor.gamestore.app.activity.trailer;

import android.text.Layout;
import android.view.View;
import android.view.ViewTreeObserver;

class IntroMoreLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TrailerDetailActivity activity;

    IntroMoreLayoutListener(TrailerDetailActivity activity) {
        super();
        this.activity = activity;
    }

    // Shows the "more" link once the last line of the intro is ellipsized
    @Override
    public void onGlobalLayout() {
        Layout layout = this.activity.introText.getLayout();
        // getLayout returns null until the text has been laid out, so early passes do nothing.
        if(layout != null) {
            int lineCount = layout.getLineCount();
            if(lineCount > 0 && layout.getEllipsisCount(lineCount - 1) > 0) {
                // The listener only ever shows the link and stays registered after this; hiding it
                // is left to clickIntroMore.
                this.activity.introMoreText.setVisibility(View.VISIBLE);
            }
        }
    }
}
