/*
 * Base RecyclerView row holder for the store lists. It binds views through ButterKnife and
 * forwards row taps and long presses, with the adapter position, to optional listeners. It also
 * turns a game's install state plus an integer download status into either a button label or an
 * action. Every switch here uses the same status codes: -1, 0 and 1, 2, 3 and 4; any other value
 * has no effect. Subclasses call setData to store the Game or GameDetail and the status, then read
 * the protected fields when their own buttons are clicked. Each action and label method first
 * checks the installed package version, so an up-to-date install wins over the status.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.interf.UnMixable;
import cn.com.obvotor.gamestore.api.statistics.AnalyLogUtil;
import cn.com.obvotor.gamestore.api.statistics.AnalyticsUtil;
import cn.com.obvotor.gamestore.api.tools.DownloadUtil;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.api.type.GameDetail;
import cn.com.obvotor.gamestore.app.activity.download.DownloadActivity;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemLongClickListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, UnMixable {

    /**
     * Both listeners stay null when the one-argument constructor is used; onClick and onLongClick
     * check for that before calling them.
     */
    private OnRecyItemClickListener onItemClickListener;
    private OnRecyItemLongClickListener onItemLongClickListener;

    /**
     * Row state written by setData and read by subclass click handlers. status starts at -1, the
     * code that clickDownload treats as a fresh download.
     */
    protected Game game;
    protected GameDetail gameDetail;
    protected int status = -1;


    /**
     * Binds views only. No click or long-click listener is set on the item view, so subclasses
     * built this way handle taps themselves.
     */
    public RecyViewHolder(View view) {
        super(view);

        // ButterKnife.inject resolves the injector for the holder's runtime class, so subclass
        // view fields are filled here, before the subclass constructor body runs.
        ButterKnife.inject(this, view);
    }

    public RecyViewHolder(View view, OnRecyItemClickListener onItemClickListener, OnRecyItemLongClickListener onItemLongClickListener) {
        super(view);

        ButterKnife.inject(this, view);

        this.onItemClickListener = onItemClickListener;
        this.onItemLongClickListener = onItemLongClickListener;

        // The holder itself is the listener, so a tap reaches onClick below, which adds the
        // position.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    /**
     * Returns true when id matches a game in the cached JSON list stored under index/ignore. A
     * missing or empty cache leaves the list empty, so the answer is false. The cache is read and
     * parsed with Gson on every call, and the match is a linear scan by id.
     */
    private boolean isIgnore(Context context, long id) {
        List<Game> games = new ArrayList<>();

        String gamesString = ApiManager.getCachedValue(context, "index/ignore");

        if(!TextUtils.isEmpty(gamesString)) {
            games = new Gson().fromJson(gamesString, new TypeToken<List<Game>>() {
            }.getType());
        }

        for(Game game : games) {
            if(id == game.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Performs the action for a Game row: it launches the installed app if its version is at least
     * the listed one, otherwise it acts on status. Codes -1 and 4 write a download log tagged with
     * from before starting; -1 goes through downloadGame and 4 restarts the URL. Codes 0 and 1
     * open DownloadActivity, 2 resumes the URL, and 3 installs the downloaded file using the
     * unzipped length. Example: status 3 with no install installs the file, while the same status
     * with a new enough install launches the app instead.
     */
    protected void clickDownload(final Context context, final int status, final Game game, String from) {
        if (DownloadUtil.isPackageVersionAtLeast(context, game.getPackageName(), game.getVersionNumberCode())) {
            DownloadUtil.launchPackage(context, game.getPackageName());
        } else {
            switch (status) {
                case -1:
                    AnalyLogUtil.saveGameDownloadLog(context, game.getId(), from, -1, game.getDownloadUrl());
                    DownloadUtil.downloadGame(context, game);
                    break;
                case 0:
                case 1:
                    // Both in-progress codes only open the download list; no download call is
                    // made.
                    Intent intent = new Intent(context, DownloadActivity.class);
                    context.startActivity(intent);
                    break;
                case 2:
                    DownloadUtil.startDownload(context, game.getDownloadUrl());
                    break;
                case 3:
                    DownloadUtil.installDownloadedFile(context, game.getDownloadUrl(), game.getUnZipLength());
                    break;
                case 4:
                    AnalyLogUtil.saveGameDownloadLog(context, game.getId(), from, -1, game.getDownloadUrl());
                    DownloadUtil.startDownload(context, game.getDownloadUrl());
                    break;
            }
        }
    }

    /**
     * Variant for GameDetail with no from tag. It writes no download log and instead records which
     * branch ran; its event names label 2 as a paused restart and 4 as a failed restart.
     */
    protected void clickDownload(final Context context, final int status, final GameDetail game) {
        HashMap<String, String> properties = new HashMap<>();
        if (DownloadUtil.isPackageVersionAtLeast(context, game.getPackageName(), game.getVersionNumberCode())) {
            DownloadUtil.launchPackage(context, game.getPackageName());
            properties.put("event", "start game");
        } else {
            switch (status) {
                case -1:
                    DownloadUtil.downloadGameDetail(context, game);
                    properties.put("event", "download");
                    break;
                case 0:
                case 1:
                    Intent intent = new Intent(context, DownloadActivity.class);
                    context.startActivity(intent);
                    properties.put("event", "start DownloadActivity");
                    break;
                case 2:
                    DownloadUtil.startDownload(context, game.getDownloadUrl());
                    properties.put("event", "paused.restart");
                    break;
                case 3:
                    DownloadUtil.installDownloadedFile(context, game.getDownloadUrl(), game.getUnZipLength());
                    properties.put("event", "install");
                    break;
                case 4:
                    DownloadUtil.startDownload(context, game.getDownloadUrl());
                    properties.put("event", "failed.restart");
                    break;
            }
        }
        // Runs after every branch, including an unknown status, in which case properties holds no
        // event key.
        AnalyticsUtil.trackEvent(context, "click_list_btn", properties);
    }

    /**
     * Same flow as the Game overload with from, but fresh downloads start through
     * downloadGameDetail.
     */
    protected void clickDownload(final Context context, final int status, final GameDetail game, String from) {
        if (DownloadUtil.isPackageVersionAtLeast(context, game.getPackageName(), game.getVersionNumberCode())) {
            DownloadUtil.launchPackage(context, game.getPackageName());
        } else {
            switch (status) {
                case -1:
                    AnalyLogUtil.saveGameDownloadLog(context, game.getId(), from, -1, game.getDownloadUrl());
                    DownloadUtil.downloadGameDetail(context, game);
                    break;
                case 0:
                case 1:
                    Intent intent = new Intent(context, DownloadActivity.class);
                    context.startActivity(intent);
                    break;
                case 2:
                    DownloadUtil.startDownload(context, game.getDownloadUrl());
                    break;
                case 3:
                    DownloadUtil.installDownloadedFile(context, game.getDownloadUrl(), game.getUnZipLength());
                    break;
                case 4:
                    AnalyLogUtil.saveGameDownloadLog(context, game.getId(), from, -1, game.getDownloadUrl());
                    DownloadUtil.startDownload(context, game.getDownloadUrl());
                    break;
            }
        }
    }

    /**
     * Label for the download button. An up-to-date install gives the open label whatever the
     * status. Otherwise the base label is update when the installed package is outdated and the
     * game is not in the ignore cache, else download; a status from 0 to 4 then replaces it.
     * Example: an outdated install that is not ignored gives install with status 3, while status
     * -1 keeps update.
     */
    public String getDownloadStatus(Context context, int status, Game game) {
        String string;
        if (DownloadUtil.isPackageVersionAtLeast(context, game.getPackageName(), game.getVersionNumberCode())) {
            string = context.getString(R.string.game_open);
        } else {
            if (DownloadUtil.isPackageOutdated(context, game.getPackageName(), game.getVersionNumberCode()) && !isIgnore(context, game.getId())) {
                string = context.getString(R.string.game_update);
            } else {
                string = context.getString(R.string.game_download);
            }
            // -1 and unknown codes hit default and keep the update or download label.
            switch (status) {
                case 0:
                case 1:
                    string = context.getString(R.string.game_downloading);
                    break;
                case 2:
                    string = context.getString(R.string.game_continue);
                    break;
                case 3:
                    string = context.getString(R.string.game_install);
                    break;
                case 4:
                    string = context.getString(R.string.game_continue);
                    break;
                default:
                    break;
            }
        }
        return string;
    }

    /**
     * Same label rules as the Game overload, applied to a GameDetail.
     */
    public String getDownloadStatus(Context context, int status, GameDetail game) {
        String string;
        if (DownloadUtil.isPackageVersionAtLeast(context, game.getPackageName(), game.getVersionNumberCode())) {
            string = context.getString(R.string.game_open);
        } else {
            if (DownloadUtil.isPackageOutdated(context, game.getPackageName(), game.getVersionNumberCode()) && !isIgnore(context, game.getId())) {
                string = context.getString(R.string.game_update);
            } else {
                string = context.getString(R.string.game_download);
            }
            switch (status) {
                case 0:
                case 1:
                    string = context.getString(R.string.game_downloading);
                    break;
                case 2:
                    string = context.getString(R.string.game_continue);
                    break;
                case 3:
                    string = context.getString(R.string.game_install);
                    break;
                case 4:
                    string = context.getString(R.string.game_continue);
                    break;
                default:
                    break;
            }
        }
        return string;
    }

    @Override
    public void onClick(View v) {
        // getPosition is read at tap time, so the listener gets the row's current position, not
        // one captured at bind.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, getPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns true even when no listener is set, which consumes the long press so the view
        // does not also deliver a click for it.
        if (onItemLongClickListener != null) {
            onItemLongClickListener.onItemLongClick(v, getPosition());
        }
        return true;
    }

    /**
     * Call when binding, before any click handler reads game and status. This overload does not
     * clear gameDetail, and the GameDetail overload does not clear game.
     */
    public void setData(Game game, int status){
        this.game = game;
        this.status = status;
    }

    public void setData(GameDetail gameDetail, int status){
        this.gameDetail = gameDetail;
        this.status = status;
    }

    /**
     * Shows the percentage view for codes 0, 1 and 2 and hides it for -1, 3 and 4. Any other code
     * leaves its visibility unchanged from the previous bind.
     */
    public void setPercentage(View txtPercentage, int status) {
        Context context = txtPercentage.getContext();
        switch (status) {
            case -1:
                txtPercentage.setVisibility(View.GONE);
                break;
            case 0:
            case 1:
                txtPercentage.setVisibility(View.VISIBLE);
                break;
            case 2:
                txtPercentage.setVisibility(View.VISIBLE);
                break;
            case 3:
                txtPercentage.setVisibility(View.GONE);
                break;
            case 4:
                txtPercentage.setVisibility(View.GONE);
                break;
        }
    }

}
