package cn.com.obvotor.gamestore.app.widget.RESideMenu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obvotor.gamestore.R;

/**
 * 侧边菜单顶部的用户项: 头像、昵称和邮箱
 */
public class ResideMenuAvatar extends ResideMenuItem {

    public View avatarContainer;
    public ImageView ivAvatar;
    public TextView tvNickName;
    public TextView tvEmail;

    public ResideMenuAvatar(Context context) {
        super(context, R.layout.residemenu_avatar);
        avatarContainer = findViewById(R.id.avatar_container);
        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        tvNickName = (TextView) findViewById(R.id.tv_nick_name);
        tvEmail = (TextView) findViewById(R.id.tv_email);
    }
}
