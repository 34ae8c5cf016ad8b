/*
 * RxJava success callback for a list of GameInformation. It stores the list on the activity and
 * caches it as JSON, switches the header views when there are items, and hands the list to
 * informationAdapter.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.view.View;

import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.type.GameInformation;

import com.google.gson.Gson;

import java.util.List;

import rx.functions.Action1;

class GameDetailActivityInformationLoadedAction
  implements Action1<List<GameInformation>>
{
  final GameDetailActivity activity;
  
  GameDetailActivityInformationLoadedAction(GameDetailActivity activity)
  {
    this.activity = activity;
  }
  
  public void onInformationLoaded(List<GameInformation> list)
  {
    this.activity.informationList = list;
    // The cache key uses activity.game's id, not gameDetail's.
    ApiManager.saveCache(this.activity, "index/game/information/" + this.activity.game.getId(), new Gson().toJson(this.activity.informationList));
    // An empty list leaves both views as they were, so the "none" text stays in whatever state it
    // had; for example, three items hide it and show the title.
    if (this.activity.informationList.size() > 0)
    {
      this.activity.tvGameInfoNone.setVisibility(View.GONE);
      this.activity.tvGameInfoTitle.setVisibility(View.VISIBLE);
    }
    // The adapter receives the list in every case, including an empty one.
    this.activity.informationAdapter.setItems(this.activity.informationList);
  }
  
  @Override
  public void call(List<GameInformation> list)
  {
    onInformationLoaded(list);
  }
}
