package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.Trailer;
import cn.com.obvotor.gamestore.api.type.common.Response;

import java.util.List;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

final class GetTrailersOnSubscribe
  implements Observable.OnSubscribe<Response<List<Trailer>>>
{
  final int page;
  final int size;
  
  GetTrailersOnSubscribe(int page, int size)
  {
    this.page = page;
    this.size = size;
  }
  
  public void loadTrailers(Subscriber<? super Response<List<Trailer>>> subscriber)
  {
    Response<List<Trailer>> response = null;
    try
    {
      response = GameStoreApiFactory.getGameStoreApi().getTrailers(this.page, this.size);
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
    loadTrailers(subscriber);
  }
}
