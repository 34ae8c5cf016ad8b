/*
 * Captures the generic type List<Game> for Gson, so DownloadActivity can parse the cached ignore
 * list.
 */
package cn.com.obvotor.gamestore.app.activity.download;

import cn.com.obvotor.gamestore.api.type.Game;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class DownloadIgnoredGameListType extends TypeToken<List<Game>> {
    final DownloadActivity activity;

    DownloadIgnoredGameListType(DownloadActivity activity) {
        this.activity = activity;
    }
}
