package cn.com.obvotor.gamestore.api;

import static cn.com.obvotor.gamestore.api.ApiTestSupport.error;
import static cn.com.obvotor.gamestore.api.ApiTestSupport.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.com.obvotor.gamestore.api.exception.GameStoreException;
import cn.com.obvotor.gamestore.api.types.params.FeedbackInfo;
import cn.com.obvotor.gamestore.api.types.params.OAuthSmsCode;
import cn.com.obvotor.gamestore.api.types.params.SignInfo;

import com.google.gson.JsonElement;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import storeserver.StoreServer;

/** The old stack (GameStoreApi over GameStore, JsonConverter) where only it serves a job. */
@RunWith(RobolectricTestRunner.class)
public class GameStoreApiTest {

    @After
    public void tearDown() {
        GameStoreFactory.clear();
    }

    @Test
    public void smsCodeAndTvSignInConfirm() throws Exception {
        StoreServer server = ApiTestSupport.startServer();
        OAuthSmsCode sms = new OAuthSmsCode();
        sms.mobile = "+86 13800000009";
        get(GameStoreApi.getVerifyCode(sms));
        assertNotNull(server.getStore().smsCode("+86 13800000009"));

        SignInfo info = new SignInfo();
        info.email = "player@gamestore.invalid";
        info.password = "secret1";
        GameStoreFactory.accessToken = get(GameStoreApi.signin(info));
        int confirmed = server.getStore().received("/users/signin/confirm").size();
        get(GameStoreApi.tvLogin("login", "tv-1001"));
        assertEquals(confirmed + 1, server.getStore().received("/users/signin/confirm").size());
        // an expired code: TvLoginActivity shows the QR timeout only for this message
        Throwable e = error(GameStoreApi.tvLogin("login", "tv-1000"));
        assertTrue(e instanceof GameStoreException);
        assertEquals("二维码超时，请打开TV端重新点击登录", e.getMessage());
    }

    @Test
    public void feedback() throws Exception {
        StoreServer server = ApiTestSupport.startServer();
        FeedbackInfo info = new FeedbackInfo();
        info.content = "建议";
        get(GameStoreApi.feedback(info));
        List<JsonElement> received = server.getStore().received("/feedbacks");
        assertEquals("建议", received.get(received.size() - 1).getAsJsonObject().get("content").getAsString());
        assertEquals("反馈内容不能为空", error(GameStoreApi.feedback(new FeedbackInfo())).getMessage());
    }
}
