package cn.com.obvotor.gamestore.api;

import android.content.Context;
import android.net.Uri;

import bz.tsung.android.objectify.NoSuchPreferenceFoundException;
import bz.tsung.android.objectify.ObjectPreferenceLoader;

import cn.com.obvotor.gamestore.api.db.DBManager;
import cn.com.obvotor.gamestore.api.exception.GameStoreException;
import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.AccessToken;
import cn.com.obvotor.gamestore.api.type.AccountInfo;
import cn.com.obvotor.gamestore.api.type.Ad;
import cn.com.obvotor.gamestore.api.type.AnalyLog;
import cn.com.obvotor.gamestore.api.type.Category;
import cn.com.obvotor.gamestore.api.type.Comment;
import cn.com.obvotor.gamestore.api.type.CommentContent;
import cn.com.obvotor.gamestore.api.type.Feedback;
import cn.com.obvotor.gamestore.api.type.FeedbackEmail;
import cn.com.obvotor.gamestore.api.type.Forum;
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
import cn.com.obvotor.gamestore.api.type.LogGameInstallation;
import cn.com.obvotor.gamestore.api.type.LogLoadingAd;
import cn.com.obvotor.gamestore.api.type.LogPadUpgrade;
import cn.com.obvotor.gamestore.api.type.OtaInfo;
import cn.com.obvotor.gamestore.api.type.PushToken;
import cn.com.obvotor.gamestore.api.type.Special;
import cn.com.obvotor.gamestore.api.type.Topic;
import cn.com.obvotor.gamestore.api.type.Trailer;
import cn.com.obvotor.gamestore.api.type.User;
import cn.com.obvotor.gamestore.api.type.UserExtra;
import cn.com.obvotor.gamestore.api.type.common.Meta;
import cn.com.obvotor.gamestore.api.type.common.Response;
import cn.com.obvotor.gamestore.api.update.GameStoreUpdateRetrofit;
import cn.com.obvotor.gamestore.api.update.UpdateRequest;
import cn.com.obvotor.gamestore.api.update.UpdateResponse;


import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.mime.TypedFile;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * The store API as the screens use it: each call is an Observable that runs on the io
 * scheduler and emits the envelope's data (or, for pages, the envelope itself); a failure
 * is a GameStoreException with the server's message. Also the offline cache and the session.
 */
public class ApiManager {
    /** Where the session is stored: the keys that the sign-in flows (VerifyActivity) write. */
    static final String KEY_AUTH = "auth";
    static final String KEY_USER = "login.user";

    private static <T> Observable<T> create(Observable.OnSubscribe<T> piece) {
        return Observable.create(piece).subscribeOn(Schedulers.io());
    }

