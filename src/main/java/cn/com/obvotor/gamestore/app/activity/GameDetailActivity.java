package cn.com.obvotor.gamestore.app.activity;

import android.content.Context;
import android.content.Intent;

import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.app.tools.constant.IntentExtras;

import com.google.gson.Gson;

/**
 * 游戏详情 (so far only the factories the start and home screens open it with)
 */
public class GameDetailActivity extends BaseActivity {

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
}
