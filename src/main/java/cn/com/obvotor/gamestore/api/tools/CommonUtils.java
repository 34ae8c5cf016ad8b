package cn.com.obvotor.gamestore.api.tools;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelUuid;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import cn.com.obvotor.gamestore.api.type.LogGameInstallation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class CommonUtils {

    /** True when the active network is Wi-Fi. */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** An app that the user installed (or updated), not a system one. */
    public static boolean isUserApp(ApplicationInfo info) {
        return (info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != ApplicationInfo.FLAG_SYSTEM;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int dpToPx(int dp) {
        return DisplayUtil.dpToPx(dp);
    }

    public static Drawable getDrawableWithBounds(Context context, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    /** "1030" → "1.0.3.0" */
    public static String formatVersion(String version) {
        if (version == null || !version.matches("\\d+")) {
            return version;
        }
        StringBuilder builder = new StringBuilder();
        for (char digit : version.toCharArray()) {
            builder.append(builder.length() == 0 ? "" : ".").append(digit);
        }
        return builder.toString();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static void copyToClipboard(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** Shows a toast; a first flag of true makes it long. */
    public static void showToast(Context context, int resId, boolean... longDuration) {
        showToast(context, context.getString(resId), longDuration);
    }

    public static void showToast(Context context, String message, boolean... longDuration) {
        boolean isLong = longDuration.length > 0 && longDuration[0];
        Toast.makeText(context, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** The text with its digits in the colour given. */
    public static CharSequence highlightDigits(String text, int color) {
        SpannableString spannable = new SpannableString(text);
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                spannable.setSpan(new ForegroundColorSpan(color), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /** The user's installed apps, for the installation log. */
    public static List<LogGameInstallation> getInstalledGames(Context context) {
        PackageManager pm = context.getPackageManager();
        List<LogGameInstallation> list = new ArrayList<LogGameInstallation>();
        long now = System.currentTimeMillis() / 1000;
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            if (info.applicationInfo == null || !isUserApp(info.applicationInfo)) {
                continue;
            }
            LogGameInstallation log = new LogGameInstallation();
            log.setDevice_name(Build.MODEL);
            log.setApp_name(String.valueOf(info.applicationInfo.loadLabel(pm)));
            log.setPackage_name(info.packageName);
            log.setDetection_time(now);
            list.add(log);
        }
        return list;
    }

    public static void cropImage(Fragment fragment, File source, File output, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(source), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void captureImage(Fragment fragment, File output, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void pickImage(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, requestCode);
    }

    /** The file behind a file: or a media content: URI. */
    public static File getFileFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? new File(cursor.getString(0)) : null;
        } finally {
            cursor.close();
        }
    }

    /** A JPEG copy of the image at the quality given, in the cache folder. */
    public static File compressImage(Context context, File file, int quality) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            throw new IOException("not an image: " + file);
        }
        File output = File.createTempFile("compressed", ".jpg", FileUtils.getCacheDirectory(context));
        FileOutputStream out = new FileOutputStream(output);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return output;
    }

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            throw new ActivityNotFoundException("no launcher: " + packageName);
        }
        context.startActivity(intent);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The first paired gamepad, if Bluetooth can tell. */
    private static BluetoothDevice getPad() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            Set<BluetoothDevice> devices = adapter == null ? null : adapter.getBondedDevices();
            if (devices == null) {
                return null;
            }
            for (BluetoothDevice device : devices) {
                BluetoothClass btClass = device.getBluetoothClass();
                if (btClass != null && btClass.getMajorDeviceClass() == BluetoothClass.Device.Major.PERIPHERAL) {
                    return device;
                }
            }
            return null;
        } catch (SecurityException e) {
            return null;
        }
    }

    public static String getPadMac(Context context) {
        BluetoothDevice pad = getPad();
        return pad == null ? "" : pad.getAddress();
    }

    public static String getPadUuid(Context context) {
        BluetoothDevice pad = getPad();
        ParcelUuid[] uuids = pad == null ? null : pad.getUuids();
        return uuids == null || uuids.length == 0 ? "" : uuids[0].toString();
    }
}
