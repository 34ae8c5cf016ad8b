/*
 * Binds SearchHotFragment's tag container: inject finds the required FlowLayout by its numeric id
 * and stores it in tagLayout, and reset sets tagLayout back to null.
 */
package cn.com.obvotor.gamestore.app.fragment.search;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.wefika.flowlayout.FlowLayout;

public class SearchHotFragment$$ViewInjector {
  public static void inject(Finder finder, final cn.com.obvotor.gamestore.app.fragment.search.SearchHotFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131362064, "field 'flowLayout'");
    target.tagLayout = (FlowLayout) view;
  }

  public static void reset(cn.com.obvotor.gamestore.app.fragment.search.SearchHotFragment target) {
    target.tagLayout = null;
  }
}
