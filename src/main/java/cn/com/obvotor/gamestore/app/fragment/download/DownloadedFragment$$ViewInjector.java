/*
 * Sets DownloadedFragment's RecyclerView from the inflated layout in inject and nulls it in reset;
 * findRequiredView fails when the view is absent.
 */
package cn.com.obvotor.gamestore.app.fragment.download;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

public class DownloadedFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, DownloadedFragment target, Object source)
  {
    target.recyclerView = ((RecyclerView)finder.findRequiredView(source, 2131362094, "field 'recyDownloaded'"));
  }

  public static void reset(DownloadedFragment target)
  {
    target.recyclerView = null;
  }
}
