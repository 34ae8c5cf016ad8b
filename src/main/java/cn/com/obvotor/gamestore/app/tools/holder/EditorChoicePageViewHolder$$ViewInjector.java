/*
 * Binds the single GridView of an editor-choice page into EditorChoicePageViewHolder, and nulls it
 * on reset.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class EditorChoicePageViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.obvotor.gamestore.app.tools.holder.EditorChoicePageViewHolder target, Object source) {
    View view;
    // Throws if the source has no gridView id, and the cast needs the view to be a GridView.
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = (GridView) view;
  }

  public static void reset(cn.com.obvotor.gamestore.app.tools.holder.EditorChoicePageViewHolder target) {
    target.gridView = null;
  }
}
