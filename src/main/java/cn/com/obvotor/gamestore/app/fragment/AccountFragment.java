package cn.com.obvotor.gamestore.app.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import bz.tsung.android.objectify.StringPreferenceLoader;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.GameStoreFactory;
import cn.com.obvotor.gamestore.api.types.User;
import cn.com.obvotor.gamestore.app.activity.MainActivity;
import cn.com.obvotor.gamestore.app.activity.MessageListActivity;
import cn.com.obvotor.gamestore.app.activity.account.VerifyCodeGetActivity;
import cn.com.obvotor.gamestore.app.activity.download.DownloadListActivity;
import cn.com.obvotor.gamestore.app.activity.update.GameUpdateListActivity;
import cn.com.obvotor.gamestore.app.provider.MessageColumns;
import cn.com.obvotor.gamestore.app.provider.MessageProvider;
import cn.com.obvotor.gamestore.app.widget.AccountButton;

import com.squareup.picasso.Picasso;

public class AccountFragment extends TabFragment {
    @InjectView(R.id.root_not_sign_in)
    public View notSignIn;

    @InjectView(R.id.root_has_sign_in)
    public View hasSignIn;

    @InjectView(R.id.avatar)
    public ImageView avatar;

    @InjectView(R.id.nickname)
    public TextView nickname;

    @InjectView(R.id.message)
    public AccountButton message;

    @InjectView(R.id.unread_count)
    public TextView unreadCount;

    @InjectView(R.id.download)
    public View download;

    @InjectView(R.id.update)
    public View update;

    public static AccountFragment newInstance() {
        AccountFragment fragment = new AccountFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (message != null) {
            setInfo();
        }
    }

    void setInfo() {
        message.setEnabled(hasLogin());
        if (GameStoreFactory.me != null) {
            notSignIn.setVisibility(View.GONE);
            hasSignIn.setVisibility(View.VISIBLE);
            User me = GameStoreFactory.me;
            nickname.setText(me.nickName);
            if (!TextUtils.isEmpty(me.avatar)) {
                Picasso.with(getActivity()).load(me.avatar).placeholder(R.drawable.ic_avatar).into(avatar);
            }
        } else {
            hasSignIn.setVisibility(View.GONE);
            notSignIn.setVisibility(View.VISIBLE);
        }

        int unread = getUnreadCount(getMainActivity());
        if (unread > 0) {
            message.setIcon(getActivity().getResources().getDrawable(R.drawable.button_message_unread));
            message.setTitleColorResource(R.color.account_button_text_unread);
            unreadCount.setVisibility(View.VISIBLE);
            unreadCount.setText(String.valueOf(unread));
        } else {
            message.setIcon(getActivity().getResources().getDrawable(R.drawable.button_message));
            message.setTitleColorResource(R.color.account_button_text);
            unreadCount.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_account, container, false);
        ButterKnife.inject(this, view);
        setInfo();
        return view;
    }

    @OnClick({R.id.sign_in, R.id.sign_up})
    void onSignIn() {
        getBaseActivity().startActivity(VerifyCodeGetActivity.class);
    }

    @OnClick(R.id.sign_out)
    void onSignOut() {
        StringPreferenceLoader.clear(getActivity());
        GameStoreFactory.clear();
        getBaseActivity().restartApp();
    }

    @OnClick(R.id.message)
    void message() {
        getBaseActivity().startActivity(MessageListActivity.class);
    }

    @OnClick(R.id.download)
    void downloadManager() {
        getBaseActivity().startActivity(DownloadListActivity.class);
    }

    @OnClick(R.id.update)
    void updateGames() {
        getBaseActivity().startActivity(GameUpdateListActivity.class);
    }

    @OnClick(R.id.avatar)
    void updateAvatar() {
        setProfile();
    }

    @Override
    public int getTabIcon() {
        return R.drawable.ic_account;
    }

    @Override
    public int getUnreadCount(MainActivity activity) {
        return hasLogin() ? getUnreadMessageCount(activity) : 0;
    }

    protected int getUnreadMessageCount(MainActivity activity) {
        Cursor cursor = activity.getContentResolver().query(MessageProvider.CONTENT_URI_UNREAD, MessageColumns.COLUMNS, null, null, null);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

}
