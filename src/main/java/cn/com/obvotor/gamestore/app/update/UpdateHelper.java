/*
 * Asks the server whether a newer build of this app exists and, if one is offered, asks the user
 * in a dialog whether to download it. A process-wide singleton holds a busy flag.
 * doUpdateCheckRequest sets the flag before it sends the request. The flag is cleared on an
 * invalid response, on a network error, and when the user presses cancel or dismisses the dialog.
 * When the user confirms, the download goes to CommonsUtils with the shared UpdateFinishCallback,
 * which reports the outcome on the event bus. The response is observed on the main thread, so the
 * dialog and toasts are created there.
 */
package cn.com.obvotor.gamestore.app.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.WindowManager;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.GameStoreApi;
import cn.com.obvotor.gamestore.api.types.UpdateResponse;
import cn.com.obvotor.gamestore.api.types.params.UpdateRequest;
import cn.com.obvotor.gamestore.app.base.App;
import cn.com.obvotor.gamestore.app.tools.helper.ToastHelper;

import com.obvotor.library.ngdscore.service.UpdateServiceFinishCallback;
import com.obvotor.library.ngdscore.utils.CommonsUtils;
import com.obvotor.library.ngdscore.utils.Ln;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class UpdateHelper {

    /**
     * The single instance, created lazily by getInstance.
     */
    private static UpdateHelper sUpdateHelper;

    /**
     * Static, but assigned in the constructor, so it is set once getInstance has first been
     * called.
     */
    private static UpdateServiceFinishCallback sUpdateServiceFinishCallback;

    /**
     * True from the moment a check is sent until it fails, returns nothing usable, or its dialog
     * is cancelled.
     */
    private boolean isInRequesting;

    private UpdateHelper() {
        sUpdateServiceFinishCallback = new UpdateFinishCallback();
    }

    /**
     * Creates the instance on the first call while holding the class lock, and checks again inside
     * the lock so two racing callers create only one.
     */
    public static UpdateHelper getInstance() {
        if (null == sUpdateHelper) {
            synchronized (UpdateHelper.class) {
                if (null == sUpdateHelper) {
                    sUpdateHelper = new UpdateHelper();
                }
            }
        }
        return sUpdateHelper;
    }

    /**
     * 发起更新版本请求
     *
     * @param feedbackMsg <b>true</b> 如果有弹出一些反馈信息，否则不弹出
     */
    public void doUpdateCheckRequest(final Context context, final boolean feedbackMsg) {
        // A second call while the flag is set only shows a toast, and it does so even when
        // feedbackMsg is false.
        if (isInRequesting()) {
            ToastHelper.toast(R.string.setting_in_updating);
        } else {
            // Set before the request so that taps made during the network round trip are rejected.
            setInRequesting(true);
            // The request carries this app's package name, version code and build type, so the
            // server can tell whether a newer build exists.
            GameStoreApi.update(new UpdateRequest(App.getApplication().getPackageName(), App.getApplication().getVersionCode(), App.getApplication().getBuildType()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UpdateResponse>() {
                        @Override
                        public void call(final UpdateResponse updateResponse) {
                            // The context must be an Activity, because it is cast to one to set
                            // full-screen flags and the dialog is built on it.
                            if (null != updateResponse && updateResponse.validate()) {
                                ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                String msg = "";
                                // Without a description the message shows only the package size;
                                // formatFileSize turns the byte length into a readable size with
                                // units.
                                if (TextUtils.isEmpty(updateResponse.getDesc())) {
                                    msg = App.getApplication().getString(R.string.setting_update_dlg_msg_null, Formatter.formatFileSize(App.getApplication(), updateResponse.getLength()));
                                } else {
                                    msg = App.getApplication().getString(R.string.setting_update_dlg_msg, Formatter.formatFileSize(App.getApplication(), updateResponse.getLength()), updateResponse.getDesc());
                                }
                                // Pressing cancel or dismissing the dialog with back clears the
                                // busy flag so another check can start.
                                new AlertDialog.Builder(context)
                                        .setMessage(msg)
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Starts the download with a notification, and its
                                                // result reaches UpdateFinishCallback; the busy flag
                                                // is not cleared on this path.
                                                CommonsUtils.downloadApkWithNotification(context, updateResponse.getUrl(), true, sUpdateServiceFinishCallback);
                                            }
                                        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Clears the busy flag before closing the dialog so a
                                        // later check is accepted.
                                        setInRequesting(false);
                                        dialog.dismiss();
                                    }
                                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        // Covers dismissal by back press or touching outside,
                                        // which does not go through the negative button.
                                        setInRequesting(false);
                                    }
                                }).show();
                            } else {
                                Ln.d("updateResponse has problem");
                                // A null or invalid response counts as "no update": it is only
                                // logged and shows nothing, whatever feedbackMsg is.
                                setInRequesting(false);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Ln.d("on error");
                            throwable.printStackTrace();
                            // The error text is shown only when the caller asked for feedback; the
                            // flag is cleared in either case.
                            if (feedbackMsg)
                                ToastHelper.toast(throwable.getMessage());
                            setInRequesting(false);
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            // Completion only logs; all flag handling happens in the success and
                            // error callbacks.
                            Ln.d("on complete");
                        }
                    });
        }
    }

    private void showMsg(String msg) {
        ToastHelper.toast(msg);
    }

    public boolean isInRequesting() {
        return isInRequesting;
    }

    public void setInRequesting(boolean isInRequesting) {
        this.isInRequesting = isInRequesting;
    }

}
