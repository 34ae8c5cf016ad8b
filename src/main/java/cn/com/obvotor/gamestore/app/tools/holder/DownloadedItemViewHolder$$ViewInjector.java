/*
 * Binds all eleven fields of a DownloadedItemViewHolder. inject finds each required view by id in
 * source through the finder and casts it to the field's declared type. reset sets every one of
 * those fields back to null. Field names do not always match ids: tv_title fills mTvTitle, and
 * expanded_menu fills menu.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class DownloadedItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DownloadedItemViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_size, "field 'mTvSize'");
    target.mTvSize = (TextView) view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = (ImageView) view;
    // installed, install and zipRes are stored as plain View, so any view type with those ids is
    // accepted without a cast.
    view = finder.findRequiredView(source, R.id.installed, "field 'installed'");
    target.installed = view;
    view = finder.findRequiredView(source, R.id.install, "field 'install'");
    target.install = view;
    view = finder.findRequiredView(source, R.id.zip_res, "field 'zipRes'");
    target.zipRes = view;
    // The expanded_menu view must be a LinearLayout; it is stored in the field named menu.
    view = finder.findRequiredView(source, R.id.expanded_menu, "field 'menu'");
    target.menu = (LinearLayout) view;
    // detail and del must be Button views; any other type fails the cast.
    view = finder.findRequiredView(source, R.id.detail, "field 'detail'");
    target.detail = (Button) view;
    view = finder.findRequiredView(source, R.id.del, "field 'del'");
    target.del = (Button) view;
    view = finder.findRequiredView(source, R.id.version, "field 'version'");
    target.version = (TextView) view;
    view = finder.findRequiredView(source, R.id.size, "field 'size'");
    target.size = (TextView) view;
  }

  public static void reset(DownloadedItemViewHolder target) {
    target.mTvTitle = null;
    target.mTvSize = null;
    target.icon = null;
    target.installed = null;
    target.install = null;
    target.zipRes = null;
    target.menu = null;
    target.detail = null;
    target.del = null;
    target.version = null;
    target.size = null;
  }
}
