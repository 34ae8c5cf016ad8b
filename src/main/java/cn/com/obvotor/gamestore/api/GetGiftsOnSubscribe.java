package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.GameGifts;
import cn.com.obvotor.gamestore.api.type.common.Response;

import java.util.List;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class GetGiftsOnSubscribe
  implements Observable.OnSubscribe<Response<List<GameGifts>>>
{
  final int page;
  final int size;
  
  GetGiftsOnSubscribe(int page, int size)
  {
    this.page = page;
    this.size = size;
  }
  
  public void loadGifts(Subscriber<? super Response<List<GameGifts>>> subscriber)
  {
    Response<List<GameGifts>> response = null;
    try
    {
      response = GameStoreApiFactory.getGameStoreApi().getGifts(this.page, this.size);
    }
    catch (RetrofitError error)
    {
      ApiManager.dispatchError(subscriber, error);
    }
    ApiManager.dispatchPage(subscriber, response);
  }
  
  @Override
  public void call(Subscriber<? super Response<List<GameGifts>>> subscriber)
  {
    loadGifts(subscriber);
  }
}
