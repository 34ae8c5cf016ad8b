/*
 * Base activity that hides the action bar and the status bar for its subclasses, and binds their
 * annotated views whenever a layout is set. onCreate hides the bar and enters full screen. Below
 * API 16 it uses a window flag; otherwise it sets the decor view's system UI visibility.
 * onWindowFocusChanged reapplies that visibility each time focus returns. Subclasses must call
 * setContentView before touching injected fields.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.app.activity.util.SystemUiHider;

/**
 * 隐藏状态栏的全屏基类
 */
public class FullScreenActivity extends BaseActivity {

    private static final boolean AUTO_HIDE = true;

    private static final int AUTO_HIDE_DELAY_MILLIS = 3000;

    private static final boolean TOGGLE_ON_CLICK = true;

    private static final int HIDER_FLAGS = 6;

    private SystemUiHider mSystemUiHider;

    Handler mHideHandler = new Handler();
    Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            mSystemUiHider.hide();
        }
    };

    private boolean mIsJustClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar may return null when the theme has no action bar. Any exception here
        // is swallowed, so a missing bar never stops creation.
        try {
            ActionBar bar = getSupportActionBar();
            if (bar != null) {
                bar.hide();
            }
        } catch (Exception e) {

        }
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            hideStatusBar17();
        }

    }

    @TargetApi(11)
    void hideStatusBar17() {
        final View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Views are injected right after inflation, so annotated fields hold views only after this
        // call returns.
        ButterKnife.inject(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && Build.VERSION.SDK_INT >= 16) {
            hideStatusBar17();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Removing pending callbacks first lets only the latest request run. For example, calls at 0
     * ms and at 1000 ms with a 3000 ms delay produce a single hide at 4000 ms.
     */
    private void delayedHide(int delayMillis) {
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable, delayMillis);
    }
}
