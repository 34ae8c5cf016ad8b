/*
 * Captures the generic type ArrayList<Gift> so that Gson can rebuild the cached list with its
 * element type.
 */
package cn.com.obvotor.gamestore.app.activity.gift;

import cn.com.obvotor.gamestore.api.type.Gift;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class GiftListType extends TypeToken<ArrayList<Gift>> {

  GiftListType(GiftsActivity activity) {
  }
}
