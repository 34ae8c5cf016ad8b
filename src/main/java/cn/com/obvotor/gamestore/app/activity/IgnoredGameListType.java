/*
 * Gson TypeToken subclass that fixes List<Game> as the type, so countUpdatableGames can parse the
 * cached ignore list.
 */
package cn.com.obvotor.gamestore.app.activity;

import cn.com.obvotor.gamestore.api.type.Game;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class IgnoredGameListType extends TypeToken<List<Game>> {
    final BaseActivity activity;

    IgnoredGameListType(BaseActivity activity) {
        this.activity = activity;
    }
}
