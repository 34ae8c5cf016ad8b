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
  
  GetGiftsOnSubscribe(int paramInt1, int paramInt2)
  {
    this.page = paramInt1;
    this.size = paramInt2;
  }
  
  public void loadGifts(Subscriber<? super Response<List<GameGifts>>> paramSubscriber)
  {
    Response<List<GameGifts>> localResponse = null;
    try
    {
      localResponse = GameStoreApiFactory.getGameStoreApi().getGifts(this.page, this.size);
    }
    catch (RetrofitError localRetrofitError)
    {
      ApiManager.dispatchError(paramSubscriber, localRetrofitError);
    }
    ApiManager.dispatchPage(paramSubscriber, localResponse);
  }
  
  @Override
  public void call(Subscriber<? super Response<List<GameGifts>>> paramSubscriber)
  {
    loadGifts(paramSubscriber);
  }
}
