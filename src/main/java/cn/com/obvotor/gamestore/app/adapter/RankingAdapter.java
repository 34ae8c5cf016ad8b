/*
 * Ranking list of games with a tab row at position 0, so every adapter position is one more than
 * the game's index in items. Item count, clicks and binding all apply that offset. Each game's
 * name is prefixed by its rank. Holder creation handles the tab and game types here and passes any
 * other type to the parent's inflateHolder.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.app.activity.GameDetailActivity;
import cn.com.obvotor.gamestore.app.holder.GameViewHolder;
import cn.com.obvotor.gamestore.app.holder.RankingTabViewHolder;
import cn.com.obvotor.gamestore.app.holder.RecyViewHolder;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;

import java.util.List;

public class RankingAdapter extends GameAdapter {


  /**
   * The position counts the tab row, hence position - 1; the inherited logPosition is passed to
   * the detail screen.
   */
  protected OnRecyItemClickListener itemClickListener3 = new OnRecyItemClickListener() {
    @Override
    public void onItemClick(View v, int position) {
      Context context = v.getContext();
      Intent intent =
          GameDetailActivity.newIntent(context, items.get(position - 1), logPosition);
      context.startActivity(intent);
    }
  };

  public RankingAdapter(List<Game> items) {
    super(items);
  }

  private boolean isTabPosition(int position) {
    return position == 0;
  }

  @Override
  public int getItemCount() {
    // One extra position for the tab row.
    return super.getItemCount() + 1;
  }

  @Override
  public int getItemViewType(int position) {
    // Type 1 is the tab row and type 2 a game row.
    return isTabPosition(position) ? 1 : 2;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The tab row is never bound. Game rows read items at position - 1 and get the full count, tab
    // included, as typeCount.
    if (!(holder instanceof RankingTabViewHolder) && holder instanceof GameViewHolder) {
      bindData((RecyViewHolder) holder, items.get(position - 1), position, columns, getItemCount());
    }
  }

  @Override protected void bindData(RecyViewHolder holder, Game item, int position, int columns, int typeCount) {
    super.bindData(holder, item, position, columns, typeCount);
    // The rank comes from the first equal item, not from the position. With no duplicates,
    // position 3 binds items.get(2) and shows "3." before the name, while a game listed twice
    // shows the first rank both times.
    int rank = items.indexOf(item) + 1;
    ((GameViewHolder) holder).txtName.setText(rank + "." + item.getName());
  }

  @Override
  public RecyViewHolder inflateHolder(ViewGroup parent, int viewType) {
    RecyViewHolder holder = null;
    View view;
    switch (viewType) {
      case 1:
        view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.list_item_top, parent, false);
        holder = new RankingTabViewHolder(view);
        break;
      case 2:
        view =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.game_item, parent, false);
        // Game rows use itemClickListener3, which applies the tab offset.
        holder = new GameViewHolder(view, itemClickListener3, null);
        break;
      default:
        // Any other type is built by GameAdapter.
        holder = super.inflateHolder(parent, viewType);
    }
    return holder;
  }

}
