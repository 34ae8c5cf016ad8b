/*
 * Single-column form of the grouped new-games list. Each non-empty group takes one title row and
 * then one row per game, with no filler.
 */
package cn.com.obvotor.gamestore.app.adapter;

import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.type.Game;

import java.util.ArrayList;

public class NewGameListAdapter extends NewGameAdapter {

  public NewGameListAdapter() {
    columns = 1;
  }

  @Override
  public int getItemViewType(int position) {
    // With two games today and one yesterday, positions 0 and 3 are titles, while 1, 2 and 4 are
    // games.
    int viewType = 2;
    if (getTodayIndex(position) == 0
      || getYesterdayIndex(position) == 0
      || getRecentIndex(position) == 0
      || getOlderIndex(position) == 0 ) {
      viewType = 1;
    }
    return viewType;
  }

  @Override
  protected int getPaddedCount(ArrayList<Game> items) {
    int itemCount;
    if (CommonUtils.isEmpty(items)) {
      itemCount = 0;
    } else {
      itemCount = items.size() + columns;
    }
    return itemCount;
  }
}