    private static <T> Observable<T> request(final Func0<Response<T>> call) {
        return create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                Response<T> response = null;
                try {
                    response = call.call();
                } catch (RetrofitError error) {
                    dispatchError(subscriber, error);
                }
                dispatchResponse(subscriber, response);
            }
        });
    }

    private static <T> Observable<Response<T>> requestPage(final Func0<Response<T>> call) {
        return create(new Observable.OnSubscribe<Response<T>>() {
            @Override
            public void call(Subscriber<? super Response<T>> subscriber) {
                Response<T> response = null;
                try {
                    response = call.call();
                } catch (RetrofitError error) {
                    dispatchError(subscriber, error);
                }
                dispatchPage(subscriber, response);
            }
        });
    }

    /** A failed request: the error body's meta message, else the transport's message. */
    static void dispatchError(Subscriber subscriber, RetrofitError error) {
        Response response = null;
        try {
            response = (Response) error.getBodyAs(Response.class);
        } catch (RuntimeException ignore) {
        }
        Meta meta = response == null ? null : response.getMeta();
        if (meta == null) {
            subscriber.onError(new GameStoreException(error.getMessage()));
        } else {
            subscriber.onError(new GameStoreException(meta.getCode(), meta.getMessage()));
        }
    }

    /** Emits the envelope's data; null means the request failed and was reported. */
    static void dispatchResponse(Subscriber subscriber, Response response) {
        if (isAnswered(subscriber, response)) {
            subscriber.onNext(response.getData());
            subscriber.onCompleted();
        }
    }

    /** Emits the whole envelope, for the paged lists. */
    static void dispatchPage(Subscriber subscriber, Response response) {
        if (isAnswered(subscriber, response)) {
            subscriber.onNext(response);
            subscriber.onCompleted();
        }
    }

    private static boolean isAnswered(Subscriber subscriber, Response response) {
        if (response == null) {
            return false;
        }
        Meta meta = response.getMeta();
        if (meta != null && meta.getCode() != 200) {
            subscriber.onError(new GameStoreException(meta.getCode(), meta.getMessage()));
            return false;
        }
        return true;
    }

    // account and session

    public static Observable<AccessToken> signUp(AccountInfo info) {
        return create(new SignUpOnSubscribe(info));
    }

    public static Observable<AccessToken> signIn(AccountInfo info) {
        return create(new SignInOnSubscribe(info));
    }

    public static Observable<User> fetchCurrentUser() {
        return create(new GetUsersMeOnSubscribe());
    }

    public static Observable<User> updateUser(UserExtra extra) {
        return create(new PutUsersMeNicknameOnSubscribe(extra));
    }

    public static Observable<Img> uploadImage(TypedFile file) {
        return create(new PostImagesOnSubscribe(file));
    }

    public static boolean hasAccessToken() {
        return GameStoreApiFactory.accessToken != null;
    }

    public static boolean isLoggedIn() {
        return hasAccessToken();
    }

    public static User getCurrentUser() {
        return GameStoreApiFactory.user;
    }

    /** Loads the stored session at start. */
    public static void loadCache(Context context) {
        restoreSession(context);
    }

    /** Loads the session that a sign-in stored (token and user) into the API clients, old and new. */
    public static void restoreSession(Context context) {
        GameStoreApiFactory.accessToken = load(context, KEY_AUTH, AccessToken.class);
        GameStoreApiFactory.user = load(context, KEY_USER, User.class);
        GameStoreFactory.accessToken = load(context, KEY_AUTH, cn.com.obvotor.gamestore.api.types.AccessToken.class);
        GameStoreFactory.me = load(context, KEY_USER, cn.com.obvotor.gamestore.api.types.User.class);
    }

    private static <T> T load(Context context, String key, Class<T> type) {
        try {
            return new ObjectPreferenceLoader<T>(context, key, type).load();
        } catch (NoSuchPreferenceFoundException e) {
            return null;
        }
    }

    /** Stores the session (token and user) for the next start. */
    public static void saveUserCache(Context context) {
        new ObjectPreferenceLoader<AccessToken>(context, KEY_AUTH, AccessToken.class).save(GameStoreApiFactory.accessToken);
        new ObjectPreferenceLoader<User>(context, KEY_USER, User.class).save(GameStoreApiFactory.user);
    }

    public static Observable<Void> registerPushToken(PushToken token) {
        return create(new PostPushTokenOnSubscribe(token));
    }

    // offline cache

    public static String getCachedValue(Context context, String key) {
        return DBManager.getInstance(context).get(key);
    }

    /** Stores the value under the key; a null value removes it. */
    public static void saveCache(Context context, String key, String value) {
        if (value == null) {
            removeCache(context, key);
        } else {
            DBManager.getInstance(context).put(key, value, 0);
        }
    }

    public static void removeCache(Context context, String key) {
        DBManager.getInstance(context).delete(key);
    }

    /** Unpacks a downloaded data pack (zip) and finds its apk. */
    public static Observable<Void> applyCrackAsync(Context context, String url, String zipPath) {
        return create(new ApplyCrackOnSubscribe(context, url, zipPath));
    }

    // catalogue

    public static Observable<Response<ArrayList<Game>>> fetchGamePage(int offset, int limit) {
        return create(new GetNewGamesOnSubscribe(offset, limit));
    }

    /** A page of the ranking in the order given ("", "inc", "month"). */
    public static Observable<Response<List<Game>>> searchGamePage(String order, int offset, int limit) {
        return create(new GetGamesOnSubscribe(order, offset, limit));
    }

    public static Observable<List<Game>> fetchRecommendGames() {
        return request(() -> GameStoreApiFactory.getGameStoreApi().getRecommendGames());
    }

    public static Observable<List<Game>> searchGames(String keyword, int offset, int limit) {
        return request(() -> GameStoreApiFactory.getGameStoreApi().getSearchGames(keyword, offset, limit));
    }

    /** The store's games among the packages given (the installed ones). */
    public static Observable<List<Game>> fetchFilteredGames(GamesFilter filter) {
        return request(() -> GameStoreApiFactory.getGameStoreApi().postGamesFilter(filter));
    }

    public static Observable<List<Category>> fetchCategories() {
        return request(() -> GameStoreApiFactory.getGameStoreApi().getCategories());
    }

    public static Observable<Response<List<Game>>> fetchCategoryGames(long categoryId, int offset, int limit) {
        return requestPage(() -> GameStoreApiFactory.getGameStoreApi().getCategoryGames(categoryId, offset, limit));
    }

    public static Observable<List<Special>> fetchSpecials() {
        return request(() -> GameStoreApiFactory.getGameStoreApi().getSpecial());
    }

    public static Observable<List<Game>> fetchSpecialGames(long specialId) {
        return request(() -> GameStoreApiFactory.getGameStoreApi().getSpecialGames(specialId));
    }

    public static Observable<List<Ad>> fetchAds() {
        return create(new GetAdsOnSubscribe());
    }

    // game detail

    public static Observable<GameDetail> fetchGameDetail(long gameId) {
        return request(() -> GameStoreApiFactory.getGameStoreApi().getGame(gameId));
    }

    public static Observable<List<GameInformation>> fetchGameInformation(long gameId) {
        return create(new GetGameInformationOnSubscribe(gameId));
    }

    public static Observable<List<Comment>> fetchComments(long gameId, int offset, int limit) {
        return request(() -> GameStoreApiFactory.getGameStoreApi().getGamesComments(gameId, offset, limit));
    }

    public static Observable<Void> postGameStars(long gameId, GameStars stars) {
        return create(new PostGamesStarsOnSubscribe(gameId, stars));
    }

    public static Observable<Void> postComment(long gameId, CommentContent content) {
        return create(new PostCommentOnSubscribe(gameId, content));
    }

    /** Praises the comment. */
    public static Observable<Void> praiseComment(long commentId) {
        return create(new PostGamesPraisedOnSubscribe(commentId));
    }

    // gifts

    public static Observable<Response<List<GameGifts>>> fetchGiftList(int offset, int limit) {
        return create(new GetGiftsOnSubscribe(offset, limit));
    }

    public static Observable<GiftDetail> getGiftDetail(long giftId) {
        return create(new GetGiftDetailOnSubscribe(giftId));
    }

    public static Observable<GiftDetail> fetchGiftDetail(long giftId) {
        return getGiftDetail(giftId);
    }

    public static Observable<GiftKey> applyGiftKey(long giftId) {
        return create(new ApplyGiftKeyOnSubscribe(giftId));
    }

    public static Observable<GiftKey> fetchGiftKeyById(long giftId) {
        return applyGiftKey(giftId);
    }

    public static Observable<GiftKey> applyGiftKeyWithCode(long giftId, String code) {
        return create(new ApplyGiftKeyWithCodeOnSubscribe(giftId, code));
    }

    /** The user's keys of one gift. */
    public static Observable<ArrayList<GiftKey>> getGiftKeys(long giftId) {
        return create(new GetMyGiftKeysInGiftOnSubscribe(giftId));
    }

    public static Observable<ArrayList<GiftKey>> fetchGiftKeyList(long giftId) {
        return getGiftKeys(giftId);
    }

    /** A page of all the user's keys. */
    public static Observable<Response<ArrayList<GiftKey>>> fetchGiftKeys(int offset, int limit) {
        return create(new GetMyGiftKeysOnSubscribe(offset, limit));
    }

    // trailers

    public static Observable<Response<List<Trailer>>> fetchTrailers(int offset, int limit) {
        return create(new GetTrailersOnSubscribe(offset, limit));
    }

    /** A page of the trailers the user reserved. */
    public static Observable<Response<List<Trailer>>> fetchMyTrailers(int offset, int limit) {
        return create(new GetTrailersMineOnSubscribe(offset, limit));
    }

    public static Observable<Trailer> fetchTrailer(long gameId) {
        return create(new GetTrailerOnSubscribe(gameId));
    }

    /** Reserves the game's trailer. */
    public static Observable<Trailer> reserveTrailer(long gameId) {
        return create(new PostReserveOnSubscribe(gameId));
    }

    /** Cancels the reservation of the game's trailer. */
    public static Observable<Trailer> unreserveTrailer(long gameId) {
        return create(new DelReserveOnSubscribe(gameId));
    }

    // forum

    public static Observable<Forum> fetchForum() {
        return request(() -> GameStoreApiFactory.getForumApi().getForum());
    }

    /** The topic types; excludeSole leaves out the ones that can't be posted in. */
    public static Observable<ArrayList<Topic.TopicType>> fetchTopicTypes(boolean excludeSole) {
        return request(() -> GameStoreApiFactory.getForumApi().getTopicTypes(excludeSole ? 1 : null));
    }

    /** The forum's pinned topics. */
    public static Observable<ArrayList<Topic>> fetchTopicList(long forumId) {
        return create(new GetPinnedTopicsOnSubscribe(forumId));
    }

    /** A page of topics of a type (null: all) before or after a post ("next", "prev"). */
    public static Observable<Response<ArrayList<Topic>>> fetchTopics(long forumId, Long typeId, Long lastPostId, String direction, int limit) {
        return create(new GetTopicsOnSubscribe(forumId, typeId, lastPostId, direction, limit));
    }

    public static Observable<Topic> commitTopic(long forumId, Topic.CommitTopic topic) {
        return create(new CommitTopicOnSubscribe(forumId, topic));
    }

    /** Uploads the images to the forum host; emits their URLs. */
    public static Observable<List<String>> uploadImages(Context context, List<Uri> uris) {
        return create(new UploadImagesOnSubscribe(uris, context));
    }

    /** The gallery's images, newest first. */
    public static Observable<List<String>> fetchImageUrls(Context context) {
        return create(new LoadGalleryImagesOnSubscribe(context));
    }

    // feedback, telemetry, ads, firmware, self-update

    public static Observable<Void> submitFeedback(Feedback feedback) {
        return create(new PostFeedbackOnSubscribe(feedback));
    }

    public static Observable<FeedbackEmail> fetchFeedbackEmail() {
        return create(new GetFeedbackEmailOnSubscribe());
    }

    public static Observable<Void> uploadAnalyLog(AnalyLog log) {
        return create(new LogAnalyLogOnSubscribe(log));
    }

    public static Observable<Void> uploadInstallLogs(List<LogGameInstallation> logs) {
        return create(new LogGameInstallationsOnSubscribe(logs));
    }

    public static Observable<Void> uploadLoadingAdLog(LogLoadingAd log) {
        return create(new PostLogLoadingAdOnSubscribe(log));
    }

    public static Observable<Void> logFirmware(LogPadUpgrade log) {
        return create(new LogFirmwareOnSubscribe(log));
    }

    public static Observable<List<LoadingAd>> fetchLoadingAds() {
        return create(new GetLoadingAdsOnSubscribe());
    }

    public static Observable<List<OtaInfo>> fetchOtaInfo() {
        return create(new GetOtaInfoListOnSubscribe());
    }

    public static Observable<UpdateResponse> checkUpdate(UpdateRequest request) {
        return request(() -> GameStoreUpdateRetrofit.getService().update(request));
    }
}
