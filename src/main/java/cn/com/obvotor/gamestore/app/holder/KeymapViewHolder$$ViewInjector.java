/*
 * Uses ButterKnife's Finder to find the two required text views in source and store them in the
 * holder's state and key fields. reset sets both back to null.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class KeymapViewHolder$$ViewInjector {
  public static void inject(Finder finder, KeymapViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131362146, "field 'txtState'");
    target.txtState = (TextView) view;
    view = finder.findRequiredView(source, 2131362147, "field 'txtKey'");
    target.txtKey = (TextView) view;
  }

  public static void reset(KeymapViewHolder target) {
    target.txtState = null;
    target.txtKey = null;
  }
}
