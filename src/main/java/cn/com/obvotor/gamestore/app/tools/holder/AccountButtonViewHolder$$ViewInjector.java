/*
 * Binds an AccountButtonViewHolder's fields. inject asks the finder for each required view by id
 * in source and casts it to the field's type, and reset sets both fields back to null.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class AccountButtonViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AccountButtonViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = (TextView) view;
  }

  public static void reset(AccountButtonViewHolder target) {
    target.icon = null;
    target.text = null;
  }
}
