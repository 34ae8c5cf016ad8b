/*
 * First screen of phone verification, choosing its view on each resume from login state. Signed
 * out, it offers a phone field that is reformatted while typing and remembered across pauses;
 * submit requests an SMS code and opens VerifyCodeTypeActivity with the number. Signed in, it
 * shows nickname and avatar, sends users without a nickname to VerifyNicknameActivity, and offers
 * profile editing or sign out, after which it redraws itself as signed out.
 */
package cn.com.obvotor.gamestore.app.activity.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import bz.tsung.android.objectify.NoSuchPreferenceFoundException;
import bz.tsung.android.objectify.StringPreferenceLoader;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.GameStoreApi;
import cn.com.obvotor.gamestore.api.GameStoreFactory;
import cn.com.obvotor.gamestore.api.types.User;
import cn.com.obvotor.gamestore.api.types.params.OAuthSmsCode;
import cn.com.obvotor.gamestore.app.activity.util.PhoneNumberUtils;

import com.obvotor.library.ngdscore.utils.Ln;
import com.squareup.picasso.Picasso;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

//获取服务器验证码页面
public class VerifyCodeGetActivity extends VerifyPhoneActivity {
    @InjectView(R.id.root_not_sign_in) public View notSignIn;
    @InjectView(R.id.root_has_sign_in) public View hasSignIn;
    @InjectView(R.id.avatar)
    public ImageView avatar;
    @InjectView(R.id.nickname)
    public TextView nickname;
    /**
     * Spaceless number kept in sync by the text watcher and read by onSubmit; it stays null until
     * the field's text first changes.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code_get);
        input.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a signed-out user's typed number is saved, so onResume can put it back into the
        // field.
        if (!hasLogin()) {
            // 保存电话号码
            new StringPreferenceLoader(this, "verify.phone.number").save(input.getText().toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasLogin()) {
            // 已登录
            hasSignIn.setVisibility(View.VISIBLE);
            notSignIn.setVisibility(View.GONE);

            User user = GameStoreFactory.me;
            // 更新UI
            if (TextUtils.isEmpty(user.nickName)) {
                // 没有设定
                startActivity(VerifyNicknameActivity.class);
            } else {
                nickname.setText(user.nickName);
                if (!TextUtils.isEmpty(user.avatar)) {
                    Picasso.with(this).load(user.avatar).placeholder(R.drawable.ic_avatar).into(avatar);
                }
            }

        } else {
            // 未登录
            hasSignIn.setVisibility(View.GONE);
            notSignIn.setVisibility(View.VISIBLE);

            // 取得上次输入电话号码
            input.requestFocus();
            try {
                // Setting the text runs the watcher, which reformats it; the cursor then goes to
                // the end. A missing preference leaves the field unchanged.
                input.setText(new StringPreferenceLoader(this, "verify.phone.number").load());
                input.setSelection(input.getText().toString().length());
            } catch (NoSuchPreferenceFoundException e) {
                // ignored
            }
        }
    }

    @Override
    void onSubmit() {
        // The button stays disabled until one of the callbacks re-enables it, so no second request
        // starts while one is pending.
        setSubmitButtonable(false);
        // Country code 86 and the spaceless number are combined through the moblie_pattern string
        // resource.
        String phoneString = getString(R.string.moblie_pattern, "86", phone);
        final OAuthSmsCode smsCode = new OAuthSmsCode();
        smsCode.mobile = phoneString;
        smsCode.client_id = "5";
        //发送验证码
        GameStoreApi.getVerifyCode(smsCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Ln.d("suc");
                        Bundle bundle = new Bundle();
                        bundle.putString("verify.phone.number", phone);
                        startActivity(VerifyCodeTypeActivity.class, bundle);
                        setSubmitButtonable(true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Ln.d("throwable");
                        showError(getMessage(throwable));
                        setSubmitButtonable(true);
                    }
                });
    }

    /**
     * After each edit it strips spaces into phone, marks the submit button selected at 11 or more
     * characters, writes back the formatted string and repositions the cursor. The watcher is
     * removed around setText so its own write does not re-enter it.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        private int textLengthBeforeChanged = 0;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String tempStr = s.toString().trim();
            phone = tempStr.replaceAll(" ", "");

            //光标当前位置
            int selectionIndex = input.getSelectionStart();
            submitButton.setSelected(phone.length() >= 11);
            input.removeTextChangedListener(mTextWatcher);
            String string = PhoneNumberUtils.getProperPhoneString(phone);
            input.setText(string);
            int length = string.length();

            // If formatting grew the text by more than one character and the cursor sits right
            // after the typed one, the cursor moves one further: before length 3, cursor 4,
            // formatted length 5 gives cursor 5.
            if (length - textLengthBeforeChanged > 1 && selectionIndex == (textLengthBeforeChanged + 1)) {
                selectionIndex++;
            }

            // Clamps the cursor to the new length, since formatting can leave the text shorter
            // than the old cursor position.
            int selection = length < selectionIndex ? length : selectionIndex;
            input.setSelection(selection);
            input.addTextChangedListener(mTextWatcher);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Records the pre-edit length for the cursor rule in afterTextChanged.
            textLengthBeforeChanged = s.toString().length();
            showHint(getString(R.string.detail_type_phone_number));
        }
    };

    /**
     * Clears preferences through StringPreferenceLoader and the in-memory user, then calls
     * onResume directly so hasLogin is false and the signed-out view is shown.
     */
    @OnClick(R.id.sign_out)void onSignOut() {
        StringPreferenceLoader.clear(this);
        GameStoreFactory.clear();
        ApiManager.restoreSession(this);
        onResume();
    }

    @OnClick(R.id.avatar) void updateAvatar() {
        setProfile();
    }

    @OnClick(R.id.nickname) void updateNickname() {
        setProfile();
    }

    protected void setProfile() {
        startActivity(VerifyNicknameActivity.newIntent(this, true));
    }
}
