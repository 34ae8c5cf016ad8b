package cn.com.obvotor.gamestore.app.activity.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.tools.ImageUtil;
import cn.com.obvotor.gamestore.api.type.User;
import cn.com.obvotor.gamestore.app.activity.BaseUpdateUserActivity;
import cn.com.obvotor.gamestore.app.tools.event.BusProvider;
import cn.com.obvotor.gamestore.app.tools.event.VerifyCompleteEvent;

/**
 * 设置昵称和头像: the last step of the phone sign-in (a user with no nickname), or editing the
 * signed-in user's profile. The avatar's source is picked in AvatarSelectOptionActivity.
 */
public class VerifyNicknameActivity extends BaseUpdateUserActivity {
    static final int REQUEST_AVATAR_OPTION = 4;

    private ImageView avatar;
    private EditText nickname;
    private boolean editProfile;

    public static Intent newIntent(Context context, boolean editProfile) {
        return new Intent(context, VerifyNicknameActivity.class).putExtra("verify.edit.profile", editProfile);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_nickname);
        editProfile = getIntent().getBooleanExtra("verify.edit.profile", false);
        avatar = (ImageView) findViewById(R.id.avatar);
        nickname = (EditText) findViewById(R.id.nickname);
        User user = ApiManager.getCurrentUser();
        if (user != null) {
            nickname.setText(user.getNickName());
            ImageUtil.loadImageAtWidth320(avatar, user.getAvatar(), R.drawable.ic_avatar);
        }
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(VerifyNicknameActivity.this, AvatarSelectOptionActivity.class), REQUEST_AVATAR_OPTION);
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveProfile(nickname.getText().toString().trim());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_AVATAR_OPTION) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == AvatarSelectOptionActivity.RESULT_TAKE) {
            startCamera();
        } else if (resultCode == AvatarSelectOptionActivity.RESULT_SELECT) {
            pickImage();
        }
    }

    @Override
    protected void setAvatarBitmap(Bitmap bmp) {
        saveAvatarToTemp(bmp);
        avatar.setImageBitmap(bmp);
    }

    @Override
    protected void notifyUserUpdated() {
        super.notifyUserUpdated();
        ApiManager.restoreSession(this);
        if (!editProfile) {
            BusProvider.getInstance().post(new VerifyCompleteEvent());
        }
    }
}
