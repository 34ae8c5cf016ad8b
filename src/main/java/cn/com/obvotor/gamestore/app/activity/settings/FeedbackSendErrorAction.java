/*
 * Runs when the feedback submission fails: closes the progress dialog, then shows the throwable's
 * message as a toast, leaving the typed text in place so the user can send it again.
 */
package cn.com.obvotor.gamestore.app.activity.settings;

import android.app.ProgressDialog;

import rx.functions.Action1;

class FeedbackSendErrorAction implements Action1<Throwable> {
  final FeedbackActivity activity;
  final ProgressDialog dialog;

  FeedbackSendErrorAction(FeedbackActivity activity, ProgressDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void call(Throwable throwable) {
    dialog.dismiss();
    activity.showToast(throwable.getMessage());
  }
}
