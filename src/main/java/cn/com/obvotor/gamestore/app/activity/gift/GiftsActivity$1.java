package cn.com.obvotor.gamestore.app.activity.gift;

import cn.com.obvotor.gamestore.api.type.Gift;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class GiftsActivity$1 extends TypeToken<ArrayList<Gift>> {

  GiftsActivity$1(GiftsActivity activity) {
  }
}
