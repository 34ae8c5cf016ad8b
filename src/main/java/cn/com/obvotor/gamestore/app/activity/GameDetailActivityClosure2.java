package cn.com.obvotor.gamestore.app.activity;

import android.widget.RatingBar;

class GameDetailActivityClosure2
  implements RatingBar.OnRatingBarChangeListener
{
  final GameDetailActivity activity;
  
  GameDetailActivityClosure2(GameDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
  {
    this.activity.btnStars.setEnabled(rating > 0.0F);
  }
}
