/*
 * Binds the six views of a ranking row into a RankingGameItemViewHolder: two images, three texts
 * and a linear layout. The lookups run in field order, and the first id missing from the source
 * view stops binding with an error. reset sets the same six fields to null.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class RankingGameItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RankingGameItemViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    // The iv_ranking id fills the camel-case field ivRanking, and the quoted text names the field,
    // not the id.
    view = finder.findRequiredView(source, R.id.iv_ranking, "field 'ivRanking'");
    target.ivRanking = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ranking, "field 'ranking'");
    target.ranking = (TextView) view;
    view = finder.findRequiredView(source, R.id.sum, "field 'sum'");
    target.sum = (TextView) view;
    // The cast needs the element with id pnl to be a LinearLayout or a subclass of it, or binding
    // throws.
    view = finder.findRequiredView(source, R.id.pnl, "field 'pnl'");
    target.pnl = (LinearLayout) view;
  }

  public static void reset(RankingGameItemViewHolder target) {
    target.image = null;
    target.title = null;
    target.ivRanking = null;
    target.ranking = null;
    target.sum = null;
    target.pnl = null;
  }
}
