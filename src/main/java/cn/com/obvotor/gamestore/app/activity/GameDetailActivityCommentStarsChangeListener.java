/*
 * Enables btnStars only while the rating is above zero, whether or not the user made the change;
 * for example, 0 disables it and 0.5 enables it.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.widget.RatingBar;

class GameDetailActivityCommentStarsChangeListener
  implements RatingBar.OnRatingBarChangeListener
{
  final GameDetailActivity activity;
  
  GameDetailActivityCommentStarsChangeListener(GameDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
  {
    this.activity.btnStars.setEnabled(rating > 0.0F);
  }
}
