/*
 * Binds CommentsViewHolder's user, count, time and content text views plus the avatar image by
 * their numeric ids, and routes the count view's clicks to clickPraised; reset nulls all five
 * fields.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class CommentsViewHolder$$ViewInjector {
  public static void inject(Finder finder, final CommentsViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131362118, "field 'txtUser'");
    target.txtUser = (TextView) view;
    view = finder.findRequiredView(source, 2131362119, "field 'txtPraised' and method 'clickPraised'");
    target.txtPraised = (TextView) view;
    // Clicks pass through the debouncing listener, so quick repeat taps are dropped before they
    // reach clickPraised.
    view.setOnClickListener(new CommentsViewHolder$$ViewInjector$1(target));
    view = finder.findRequiredView(source, 2131362120, "field 'txtTime'");
    target.txtTime = (TextView) view;
    view = finder.findRequiredView(source, 2131362121, "field 'txtContent'");
    target.txtContent = (TextView) view;
    view = finder.findRequiredView(source, 2131362040, "field 'avatar'");
    target.avatar = (ImageView) view;
  }

  public static void reset(CommentsViewHolder target) {
    target.txtUser = null;
    target.txtPraised = null;
    target.txtTime = null;
    target.txtContent = null;
    target.avatar = null;
  }
}
