package cn.com.obvotor.gamestore.api;

import static cn.com.obvotor.gamestore.api.ApiTestSupport.error;
import static cn.com.obvotor.gamestore.api.ApiTestSupport.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import cn.com.obvotor.gamestore.api.exception.GameStoreException;
import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.statistics.AnalyLogUtil;
import cn.com.obvotor.gamestore.api.type.AccessToken;
import cn.com.obvotor.gamestore.api.type.AccountInfo;
import cn.com.obvotor.gamestore.api.type.AnalyLog;
import cn.com.obvotor.gamestore.api.type.CommentContent;
import cn.com.obvotor.gamestore.api.type.Feedback;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.api.type.GameStars;
import cn.com.obvotor.gamestore.api.type.GamesFilter;
import cn.com.obvotor.gamestore.api.type.GiftKey;
import cn.com.obvotor.gamestore.api.type.LogGameInstallation;
import cn.com.obvotor.gamestore.api.type.LogLoadingAd;
import cn.com.obvotor.gamestore.api.type.PushToken;
import cn.com.obvotor.gamestore.api.type.SimpleApk;
import cn.com.obvotor.gamestore.api.type.Topic;
import cn.com.obvotor.gamestore.api.type.Trailer;
import cn.com.obvotor.gamestore.api.type.UserExtra;
import cn.com.obvotor.gamestore.api.type.common.Response;

