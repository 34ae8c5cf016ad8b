/*
 * Uses ButterKnife's Finder to find the required image view and check box in source and store them
 * in the holder's ivImage and cb fields. reset sets both fields to null.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;

public class PickImageViewholder$$ViewInjector {
  public static void inject(Finder finder, PickImageViewholder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131362140, "field 'ivImage'");
    target.ivImage = (ImageView) view;
    view = finder.findRequiredView(source, 2131362141, "field 'cb'");
    target.cb = (CheckBox) view;
  }

  public static void reset(PickImageViewholder target) {
    target.ivImage = null;
    target.cb = null;
  }
}
