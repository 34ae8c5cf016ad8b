/*
 * Sets GameUpdateFragment's RecyclerView from the inflated layout in inject and nulls it in reset;
 * findRequiredView fails when the view is absent.
 */
package cn.com.obvotor.gamestore.app.fragment.download;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

public class GameUpdateFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, GameUpdateFragment target, Object source)
  {
    target.recyclerView = ((RecyclerView)finder.findRequiredView(source, 2131362096, "field 'recyDownloaded'"));
  }

  public static void reset(GameUpdateFragment target)
  {
    target.recyclerView = null;
  }
}
