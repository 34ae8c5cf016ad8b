/*
 * Sorts games into four groups by publish day (today, yesterday, the past week, older) and shows
 * them as one flat RecyclerView list in that order, each group opening with a title row. How many
 * positions a group takes is left to the subclass's getPaddedCount. Every position lookup is
 * derived from those counts by subtracting the groups laid out before it: item count, title choice
 * and which game a cell shows. addGames files games into lazily created lists and refreshes.
 * Download states, when supplied, are looked up per game by download URL during binding.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.tools.TimeUtil;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.app.activity.GameDetailActivity;
import cn.com.obvotor.gamestore.app.holder.NewGameViewHolder;
import cn.com.obvotor.gamestore.app.holder.RecyViewHolder;
import cn.com.obvotor.gamestore.app.holder.TextViewHolder;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;

import com.obvotor.library.ngdsdownload.DownloadInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public abstract class NewGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Each list stays null until a game falls into it; clearGames empties the lists but keeps them.
   */
  protected ArrayList<Game> todayGames;
  protected ArrayList<Game> yesterdayGames;
  protected ArrayList<Game> recentGames;
  protected ArrayList<Game> olderGames;

  /**
   * Cells per row, set by the subclass constructor; a group's first row of this many cells is its
   * title row, so a game's list index is its group index minus columns.
   */
  protected int columns;
  /**
   * Read when a game is clicked, so setSource also affects games already bound.
   */
  String source;
  private HashMap<String, DownloadInfo> downloadInfos;
  private OnRecyItemClickListener itemClickListener = new OnRecyItemClickListener() {
    @Override
    public void onItemClick(View v, int position) {
      // Only a Game tag opens the detail screen; any other tag is ignored.
      Object item = v.getTag();
      if (item instanceof Game) {
        Game game = (Game) item;
        Context context = v.getContext();
        Intent intent = GameDetailActivity.newIntent(context, game, source);
        context.startActivity(intent);
      }
    }
  };

  /**
   * Returns the DownloadInfo status stored under the game's download URL, or -1 when no map is set
   * or the URL has no entry.
   */
  private int getDownloadProgress(Game item) {
    if (downloadInfos != null) {
      DownloadInfo downloadInfo = downloadInfos.get(item.getDownloadUrl());
      if (downloadInfo != null) {
        return downloadInfo.getStatus();
      }
    }
    return -1;
  }

  private void classifyGame(Game game) {
    // 0 means today, -1 yesterday, -2 to -6 recent; -7 or earlier, and any positive value, fall
    // into older.
    int day = TimeUtil.daysSince(game.getPublishTime());
    if (day == 0) {
      if (todayGames == null) {
        todayGames = new ArrayList<>();
      }
      todayGames.add(game);
    } else if (day == -1) {
      if (yesterdayGames == null) {
        yesterdayGames = new ArrayList<>();
      }
      yesterdayGames.add(game);
    } else if (day < -1 && day > -7) {
      if (recentGames == null) {
        recentGames = new ArrayList<>();
      }
      recentGames.add(game);
    } else {
      if (olderGames == null) {
        olderGames = new ArrayList<>();
      }
      olderGames.add(game);
    }
  }

  @Override
  public int getItemCount() {
    // Counts padded positions, title rows and filler included; getGameCount gives the game total.
    return getTodayCount() + getYesterdayCount() + getRecentCount() + getOlderCount();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view;
    RecyViewHolder holder = null;
    // Type 1 is a title and type 2 a game cell; other types give null here, so a subclass must
    // build its extra types before delegating.
    switch (viewType) {
      case 1:
        view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.list_item_new_game_title, parent, false);
        holder = new TextViewHolder(view);
        break;
      case 2:
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_new_game, parent, false);
        holder = new NewGameViewHolder(view, itemClickListener);
        break;
    }

    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof TextViewHolder) {
      // Groups are tried in layout order, and the first whose index here is 0 names the title; if
      // none of the first three match, it is the older title.
      int resId = R.string.text_older;
      if (getTodayIndex(position) == 0) {
        resId = R.string.text_today;
      } else if (getYesterdayIndex(position) == 0) {
        resId = R.string.text_yesterday;
      } else if (getRecentIndex(position) == 0) {
        resId = R.string.text_recent;
      }
      ((TextViewHolder) holder).setText(resId);
    } else if (holder instanceof NewGameViewHolder) {
      int index;
      int maxIndex;
      Game game = null;
      // An index below columns is a title-row cell, and -1 means the position lies past the group,
      // so either case falls through to the next group. With columns 3 and four games today,
      // position 5 gives index 5 and so todayGames.get(2).
      index = getTodayIndex(position);
      maxIndex = getTodayCount();
      if (index >= columns) {
        game = todayGames.get(index - columns);
      } else {
        index = getYesterdayIndex(position);
        maxIndex = getYesterdayCount();
        if (index >= columns) {
          game = yesterdayGames.get(index - columns);
        } else {
          index = getRecentIndex(position);
          maxIndex = getRecentCount();
          if (index >= columns) {
            game = recentGames.get(index - columns);
          } else {
            index = getOlderIndex(position);
            maxIndex = getOlderCount();
            if (index >= columns) {
              game = olderGames.get(index - columns);
            }
          }
        }
      }
      if (game != null) {
        ((NewGameViewHolder) holder)
            .setData(game, getDownloadProgress(game), index, maxIndex, columns);
      }
    }
  }

  public void setSource(String source) {
    this.source = source;
  }

  /**
   * addGames refreshes only when it adds something, so an empty or null list needs this call to
   * show the cleared state.
   */
  public void replaceGames(ArrayList<Game> games) {
    clearGames();
    addGames(games);
    if (CommonUtils.isEmpty(games)) {
      notifyDataSetChanged();
    }
  }

  /**
   * A null map is ignored and the previous map stays in use.
   */
  public void setDownloadInfos(HashMap<String, DownloadInfo> downloadInfos) {
    if (downloadInfos != null) {
      this.downloadInfos = downloadInfos;
      notifyDataSetChanged();
    }
  }

  /**
   * Games are appended to their groups with no duplicate check; a null or empty list changes
   * nothing and triggers no refresh.
   */
  public void addGames(ArrayList<Game> games) {
    if (!CommonUtils.isEmpty(games)) {
      for (Game game : games) {
        classifyGame(game);
      }
      notifyDataSetChanged();
    }
  }

  /**
   * Lists not yet created count as zero; titles and filler are excluded.
   */
  public int getGameCount() {
    int count = 0;
    for (ArrayList<Game> games : Arrays.asList(todayGames, yesterdayGames, recentGames, olderGames)) {
      count += games == null ? 0 : games.size();
    }
    return count;
  }

  // 分组所占的条目数，包括标题行
  protected abstract int getPaddedCount(ArrayList<Game> items);

  /**
   * Later index methods first subtract the earlier groups' counts, so for a position inside an
   * earlier group they return a negative number; callers check groups in layout order.
   */
  protected int getTodayIndex(int position) {
    return position < getTodayCount() ? position : -1;
  }

  /**
   * Does not notify the adapter by itself.
   */
  public void clearGames() {
    if (todayGames != null) {
      todayGames.clear();
    }
    if (yesterdayGames != null) {
      yesterdayGames.clear();
    }
    if (recentGames != null) {
      recentGames.clear();
    }
    if (olderGames != null) {
      olderGames.clear();
    }
  }

  protected int getYesterdayCount() {
    return getPaddedCount(yesterdayGames);
  }

  protected int getYesterdayIndex(int position) {
    int index = position - getTodayCount();
    return index < getYesterdayCount() ? index : -1;
  }

  protected int getTodayCount() {
    return getPaddedCount(todayGames);
  }

  protected int getRecentIndex(int position) {
    int index = position - getTodayCount() - getYesterdayCount();
    return index < getRecentCount() ? index : -1;
  }

  protected int getRecentCount() {
    return getPaddedCount(recentGames);
  }

  protected int getOlderIndex(int position) {
    int index = position - getTodayCount() - getYesterdayCount() - getRecentCount();
    return index < getOlderCount() ? index : -1;
  }

  protected int getOlderCount() {
    return getPaddedCount(olderGames);
  }
}
