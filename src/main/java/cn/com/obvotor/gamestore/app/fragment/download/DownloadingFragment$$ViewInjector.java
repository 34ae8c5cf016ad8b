/*
 * Sets DownloadingFragment's RecyclerView from the inflated layout in inject and nulls it in
 * reset; findRequiredView fails when the view is absent.
 */
package cn.com.obvotor.gamestore.app.fragment.download;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

public class DownloadingFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, DownloadingFragment target, Object source)
  {
    target.recyclerView = ((RecyclerView)finder.findRequiredView(source, 2131362095, "field 'recyDownloading'"));
  }

  public static void reset(DownloadingFragment target)
  {
    target.recyclerView = null;
  }
}
