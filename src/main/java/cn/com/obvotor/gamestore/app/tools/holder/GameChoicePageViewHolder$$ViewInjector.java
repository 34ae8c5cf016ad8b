/*
 * Binds the image, title, description, panel and rating bar of a game-choice page item into
 * GameChoicePageViewHolder, and nulls them on reset.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class GameChoicePageViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.obvotor.gamestore.app.tools.holder.GameChoicePageViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    // R.id.des fills txtDes; the field and the id have different names, so both must change
    // together.
    view = finder.findRequiredView(source, R.id.des, "field 'txtDes'");
    target.txtDes = (TextView) view;
    // pnl keeps the plain View type, so no cast can fail for this lookup.
    view = finder.findRequiredView(source, R.id.pnl, "field 'pnl'");
    target.pnl = view;
    // The id is spelled ratting while the field is rating; the layout must use that id spelling or
    // this lookup throws.
    view = finder.findRequiredView(source, R.id.ratting, "field 'rating'");
    target.rating = (RatingBar) view;
  }

  public static void reset(cn.com.obvotor.gamestore.app.tools.holder.GameChoicePageViewHolder target) {
    target.image = null;
    target.title = null;
    target.txtDes = null;
    target.pnl = null;
    target.rating = null;
  }
}
