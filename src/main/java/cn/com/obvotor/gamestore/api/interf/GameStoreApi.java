/*
 * Declares the synchronous Retrofit 1 endpoints of the main store API: accounts, gifts and keys,
 * game lists, ratings and comments, categories, specials, ads, uploads, feedback, logging,
 * firmware upgrades, push tokens, reservations and the current user. GameStoreApiRetrofit binds it
 * to the API URL, and its interceptor adds auth and device headers to every call.
 * GameStoreApiFactory hands out one shared instance. Each method blocks until the server answers
 * and returns the parsed body inside a Response wrapper, so calls belong off the Android main
 * thread.
 */
package cn.com.obvotor.gamestore.api.interf;

import cn.com.obvotor.gamestore.api.type.AccessToken;
import cn.com.obvotor.gamestore.api.type.AccountInfo;
import cn.com.obvotor.gamestore.api.type.Ad;
import cn.com.obvotor.gamestore.api.type.AnalyLog;
import cn.com.obvotor.gamestore.api.type.Category;
import cn.com.obvotor.gamestore.api.type.Comment;
import cn.com.obvotor.gamestore.api.type.CommentContent;
import cn.com.obvotor.gamestore.api.type.Feedback;
import cn.com.obvotor.gamestore.api.type.FeedbackEmail;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.api.type.GameDetail;
import cn.com.obvotor.gamestore.api.type.GameGifts;
import cn.com.obvotor.gamestore.api.type.GameInformation;
import cn.com.obvotor.gamestore.api.type.GameStars;
import cn.com.obvotor.gamestore.api.type.GamesFilter;
import cn.com.obvotor.gamestore.api.type.GiftDetail;
import cn.com.obvotor.gamestore.api.type.GiftKey;
import cn.com.obvotor.gamestore.api.type.Img;
import cn.com.obvotor.gamestore.api.type.LoadingAd;
import cn.com.obvotor.gamestore.api.type.LogCenterInstallation;
import cn.com.obvotor.gamestore.api.type.LogGameInstallationPackage;
import cn.com.obvotor.gamestore.api.type.LogLoadingAd;
import cn.com.obvotor.gamestore.api.type.LogPadUpgrade;
import cn.com.obvotor.gamestore.api.type.OtaInfo;
import cn.com.obvotor.gamestore.api.type.PushToken;
import cn.com.obvotor.gamestore.api.type.Special;
import cn.com.obvotor.gamestore.api.type.Trailer;
import cn.com.obvotor.gamestore.api.type.User;
import cn.com.obvotor.gamestore.api.type.UserExtra;
import cn.com.obvotor.gamestore.api.type.common.Response;

import java.util.ArrayList;
import java.util.List;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

public interface GameStoreApi {

    /**
     * The returned AccessToken affects later requests only once it is stored in
     * GameStoreApiFactory.accessToken, which the interceptor reads on every request.
     */
    @POST("/users/signup")
    public Response<AccessToken> signup(@Body AccountInfo userBody);

    @POST("/users/signin")
    public Response<AccessToken> signin(@Body AccountInfo userBody);


    /**
     * Offset and limit go out as plain query values; the paging arithmetic is left to the caller
     * and the server.
     */
    @GET("/gifts")
    public Response<List<GameGifts>> getGifts(@Query("offset") int offset,
                                              @Query("limit") int limit);

    @GET("/gifts/{gift_id}")
    public Response<GiftDetail> getGiftDetail(@Path("gift_id") long giftId);

    /**
     * Same path as applyGiftKeyWithCode; this variant sends no gcode parameter.
     */
    @GET("/gifts/{gift_id}/key")
    public Response<GiftKey> applyGiftKey(@Path("gift_id") long giftId);

    @GET("/gifts/{gift_id}/key")
    public Response<GiftKey> applyGiftKeyWithCode(@Path("gift_id") long giftId, @Query("gcode") String code);

    /**
     * Lists keys across all gifts with paging, whereas getMyGiftKeysInGift returns every key for
     * one gift without paging.
     */
    @GET("/gifts/mine")
    public Response<ArrayList<GiftKey>> getMyGiftKeys(@Query("offset") int offset,
                                                      @Query("limit") int limit);

    @GET("/gifts/{gift_id}/my_keys")
    public Response<ArrayList<GiftKey>> getMyGiftKeysInGift(@Path("gift_id") long giftId);



    /**
     * The order column is passed through unchanged; a null orderCol leaves the order parameter
     * out.
     */
    @GET("/games")
    public Response<List<Game>> getGames(@Query("order") String orderCol,
                                         @Query("offset") int offset,
                                         @Query("limit") int limit);

    @GET("/games/new")
    Response<ArrayList<Game>> getNewGames(@Query("offset") int offset,
                                          @Query("limit") int limit);

    @GET("/games/{id}")
    public Response<GameDetail> getGame(@Path("id") long gameId);

    @GET("/games/{id}/information")
    public Response<List<GameInformation>> getGameInformation(@Path("id") long gameId);

