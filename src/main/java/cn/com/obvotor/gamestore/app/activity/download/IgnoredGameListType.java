/*
 * Captures List<Game> as a runtime type token so that IgnoreActivity can have Gson parse the
 * cached ignore list.
 */
package cn.com.obvotor.gamestore.app.activity.download;

import cn.com.obvotor.gamestore.api.type.Game;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class IgnoredGameListType extends TypeToken<List<Game>> {
    final IgnoreActivity activity;

    IgnoredGameListType(IgnoreActivity activity) {
        this.activity = activity;
    }
}
