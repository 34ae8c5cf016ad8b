/*
 * Fills an AccountViewHolder: inject finds the account_name and del views in source and casts them
 * to TextView and ImageView, and reset nulls both fields.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class AccountViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AccountViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account_name, "field 'account'");
    target.account = (TextView) view;
    view = finder.findRequiredView(source, R.id.del, "field 'del'");
    target.del = (ImageView) view;
  }

  public static void reset(AccountViewHolder target) {
    target.account = null;
    target.del = null;
  }
}
