package cn.com.obvotor.gamestore.app.activity.download;

import cn.com.obvotor.gamestore.api.type.Game;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class DownloadActivity$1 extends TypeToken<List<Game>> {
    final DownloadActivity activity;

    DownloadActivity$1(DownloadActivity activity) {
        this.activity = activity;
    }
}
