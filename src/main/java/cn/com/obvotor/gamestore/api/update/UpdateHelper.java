/*
 * Checks the server for a newer build of the running app and offers to download it. checkUpdate
 * sends the package name, version code and the integer resource sign through ApiManager. On the
 * main thread it then shows a dialog with the update size and description; confirming hands the
 * URL to UpdateService through startDownload. One shared instance holds a checking flag that
 * blocks overlapping checks and is cleared when the result or error arrives.
 */
package cn.com.obvotor.gamestore.api.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.widget.Toast;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class UpdateHelper {
    private static UpdateHelper instance;

    /**
     * Static, so it is set when the instance is built and passed to every download. Its type is
     * Serializable so it fits into the service Intent.
     */
    static UpdateServiceFinishCallback finishCallback;

    private UpdateHelper() {
        finishCallback = new UpdateFinishCallback();
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls build one instance.
     */
    public static UpdateHelper getInstance() {
        if (instance == null) {
            synchronized (UpdateHelper.class) {
                if (instance == null) {
                    instance = new UpdateHelper();
                }
            }
        }
        return instance;
    }

    /**
     * True from the start of checkUpdate until its success or error handler runs; guards against
     * starting a second request meanwhile.
     */
    private boolean checking;

    private void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts UpdateService with the URL, install flag and callback as extras. The key strings must
     * match those UpdateService.readIntent reads, or the service sees a null URL and its default
     * install value of true.
     */
    final void startDownload(Context context,
                                    String url,
                                    boolean autoInstall,
                                    UpdateServiceFinishCallback callback) {
        Intent intent = new Intent(context.getApplicationContext(), UpdateService.class);
        intent.putExtra("bundle_key_apk_download_url", url);
        intent.putExtra("bundle_key_installed_automaticlly", autoInstall);
        intent.putExtra("bundle_key_finish_callback", callback);
        context.startService(intent);
    }

    public void checkUpdate(final Context context, final boolean notifyAlways) {
        // A second call while a check is in flight returns at once, telling the user only when
        // notifyAlways is set.
        if (isChecking()) {
            if (notifyAlways) {
                showToast(context, context.getString(R.string.update_msg_checking));
            }
            return;
        }

        setChecking(true);

        final Context appContext = context;

        final PackageManager pm = context.getPackageManager();
        // Stays 0 if the package lookup fails, so the server is asked about version 0.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Results are observed on the main thread because both handlers show UI, a dialog or a
        // toast.
        ApiManager
                .checkUpdate(new UpdateRequest(context.getPackageName(),
                        versionCode,context.getResources().getInteger(R.integer.sign)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<UpdateResponse>() {
                            @Override
                            public void call(UpdateResponse response) {
                                showUpdateDialog(response);
                            }

                            private void showUpdateDialog(final UpdateResponse response) {
                                // A null or invalid response (empty url or package, or length not
                                // above 0) shows nothing but still clears the flag below.
                                if (response != null && response.validate()) {
                                    final Context context = appContext;
                                    String format;
                                    // With no description the message carries only the size;
                                    // otherwise it carries the size and the description. In both
                                    // cases Formatter turns the byte length into a readable size
                                    // string.
                                    if (TextUtils.isEmpty(response.getDesc())) {
                                        format = context.getString(
                                                R.string.update_msg_update_desc_empty,
                                                Formatter.formatFileSize(context, response.getLength())
                                        );
                                    } else {
                                        format = context.getString(
                                                R.string.update_msg_update_desc_format,
                                                Formatter.formatFileSize(context, response.getLength()),
                                                response.getDesc()
                                        );
                                    }
                                    new AlertDialog.Builder(context).setMessage(format)
                                            .setPositiveButton(
                                                    android.R.string.ok,
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // Downloads with auto-install on and the shared
                                                            // static callback.
                                                            startDownload(
                                                                    context,
                                                                    response.getUrl(),
                                                                    true,
                                                                    finishCallback
                                                            );
                                                        }
                                                    })
                                            .setNegativeButton(
                                                    android.R.string.cancel,
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    })
                                            .show();
                                }
                                // Cleared right after the dialog is shown, or when none is, not
                                // when it is dismissed, so a later checkUpdate can run.
                                setChecking(false);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onError(throwable);
                            }

                            private void onError(Throwable throwable) {
                                throwable.printStackTrace();
                                // The stack trace is always printed, but a toast appears only for
                                // checks with notifyAlways set.
                                if (notifyAlways) {
                                    showToast(context,
                                            throwable.getMessage());
                                }
                                // Clearing the flag here keeps a failed request from blocking
                                // every later check.
                                setChecking(false);
                            }
                        }
                );
    }

    public void setChecking(boolean checking) {
        this.checking = checking;
    }

    public boolean isChecking() {
        return checking;
    }
}
