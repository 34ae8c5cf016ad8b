package cn.com.obvotor.gamestore.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.event.DownloadEvent;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.statistics.AnalyLogUtil;
import cn.com.obvotor.gamestore.api.tools.DownloadUtil;
import cn.com.obvotor.gamestore.api.tools.ImageUtil;
import cn.com.obvotor.gamestore.api.tools.StringUtil;
import cn.com.obvotor.gamestore.api.tools.TimeUtil;
import cn.com.obvotor.gamestore.api.type.Comment;
import cn.com.obvotor.gamestore.api.type.CommentContent;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.api.type.GameDetail;
import cn.com.obvotor.gamestore.api.type.GameInformation;
import cn.com.obvotor.gamestore.api.type.GameStars;
import cn.com.obvotor.gamestore.api.type.Media;
import cn.com.obvotor.gamestore.app.activity.login.LoginActivity;
import cn.com.obvotor.gamestore.app.adapter.CommentsAdapter;
import cn.com.obvotor.gamestore.app.adapter.GameInfosAdapter;
import cn.com.obvotor.gamestore.app.adapter.KeymapAdapter;
import cn.com.obvotor.gamestore.app.adapter.ScreenshotsAdapter;
import cn.com.obvotor.gamestore.app.tools.constant.IntentExtras;
import cn.com.obvotor.gamestore.app.widget.CustomScrollView;
import cn.com.obvotor.gamestore.app.widget.LinearLayoutForListView;

import com.google.gson.Gson;
import com.obvotor.library.ngdsdownload.DownloadHelper;
import com.obvotor.library.ngdsdownload.DownloadInfo;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 游戏详情: 简介、截图、资讯、键位和评论，下载/安装/启动
 */
public class GameDetailActivity extends BaseActivity {
    // Bound by GameDetailActivity$$ViewInjector.
    public CustomScrollView scrollView;
    public View pnlTopTab;
    public View pnlTab;
    public TextView tabDetail;
    public TextView tabComment;
    public TextView tabKeymap;
    public TextView tabTopDetail;
    public TextView tabTopComment;
    public TextView tabTopKeymap;
    public View pnlDetail;
    public View pnlComment;
    public View pnlCommentUser;
    public View pnlKeymap;
    public RecyclerView recyScreenshots;
    public RecyclerView recyKeymap;
    public LinearLayoutForListView lvComment;
    public View btnLogin;
    public View pnlSend;
    public ImageView ivKeymap;
    public ImageView ivIcon;
    public TextView txtName;
    public TextView txtSecondName;
    public TextView txtGameInfo;
    public TextView txtIntro;
    public View layoutUpdate;
    public TextView txtUpdateDesc;
    public TextView txtIntroMore;
    public TextView txtUpdateDescMore;
    public TextView txtGameDev;
    public TextView txtGameCategory;
    public TextView txtGameLanguage;
    public TextView txtGameTime;
    public TextView txtGameAdaptation;
    public TextView txtGameAdaptSys;
    public EditText edtComment;
    public Button btnSend;
    public RatingBar rbCommentStars;
    public RatingBar rbStars;
    public Button btnDownload;
    public ImageView ivPlatformMobil;
    public ImageView ivPlatformTablet;
    public Button btnStars;
    public TextView txtCommentTotal;
    public TextView txtPercentage;
    public TextView tvGameInfoNone;
    public TextView tvGameInfoTitle;

    Game game;
    GameDetail gameDetail;
    List<GameInformation> informationList;
    GameInfosAdapter informationAdapter;
    int downloadStatus = -1;

    private ScreenshotsAdapter screenshotsAdapter;
    private KeymapAdapter keymapAdapter;
    private CommentsAdapter commentsAdapter;
    private String logPosition;
    private int tab;

    public static Intent newIntent(Context context, long gameId) {
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtra(IntentExtras.EXTRA_GAME_ID, gameId);
        return intent;
    }

    public static Intent newIntent(Context context, Game game) {
        return newIntent(context, game, null);
    }

    public static Intent newIntent(Context context, Game game, String logPosition) {
        Intent intent = newIntent(context, game.getId());
        intent.putExtra(IntentExtras.EXTRA_GAME, new Gson().toJson(game));
        intent.putExtra("log.position", logPosition);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_detail);
        ButterKnife.inject(this);
        EventBus.getBus().register(this);

        String json = getIntent().getStringExtra(IntentExtras.EXTRA_GAME);
        game = json == null ? new Game() : new Gson().fromJson(json, Game.class);
        game.setId(getIntent().getLongExtra(IntentExtras.EXTRA_GAME_ID, game.getId()));
        logPosition = getIntent().getStringExtra("log.position");

