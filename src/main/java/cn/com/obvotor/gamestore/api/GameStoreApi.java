/*
 * Turns each blocking GameStore call, plus the separate update and TV-login services, into a cold
 * RxJava Observable that runs its request on the io scheduler only when subscribed. Every wrapper
 * takes the same path: it calls the service, and a thrown RetrofitError goes to
 * handlerRetrofitError, which reports it through onError as a GameStoreException. The possibly
 * null Response is then handed to handlerSuccessRequest, which emits the unwrapped payload and
 * completes. Because the error path leaves the response null, the success helper does nothing
 * after a failure. Each new subscription issues a fresh request.
 */
package cn.com.obvotor.gamestore.api;

import cn.com.obvotor.gamestore.api.exception.GameStoreException;
import cn.com.obvotor.gamestore.api.types.AccessToken;
import cn.com.obvotor.gamestore.api.types.Category;
import cn.com.obvotor.gamestore.api.types.Game;
import cn.com.obvotor.gamestore.api.types.GameDetail;
import cn.com.obvotor.gamestore.api.types.Image;
import cn.com.obvotor.gamestore.api.types.Message;
import cn.com.obvotor.gamestore.api.types.MessageDetail;
import cn.com.obvotor.gamestore.api.types.Paged;
import cn.com.obvotor.gamestore.api.types.Response;
import cn.com.obvotor.gamestore.api.types.Special;
import cn.com.obvotor.gamestore.api.types.UpdateResponse;
import cn.com.obvotor.gamestore.api.types.User;
import cn.com.obvotor.gamestore.api.types.params.FeedbackInfo;
import cn.com.obvotor.gamestore.api.types.params.GamesFilter;
import cn.com.obvotor.gamestore.api.types.params.GetOAuthToken;
import cn.com.obvotor.gamestore.api.types.params.OAuthSmsCode;
import cn.com.obvotor.gamestore.api.types.params.RefreshOAuthToken;
import cn.com.obvotor.gamestore.api.types.params.SignInfo;
import cn.com.obvotor.gamestore.api.types.params.UpdateRequest;
import cn.com.obvotor.gamestore.api.types.params.UserExtraInfo;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedInput;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Holds only static methods and no state of its own. Most wrappers fetch the shared client through
 * GameStoreFactory.getSingleton() inside call, so the first subscription to any of them builds
 * that client.
 */
public class GameStoreApi {

