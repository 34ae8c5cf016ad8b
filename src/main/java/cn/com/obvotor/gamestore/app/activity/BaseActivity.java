/*
 * Base screen for the app's activities. It hides the action bar, uses the title-bar fields that
 * BaseActivity$$ViewInjector fills, and offers helpers for the progress dialog, message area,
 * subtitle, loading overlay and download badge. While the activity is resumed, it feeds
 * game-controller input from PadServiceBinder into normal key and motion dispatch. Lifecycle hooks
 * also drive Umeng page statistics and an online-time log. onStop records when the whole app
 * leaves the foreground, and onResume uses that time to decide whether to log the finished
 * session.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.constants.AppConstants;
import cn.com.obvotor.gamestore.api.statistics.AnalyLogUtil;
import cn.com.obvotor.gamestore.api.statistics.AnalyticsUtil;
import cn.com.obvotor.gamestore.api.tools.ConfigHelper;
import cn.com.obvotor.gamestore.api.tools.DialogUtil;
import cn.com.obvotor.gamestore.api.tools.DownloadUtil;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.app.activity.download.DownloadActivity;
import cn.com.obvotor.gamestore.app.pad.ControllerListener;
import cn.com.obvotor.gamestore.app.pad.PadServiceBinder;

import com.google.gson.Gson;
import com.obvotor.library.ngdsdownload.DownloadHelper;
import com.obvotor.pad.PadKeyEvent;
import com.obvotor.pad.PadMotionEvent;
import com.obvotor.pad.PadStateEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends ActionBarActivity implements AppConstants, ControllerListener {
    /**
     * Static, so every activity shares it. onStop sets it to false once the app process is no
     * longer foreground, and the next onResume sets it back to true and evaluates the time spent
     * in the background.
     */
    public static boolean active = true;

    protected static final Gson gson = new Gson();

    /**
     * The title-bar fields stay null when the layout has no matching view.
     */
    public TextView titleText;

    public ImageView backButton;

    public ImageView rightButton;

    protected View messageLayout;

    protected TextView messageText;

    protected ImageView iconView;

    protected TextView subtitleText;

    private ProgressDialog progressDialog;
    /**
     * When true, onResume and onPause skip the per-class Umeng page start and end calls but still
     * report onResume and onPause.
     */
    private boolean suppressPageTracking = false;

    public void onBackClick() {
        finish();
    }

    public void openDownloads() {
        AnalyticsUtil.trackEvent(this, "view_download");
        startActivity(new Intent(this, DownloadActivity.class));
    }

    protected void onRightButtonClick() {
    }

    public void showProgress() {
        // Created on first use and reused afterwards, so repeated calls show the same dialog.
        if (progressDialog == null) {
            progressDialog = DialogUtil.createProgressDialog(this, R.string.loading);
        }
        progressDialog.show();
    }

    protected void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The subtitle helpers use subtitleText without a null check, so they need a layout that has
     * the subtitle view.
     */
    protected void showSubtitleView() {
        subtitleText.setVisibility(View.VISIBLE);
    }

    protected void hideSubtitleView() {
        subtitleText.setVisibility(View.GONE);
    }

    protected void setSubtitle(String subtitle) {
        subtitleText.setText(subtitle);
    }

    protected void showSubtitle(String subtitle) {
        // A null or empty subtitle leaves the current text and visibility unchanged.
        if (!TextUtils.isEmpty(subtitle)) {
            subtitleText.setVisibility(View.VISIBLE);
            subtitleText.setText(subtitle);
        }
    }

    /**
     * A resource message goes into the inline message area, while the String and Throwable
     * overloads show a toast instead.
     */
    protected void showMessage(int messageId) {
        if (messageLayout != null) {
            messageLayout.setVisibility(View.VISIBLE);
        }
        if (messageText != null) {
            messageText.setText(messageId);
        }
    }

    public void showMessage(String message) {
        showToast(message);
    }

    public void showMessage(Throwable error) {
        showMessage(error.getMessage());
    }

    protected void hideMessage() {
        if (messageLayout != null) {
            messageLayout.setVisibility(View.GONE);
        }
    }

    protected void hideButtons() {
        if (rightButton != null) {
            rightButton.setVisibility(View.GONE);
            // The badge icon is hidden together with the right button, and only when the right
            // button exists.
            iconView.setVisibility(View.GONE);
        }
    }

    protected boolean shouldLoad() {
        return true;
    }

    protected boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /** A screen shown over the one below it (a translucent theme). */
    protected boolean isTransparent() {
        return false;
    }

    public void startActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    public void startActivity(Class<?> activityClass, Bundle extras) {
        startActivity(new Intent(this, activityClass).putExtras(extras));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isTransparent()) {
            // The theme is set before super.onCreate, so the window is built with the translucent
            // theme.
            setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        }
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing before the activity is destroyed, so it is not
        // left attached to a finished window.
        hideProgress();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with setListener in onResume, so controller input is wired only between resume and
        // pause.
        PadServiceBinder.getInstance(this).release();
        if (!suppressPageTracking) {
            MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Handler is created here on the thread running onResume, and controller callbacks are
        // handed to it.
        PadServiceBinder.getInstance(this).setListener(this, new Handler());
        if (!suppressPageTracking) {
            MobclickAgent.onPageStart(this.getClass().getSimpleName());
        }
        MobclickAgent.onResume(this);
        // Runs only on the first resume after onStop found the app in the background.
        if (!active) {
            active = true;
            long closeTime = ConfigHelper.getInstance(BaseActivity.this).getLong("is.active.false.time", 0);
            // The threshold is 300000 ms. For example, closeTime 1000000 and now 1400000 give
            // 400000 > 300000, so the session from the stored start time to closeTime is logged in
            // seconds and the start time restarts. A closeTime of 0 means none was ever stored, so
            // nothing is logged.
            if (closeTime != 0 && System.currentTimeMillis() - closeTime > 5 * 60 * 1000L) {
                // 在后台超过5分钟：上报上一段在线时长，并重新开始计时
                long startTime = ConfigHelper.getInstance(BaseActivity.this).getLong("is.active.true.time", 0);
                AnalyLogUtil.saveUserOnlineLog(BaseActivity.this, startTime / 1000, closeTime / 1000);
                ConfigHelper.getInstance(BaseActivity.this).putLong("is.active.true.time", System.currentTimeMillis());
            } else {
                // For a short absence, the start time is moved to now only if one already exists,
                // and no online log is written.
                if (ConfigHelper.getInstance(BaseActivity.this).contains("is.active.true.time")) {
                    ConfigHelper.getInstance(BaseActivity.this).putLong("is.active.true.time", System.currentTimeMillis());
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Called for each stopped activity; switching between this app's own activities keeps the
        // process foreground, so the flag is left alone.
        if (!isAppInForeground()) {
            active = false;
            ConfigHelper.getInstance(BaseActivity.this).putLong("is.active.false.time", System.currentTimeMillis());
        }
    }


    protected int countUpdatableGames() {
        int updatableCount = 0;
        // Reads the cached JSON list of local games. An empty or missing cache returns 0 without
        // touching the package manager.
        String json = ApiManager.getCachedValue(this, "index/local/game");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            List<Game> games = gson.fromJson(json, new LocalGameListType(this).getType());
            List<Game> ignoreUpdateList = new ArrayList<>();
            final String ignoreResult = ApiManager.getCachedValue(this, "index/ignore");
            if (!TextUtils.isEmpty(ignoreResult)) {
                ignoreUpdateList = new Gson().fromJson(ignoreResult, new IgnoredGameListType(this).getType());
            }
            List<Game> uniqueGames = new ArrayList<>();
            for (Game game : games) {
                try {
                    PackageInfo info = getPackageManager().getPackageInfo(game.getPackageName(), PackageManager.GET_META_DATA);
                    // Counted when the installed versionCode is below the listed one, for example
                    // installed 3 against listed 5, and the game's id is not in the ignore list.
                    if (info.versionCode < game.getVersionNumberCode()) {
                        boolean found = false;
                        if (ignoreUpdateList != null) {
                            for (Game g : ignoreUpdateList) {
                                if (g.getId() == game.getId()) {
                                    found = true;
                                }
                            }
                        }
                        if (!found) {
                            uniqueGames.add(game);
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            updatableCount = uniqueGames.size();
        }
        return updatableCount;
    }

    protected int countDownloadingTasks() {
        int count = 0;
        // A null cursor counts as 0. The cursor is closed right after its row count is read.
        Cursor cursor = DownloadHelper.getInstance(this).queryDownloads(false);
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    protected void updateDownloadBadge() {
        int count = countDownloadingTasks();
        setIconVisible(count);
    }

    protected void setIconVisible(int count) {
        // Zero hides the badge icon and any other count shows it; the number itself is not
        // displayed.
        if (count == 0) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
        }
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        if (procInfos != null) {
            for (ActivityManager.RunningAppProcessInfo runningProcessInfo : procInfos) {
                // Finds this package's process and reports foreground only for
                // IMPORTANCE_FOREGROUND. No match, or a null process list, gives false.
                if (runningProcessInfo.processName.equals(packageName)) {
                    if (runningProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }


    @Override
    public void onKeyDown(int keycode, PadKeyEvent event) {
        Log.d("onKeyDown", event.getControllerId() + " " + keycode);
        // The KeyEvent is built from action and key code only, so the controller id is logged but
        // not passed on.
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keycode));
    }

    @Override
    public void onKeyUp(int keycode, PadKeyEvent event) {
        Log.d("onKeyUp", event.getControllerId() + " " + keycode);
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keycode));
    }

    @Override
    public void onKeyPressure(int keycode, float pressure, PadKeyEvent event) {
        Log.d("onKeyPressure", event.getControllerId() + " " + keycode + " " + pressure);
        // Each pressure report sends another ACTION_DOWN with no matching up, and the pressure
        // value is only logged.
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keycode));
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void onMotionDown(float axis_x, float axis_y, PadMotionEvent event) {
        Log.d("onLeftStick", axis_x + "," + axis_y);
        // Builds an ACTION_MOVE event that puts the stick axes in as x and y, pressure and size 1,
        // and the controller id as the device id.
        dispatchGenericMotionEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, axis_x, axis_y,
                1, 1, 0, axis_x, axis_y, event.getControllerId(), 0));
    }


    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void onMotionUp(float axis_x, float axis_y, PadMotionEvent event) {
        Log.d("onRightStick", axis_x + "," + axis_y);
        // Produces the same event shape as the left stick, so handlers cannot tell the two sticks
        // apart from the event alone.
        dispatchGenericMotionEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, axis_x, axis_y,
                1, 1, 0, axis_x, axis_y, event.getControllerId(), 0));
    }

    @Override
    public void onStateChanged(PadStateEvent event) {
        event.getControllerId();
        if (event.getState() == 1) {
        }
        if (event.getState() == 0) {
        }
        if (event.getState() == -1) {
        }
        // Every state change ends here, whatever the state value.
        onPadStateChanged();
    }

    /**
     * Does nothing here; subclasses override it to react to controller connection changes.
     */
    public void onPadStateChanged() {

    }

    public void setSuppressPageTracking(boolean suppress) {
        suppressPageTracking = suppress;
    }

    /**
     * Created when the activity object is constructed, and available to subclasses for posting
     * work.
     */
    protected final Handler handler = new Handler();

    protected View loading;

    protected View loadFailed;

    /** The loading and load-failed views, laid over the content at first use. */
    private void addLoadingViews() {
        // A null loading view means the overlay has not been inflated yet, so it is added once.
        // hideLoading also triggers the inflation.
        if (loading == null) {
            // Inflated into the content root, so the overlay sits on top of the activity's own
            // layout.
            getLayoutInflater().inflate(R.layout.view_loading, (android.view.ViewGroup) findViewById(android.R.id.content));
            loading = findViewById(R.id.loading);
            loadFailed = findViewById(R.id.load_failed);
            loadFailed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickLoadFailed(view);
                }
            });
        }
    }

    protected void showLoading() {
        addLoadingViews();
        loading.setVisibility(View.VISIBLE);
    }

    protected void hideLoading() {
        addLoadingViews();
        loading.setVisibility(View.GONE);
    }

    /**
     * Hides the failure view and shows the loading view; subclasses can override this to start a
     * reload.
     */
    protected void clickLoadFailed(View view) {
        view.setVisibility(View.GONE);
        showLoading();
    }

    /** Starts an installed app and keeps the time, for the local games sorted by last start. */
    public void startActivity(String packageName) {
        DownloadUtil.launchPackage(this, packageName);
        // The launch time is stored under the package name itself as the preference key.
        ConfigHelper.getInstance(this).putLong(packageName, System.currentTimeMillis());
    }

    public void restartApp() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with NEW_TASK; it clears the
        // existing task so the launch activity starts fresh, and finish ends the current screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
