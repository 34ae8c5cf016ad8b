package cn.com.obvotor.gamestore.app.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import bz.tsung.android.objectify.StringPreferenceLoader;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.event.LoginEvent;
import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.AccessToken;
import cn.com.obvotor.gamestore.api.type.AccountInfo;
import cn.com.obvotor.gamestore.api.type.User;
import cn.com.obvotor.gamestore.app.activity.BaseActivity;
import cn.com.obvotor.gamestore.app.activity.account.VerifyCodeGetActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 登录: signs in or up with an email and a password, stores the session where ApiManager
 * restores it and tells the screens (LoginEvent); the phone sign-in is one tap away. With a
 * session it shows the account, which signs out here.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    EditText email;
    EditText password;
    View loginForm;
    View account;
    TextView accountName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        email = (EditText) findViewById(R.id.email);
        password = (EditText) findViewById(R.id.password);
        loginForm = findViewById(R.id.root_not_sign_in);
        account = findViewById(R.id.root_has_sign_in);
        accountName = (TextView) findViewById(R.id.nickname);
        for (int id : new int[]{R.id.sign_in, R.id.sign_up, R.id.sign_in_phone, R.id.sign_out}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showAccount();
    }

    private void showAccount() {
        User user = ApiManager.getCurrentUser();
        loginForm.setVisibility(user == null ? View.VISIBLE : View.GONE);
        account.setVisibility(user == null ? View.GONE : View.VISIBLE);
        if (user != null) {
            accountName.setText(user.getNickName() + "\n" + user.getEmail());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.sign_in || id == R.id.sign_up) {
            signIn(id == R.id.sign_up);
        } else if (id == R.id.sign_in_phone) {
            startActivity(VerifyCodeGetActivity.class);
            finish();
        } else if (id == R.id.sign_out) {
            StringPreferenceLoader.clear(this);
            ApiManager.restoreSession(this);
            showAccount();
        }
    }

    void signIn(boolean newAccount) {
        String mail = email.getText().toString().trim();
        String secret = password.getText().toString();
        if (TextUtils.isEmpty(mail) || TextUtils.isEmpty(secret)) {
            showToast(getString(R.string.login_input_empty));
            return;
        }
        AccountInfo info = new AccountInfo(mail, secret);
        showProgress();
        (newAccount ? ApiManager.signUp(info) : ApiManager.signIn(info))
                .flatMap(new Func1<AccessToken, Observable<User>>() {
                    @Override
                    public Observable<User> call(AccessToken token) {
                        GameStoreApiFactory.accessToken = token;
                        return ApiManager.fetchCurrentUser();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<User>() {
                    @Override
                    public void call(User user) {
                        hideProgress();
                        GameStoreApiFactory.user = user;
                        ApiManager.saveUserCache(LoginActivity.this);
                        ApiManager.restoreSession(LoginActivity.this);
                        EventBus.getBus().post(new LoginEvent());
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideProgress();
                        ApiManager.restoreSession(LoginActivity.this);
                        showToast(throwable.getMessage());
                    }
                });
    }
}
