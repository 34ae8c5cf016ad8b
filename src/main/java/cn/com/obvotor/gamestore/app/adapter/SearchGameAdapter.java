/*
 * Search results list that shows each game's name. Tapping a row opens that game's detail screen,
 * passing the current search keyword as the source.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.app.activity.GameDetailActivity;
import cn.com.obvotor.gamestore.app.holder.RecyViewHolder;
import cn.com.obvotor.gamestore.app.holder.SearchGameViewHolder;

import java.util.List;

public class SearchGameAdapter extends BaseRecyAdapter {

  /**
   * Read when a row is tapped, not when it is bound, so setKeyword also applies to rows already
   * shown.
   */
  String keyword;

  public SearchGameAdapter(List items) {
    super(items);
  }

  @Override
  protected RecyViewHolder createViewHolder(View view) {
    return createHolder(view);
  }

  @Override
  protected void bindData(RecyViewHolder holder, Object item, int position, int columns, int typeCount) {
    bindGame((SearchGameViewHolder) holder, (Game) item, position, columns, typeCount);
  }

  protected void bindGame(SearchGameViewHolder holder, final Game item, int position, int columns, int typeCount) {
    holder.txtName.setText(item.getName());
    // Each bind sets a new listener, replacing the one from the holder's previous game, so a tap
    // opens the game bound last.
    holder.pnlItem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Context context = v.getContext();

        Intent intent = GameDetailActivity.newIntent(context, item, keyword);
        context.startActivity(intent);

      }
    });
  }

  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  protected SearchGameViewHolder createHolder(View view) {
    return new SearchGameViewHolder(view);
  }

  @Override protected int getLayoutId() {
    return R.layout.list_item_search_game;
  }
}