import com.google.gson.JsonElement;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit.mime.TypedFile;
import storeserver.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {
    Context context;
    StoreServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = ApiTestSupport.startServer();
    }

    @After
    public void tearDown() {
        GameStoreApiFactory.clearSession();
    }

    void signIn(String email, String password) throws Exception {
        GameStoreApiFactory.accessToken = get(ApiManager.signIn(new AccountInfo(email, password)));
        GameStoreApiFactory.user = get(ApiManager.fetchCurrentUser());
    }

    static List<Long> ids(List<? extends Game> games) {
        List<Long> ids = new ArrayList<Long>();
        for (Game game : games) {
            ids.add(game.getId());
        }
        return ids;
    }

    File image(String name) throws Exception {
        File file = new File(context.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    @Test
    public void catalogue() throws Exception {
        Response<ArrayList<Game>> newGames = get(ApiManager.fetchGamePage(0, 20));
        assertEquals(Arrays.asList(104L, 102L, 101L, 103L), ids(newGames.getData()));
        assertEquals(Arrays.asList(102L, 101L, 103L, 104L), ids(get(ApiManager.searchGamePage("month", 0, 20)).getData()));
        assertEquals(3, get(ApiManager.fetchCategories()).size());
        assertEquals(Arrays.asList(104L, 101L), ids(get(ApiManager.fetchCategoryGames(2, 0, 20)).getData()));
        assertEquals("赛车专题", get(ApiManager.fetchSpecials()).get(0).getName());
        assertEquals(Arrays.asList(101L, 104L), ids(get(ApiManager.fetchSpecialGames(1))));
        assertFalse(get(ApiManager.fetchRecommendGames()).isEmpty());
        assertEquals(Collections.singletonList(101L), ids(get(ApiManager.searchGames("赛车", 0, 20))));
        GamesFilter filter = new GamesFilter();
        filter.packages = Collections.singletonList(new SimpleApk("com.example.blockpop", "0", "0"));
        assertEquals(Collections.singletonList(103L), ids(get(ApiManager.fetchFilteredGames(filter))));
    }

    @Test
    public void gameDetail() throws Exception {
        assertEquals("星际赛车", get(ApiManager.fetchGameDetail(101)).getName());
        assertFalse(get(ApiManager.fetchGameInformation(101)).isEmpty());
        signIn("fan@gamestore.invalid", "secret2");
        CommentContent comment = new CommentContent();
        comment.content = "好玩";
        get(ApiManager.postComment(102, comment));
        assertEquals("好玩", get(ApiManager.fetchComments(102, 0, 20)).get(0).getContent());
        GameStars stars = new GameStars();
        stars.star = 4;
        stars.versionName = "1.0.5";
        get(ApiManager.postGameStars(102, stars));
        get(ApiManager.praiseComment(2));
        assertTrue(get(ApiManager.fetchComments(101, 0, 20)).get(1).isPraised());
    }

    @Test
    public void gifts() throws Exception {
        assertFalse(get(ApiManager.fetchGiftList(0, 20)).getData().isEmpty());
        assertEquals("新手礼包", get(ApiManager.getGiftDetail(1)).name);
        signIn("player@gamestore.invalid", "secret1");
        GiftKey key = get(ApiManager.applyGiftKey(1));
        assertTrue(key.key.startsWith("SR-NEW-"));
        assertEquals("礼包验证码错误", error(ApiManager.applyGiftKeyWithCode(2, "WRONG")).getMessage());
        assertTrue(get(ApiManager.applyGiftKeyWithCode(2, "RACE2024")).key.startsWith("SR-VIP-"));
        assertEquals(key.key, get(ApiManager.getGiftKeys(1)).get(0).key);
        assertEquals(2, get(ApiManager.fetchGiftKeys(0, 20)).getData().size());
    }

    @Test
    public void trailers() throws Exception {
        signIn("player@gamestore.invalid", "secret1");
        assertFalse(get(ApiManager.fetchTrailers(0, 10)).getData().isEmpty());
        assertTrue(get(ApiManager.reserveTrailer(105)).isReserved());
        List<Trailer> mine = get(ApiManager.fetchMyTrailers(0, 10)).getData();
        assertEquals(105, mine.get(0).getGame().getId());
        assertFalse(get(ApiManager.unreserveTrailer(105)).isReserved());
        assertFalse(get(ApiManager.fetchTrailer(105)).isReserved());
    }

    @Test
    public void forum() throws Exception {
        long forumId = get(ApiManager.fetchForum()).id;
        assertEquals(3, get(ApiManager.fetchTopicTypes(false)).size());
        assertEquals(2, get(ApiManager.fetchTopicTypes(true)).size());
        assertEquals("论坛规则", get(ApiManager.fetchTopicList(forumId)).get(0).title);
        assertFalse(get(ApiManager.fetchTopics(forumId, null, null, "next", 20)).getData().isEmpty());
        signIn("player@gamestore.invalid", "secret1");
        List<String> urls = get(ApiManager.uploadImages(context, Collections.singletonList(Uri.fromFile(image("topic.png")))));
        assertTrue(urls.get(0).startsWith(server.getBaseUrl() + "/files/images/"));
        Topic.CommitTopic topic = new Topic.CommitTopic();
        topic.topicTypeId = 2;
        topic.title = "新帖";
        topic.content = "内容";
        topic.images = urls;
        assertEquals("新帖", get(ApiManager.commitTopic(forumId, topic)).title);
    }

    @Test
    public void accountAndSession() throws Exception {
        AccessToken token = get(ApiManager.signUp(new AccountInfo("new@gamestore.invalid", "secret9")));
        assertEquals("该邮箱已注册", error(ApiManager.signUp(new AccountInfo("new@gamestore.invalid", "secret9"))).getMessage());
        GameStoreApiFactory.accessToken = token;
        assertTrue(ApiManager.isLoggedIn());
        String avatar = get(ApiManager.uploadImage(new TypedFile("image/jpeg", image("avatar.png")))).getSrc();
        UserExtra extra = new UserExtra();
        extra.setNickName("新昵称");
        extra.setAvatarSrc(avatar);
        GameStoreApiFactory.user = get(ApiManager.updateUser(extra));
        ApiManager.saveUserCache(context);

        GameStoreApiFactory.clearSession();
        ApiManager.loadCache(context);
        assertEquals("新昵称", ApiManager.getCurrentUser().getNickName());
        assertEquals("新昵称", get(ApiManager.fetchCurrentUser()).getNickName());
    }

    @Test
    public void noSessionStoredMeansSignedOut() {
        ApiManager.restoreSession(context);
        assertFalse(ApiManager.hasAccessToken());
        assertNull(ApiManager.getCurrentUser());
    }

    @Test
    public void feedbackTelemetryAdsFirmwarePush() throws Exception {
        Feedback feedback = new Feedback();
        feedback.setContent("很好用");
        feedback.setContact("me@example.invalid");
        get(ApiManager.submitFeedback(feedback));
        assertEquals("feedback@gamestore.invalid", get(ApiManager.fetchFeedbackEmail()).email);

        AnalyLogUtil.saveUserOnlineLog(context, 100, 200);
        AnalyLog log = new AnalyLog();
        log.setUser_online(AnalyLogUtil.queryUserOnlineLogs(context, "analy_log_user_online/", 1));
        get(ApiManager.uploadAnalyLog(log));
        List<JsonElement> logs = server.getStore().received("/log");
        assertEquals(200, logs.get(logs.size() - 1).getAsJsonObject()
                .getAsJsonArray("user_online").get(0).getAsJsonObject().get("end_time").getAsLong());

        List<LogGameInstallation> installed = new ArrayList<LogGameInstallation>();
        installed.add(new LogGameInstallation());
        installed.get(0).setPackage_name("com.example.blockpop");
        int reported = server.getStore().received("/log/app/installation").size();
        get(ApiManager.uploadInstallLogs(installed));
        assertEquals(reported + 1, server.getStore().received("/log/app/installation").size());

        long adId = get(ApiManager.fetchLoadingAds()).get(0).id;
        get(ApiManager.uploadLoadingAdLog(new LogLoadingAd(adId, 1, 0)));
        assertEquals("广告不存在", error(ApiManager.uploadLoadingAdLog(new LogLoadingAd(99, 1, 0))).getMessage());
        assertFalse(get(ApiManager.fetchOtaInfo()).isEmpty());

        signIn("player@gamestore.invalid", "secret1");
        PushToken token = new PushToken();
        token.setToken("push-1");
        token.setUserId(ApiManager.getCurrentUser().getId());
        get(ApiManager.registerPushToken(token));
        assertEquals("1", server.getStore().received("/push/token").get(0).getAsJsonObject().get("user_id").getAsString());
    }

    @Test
    public void errorEnvelopeGivesServerMessage() throws Exception {
        Throwable e = error(ApiManager.signIn(new AccountInfo("player@gamestore.invalid", "wrong")));
        assertTrue(e instanceof GameStoreException);
        assertEquals("邮箱或密码错误", e.getMessage());
        // no token: the server refuses, the message still reaches the screen
        assertTrue(error(ApiManager.fetchCurrentUser()) instanceof GameStoreException);
    }

    @Test
    public void offlineCache() {
        ApiManager.saveCache(context, "index/new_games", "[1]");
        assertEquals("[1]", ApiManager.getCachedValue(context, "index/new_games"));
        ApiManager.saveCache(context, "index/new_games", "[2]");
        assertEquals("[2]", ApiManager.getCachedValue(context, "index/new_games"));
        ApiManager.saveCache(context, "index/new_games", null);
        assertNull(ApiManager.getCachedValue(context, "index/new_games"));
        ApiManager.saveCache(context, "index/ignore", "x");
        ApiManager.removeCache(context, "index/ignore");
        assertNull(ApiManager.getCachedValue(context, "index/ignore"));
    }

    @Test
    public void analyticsLogsByPrefix() {
        AnalyLogUtil.saveGameDownloadLog(context, 101, "new", -1, "http://127.0.0.1/a.apk");
        AnalyLogUtil.saveUserOnlineLog(context, 1, 2);
        ApiManager.saveCache(context, "analy_log_app_download/cached", "{}");
        long id = AnalyLogUtil.countGameDownloadLogs(context, "http://127.0.0.1/a.apk");
        assertTrue(id > 0);
        assertEquals(0, AnalyLogUtil.countGameDownloadLogs(context, "http://127.0.0.1/b.apk"));
        AnalyLogUtil.saveGameDownloadLogById(id, context, "http://127.0.0.1/a.apk",
                AnalyLogUtil.getLogData(context, id).replace("\"status\":-1", "\"status\":1"), 1);
        assertTrue(AnalyLogUtil.getLogData(context, id).contains("\"status\":1"));
        assertEquals(1, AnalyLogUtil.queryGameDownloadLogs(context, "analy_log_app_download/", 1).size());
        assertEquals(1, AnalyLogUtil.queryUserOnlineLogs(context, "analy_log_user_online/", 1).size());
        AnalyLogUtil.deleteLogs(context, 1);
        assertTrue(AnalyLogUtil.queryGameDownloadLogs(context, "analy_log_app_download/", 1).isEmpty());
        assertEquals("{}", ApiManager.getCachedValue(context, "analy_log_app_download/cached"));
    }
}
