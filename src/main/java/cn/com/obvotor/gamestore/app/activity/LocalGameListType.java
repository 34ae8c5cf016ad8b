/*
 * Gson TypeToken subclass fixing List<Game>, whose getType countUpdatableGames uses to parse the
 * cached local-game list.
 */
package cn.com.obvotor.gamestore.app.activity;

import cn.com.obvotor.gamestore.api.type.Game;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class LocalGameListType extends TypeToken<List<Game>> {
    final BaseActivity activity;

    LocalGameListType(BaseActivity activity) {
        this.activity = activity;
    }
}
