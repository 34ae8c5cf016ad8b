package cn.com.obvotor.gamestore.app.activity;

import cn.com.obvotor.gamestore.api.type.Game;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class BaseActivity$2 extends TypeToken<List<Game>> {
    final BaseActivity activity;

    BaseActivity$2(BaseActivity activity) {
        this.activity = activity;
    }
}
