package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.Trailer;
import cn.com.obvotor.gamestore.api.type.common.Response;

import java.util.List;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class GetTrailersMineOnSubscribe
  implements Observable.OnSubscribe<Response<List<Trailer>>>
{
  final int page;
  final int size;
  
  GetTrailersMineOnSubscribe(int page, int size)
  {
    this.page = page;
    this.size = size;
  }
  
  public void loadMyTrailers(Subscriber<? super Response<List<Trailer>>> subscriber)
  {
    Response<List<Trailer>> response = null;
    try
    {
      response = GameStoreApiFactory.getGameStoreApi().getTrailersMine(this.page, this.size);
    }
    catch (RetrofitError error)
    {
      ApiManager.dispatchError(subscriber, error);
    }
    ApiManager.dispatchPage(subscriber, response);
  }
  
  @Override
  public void call(Subscriber<? super Response<List<Trailer>>> subscriber)
  {
    loadMyTrailers(subscriber);
  }
}