    @GET("/games/recommend")
    Response<List<Game>> getRecommendGames();

    /**
     * The keyword is URL-encoded into the query string by Retrofit.
     */
    @GET("/games/search")
    public Response<List<Game>> getSearchGames(@Query("keyword") String keyword,
                                         @Query("offset") int offset,
                                         @Query("limit") int limit);

    @POST("/games/{id}/stars")
    public Response<Void> postGameStars(@Path("id") long gameId, @Body String content, @Body int stars);

    /**
     * Sends the rating as a single GameStars JSON body to the same path as postGameStars.
     */
    @POST("/games/{id}/stars")
    public Response<Void> postGamesStars(@Path("id") long gameId, @Body GameStars gameStars);

    @GET("/games/{id}/comments")
    public Response<List<Comment>> getGamesComments(@Path("id") long gameId,
                                                    @Query("offset") int offset,
                                                    @Query("limit") int limit);

    /**
     * The path id here is a comment id, not a game id, although the method name refers to games.
     */
    @POST("/comments/{id}/praised")
    public Response<Void> postGamesPraised(@Path("id") long commentId);

    @POST("/games/{id}/comments")
    public Response<Void> postComment(@Path("id") long gameId, @Body CommentContent commentContent);

    /**
     * The filter criteria travel as a POST body instead of query parameters.
     */
    @POST("/games/filter")
    public Response<List<Game>> postGamesFilter(@Body GamesFilter gamesFilter);


    @GET("/categories")
    public Response<List<Category>> getCategories();

    /**
     * The category id selects a paged list of games, not category details.
     */
    @GET("/categories/{id}")
    public Response<List<Game>> getCategoryGames(@Path("id") long categoryId,
                                                 @Query("offset") int offset,
                                                 @Query("limit") int limit);


    @GET("/specials")
    public Response<List<Special>> getSpecial();

    /**
     * Unlike getCategoryGames, this returns the special's games with no offset or limit.
     */
    @GET("/specials/{id}")
    public Response<List<Game>> getSpecialGames(@Path("id") long specialId);

    @GET("/ads")
    public Response<List<Ad>> getAds();



    /**
     * A multipart POST to /images on this host; ForumApi uploads with PUT to the same path on the
     * forum host.
     */
    @Multipart
    @POST("/images")
    public Response<Img> postImages(@Part("file") TypedFile file);


    @POST("/feedbacks")
    public Response<Void> feedbacks(@Body Feedback body);

    @GET("/feedbacks/email")
    public Response<FeedbackEmail> getFeedbackEmail();



    /**
     * The logging endpoints return Response<Void>, so only the call's success or failure carries
     * information.
     */
    @POST("/log")
    public Response<Void> log(@Body AnalyLog analyLog);

    @POST("/log/app/installation")
    public Response<Void> logGameInstallations(@Body LogGameInstallationPackage logGameInstallationPackage);

    @POST("/log/gamecenter/installation")
    public Response<Void> logGameCenterInstall(@Body LogCenterInstallation logCenterInstallation);

    @GET("/firmwares/upgrade")
    public Response<List<OtaInfo>> getOtaInfoList();

    @POST("/log/firmware")
    public Response<Void> logFirmware(@Body LogPadUpgrade log);

    @GET("/loading/ads")
    public Response<List<LoadingAd>> getLoadingAds();

    @POST("/loading/ads/statistics")
    public Response<Void> postLogLoadingAd(@Body LogLoadingAd log);


    @POST("/push/token")
    public Response<Void> postPushToken(@Body PushToken pushToken);

    /**
     * POST creates a reservation for the game and DELETE on the same path removes it; both return
     * a Trailer.
     */
    @POST("/games/{id}/reserve")
    public Response<Trailer> postReserve(@Path("id") long gameId);

    @DELETE("/games/{id}/reserve")
    public Response<Trailer> delReserve(@Path("id") long gameId);


    /**
     * Lists all trailers page by page; getTrailersMine uses the same paging for the current user's
     * list.
     */
    @GET("/games/trailers")
    public Response<List<Trailer>> getTrailers(@Query("offset") int offset,
                                               @Query("limit") int limit);

    @GET("/games/{id}/trailer")
    public Response<Trailer> getTrailer(@Path("id") long gameId);

    @GET("/games/trailers/mine")
    public Response<List<Trailer>> getTrailersMine(@Query("offset") int offset,
                                                   @Query("limit") int limit);


    @GET("/users/me")
    public Response<User> getUsersMe();


    /**
     * Despite the method name, the whole UserExtra object is sent as the body of the PUT.
     */
    @PUT("/users/me")
    public Response<User> putUsersMeNickname(@Body UserExtra extra);

    /**
     * Sends type and code as query parameters to the sign-in confirm path; only the response
     * status is returned.
     */
    @GET("/users/signin/confirm")
    public Response<Void> tvLogin(@Query("type") String type,
                                  @Query("code") String code);
}
