/*
 * Binds the special detail screen's views: after the base activity bindings it finds the game
 * list, description, name, cover image and pull-to-refresh scroll view by id. Each lookup is
 * required. The field names differ from the ids, so recyGame goes to gameList, txtDesc to
 * descView, txtName to nameView, ivPic to coverView and prScrollView to scrollView.
 */
package cn.com.obvotor.gamestore.app.activity.special;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.activity.BaseActivity$$ViewInjector;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class SpecialDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.obvotor.gamestore.app.activity.special.SpecialDetailActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.recyGame, "field 'recyGame'");
    target.gameList = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.txtDesc, "field 'txtDesc'");
    target.descView = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.nameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.ivPic, "field 'ivPic'");
    target.coverView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.prScrollView, "field 'prScrollView'");
    target.scrollView = (PullToRefreshScrollView) view;
  }

  /**
   * Nulls every field that inject set, after resetting the base bindings.
   */
  public static void reset(cn.com.obvotor.gamestore.app.activity.special.SpecialDetailActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.gameList = null;
    target.descView = null;
    target.nameView = null;
    target.coverView = null;
    target.scrollView = null;
  }
}
