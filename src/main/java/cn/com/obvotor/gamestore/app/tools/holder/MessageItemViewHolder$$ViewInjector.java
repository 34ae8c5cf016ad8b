/*
 * Fills the icon, title and time views of a MessageItemViewHolder from the source view and clears
 * them in reset. Each view is found by id and cast to the field's widget type, so a layout whose
 * element types differ throws when binding.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class MessageItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageItemViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
  }

  /**
   * Leaves the holder without views until inject is called again.
   */
  public static void reset(MessageItemViewHolder target) {
    target.icon = null;
    target.title = null;
    target.time = null;
  }
}
