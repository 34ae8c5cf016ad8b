package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.api.type.common.Response;

import java.util.ArrayList;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class GetNewGamesOnSubscribe
  implements Observable.OnSubscribe<Response<ArrayList<Game>>>
{
  final int page;
  final int size;
  
  GetNewGamesOnSubscribe(int paramInt1, int paramInt2)
  {
    this.page = paramInt1;
    this.size = paramInt2;
  }
  
  public void loadNewGames(Subscriber<? super Response<ArrayList<Game>>> paramSubscriber)
  {
    Response<ArrayList<Game>> localResponse = null;
    try
    {
      localResponse = GameStoreApiFactory.getGameStoreApi().getNewGames(this.page, this.size);
    }
    catch (RetrofitError localRetrofitError)
    {
      ApiManager.dispatchError(paramSubscriber, localRetrofitError);
    }
    ApiManager.dispatchPage(paramSubscriber, localResponse);
  }
  
  @Override
  public void call(Subscriber<? super Response<ArrayList<Game>>> paramSubscriber)
  {
    loadNewGames(paramSubscriber);
  }
}
