/*
 * Looks up the single grid view of a LocalGamesPageViewHolder and sets it to null on reset. A
 * missing gridView id makes the Finder fail rather than leave the field null.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class LocalGamesPageViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LocalGamesPageViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = (GridView) view;
  }

  public static void reset(LocalGamesPageViewHolder target) {
    target.gridView = null;
  }
}
