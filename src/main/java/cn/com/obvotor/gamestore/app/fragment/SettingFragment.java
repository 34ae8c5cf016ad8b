/*
 * Settings tab of the main screen. It inflates its layout, lets ButterKnife bind the row click
 * handlers, and refreshes the account row on every resume from the logged-in user held in
 * GameStoreFactory.me. Each click handler logs an analytics event before it opens its screen. QR
 * scanning chains two request codes: 30200 opens the capture screen, and its qr_result string is
 * passed to TvLoginActivity under 30201. When that returns OK the scanner is opened again, so the
 * loop runs until one of the two screens ends without RESULT_OK.
 */
package cn.com.obvotor.gamestore.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.GameStoreFactory;
import cn.com.obvotor.gamestore.api.biz.Constants.RequestUrl;
import cn.com.obvotor.gamestore.app.activity.MainActivity;
import cn.com.obvotor.gamestore.app.activity.WebActivity;
import cn.com.obvotor.gamestore.app.activity.download.DownloadListActivity;
import cn.com.obvotor.gamestore.app.activity.feedback.FeedbackActivity;
import cn.com.obvotor.gamestore.app.activity.login.LoginActivity;
import cn.com.obvotor.gamestore.app.activity.qrcode.TvLoginActivity;
import cn.com.obvotor.gamestore.app.activity.setting.AboutActivity;
import cn.com.obvotor.gamestore.app.tools.helper.ToastHelper;
import cn.com.obvotor.gamestore.app.widget.SettingButton;

import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.zbar.lib.CaptureActivity;

public class SettingFragment extends TabFragment {
    /**
     * Kept as a field so onResume can update the account row's text and avatar; it is only set
     * once onCreateView has run.
     */
    private SettingButton btnAccount;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // Binding must come after inflation because the click rows are looked up inside the
        // inflated view.
        ButterKnife.inject(this, view);
        btnAccount = (SettingButton) view.findViewById(R.id.account_login);
        return view;
    }

    /**
     * When logged in, the row shows the nickname and either the remote avatar, with the default
     * icon as placeholder, or the default icon when the avatar URL is null or empty. When logged
     * out, it hides the avatar and shows the generic account label.
     */
    private void initAccountView() {
        if (hasLogin()) {
            btnAccount.setText(GameStoreFactory.me.nickName);
            if (!TextUtils.isEmpty(GameStoreFactory.me.avatar)) {
                Picasso.with(getActivity()).load(GameStoreFactory.me.avatar).placeholder(R.drawable.ic_avatar).into(btnAccount.getAvatar());
            } else {
                btnAccount.getAvatar().setImageResource(R.drawable.ic_avatar);
            }
        } else {
            btnAccount.hideAvatar();
            btnAccount.setText(getString(R.string.setting_account));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here rather than once at creation picks up a login or logout made in another
        // screen, such as LoginActivity, when the user comes back.
        initAccountView();
    }

    @Override
    public int getTabIcon() {
        return R.drawable.ic_done;
    }

    @Override
    public int getUnreadCount(MainActivity activity) {
        // Always 0, so this tab never shows a count on its icon.
        return 0;
    }

    @OnClick(R.id.about)
    void showAbout() {
        MobclickAgent.onEvent(getActivity(), "setting_about");
        getBaseActivity().startActivity(AboutActivity.class);
    }

    @OnClick(R.id.account_login)
    void login() {
        MobclickAgent.onEvent(getActivity(), "setting_login");
        getBaseActivity().startActivity(LoginActivity.class);
    }

    @OnClick(R.id.download_manage)
    void downloadManage() {
        MobclickAgent.onEvent(getActivity(), "setting_download");
        getBaseActivity().startActivity(DownloadListActivity.class);
    }

    @OnClick(R.id.game_update)
    void gameUpdate() {
        MobclickAgent.onEvent(getActivity(), "setting_replay");
        startActivity(new Intent(getActivity(), FeedbackActivity.class));
    }

    @OnClick(R.id.box_store)
    void boxStore() {
        MobclickAgent.onEvent(getActivity(), "setting_help");
        // Opens an in-app web page at the FAQ address, titled with the help string.
        startActivity(WebActivity.createIntent(getActivity(), RequestUrl.GET_FAQ, getString(R.string.setting_help_title)));
    }

    @OnClick(R.id.scan)
    void scan() {
        // Scanning is offered only to a logged-in user; otherwise a toast explains why and no
        // screen opens.
        MobclickAgent.onEvent(getActivity(), "setting_scan");
        //已登录状态下才能扫码
        if (hasLogin())
            startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 30200);
        else
            ToastHelper.toast(getActivity(), getString(R.string.setting_scan_unlogin_erro));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results fall through untouched, which ends the scan loop.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 30200://扫描结果
                    // A capture result without an Intent is dropped, so no TV login screen opens.
                    if (null != data) {
                        String result = data.getStringExtra("qr_result");
                        // The scanned text is passed on as is, and may be null if the extra was
                        // not set.
                        startActivityForResult(TvLoginActivity.newIntent(getActivity(), result), 30201);
                    }
                    break;
                case 30201://扫描
                    // After a successful TV login, scanning restarts so another code can be read
                    // right away.
                    startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 30200);
                    break;
                default:
                    break;
            }
        }
    }
}
