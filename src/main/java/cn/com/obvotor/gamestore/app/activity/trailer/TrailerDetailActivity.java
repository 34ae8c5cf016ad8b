/*
 * Shows one upcoming game's details and lets a logged-in user reserve it. onCreate reads the
 * trailer passed as JSON in the intent and prefers a cached copy when one exists. It then binds
 * views, binds the data, and requests a fresh copy whose callbacks replace the trailer field,
 * cache it and rebind. Subscribing goes through login, an optional one-time push reminder dialog,
 * and then reserveTrailer. The reserve callbacks close a progress dialog and rebind the view with
 * the returned trailer. Every callback writes the shared trailer field and calls bindTrailerData
 * on the main thread.
 */
package cn.com.obvotor.gamestore.app.activity.trailer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.statistics.AnalyticsUtil;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.tools.ConfigHelper;
import cn.com.obvotor.gamestore.api.tools.DialogUtil;
import cn.com.obvotor.gamestore.api.tools.ImageUtil;
import cn.com.obvotor.gamestore.api.type.GameDetail;
import cn.com.obvotor.gamestore.api.type.GameDetail.Video;
import cn.com.obvotor.gamestore.api.type.Media;
import cn.com.obvotor.gamestore.api.type.Trailer;
import cn.com.obvotor.gamestore.app.activity.BaseActivity;
import cn.com.obvotor.gamestore.app.activity.login.LoginActivity;
import cn.com.obvotor.gamestore.app.adapter.ScreenshotsAdapter;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class TrailerDetailActivity extends BaseActivity {

    public RecyclerView screenshotsRecycler;
    public ImageView iconImage;
    public TextView nameText;
    public TextView secondNameText;
    public TextView gameInfoText;
    public TextView recommendText;
    public Button subscribeButton;
    public TextView timeText;
    public TextView introText;
    public TextView introMoreText;
    public TextView developerText;
    public TextView categoryText;
    public TextView languageText;

    /**
     * Package-private so the Rx callbacks and dialog listeners can replace it; every rebind reads
     * from here.
     */
    Trailer trailer;
    private ScreenshotsAdapter screenshotsAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * Rebuilt on each bind, with videos first and then screenshots.
     */
    private List<Media> mediaList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trailer_detail);
        ButterKnife.inject(this);

        readTrailerFromIntent();

        setupViews();

        listenForIntroLayout();

        fetchTrailerFromServer();
    }

    public void clickSubscribe() {
        // Taps before any trailer is known are ignored.
        if (trailer == null) return;
        if (ApiManager.hasAccessToken()) {
            // An already reserved trailer makes the tap a no-op; there is no path that cancels a
            // reservation here.
            if (!trailer.isReserved()) {
                boolean showRemind = ConfigHelper.getInstance(TrailerDetailActivity.this)
                        .getBoolean("is.trailer.push.first.remind", true);
                boolean isReceivePush = ConfigHelper.getInstance(TrailerDetailActivity.this)
                        .getBoolean("is.receive.push", true);
                // The reminder appears only when push is off and it has not yet been shown. With
                // both stored defaults true, isReceivePush is true, so the app reserves directly.
                if (!isReceivePush && showRemind) {
                    showPushRemindDialog();
                } else {
                    reserveTrailer();
                }
            }
        } else {
            // Without an access token the user is sent to log in, and nothing is reserved on this
            // tap.
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    public void clickIntroMore() {
        HashMap<String, String> loggerMaps = new HashMap<>();
        loggerMaps.put("path", "intro");
        AnalyticsUtil.trackEvent(this, "click_trailer_detail_more", loggerMaps);
        // Together with turning single-line mode off, this lets the intro expand to its full text.
        introText.setMaxLines(100);
        introText.setSingleLine(false);
        introMoreText.setVisibility(View.GONE);
    }

    private void fetchTrailerFromServer() {
        // Results are delivered on the main thread because both callbacks touch views or show
        // toasts.
        ApiManager.fetchTrailer(trailer.getGame().getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TrailerLoadedAction(this), new TrailerLoadErrorAction(this));
    }

    final void bindTrailerData() {
        // This method is called from onCreate and again from each successful load or reserve, so
        // it rewrites every view from the current trailer.
        if (trailer == null) return;
        GameDetail game = trailer.getGame();
        ImageUtil.loadImageAtWidth128(iconImage, game.getIconUrl());
        nameText.setText(game.getName());
        // The English name row is hidden when there is none and shown again when a later bind
        // provides one.
        if (TextUtils.isEmpty(game.getNameEn())) {
            secondNameText.setVisibility(View.GONE);
        } else {
            secondNameText.setText(game.getNameEn());
            secondNameText.setVisibility(View.VISIBLE);
        }
        gameInfoText.setText(getString(R.string.txt_trailer_detail_reserve_times, trailer.getReserveNum()));
        introText.setText(game.getIntro());
        recommendText.setText(game.getRecommended());
        developerText.setText(game.getDeveloper());
        categoryText.setText(game.getCategoryName());
        languageText.setText(game.getLanguage());

        // Example: 2 videos and 3 screenshots give 5 items, with the videos at positions 0 and 1.
        // A null list adds nothing.
        mediaList = new ArrayList<>();
        if (game.getVideos() != null) {
            for (GameDetail.Video video : game.getVideos()) {
                Media media = new Media();
                media.video = video;
                mediaList.add(media);
            }
        }
        if (game.getScreenshots() != null) {
            for (String image : game.getScreenshots()) {
                Media media = new Media();
                media.image = image;
                mediaList.add(media);
            }
        }
        screenshotsAdapter.setItems(mediaList);
        subscribeButton.setText(getReserveButtonText(trailer.isReserved()));
        subscribeButton.setSelected(trailer.isReserved());

        timeText.setText(getString(R.string.txt_trailer_detail_time, trailer.getOnlineDate()));
        // The formatted reserve count is read back, trimmed, and has its digits coloured with the
        // light red.
        String gameInfo = gameInfoText.getText().toString().trim();
        gameInfoText.setText(CommonUtils.highlightDigits(gameInfo, getResources().getColor(R.color.red_light)));

    }


    private void readTrailerFromIntent() {
        if (getIntent() != null) {
            // The key must match the one newIntent writes.
            String trailerString = getIntent().getStringExtra("trailer.detail");
            if (!TextUtils.isEmpty(trailerString)) {
                trailer = new Gson().fromJson(trailerString, Trailer.class);
            }
            if (trailer == null) {
                finish();
            }
        }

        // A cached copy of the detail replaces the one passed in the intent
        String cachedString = ApiManager.getCachedValue(this, "index/trailer/detail/" + trailer.getGame().getId());
        if (!TextUtils.isEmpty(cachedString)) {
            trailer = new Gson().fromJson(cachedString, Trailer.class);
        }
    }

    private void setupViews() {
        // The inherited title bar gets the screen title, and its buttons are hidden.
        titleText.setText(R.string.txt_trailer_detail);
        hideButtons();
        setupScreenshots();
        bindTrailerData();
    }

    private void listenForIntroLayout() {
        introText.getViewTreeObserver().addOnGlobalLayoutListener(new IntroMoreLayoutListener(this));
    }

    private void setupScreenshots() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        screenshotsRecycler.setLayoutManager(layoutManager);
        // The adapter gets its real items later, through setItems in bindTrailerData.
        screenshotsAdapter = new ScreenshotsAdapter(mediaList);
        screenshotsRecycler.setAdapter(screenshotsAdapter);
    }

    /**
     * Used for the subscribe button's label, together with setSelected, so that both follow
     * isReserved.
     */
    public String getReserveButtonText(boolean isReserved) {
        return isReserved ? getString(R.string.text_reserved) : getString(R.string.text_unreserved);
    }

    /**
     * Serializes the trailer into the "trailer.detail" extra read by readTrailerFromIntent, and
     * logs a view event each time an intent is built.
     */
    public static Intent newIntent(Context context, Trailer trailer) {
        AnalyticsUtil.trackEvent(context, "view_trailer_detail");
        Intent intent = new Intent();
        intent.setClass(context, TrailerDetailActivity.class);
        intent.putExtra("trailer.detail", new Gson().toJson(trailer));
        return intent;
    }

    private void showPushRemindDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.txt_dialog_dialog_is_sure)
                .setMessage(R.string.txt_dialog_message_trailer)
                .setPositiveButton(R.string.txt_dialog_confirm, new EnablePushAndReserveClickListener(this))
                .setNegativeButton(R.string.txt_dialog_cancel, new DismissDialogClickListener(this)).create().show();
        // The flag is cleared as soon as the dialog is shown, whichever button is chosen, so later
        // taps reserve without asking.
        ConfigHelper.getInstance(this).putBoolean("is.trailer.push.first.remind", false);
    }

    final void reserveTrailer() {
        // The progress dialog is handed to both callbacks, and each one dismisses it.
        final ProgressDialog dialog = DialogUtil.createProgressDialog(this, R.string.txt_loading);
        dialog.show();
        ApiManager.reserveTrailer(trailer.getGame().getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TrailerReservedAction(this, dialog), new TrailerReserveErrorAction(this, dialog));
    }
}
