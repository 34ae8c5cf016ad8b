package cn.com.obvotor.gamestore.app.activity.account;

import android.os.Bundle;
import android.text.TextUtils;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.GameStoreApi;
import cn.com.obvotor.gamestore.api.GameStoreFactory;
import cn.com.obvotor.gamestore.api.types.AccessToken;
import cn.com.obvotor.gamestore.api.types.User;
import cn.com.obvotor.gamestore.api.types.params.GetOAuthToken;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 输入短信验证码页面: the code gives the token, the token the current user; a user with no
 * nickname sets one next.
 */
public class VerifyCodeTypeActivity extends VerifyInputActivity {
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code_type);
        phone = getIntent().getStringExtra("verify.phone.number");
        showHint(getString(R.string.verify_code_sent, phone));
    }

    @Override
    void onSubmit() {
        setSubmitButtonable(false);
        GetOAuthToken token = new GetOAuthToken();
        token.mobile = getString(R.string.moblie_pattern, "86", phone);
        token.sms_code = input.getText().toString().trim();
        token.client_id = "5";
        GameStoreApi.getOAuthTokenByCaptcha(token)
                .flatMap(new Func1<AccessToken, Observable<User>>() {
                    @Override
                    public Observable<User> call(AccessToken accessToken) {
                        GameStoreFactory.accessToken = accessToken;
                        return GameStoreApi.getUsersMe();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<User>() {
                    @Override
                    public void call(User user) {
                        GameStoreFactory.me = user;
                        verifyCodeComplete();
                        if (TextUtils.isEmpty(user.nickName)) {
                            startActivity(VerifyNicknameActivity.class);
                        } else {
                            verifyComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        GameStoreFactory.clear();
                        showError(getMessage(throwable));
                        setSubmitButtonable(true);
                    }
                });
    }
}
