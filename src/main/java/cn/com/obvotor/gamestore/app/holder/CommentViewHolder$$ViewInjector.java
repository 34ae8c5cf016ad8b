/*
 * Binds CommentViewHolder's four text views by their numeric ids and attaches the praise click
 * listener; reset clears the four fields.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class CommentViewHolder$$ViewInjector {
  public static void inject(Finder finder, final CommentViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131362118, "field 'txtUser'");
    target.txtUser = (TextView) view;
    view = finder.findRequiredView(source, 2131362119, "field 'txtPraised' and method 'clickPraised'");
    target.txtPraised = (TextView) view;
    // The listener goes on the same view that is stored in txtPraised, so tapping the count calls
    // clickPraised.
    view.setOnClickListener(new CommentViewHolder$$ViewInjector$1(target));
    view = finder.findRequiredView(source, 2131362120, "field 'txtTime'");
    target.txtTime = (TextView) view;
    view = finder.findRequiredView(source, 2131362121, "field 'txtContent'");
    target.txtContent = (TextView) view;
  }

  /**
   * Only the field references are cleared; the click listener set in inject stays on the view.
   */
  public static void reset(CommentViewHolder target) {
    target.txtUser = null;
    target.txtPraised = null;
    target.txtTime = null;
    target.txtContent = null;
  }
}
