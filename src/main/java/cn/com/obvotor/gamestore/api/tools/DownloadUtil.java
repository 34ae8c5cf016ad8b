package cn.com.obvotor.gamestore.api.tools;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.widget.Toast;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.constants.AppConstants;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.api.type.GameDetail;
import cn.com.obvotor.gamestore.app.tools.constant.DownloadParameters;
import cn.eldazo.ngds.library.gamecrack.GameCrackHelper;

import com.google.gson.Gson;
import com.obvotor.library.ngdsdownload.DownloadHelper;

import java.io.File;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DownloadUtil implements AppConstants, DownloadParameters {
    private static void showGameDownloadDialog(final Context context, final Game game, final String downloadUrl) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.download_mobile_title)
                .setMessage(R.string.download_mobile_message)
                .setPositiveButton(R.string.download_mobile_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConfigHelper.getInstance(context).putBoolean("is.mobile.download", true);
                        if (game == null) {
                            DownloadHelper.getInstance(context).resumeDownload(downloadUrl);
                        } else {
                            queueGameDownload(context, game);
                        }
                    }
                })
                .setNegativeButton(R.string.download_mobile_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    public static boolean downloadGame(Context context, Game game) {
        if (ConfigHelper.getInstance(context).getBoolean("is.mobile.download", false)
                || CommonUtils.isWifiConnected(context)) {
            return queueGameDownload(context, game);
        } else {
            showGameDownloadDialog(context, game, null);
            return false;
        }
    }

    public static boolean downloadGameDetail(Context context, GameDetail game) {
        if (ConfigHelper.getInstance(context).getBoolean("is.mobile.download", false)
                || CommonUtils.isWifiConnected(context)) {
            return queueGameDetailDownload(context, game);
        } else {
            showGameDetailDownloadDialog(context, null, game);
            return false;
        }
    }

    private static boolean queueGameDownload(Context context, Game game) {
        long installStatusAvailableBytes = SdcardUtil.getAvailableBytes();
        if (installStatusAvailableBytes < game.getGameSize()) {
            Toast.makeText(context, context.getString(R.string.download_space_not_enough,
                    Formatter.formatFileSize(context, installStatusAvailableBytes)), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            String downloadUrl = game.getPackageUrl();
            if (TextUtils.isEmpty(downloadUrl)) {
                return false;
            }
            String fileName = game.getName() + ".apk";
            int fileSize = game.getLength();
            String fileMd5 = game.getPackageMd5();
            // A resource package, when present, is downloaded instead of the plain apk
            if (!TextUtils.isEmpty(game.getPackageResUrl())) {
                downloadUrl = game.getPackageResUrl();
                fileName = game.getName() + ".zip";
                fileSize = game.getResLength();
                fileMd5 = game.getPackageResourceMd5();
            }
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("Platform", "1");
            params.put("GameId", "" + game.getId());
            try {
                Toast.makeText(context, context.getString(R.string.download_added), Toast.LENGTH_SHORT).show();
                DownloadHelper.getInstance(context).addDownload(downloadUrl, DownloadUtil.DOWNLOAD_PATH, fileName, fileSize, fileMd5, new Gson().toJson(game), params);
                return true;
            } catch (Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                return false;
            }
        }
    }

    private static boolean queueGameDetailDownload(Context context, GameDetail game) {
        long installStatusAvailableBytes = SdcardUtil.getAvailableBytes();
        if (installStatusAvailableBytes < game.getGameSize()) {
            Toast.makeText(context, context.getString(R.string.download_space_not_enough,
                    Formatter.formatFileSize(context, installStatusAvailableBytes)), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            String downloadUrl = game.getPackageUrl();
            if (TextUtils.isEmpty(downloadUrl)) {
                return false;
            }
            String fileName = game.getName() + ".apk";
            int fileSize = game.getLength();
            String fileMd5 = game.getPackageMd5();
            // A resource package, when present, is downloaded instead of the plain apk
            if (!TextUtils.isEmpty(game.getPackageResUrl())) {
                downloadUrl = game.getPackageResUrl();
                fileName = game.getName() + ".zip";
                fileSize = game.getResLength();
                fileMd5 = game.getPackageResourceMd5();
            }
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("Platform", "1");
            params.put("GameId", "" + game.getId());
            try {
                Toast.makeText(context, context.getString(R.string.download_added), Toast.LENGTH_SHORT).show();
                DownloadHelper.getInstance(context).addDownload(downloadUrl, DownloadUtil.DOWNLOAD_PATH, fileName, fileSize, fileMd5, new Gson().toJson(game), params);
                return true;
            } catch (Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                return false;
            }
        }
    }

    private static void showGameDetailDownloadDialog(final Context context, final String url, final GameDetail detail) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.download_mobile_title)
                .setMessage(R.string.download_mobile_message)
                .setPositiveButton(R.string.download_mobile_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConfigHelper.getInstance(context).putBoolean("is.mobile.download", true);
                        if (detail == null) {
                            DownloadHelper.getInstance(context).resumeDownload(url);
                        } else {
                            queueGameDetailDownload(context, detail);
                        }
                    }
                })
                .setNegativeButton(R.string.download_mobile_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    public static void installDownloadedFile(final Context context, final String fileUrl, final long originalSize) {
        final String downloadFilePath = DownloadHelper.getInstance(context).getFilePath(fileUrl);
        if (TextUtils.isEmpty(downloadFilePath)) {
            return;
        }
        if (downloadFilePath.contains(".apk")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(downloadFilePath)), "application/vnd.android.package-archive");
            context.startActivity(intent);
        } else if (downloadFilePath.contains(".zip")) {
            final ProgressDialog progressDialog = DialogUtil.createProgressDialog(context, R.string.unzipping);
            progressDialog.show();
            if (originalSize > 0) {
                long apkCacheAvailableBytes = SdcardUtil.getAvailableBytes();
                // Unpacking needs about 20% more space than the package itself
                long estimateSize = (long) (originalSize * 1.2);
                if (apkCacheAvailableBytes < estimateSize) {
                    progressDialog.dismiss();
                    Toast.makeText(context, context.getString(R.string.unzip_space_not_enough, Formatter.formatFileSize(context, apkCacheAvailableBytes), Formatter.formatFileSize(context, estimateSize)), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            ApiManager.applyCrackAsync(context, fileUrl, downloadFilePath).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    progressDialog.dismiss();
                    String apkPath = GameCrackHelper.getInstance(context).getApkUrl(fileUrl);
                    if (!TextUtils.isEmpty(apkPath)) {
                        GameCrackHelper.getInstance(context).installApk(apkPath);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void startDownload(Context context, String url) {
        if (ConfigHelper.getInstance(context).getBoolean("is.mobile.download", false)
                || CommonUtils.isWifiConnected(context)) {
            DownloadHelper.getInstance(context).resumeDownload(url);
        } else {
            showGameDownloadDialog(context, (Game) null, url);
        }
    }

    public static void openDownloadedFile(Context context, String fileUrl) {
        installDownloadedFile(context, fileUrl, 0);
    }

    public static void applyCrack(Context context, String packageName, String gameName) {
        if (!TextUtils.isEmpty(gameName)) {
            GameCrackHelper.getInstance(context).extractApk(packageName, gameName);
        }
    }

    public static boolean isPackageVersionAtLeast(Context context, String packageName, int versionCode) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pInfo = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return pInfo.versionCode >= versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isPackageOutdated(Context context, String packageName, int versionCode) {
        int installedVersionCode;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pInfo = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            installedVersionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            installedVersionCode = -1;
        }
        return installedVersionCode != -1 && installedVersionCode < versionCode;
    }

    public static void launchPackage(Context context, String packageName) {
        Intent intent = context.getApplicationContext().getPackageManager().getLaunchIntentForPackage(packageName);
        context.startActivity(intent);
    }

    public static void uninstallPackage(Context context, String packageName) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DELETE);
        intent.setData(Uri.parse("package:" + packageName));
        context.startActivity(intent);
    }
}
