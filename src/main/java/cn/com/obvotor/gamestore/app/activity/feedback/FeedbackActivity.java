/*
 * Screen where the user writes feedback and an optional contact. On commit the trimmed content
 * must be non-empty. The device and app details are then packed into a FeedbackInfo and sent with
 * GameStoreApi.feedback, with a progress dialog shown until the result comes back. Both outcomes
 * arrive on the main thread, which closes the dialog and shows either a thank-you message or the
 * error.
 */
package cn.com.obvotor.gamestore.app.activity.feedback;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.GameStoreApi;
import cn.com.obvotor.gamestore.api.biz.Constants.AppConstants;
import cn.com.obvotor.gamestore.api.types.params.FeedbackInfo;
import cn.com.obvotor.gamestore.app.activity.FullScreenActivity;
import cn.com.obvotor.gamestore.api.tools.DialogUtil;
import cn.com.obvotor.gamestore.app.tools.helper.ToastHelper;

import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FeedbackActivity extends FullScreenActivity implements AppConstants {
    /**
     * These fields are non-private so the view injector can assign them directly.
     */
    @InjectView(R.id.content) public EditText mContent;
    @InjectView(R.id.contact) public EditText mContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setTitle(getString(R.string.user_feedback));
    }

    @OnClick(R.id.commit)
    void clickCommit() {
        // The analytics event fires on every tap, including taps rejected for empty content.
        MobclickAgent.onEvent(this, "click_post_replay");

        String strContent = mContent.getText().toString().trim();
        String strContact = mContact.getText().toString().trim();

        // Content is trimmed first, so whitespace alone counts as empty, while the contact may be
        // left blank.
        if (TextUtils.isEmpty(strContent)) {
            ToastHelper.toast(this, getString(R.string.feedback_erro));
        } else {
            FeedbackInfo info = new FeedbackInfo();
            info.platform = "1";
            // This is an empty string when the package lookup fails.
            info.appVersion = this.getAppVersionName();
            info.osVersion = Build.VERSION.RELEASE;
            info.model = Build.MODEL;
            info.contact = strContact;
            info.content = strContent;

            final ProgressDialog dialog = DialogUtil.createProgressDialog(this, R.string.running);
            dialog.show();

            GameStoreApi.feedback(info)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Void>() {
                        @Override public void call(Void aVoid) {
                            dialog.dismiss();
                            showMessage(getString(R.string.feedback_thx));
                        }
                    }, new Action1<Throwable>() {
                        @Override public void call(Throwable throwable) {
                            dialog.dismiss();
                            showMessage(throwable);
                        }
                    });
        }
    }

    /**
     * Returns the installed package's version name, or an empty string if the lookup throws. The
     * manifest value itself may be null.
     */
    private String getAppVersionName() {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
