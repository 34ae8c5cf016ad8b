package cn.com.obvotor.gamestore.app.activity.account;

import static cn.com.obvotor.gamestore.app.AppTestSupport.click;
import static cn.com.obvotor.gamestore.app.AppTestSupport.launch;
import static cn.com.obvotor.gamestore.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.GameStoreFactory;
import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.app.AppTestSupport;
import cn.com.obvotor.gamestore.app.activity.login.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;


/** Phone sign-in: number, SMS code, nickname for a new user (every step closes), then an avatar. */
@RunWith(RobolectricTestRunner.class)
public class PhoneSignInTest extends AppTestSupport.WithServer {

    Intent next(Activity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aNewNumberSignsInWithItsCodeAndSetsANicknameAndAvatar() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        click(login.findViewById(R.id.sign_in_phone));
        VerifyCodeGetActivity phone = launch(VerifyCodeGetActivity.class, next(login));
        phone.input.setText("13912345678");
        assertEquals("139 1234 5678", phone.input.getText().toString());
        click(phone.submitButton);
        Intent typeIntent = next(phone);
        assertEquals("13912345678", typeIntent.getStringExtra("verify.phone.number"));
        String code = server.getStore().smsCode("+8613912345678");

        VerifyCodeTypeActivity type = launch(VerifyCodeTypeActivity.class, typeIntent);
        type.input.setText(code.equals("000000") ? "000001" : "000000");
        click(type.submitButton);
        waitFor(() -> "验证码错误".equals(type.hint.getText().toString()));
        type.input.setText(code);
        click(type.submitButton);
        VerifyNicknameActivity nickname = launch(VerifyNicknameActivity.class, next(type));
        // signed in on both API stacks
        assertTrue(ApiManager.hasAccessToken());
        assertEquals("+8613912345678", GameStoreFactory.me.mobile);

        // a nickname alone, with the default avatar, before the user's profile is cached
        GameStoreApiFactory.user = null;
        ((EditText) nickname.findViewById(R.id.nickname)).setText("小明");
        click(nickname.findViewById(R.id.submit));
        waitFor(nickname::isFinishing);
        assertTrue(phone.isFinishing() && type.isFinishing());
        assertEquals("小明", GameStoreFactory.me.nickName);
        assertEquals("小明", ApiManager.getCurrentUser().getNickName());

        // the avatar, in the profile editor: picked from the gallery through the option screen
        nickname = launch(VerifyNicknameActivity.class, VerifyNicknameActivity.newIntent(type, true));
        click(nickname.findViewById(R.id.avatar));
        ShadowActivity.IntentForResult pick = shadowOf(nickname).getNextStartedActivityForResult();
        AvatarSelectOptionActivity option = launch(AvatarSelectOptionActivity.class, pick.intent);
        ListView list = option.findViewById(android.R.id.list);
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(option.isFinishing());
        shadowOf(nickname).receiveResult(pick.intent, shadowOf(option).getResultCode(), null);
        Intent chooser = shadowOf(nickname).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File picture = new File(nickname.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(nickname).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        click(nickname.findViewById(R.id.submit));
        waitFor(nickname::isFinishing);
        assertFalse(ApiManager.getCurrentUser().getAvatar().endsWith("/avatar-default.png"));
    }
}
