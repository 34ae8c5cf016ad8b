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
  
  GetTrailersOnSubscribe(int paramInt1, int paramInt2)
  {
    this.page = paramInt1;
    this.size = paramInt2;
  }
  
  public void loadTrailers(Subscriber<? super Response<List<Trailer>>> paramSubscriber)
  {
    Response<List<Trailer>> localResponse = null;
    try
    {
      localResponse = GameStoreApiFactory.getGameStoreApi().getTrailers(this.page, this.size);
    }
    catch (RetrofitError localRetrofitError)
    {
      ApiManager.dispatchError(paramSubscriber, localRetrofitError);
    }
    ApiManager.dispatchPage(paramSubscriber, localResponse);
  }
  
  @Override
  public void call(Subscriber<? super Response<List<Trailer>>> paramSubscriber)
  {
    loadTrailers(paramSubscriber);
  }
}
