package cn.com.obvotor.gamestore.app.activity;

import cn.com.obvotor.gamestore.api.type.Game;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// Gson type token for a list of Game.
class GameDetailActivityGameListTypeToken
  extends TypeToken<List<Game>>
{
  final GameDetailActivity activity;
  
  GameDetailActivityGameListTypeToken(GameDetailActivity activity)
  {
    this.activity = activity;
  }
}
