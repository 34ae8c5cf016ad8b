/*
 * Grid form of the grouped new-games list. Each group fills whole rows: the title in the first
 * cell, blanks for the rest of that row, then the games, then bottom filler up to the end of the
 * last row. getPaddedCount sets those sizes, and getItemViewType maps each cell to one of the four
 * types.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.type.Game;

import java.util.ArrayList;

public class NewGameGridAdapter extends NewGameAdapter {
  public NewGameGridAdapter(int columns) {
    this.columns = columns;
  }

  /**
   * An index above -1 means the group is non-empty, since an empty group takes no positions, so
   * its list exists here.
   */
  @Override
  public int getItemViewType(int position) {
    int index;
    index = getTodayIndex(position);
    if (index > -1) {
      return resolveViewType(index, todayGames.size());
    }
    index = getYesterdayIndex(position);
    if (index > -1) {
      return resolveViewType(index, yesterdayGames.size());
    }
    index = getRecentIndex(position);
    if (index > -1) {
      return resolveViewType(index, recentGames.size());
    }
    index = getOlderIndex(position);
    if (index > -1) {
      return resolveViewType(index, olderGames.size());
    }
    //出错时，返回空白占位类型
    return 3;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder;
    View view;
    switch (viewType) {
      // Blank cells reuse the title layout but never get text, because the base onBindViewHolder
      // only binds TextViewHolder and NewGameViewHolder.
      case 3:
        view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.list_item_new_game_title, parent, false);
        holder = new BlankViewHolder(view);
        break;
      case 4:
        view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.list_item_new_game_bottom, parent, false);
        holder = new BlankViewHolder(view);
        break;
      default:
        holder = super.onCreateViewHolder(parent, viewType);
    }
    return holder;
  }

  // 首格为标题，标题行其余格为空白，游戏之后的格为底部占位
  private int resolveViewType(int index, int size) {
    // Example with columns 3 and size 4: index 0 gives 1, indexes 1–2 give 3, 3–6 give 2, and 7–8
    // give 4.
    if (index == 0) {
      return 1;
    } else if (index < columns) {
      return 3;
    } else if (index - columns >= size) {
      return 4;
    } else {
      return 2;
    }
  }

  @Override
  protected int getPaddedCount(ArrayList<Game> items) {
    int itemCount;
    if(CommonUtils.isEmpty(items)) {
      itemCount = 0;
    } else {
      int itemSum = items.size() + columns;
      // Rounds games plus the title row up to whole rows: 4 games and 3 columns make 7, and 7 + (3
      // - 1) % 3 gives 9. The outer % columns stops a full last row from gaining an extra row.
      itemCount = itemSum + (columns - itemSum % columns) % columns;
    }
    return itemCount;
  }

  /**
   * Used for blank and bottom cells; nothing is bound to it.
   */
  static class BlankViewHolder extends RecyclerView.ViewHolder {

    public BlankViewHolder(View itemView) {
      super(itemView);
    }
  }
}
