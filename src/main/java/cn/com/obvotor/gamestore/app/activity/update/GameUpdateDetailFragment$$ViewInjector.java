/*
 * Binds the list and info views into GameUpdateDetailFragment and clears them again. inject looks
 * up each required view by id and casts it into the matching field. reset sets both fields to
 * null.
 */
package cn.com.obvotor.gamestore.app.activity.update;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class GameUpdateDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.obvotor.gamestore.app.activity.update.GameUpdateDetailFragment target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is missing from
    // the layout.
    view = finder.findRequiredView(source, android.R.id.list, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.txt_info, "field 'txtInfo'");
    target.txtInfo = (TextView) view;
  }

  public static void reset(cn.com.obvotor.gamestore.app.activity.update.GameUpdateDetailFragment target) {
    target.listView = null;
    target.txtInfo = null;
  }
}