    /**
     * Uses the service from GameStoreUpdateRetrofit instead of the factory singleton, and the same
     * captured request object is sent again on every subscription.
     */
    public static Observable<UpdateResponse> update(final UpdateRequest request) {
        return Observable.create(new Observable.OnSubscribe<UpdateResponse>() {
            @Override
            public void call(Subscriber<? super UpdateResponse> observer) {
                // Starts as null so that a caught RetrofitError leaves nothing for the success
                // helper to emit.
                Response<UpdateResponse> response = null;
                try {
                    // This blocking call runs on an io thread because of the subscribeOn below,
                    // not on the thread that subscribes.
                    response = GameStoreUpdateRetrofit.getService().update(request);
                } catch (RetrofitError error) {
                    // Reports the failure through onError. Execution then falls through to the
                    // success helper, which returns at once on the null response.
                    handlerRetrofitError(observer, error);
                }
                //request success
                handlerSuccessRequest(observer, response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The interface method takes a raw TypedInput, so the token parameters are first turned into a
     * form string by toRequestBody() and then posted as bytes.
     */
    public static Observable<AccessToken> getOAuthTokenByCaptcha(final GetOAuthToken token) {
        return Observable.create(new Observable.OnSubscribe<AccessToken>() {
            @Override
            public void call(Subscriber<? super AccessToken> observer) {
                // String.getBytes() uses the platform default charset, while the declared type is
                // application/x-www-form-urlencoded. The body is rebuilt on each subscription, so
                // later changes to token are picked up.
                TypedInput input = new TypedByteArray("application/x-www-form-urlencoded", token.toRequestBody().getBytes());
                Response<AccessToken> response = null;
                try {
                    response = GameStoreFactory.getSingleton().getOAuthTokenByCaptcha(input);
                } catch (RetrofitError error) {
                    handlerRetrofitError(observer, error);
                }
                //request success
                handlerSuccessRequest(observer, response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Same form-encoded path and same endpoint as the captcha flow; only the body produced by
     * RefreshOAuthToken.toRequestBody() differs.
     */
    public static Observable<AccessToken> getOauthTokenByRefreshToken(final RefreshOAuthToken token) {
        return Observable.create(new Observable.OnSubscribe<AccessToken>() {
            @Override
            public void call(Subscriber<? super AccessToken> observer) {
                TypedInput input = new TypedByteArray("application/x-www-form-urlencoded", token.toRequestBody().getBytes());
                Response<AccessToken> response = null;
                try {
                    response = GameStoreFactory.getSingleton().getOauthTokenByRefreshToken(input);
                } catch (RetrofitError error) {
                    handlerRetrofitError(observer, error);
                }
                //request success
                handlerSuccessRequest(observer, response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The result type is Void, so on success subscribers get whatever convetedObj holds, followed
     * by onCompleted.
     */
    public static Observable<Void> getVerifyCode(final OAuthSmsCode code) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> observer) {
                Response<Void> response = null;
                try {
                    response = GameStoreFactory.getSingleton().getVerifyCode(code);
                } catch (RetrofitError error) {
                    handlerRetrofitError(observer, error);
                }
                //request success
                handlerSuccessRequest(observer, response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The fetched user is only emitted; this wrapper does not assign it to GameStoreFactory.me.
     */
    public static Observable<User> getUsersMe() {
        return Observable.create(new Observable.OnSubscribe<User>() {
            @Override
            public void call(Subscriber<? super User> observer) {
                Response<User> response = null;
                try {
                    response = GameStoreFactory.getSingleton().getUsersMe();
                } catch (RetrofitError error) {
                    handlerRetrofitError(observer, error);
                }
                //request success
                handlerSuccessRequest(observer, response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Sends UserExtraInfo with PUT and emits the User the server returns, not the info that was
     * sent.
     */
    public static Observable<User> putUsersMeNickname(final UserExtraInfo info) {
        return Observable.create(new Observable.OnSubscribe<User>() {
            @Override
            public void call(Subscriber<? super User> observer) {
                Response<User> response = null;
                try {
                    response = GameStoreFactory.getSingleton().putUsersMeNickname(info);
                } catch (RetrofitError error) {
                    handlerRetrofitError(observer, error);
                }
                //request success
                handlerSuccessRequest(observer, response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The TypedFile is captured, so every subscription uploads the same file again as the
     * multipart part named file.
     */
    public static Observable<Image> postImages(final TypedFile file) {
        return Observable.create(new Observable.OnSubscribe<Image>() {
            @Override
            public void call(Subscriber<? super Image> observer) {
                Response<Image> response = null;
                try {
                    response = GameStoreFactory.getSingleton().postImages(file);
                } catch (RetrofitError error) {
                    handlerRetrofitError(observer, error);
                }
                //request success
                handlerSuccessRequest(observer, response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * offset and limit pass through unchanged, so offset 20 with limit 10 requests
     * /games?offset=20&limit=10, and neither value is range-checked here.
     */
    public static Observable<Paged<Game>> getGames(final int offset, final int limit) {
        return Observable.create(new Observable.OnSubscribe<Paged<Game>>() {
            @Override
            public void call(Subscriber<? super Paged<Game>> observer) {
                Response<Paged<Game>> response = null;
                try {
                    response = GameStoreFactory.getSingleton().getGames(offset, limit);
                } catch (RetrofitError error) {
                    handlerRetrofitError(observer, error);
                }
                //request success
                handlerSuccessRequest(observer, response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Takes no paging arguments, so it emits whatever single page the recommend endpoint returns.
     */
    public static Observable<Paged<Game>> getChoiceGames() {
        return Observable.create(new Observable.OnSubscribe<Paged<Game>>() {
            @Override
            public void call(Subscriber<? super Paged<Game>> observer) {
                Response<Paged<Game>> response = null;
                try {
                    response = GameStoreFactory.getSingleton().getChoiceGames();
                } catch (RetrofitError error) {
                    handlerRetrofitError(observer, error);
                }
                //request success
                handlerSuccessRequest(observer, response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The id is put into the path, so id 42 requests /games/42.
     */
    public static Observable<GameDetail> getGame(final long id) {
        return Observable.create(new Observable.OnSubscribe<GameDetail>() {
            @Override
            public void call(Subscriber<? super GameDetail> observer) {
                Response<GameDetail> response = null;
                try {
                    response = GameStoreFactory.getSingleton().getGame(id);
                } catch (RetrofitError error) {
                    handlerRetrofitError(observer, error);
                }
                //request success
                handlerSuccessRequest(observer, response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Emits the whole list as one onNext item rather than one item per entry.
     */
    public static Observable<ArrayList<Special>> getSpecial() {
        return Observable.create(new Observable.OnSubscribe<ArrayList<Special>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Special>> observer) {
                Response<ArrayList<Special>> response = null;
                try {
                    response = GameStoreFactory.getSingleton().getSpecial();
                } catch (RetrofitError error) {
                    handlerRetrofitError(observer, error);
                }
                //request success
                handlerSuccessRequest(observer, response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The filter object becomes the POST body, and the result is a plain list rather than a Paged
     * wrapper.
     */
    public static Observable<ArrayList<Game>> postGamesFilter(final GamesFilter filter) {
        return Observable.create(new Observable.OnSubscribe<ArrayList<Game>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Game>> observer) {
                Response<ArrayList<Game>> response = null;
                try {
                    response = GameStoreFactory.getSingleton().postGamesFilter(filter);
                } catch (RetrofitError error) {
                    handlerRetrofitError(observer, error);
                }
                //request success
                handlerSuccessRequest(observer, response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * since goes to the server unchanged and the list comes back as a single item.
     */
    public static Observable<ArrayList<Message>> getMessages(final long since) {
        return Observable.create(new Observable.OnSubscribe<ArrayList<Message>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Message>> observer) {
                Response<ArrayList<Message>> response = null;
                try {
                    response = GameStoreFactory.getSingleton().getMessages(since);
                } catch (RetrofitError error) {
                    handlerRetrofitError(observer, error);
                }
                //request success
                handlerSuccessRequest(observer, response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Fetches one message's detail by path id, so id 7 requests /messages/7.
     */
    public static Observable<MessageDetail> getMessage(final long id) {
        return Observable.create(new Observable.OnSubscribe<MessageDetail>() {
            @Override
            public void call(Subscriber<? super MessageDetail> observer) {
                Response<MessageDetail> response = null;
                try {
                    response = GameStoreFactory.getSingleton().getMessage(id);
                } catch (RetrofitError error) {
                    handlerRetrofitError(observer, error);
                }
                //request success
                handlerSuccessRequest(observer, response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Emits the full category list as a single item.
     */
    public static Observable<ArrayList<Category>> getCategories() {
        return Observable.create(new Observable.OnSubscribe<ArrayList<Category>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Category>> observer) {
                Response<ArrayList<Category>> response = null;
                try {
                    response = GameStoreFactory.getSingleton().getCategories();
                } catch (RetrofitError error) {
                    handlerRetrofitError(observer, error);
                }
                //request success
                handlerSuccessRequest(observer, response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Combines a path id with paging, so id 3, offset 0, limit 20 requests
     * /categories/3?offset=0&limit=20.
     */
    public static Observable<Paged<Game>> getCategoryGames(final long id, final int offset, final int limit) {
        return Observable.create(new Observable.OnSubscribe<Paged<Game>>() {
            @Override
            public void call(Subscriber<? super Paged<Game>> observer) {
                Response<Paged<Game>> response = null;
                try {
                    response = GameStoreFactory.getSingleton().getCategoryGames(id, offset, limit);
                } catch (RetrofitError error) {
                    handlerRetrofitError(observer, error);
                }
                //request success
                handlerSuccessRequest(observer, response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Unlike getCategoryGames, this sends no offset or limit.
     */
    public static Observable<Paged<Game>> getSpecialGames(final long id) {
        return Observable.create(new Observable.OnSubscribe<Paged<Game>>() {
            @Override
            public void call(Subscriber<? super Paged<Game>> observer) {
                Response<Paged<Game>> response = null;
                try {
                    response = GameStoreFactory.getSingleton().getSpecialGames(id);
                } catch (RetrofitError error) {
                    handlerRetrofitError(observer, error);
                }
                //request success
                handlerSuccessRequest(observer, response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The key is forwarded as the keyword query parameter without any check for empty input.
     */
    public static Observable<Paged<Game>> getSearchGames(final String key) {
        return Observable.create(new Observable.OnSubscribe<Paged<Game>>() {
            @Override
            public void call(Subscriber<? super Paged<Game>> observer) {
                Response<Paged<Game>> response = null;
                try {
                    response = GameStoreFactory.getSingleton().getSearchGames(key);
                } catch (RetrofitError error) {
                    handlerRetrofitError(observer, error);
                }
                //request success
                handlerSuccessRequest(observer, response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Emits the AccessToken from signup. Storing it in GameStoreFactory.accessToken is not done
     * here.
     */
    public static Observable<AccessToken> signup(final SignInfo info) {
        return Observable.create(new Observable.OnSubscribe<AccessToken>() {
            @Override
            public void call(Subscriber<? super AccessToken> observer) {
                Response<AccessToken> response = null;
                try {
                    response = GameStoreFactory.getSingleton().signup(info);
                } catch (RetrofitError error) {
                    handlerRetrofitError(observer, error);
                }
                //request success
                handlerSuccessRequest(observer, response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Same body type and result as signup, but sent to the signin endpoint.
     */
    public static Observable<AccessToken> signin(final SignInfo info) {
        return Observable.create(new Observable.OnSubscribe<AccessToken>() {
            @Override
            public void call(Subscriber<? super AccessToken> observer) {
                Response<AccessToken> response = null;
                try {
                    response = GameStoreFactory.getSingleton().signin(info);
                } catch (RetrofitError error) {
                    handlerRetrofitError(observer, error);
                }
                //request success
                handlerSuccessRequest(observer, response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Goes through TvLoginRetrofit's service rather than the GameStore client, and type and code
     * are handed over unchanged.
     */
    public static Observable<Void> tvLogin(final String type, final String code) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> observer) {
                Response<Void> response = null;
                try {
                    response = TvLoginRetrofit.getService().tvLogin(type, code);
                } catch (RetrofitError error) {
                    handlerRetrofitError(observer, error);
                }
                //request success
                handlerSuccessRequest(observer, response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The public name feedback maps to the interface method feedbacks, which posts the info to
     * /feedbacks.
     */
    public static Observable<Void> feedback(final FeedbackInfo info) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> observer) {
                Response<Void> response = null;
                try {
                    response = GameStoreFactory.getSingleton().feedbacks(info);
                } catch (RetrofitError error) {
                    handlerRetrofitError(observer, error);
                }
                //request success
                handlerSuccessRequest(observer, response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Parses the error body as a Response. When it yields nothing or has no meta, only the
     * RetrofitError message is used. Otherwise the server's meta code and message are passed on,
     * so a body whose meta code is 401 yields GameStoreException(401, meta.message).
     */
    private static void handlerRetrofitError(Subscriber subscriber, RetrofitError error) {
        Response response = (Response) error.getBodyAs(Response.type);
        // Logs the stack trace for every failure before anything is reported to the subscriber.
        error.printStackTrace();
        // Checks response before meta so that a missing body cannot cause a NullPointerException
        // here.
        if (null == response || null == response.meta) {
            subscriber.onError(new GameStoreException(error.getMessage()));
        } else {
            subscriber.onError(new GameStoreException(response.meta.code, response.meta.message));
        }
    }

    /**
     * On a non-null response, emits response.convetedObj as the single item, not the Response
     * wrapper, and then completes the stream.
     */
    private static void handlerSuccessRequest(Subscriber subscriber, Response response) {
        // a failed request has already been reported through onError
        if (response == null) {
            return;
        }
        subscriber.onNext(response.convetedObj);
        subscriber.onCompleted();
    }
}
