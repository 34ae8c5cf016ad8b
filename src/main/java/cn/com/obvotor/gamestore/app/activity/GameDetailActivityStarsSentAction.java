/*
 * RxJava success callback for a submitted rating. It holds the star value given at construction,
 * confirms with the stars_sent string, records the value on gameDetail and closes the stars panel.
 */
package cn.com.obvotor.gamestore.app.activity;

import rx.functions.Action1;

import cn.com.obvotor.gamestore.R;

class GameDetailActivityStarsSentAction
  implements Action1<Void>
{
  final GameDetailActivity activity;
  final float stars;
  
  GameDetailActivityStarsSentAction(GameDetailActivity activity, float stars)
  {
    this.activity = activity;
    this.stars = stars;
  }
  
  public void onStarsSent(Void result)
  {
    this.activity.showMessage(this.activity.getString(R.string.stars_sent));
    // The cast truncates, so 3.5 stars is stored as 3.
    this.activity.gameDetail.setStarsMe((int)this.stars);
    this.activity.showStarsPanel(false);
  }
  
  @Override
  public void call(Void result)
  {
    onStarsSent(result);
  }
}
