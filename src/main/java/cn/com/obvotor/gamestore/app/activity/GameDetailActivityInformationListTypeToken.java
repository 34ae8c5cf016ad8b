/*
 * Subclassing TypeToken captures the generic argument, so getType() returns List<GameInformation>
 * instead of a raw List. Gson needs that full type to build GameInformation elements.
 */
package cn.com.obvotor.gamestore.app.activity;

import cn.com.obvotor.gamestore.api.type.GameInformation;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// Gson type token for a list of GameInformation.
class GameDetailActivityInformationListTypeToken extends TypeToken<List<GameInformation>>
{
  final GameDetailActivity activity;
  
  GameDetailActivityInformationListTypeToken(GameDetailActivity activity)
  {
    this.activity = activity;
  }
}
