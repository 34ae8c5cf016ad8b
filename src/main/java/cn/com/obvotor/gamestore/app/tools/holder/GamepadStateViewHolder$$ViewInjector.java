/*
 * Binds the key and state TextViews of a gamepad-state row into GamepadStateViewHolder, and nulls
 * both on reset.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class GamepadStateViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.obvotor.gamestore.app.tools.holder.GamepadStateViewHolder target, Object source) {
    View view;
    // Both ids must resolve to TextViews in source; a missing id throws with the field name in the
    // message.
    view = finder.findRequiredView(source, R.id.key, "field 'key'");
    target.key = (TextView) view;
    view = finder.findRequiredView(source, R.id.state, "field 'state'");
    target.state = (TextView) view;
  }

  public static void reset(cn.com.obvotor.gamestore.app.tools.holder.GamepadStateViewHolder target) {
    target.key = null;
    target.state = null;
  }
}
