/*
 * Declares the Retrofit service used for token, user, image, game, message, category and feedback
 * requests. Each method returning Response is synchronous: it blocks the calling thread and throws
 * RetrofitError on failure. That is why GameStoreApi wraps every one of them in an Observable
 * subscribed on the io scheduler. Ids become path segments, paging values become query parameters,
 * and parameter objects are sent as request bodies.
 */
package cn.com.obvotor.gamestore.api;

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
import cn.com.obvotor.gamestore.api.types.User;
import cn.com.obvotor.gamestore.api.types.params.FeedbackInfo;
import cn.com.obvotor.gamestore.api.types.params.GamesFilter;
import cn.com.obvotor.gamestore.api.types.params.OAuthSmsCode;
import cn.com.obvotor.gamestore.api.types.params.SignInfo;
import cn.com.obvotor.gamestore.api.types.params.UserExtraInfo;

import java.util.ArrayList;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedInput;

import rx.Observable;

public interface GameStore {

    /**
     * grant_type, client_id and client_secret are fixed in the path string, and Retrofit appends
     * device_id after them as one more query parameter.
     */
    @GET("/oauth/token?grant_type=device_id&client_id=confidential&client_secret=confidential")
    Observable<Void> getOAuthTokenByDeviceID(@Query("device_id") String id);

    /**
     * Takes a raw TypedInput so the caller chooses the content type and encodes the form itself;
     * the refresh-token method below posts to this same URL and differs only in the body it is
     * given.
     */
    @POST("/gc1/oauth2/token")
    Response<AccessToken> getOAuthTokenByCaptcha(@Body TypedInput string);
    @POST("/gc1/oauth2/token")
    Response<AccessToken> getOauthTokenByRefreshToken(@Body TypedInput refreshToken);
    /**
     * The OAuthSmsCode object is sent as the body, and the Void payload means only success or
     * failure matters.
     */
    @POST("/gc1/oauth2/sms_code")
    Response<Void> getVerifyCode(@Body OAuthSmsCode ti);

    @GET("/users/me")
    Response<User> getUsersMe();

    @PUT("/users/me")
    Response<User> putUsersMeNickname(@Body UserExtraInfo user);

    /**
     * The file goes out as the multipart part named file, and the server's Image description is
     * returned.
     */
    @Multipart
    @POST("/images")
    Response<Image> postImages(@Part("file") TypedFile texts);

    /**
     * offset and limit go straight into the query string with no defaults or range checks.
     */
    @GET("/games")
    Response<Paged<Game>> getGames(@Query("offset") int offset, @Query("limit") int limit);

    @GET("/games/recommend")
    Response<Paged<Game>> getChoiceGames();

    @GET("/games/{id}")
    Response<GameDetail> getGame(@Path("id") long id);

    @GET("/specials")
    Response<ArrayList<Special>> getSpecial();

    @POST("/games/filter")
    Response<ArrayList<Game>> postGamesFilter(@Body GamesFilter gamesfilter);

    /**
     * since is sent unchanged as a query value, and no filtering happens on the client.
     */
    @GET("/messages")
    Response<ArrayList<Message>> getMessages(@Query("since") long since);

    @GET("/messages/{id}")
    Response<MessageDetail> getMessage(@Path("id") long id);

    @GET("/categories")
    Response<ArrayList<Category>> getCategories();

    /**
     * The id fills the path and offset and limit become query parameters, so id 3, offset 0, limit
     * 20 requests /categories/3?offset=0&limit=20.
     */
    @GET("/categories/{id}")
    Response<Paged<Game>> getCategoryGames(@Path("id") long id, @Query("offset") int offset, @Query("limit") int limit);

    @GET("/specials/{id}")
    Response<Paged<Game>> getSpecialGames(@Path("id") long id);

    /**
     * The keyword is passed as given, so an empty keyword is left to the server.
     */
    @GET("/games/search")
    Response<Paged<Game>> getSearchGames(@Query("keyword") String keyword);

    @POST("/users/signup")
    Response<AccessToken> signup(@Body SignInfo info);

    @POST("/users/signin")
    Response<AccessToken> signin(@Body SignInfo info);

    @POST("/feedbacks")
    Response<Void> feedbacks(@Body FeedbackInfo feedback);
}
