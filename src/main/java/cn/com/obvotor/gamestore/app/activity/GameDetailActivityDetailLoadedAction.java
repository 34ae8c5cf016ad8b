/*
 * RxJava success callback for a GameDetail. It stores the detail on the activity and caches its
 * JSON under "index/game/detail/" plus the game id. It then seeds downloadStatus from any download
 * record for the detail's download URL and binds the detail into the views.
 */
package cn.com.obvotor.gamestore.app.activity;

import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.type.GameDetail;

import com.google.gson.Gson;
import com.obvotor.library.ngdsdownload.DownloadHelper;
import com.obvotor.library.ngdsdownload.DownloadInfo;

import rx.functions.Action1;

class GameDetailActivityDetailLoadedAction
  implements Action1<GameDetail>
{
  final GameDetailActivity activity;
  
  GameDetailActivityDetailLoadedAction(GameDetailActivity activity)
  {
    this.activity = activity;
  }
  
  public void onDetailLoaded(GameDetail detail)
  {
    // Must come first, because every later line reads the detail back through activity.gameDetail.
    this.activity.gameDetail = detail;
    ApiManager.saveCache(this.activity, "index/game/detail/" + this.activity.gameDetail.getId(), new Gson().toJson(this.activity.gameDetail));
    DownloadInfo info = DownloadHelper.getInstance(this.activity).getDownloadInfo(this.activity.gameDetail.getDownloadUrl());
    // With no download record, downloadStatus keeps whatever value it already had.
    if (info != null) {
      this.activity.downloadStatus = info.getStatus();
    }
    // Runs last so that both gameDetail and downloadStatus are in place when the views are bound.
    this.activity.bindGameDetail();
  }
  
  @Override
  public void call(GameDetail detail)
  {
    onDetailLoaded(detail);
  }
}
