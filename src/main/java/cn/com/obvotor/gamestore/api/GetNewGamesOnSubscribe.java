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
  
  GetNewGamesOnSubscribe(int page, int size)
  {
    this.page = page;
    this.size = size;
  }
  
  public void loadNewGames(Subscriber<? super Response<ArrayList<Game>>> subscriber)
  {
    Response<ArrayList<Game>> response = null;
    try
    {
      response = GameStoreApiFactory.getGameStoreApi().getNewGames(this.page, this.size);
    }
    catch (RetrofitError error)
    {
      ApiManager.dispatchError(subscriber, error);
    }
    ApiManager.dispatchPage(subscriber, response);
  }
  
  @Override
  public void call(Subscriber<? super Response<ArrayList<Game>>> subscriber)
  {
    loadNewGames(subscriber);
  }
}
