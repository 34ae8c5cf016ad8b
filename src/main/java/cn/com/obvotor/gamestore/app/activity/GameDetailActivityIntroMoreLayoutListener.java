/*
 * Global-layout callback that shows txtIntroMore once txtIntro's last laid-out line has been cut
 * short with an ellipsis. It never hides the link again.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.text.Layout;
import android.view.View;
import android.view.ViewTreeObserver;

class GameDetailActivityIntroMoreLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final GameDetailActivity activity;
  
  GameDetailActivityIntroMoreLayoutListener(GameDetailActivity activity)
  {
    this.activity = activity;
  }
  
  // Shows the "more" link when the intro text is ellipsized on its last line.
  @Override
  public void onGlobalLayout()
  {
    // getLayout returns null before the text view has been laid out, so that pass does nothing.
    Layout layout = this.activity.txtIntro.getLayout();
    if (layout != null)
    {
      int lineCount = layout.getLineCount();
      if (lineCount > 0)
      {
        lineCount -= 1;
        if (layout.getEllipsisCount(lineCount) > 0) {
          this.activity.txtIntroMore.setVisibility(View.VISIBLE);
        }
      }
    }
  }
}
