/*
 * Global-layout callback that makes txtUpdateDescMore visible once txtUpdateDesc's last line is
 * ellipsized. It never hides the link again.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.text.Layout;
import android.view.View;
import android.view.ViewTreeObserver;

class GameDetailActivityUpdateDescMoreLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final GameDetailActivity activity;
  
  GameDetailActivityUpdateDescMoreLayoutListener(GameDetailActivity activity)
  {
    this.activity = activity;
  }
  
  // Shows the "more" link when the update description is ellipsized on its last line.
  @Override
  public void onGlobalLayout()
  {
    // Returns null until the text view has a layout, in which case this pass does nothing.
    Layout layout = this.activity.txtUpdateDesc.getLayout();
    if (layout != null)
    {
      int lineCount = layout.getLineCount();
      if (lineCount > 0)
      {
        // Index of the last line; a single line gives index 0.
        lineCount -= 1;
        if (layout.getEllipsisCount(lineCount) > 0) {
          this.activity.txtUpdateDescMore.setVisibility(View.VISIBLE);
        }
      }
    }
  }
}
