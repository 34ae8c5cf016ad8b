package cn.com.obvotor.gamestore.app.activity.download;

import cn.com.obvotor.gamestore.api.type.Game;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class IgnoreActivity$1 extends TypeToken<List<Game>> {
    final IgnoreActivity activity;

    IgnoreActivity$1(IgnoreActivity activity) {
        this.activity = activity;
    }
}
