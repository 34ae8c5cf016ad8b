/*
 * Shows one pending game update in a list and handles four actions: start or resume the download,
 * ignore the update, uninstall the game, and expand the update notes. setUpdateData stores the
 * row's download state, game and backing list, and the click handlers read them, so it must run
 * before any click. The game field used throughout is inherited, not declared here.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.event.IgnoreEvent;
import cn.com.obvotor.gamestore.api.event.PageEvent;
import cn.com.obvotor.gamestore.api.statistics.AnalyticsUtil;
import cn.com.obvotor.gamestore.api.tools.DownloadUtil;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.app.adapter.BaseRecyAdapter;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemLongClickListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvotor.library.ngdsdownload.DownloadInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameUpdateViewHolder extends RecyViewHolder {
    public ImageView ivIcon;
    public TextView txtName;
    public TextView txtVersion;
    public TextView txtTime;
    public Button btnDownload;
    public View pnlMenu;
    public Button btnDetail;
    public Button btnDel;
    public TextView txtUpdateDesc;
    public TextView getTxtUpdateDescMore;

    //更新数据
    private DownloadInfo downloadInfo;
    private BaseRecyAdapter adapter;
    private List<Game> data;

    public GameUpdateViewHolder(View itemView, OnRecyItemClickListener listener, OnRecyItemLongClickListener longClickListener) {
        super(itemView, listener, longClickListener);
    }

    /**
     * A null downloadInfo starts a new download through DownloadUtil.downloadGame and logs the
     * event update. Otherwise the action depends on the download status.
     */
    public void clickDownload(View view) {
        Context context = view.getContext();
        final HashMap<String, String> logMap = new HashMap<>();
        if (downloadInfo != null) {
            // Status 2 resumes the download from the game's URL and status 3 installs the
            // downloaded file, each logging its own event. Statuses 0, 1 and 4 only post
            // PageEvent(0) and log nothing, and any other status does nothing.
            switch (downloadInfo.getStatus()) {
                case 2:
                    //继续下载
                    DownloadUtil.startDownload(context, game.getDownloadUrl());
                    logMap.put("event", "update.restart");
                    break;
                case 3:
                    //继续安装
                    DownloadUtil.installDownloadedFile(context, game.getDownloadUrl(), game.getUnZipLength());
                    logMap.put("event", "update.install");
                    break;
                case 0:
                case 1:
                case 4:
                    EventBus.getBus().post(new PageEvent(0));
                    break;
                default:
                    break;
            }
        } else {
            //初始化下载
            DownloadUtil.downloadGame(context, game);
            logMap.put("event", "update");
        }
        // The click is tracked even when logMap stays empty, as it does for statuses 0, 1 and 4
        // and for unknown statuses.
        AnalyticsUtil.trackEvent(context, "click_download_btn", logMap);
    }

    public void clickDetail(View view) {
        //忽略此次更新
        Context context = view.getContext();
        // data is the same list object that was passed to setUpdateData, so the caller's list
        // loses this game.
        data.remove(game);
        String key = "index/ignore";
        List<Game> ignoreList = new ArrayList<>();
        // The ignore list is persisted as JSON under the cache key index/ignore. A null or empty
        // cached value leaves the new empty list in place.
        String ignore_str = ApiManager.getCachedValue(context, key);
        if (!TextUtils.isEmpty(ignore_str)) {
            // The TypeToken keeps the generic List<Game> type that erasure would otherwise lose,
            // so Gson builds Game objects rather than maps.
            Type type = new TypeToken<List<Game>>() {
            }.getType();
            ignoreList = new Gson().fromJson(ignore_str, type);
        }
        // The game is appended without a duplicate check, so ignoring the same game twice stores
        // it twice. The whole list is then written back under the same key.
        ignoreList.add(game);
        ApiManager.saveCache(context, key, new Gson().toJson(ignoreList));
        // The event carries the game and the value 2 to subscribers on the shared bus.
        IgnoreEvent event = new IgnoreEvent(game, 2);
        EventBus.getBus().post(event);
    }

    public void clickDel(View view) {
        //卸载游戏
        AnalyticsUtil.trackEvent(view.getContext(), "menu_download_unstall");
        // The package to uninstall comes from the inherited game, so setUpdateData must already
        // have run.
        DownloadUtil.uninstallPackage(view.getContext(), game.getPackageName());
    }

    public void clickMore(View view) {
        //显示全部上新描述
        txtUpdateDesc.setMaxLines(100);
        view.setVisibility(View.GONE);
    }

    /**
     * Only stores references. No view is updated here.
     */
    public void setUpdateData(DownloadInfo downloadInfo, Game game, BaseRecyAdapter adapter, List<Game> data) {
        this.downloadInfo = downloadInfo;
        this.game = game;
        this.adapter = adapter;
        this.data = data;
    }
}
