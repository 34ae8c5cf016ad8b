/*
 * Runs on a successful feedback submission, which carries no value. It closes the progress dialog,
 * clears both text fields of the activity and shows the success message.
 */
package cn.com.obvotor.gamestore.app.activity.settings;

import android.app.ProgressDialog;

import rx.functions.Action1;

import cn.com.obvotor.gamestore.R;

class FeedbackSentAction implements Action1<Void> {
  final FeedbackActivity activity;
  final ProgressDialog dialog;

  FeedbackSentAction(FeedbackActivity activity, ProgressDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void call(Void result) {
    dialog.dismiss();
    //提交成功，清空内容
    activity.contentEdit.setText(null);
    activity.contactEdit.setText(null);
    activity.showToast(activity.getString(R.string.feedback_success));
  }
}
