/*
 * Binds a DownloadedViewHolder to its row. inject finds each required view by its numeric id
 * inside source, casts it into the holder's public field, and gives the three buttons debounced
 * listeners that call clickDownload, clickDetail and clickDel. reset nulls the fields again.
 * inject must run before the holder's fields or click methods are used.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;

import butterknife.ButterKnife.Finder;

public class DownloadedViewHolder$$ViewInjector {
  public static void inject(Finder finder, final cn.com.obvotor.gamestore.app.holder.DownloadedViewHolder target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when source has no view with that id, so
    // a layout missing any of these views fails here instead of later with a null field.
    target.ivIcon = (android.widget.ImageView) finder.findRequiredView(source, 2131361947, "field 'ivIcon'");
    target.txtName = (android.widget.TextView) finder.findRequiredView(source, 2131361949, "field 'txtName'");
    target.txtVersion = (android.widget.TextView) finder.findRequiredView(source, 2131361876, "field 'txtVersion'");
    view = finder.findRequiredView(source, 2131361951, "field 'btnDownload' and method 'clickDownload'");
    target.btnDownload = (android.widget.Button) view;
    // The clicked view is passed on so the handler can take its Context from the button. The
    // debouncing base ignores rapid repeat clicks.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.clickDownload(v);
        }
      });
    target.pnlMenu = finder.findRequiredView(source, 2131362122, "field 'pnlMenu'");
    view = finder.findRequiredView(source, 2131362123, "field 'btnDetail' and method 'clickDetail'");
    target.btnDetail = (android.widget.Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.clickDetail(v);
        }
      });
    view = finder.findRequiredView(source, 2131362124, "field 'btnDel' and method 'clickDel'");
    target.btnDel = (android.widget.Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.clickDel(v);
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners set in inject stay on the views.
   */
  public static void reset(cn.com.obvotor.gamestore.app.holder.DownloadedViewHolder target) {
    target.ivIcon = null;
    target.txtName = null;
    target.txtVersion = null;
    target.btnDownload = null;
    target.pnlMenu = null;
    target.btnDetail = null;
    target.btnDel = null;
  }
}