        initViews();
        loadCache();
        loadDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bindUserState();
    }

    @Override
    protected void onDestroy() {
        EventBus.getBus().unregister(this);
        super.onDestroy();
    }

    private void initViews() {
        hideButtons();
        txtName.setText(game.getName());
        screenshotsAdapter = new ScreenshotsAdapter(null);
        LinearLayoutManager shots = new LinearLayoutManager(this);
        shots.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyScreenshots.setLayoutManager(shots);
        recyScreenshots.setAdapter(screenshotsAdapter);
        keymapAdapter = new KeymapAdapter(null);
        recyKeymap.setLayoutManager(new LinearLayoutManager(this));
        recyKeymap.setAdapter(keymapAdapter);
        informationAdapter = new GameInfosAdapter(this);
        LinearLayoutForListView lvGameInfo = (LinearLayoutForListView) findViewById(R.id.lvGameInfo);
        lvGameInfo.setAdapter(informationAdapter);
        lvGameInfo.setOnItemClickListener(informationAdapter);
        commentsAdapter = new CommentsAdapter(this);
        lvComment.setAdapter(commentsAdapter);
        rbCommentStars.setOnRatingBarChangeListener(new GameDetailActivityCommentStarsChangeListener(this));
        btnSend.setEnabled(false);
        scrollView.setOnScrollListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void onScrolled(int offset) {
                pnlTopTab.setVisibility(offset >= pnlTab.getTop() ? View.VISIBLE : View.GONE);
            }
        });
        selectTab(0);
    }

    private void loadCache() {
        String detail = ApiManager.getCachedValue(this, "index/game/detail/" + game.getId());
        if (!TextUtils.isEmpty(detail)) {
            gameDetail = new Gson().fromJson(detail, GameDetail.class);
            bindGameDetail();
        }
        String information = ApiManager.getCachedValue(this, "index/game/information/" + game.getId());
        if (!TextUtils.isEmpty(information)) {
            informationList = new Gson().fromJson(information, new GameDetailActivityInformationListTypeToken(this).getType());
            informationAdapter.setItems(informationList);
        }
    }

    private void loadDetail() {
        ApiManager.fetchGameDetail(game.getId()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GameDetailActivityDetailLoadedAction(this), new GameDetailActivityDetailErrorAction(this));
        ApiManager.fetchGameInformation(game.getId()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GameDetailActivityInformationLoadedAction(this), new GameDetailActivityIgnoredErrorAction(this));
        reloadComments();
    }

    void reloadComments() {
        ApiManager.fetchComments(game.getId(), 0, 20).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Comment>>() {
                    @Override
                    public void call(List<Comment> comments) {
                        commentsAdapter.setItems(comments);
                    }
                }, new GameDetailActivityIgnoredErrorAction(this));
    }

    void bindGameDetail() {
        txtName.setText(gameDetail.getName());
        txtSecondName.setText(gameDetail.getNameEn());
        ImageUtil.loadImageAtWidth128(ivIcon, gameDetail.getIconUrl());
        rbStars.setRating(gameDetail.getStars() / 2f);
        txtGameInfo.setText(getString(R.string.game_desc, gameDetail.getVersionName(),
                Formatter.formatFileSize(this, gameDetail.getGameSize())));
        ivPlatformMobil.setVisibility(gameDetail.isPlatformMoblie() ? View.VISIBLE : View.GONE);
        ivPlatformTablet.setVisibility(gameDetail.isPlatformTablet() ? View.VISIBLE : View.GONE);

        txtIntro.setText(gameDetail.getIntro());
        txtIntroMore.setVisibility(View.GONE);
        txtIntro.getViewTreeObserver().addOnGlobalLayoutListener(new GameDetailActivityIntroMoreLayoutListener(this));
        if (TextUtils.isEmpty(gameDetail.getUpdateDesc())) {
            layoutUpdate.setVisibility(View.GONE);
        } else {
            layoutUpdate.setVisibility(View.VISIBLE);
            txtUpdateDesc.setText(gameDetail.getUpdateDesc());
            txtUpdateDescMore.setVisibility(View.GONE);
            txtUpdateDesc.getViewTreeObserver().addOnGlobalLayoutListener(new GameDetailActivityUpdateDescMoreLayoutListener(this));
        }
        txtGameDev.setText(getString(R.string.detail_developer, gameDetail.getDeveloper()));
        txtGameCategory.setText(getString(R.string.detail_category, gameDetail.getCategoryName()));
        txtGameLanguage.setText(getString(R.string.detail_language, gameDetail.getLanguage()));
        txtGameTime.setText(getString(R.string.game_time, TimeUtil.formatDate(gameDetail.getCtime())));
        txtGameAdaptation.setText(getString(R.string.detail_adaptation, StringUtil.getCompatibilityText(gameDetail.getAdaptation())));
        txtGameAdaptSys.setText(getString(R.string.detail_adapt_sys, gameDetail.getAdaptPadSys()));

        List<Media> medias = new ArrayList<>();
        if (gameDetail.getVideos() != null) {
            for (GameDetail.Video video : gameDetail.getVideos()) {
                Media media = new Media();
                media.video = video;
                medias.add(media);
            }
        }
        if (gameDetail.getScreenshots() != null) {
            for (String screenshot : gameDetail.getScreenshots()) {
                Media media = new Media();
                media.image = screenshot;
                medias.add(media);
            }
        }
        screenshotsAdapter.setItems(medias);
        ImageUtil.loadImageDefault(ivKeymap, gameDetail.getKeymap().getMap());
        keymapAdapter.setItems(gameDetail.getKeymap().getKeys());
        txtCommentTotal.setText(getString(R.string.detail_comment_total, gameDetail.getCommentNum()));
        bindUserState();
        bindDownloadState();
    }

    private void bindUserState() {
        boolean signedIn = ApiManager.hasAccessToken();
        btnLogin.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        pnlSend.setVisibility(signedIn && tab == 2 ? View.VISIBLE : View.GONE);
        showStarsPanel(signedIn && gameDetail != null && !gameDetail.isStarOver());
    }

    /** 评分栏：登录且还没评过分时显示 */
    void showStarsPanel(boolean visible) {
        pnlCommentUser.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void bindDownloadState() {
        DownloadInfo info = DownloadHelper.getInstance(this).getDownloadInfo(gameDetail.getDownloadUrl());
        downloadStatus = info == null ? -1 : info.getStatus();
        String pkg = gameDetail.getPackageName();
        int version = gameDetail.getVersionNumberCode();
        int text = R.string.game_download;
        if (DownloadUtil.isPackageVersionAtLeast(this, pkg, version)) {
            text = R.string.game_open;
        } else if (downloadStatus == 0 || downloadStatus == 1) {
            text = R.string.game_downloading;
        } else if (downloadStatus == 2 || downloadStatus == 4) {
            text = R.string.game_continue;
        } else if (downloadStatus == 3) {
            text = R.string.game_install;
        } else if (DownloadUtil.isPackageOutdated(this, pkg, version) && !isIgnored()) {
            text = R.string.game_update;
        }
        btnDownload.setText(text);
        boolean loading = text == R.string.game_downloading || downloadStatus == 2;
        txtPercentage.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (loading) {
            txtPercentage.setText(info.getProgress() + "%");
        }
    }

    private boolean isIgnored() {
        String json = ApiManager.getCachedValue(this, "index/ignore");
        if (!TextUtils.isEmpty(json)) {
            List<Game> ignored = new Gson().fromJson(json, new GameDetailActivityGameListTypeToken(this).getType());
            for (Game g : ignored) {
                if (g.getId() == gameDetail.getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Subscribe
    public void downloadEvent(DownloadEvent event) {
        if (gameDetail != null) {
            bindDownloadState();
        }
    }

    private void selectTab(int index) {
        tab = index;
        pnlDetail.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        pnlKeymap.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        pnlComment.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
        tabDetail.setSelected(index == 0);
        tabTopDetail.setSelected(index == 0);
        tabKeymap.setSelected(index == 1);
        tabTopKeymap.setSelected(index == 1);
        tabComment.setSelected(index == 2);
        tabTopComment.setSelected(index == 2);
        bindUserState();
    }

    public void clickTabDetail() {
        selectTab(0);
    }

    public void clickTabKeymap() {
        selectTab(1);
    }

    public void clickTabComment() {
        selectTab(2);
    }

    public void clickTopTabDetail() {
        selectTab(0);
    }

    public void clickTopTabKeymap() {
        selectTab(1);
    }

    public void clickTopTabComment() {
        selectTab(2);
    }

    public void clickLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    public void clickIntroMore() {
        txtIntro.setMaxLines(Integer.MAX_VALUE);
        txtIntroMore.setVisibility(View.GONE);
    }

    public void clickUpdateDescMore() {
        txtUpdateDesc.setMaxLines(Integer.MAX_VALUE);
        txtUpdateDescMore.setVisibility(View.GONE);
    }

    public void onEditorTextChanged(CharSequence text) {
        btnSend.setEnabled(text.toString().trim().length() > 0);
    }

    public void clickSend() {
        CommentContent content = new CommentContent();
        content.content = edtComment.getText().toString().trim();
        showLoading();
        ApiManager.postComment(game.getId(), content).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GameDetailActivityCommentSentAction(this), new GameDetailActivityCommentErrorAction(this));
    }

    public void clickStars() {
        GameStars stars = new GameStars();
        stars.star = rbCommentStars.getRating();
        stars.versionName = gameDetail.getVersionName();
        ApiManager.postGameStars(game.getId(), stars).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GameDetailActivityStarsSentAction(this, stars.star), new GameDetailActivityStarsErrorAction(this));
    }

    public void clickDownload() {
        if (gameDetail == null) {
            return;
        }
        String url = gameDetail.getDownloadUrl();
        if (DownloadUtil.isPackageVersionAtLeast(this, gameDetail.getPackageName(), gameDetail.getVersionNumberCode())) {
            DownloadUtil.launchPackage(this, gameDetail.getPackageName());
        } else if (downloadStatus == -1) {
            AnalyLogUtil.saveGameDownloadLog(this, gameDetail.getId(), logPosition, -1, url);
            DownloadUtil.downloadGameDetail(this, gameDetail);
        } else if (downloadStatus == 0 || downloadStatus == 1) {
            openDownloads();
        } else if (downloadStatus == 3) {
            DownloadUtil.installDownloadedFile(this, url, gameDetail.getUnZipLength());
        } else {
            DownloadUtil.startDownload(this, url);
        }
    }

    protected void showLoading() {
        showProgress();
    }

    protected void hideLoading() {
        hideProgress();
    }
}
