/*
 * Collects feedback text and a contact and submits them through ApiManager while a progress dialog
 * is shown. clickCommit rejects empty content, fills a Feedback object with platform, app version,
 * OS version and device model, and subscribes two actions on the main thread. One clears the form
 * and confirms, the other shows the error message, and both close the dialog. The content box
 * height switches between two fixed values when the orientation changes.
 */
package cn.com.obvotor.gamestore.app.activity.settings;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.tools.DialogUtil;
import cn.com.obvotor.gamestore.api.tools.DisplayUtil;
import cn.com.obvotor.gamestore.api.type.Feedback;
import cn.com.obvotor.gamestore.app.activity.BaseActivity;

import rx.android.schedulers.AndroidSchedulers;

//反馈的activity
public class FeedbackActivity extends BaseActivity {

    public EditText contentEdit;

    public EditText contactEdit;

    private void initViews() {
        titleText.setText(R.string.feedback_title);
        rightButton.setImageResource(R.drawable.ic_yes);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // -1 is MATCH_PARENT for the width; the height is 102 dp in landscape and 190 dp in
            // portrait, converted to pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, DisplayUtil.dpToPx(102));
            contentEdit.setLayoutParams(params);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, DisplayUtil.dpToPx(190));
            contentEdit.setLayoutParams(params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.inject(this);
        initViews();
    }

    public void clickCommit() {
        // Trimming first means content of only spaces counts as empty and is rejected; the contact
        // may stay empty.
        String content = contentEdit.getText().toString().trim();
        String contact = contactEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.feedback_edt_content_null));
        } else {
            Feedback feedback = new Feedback();
            feedback.setPlatform("1");
            feedback.setAppVersion(CommonUtils.getVersionName(this));
            feedback.setOsVersion(CommonUtils.getOsVersion());
            feedback.setModel(CommonUtils.getDeviceModel());
            feedback.setContent(content);
            feedback.setContact(contact);
            final ProgressDialog dialog = DialogUtil.createProgressDialog(this, R.string.feedback_commiting);
            dialog.show();
            // observeOn moves both callbacks to the main thread, since they touch views and the
            // dialog.
            ApiManager.submitFeedback(feedback).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FeedbackSentAction(this, dialog), new FeedbackSendErrorAction(this, dialog));
        }
    }
}
