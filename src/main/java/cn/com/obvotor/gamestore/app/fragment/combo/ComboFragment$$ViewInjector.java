/*
 * Binds the two result views that every ComboFragment uses. inject stores the R.id.layout_result
 * view in resultLayout and the R.id.tv_result TextView in resultText; each view is required to
 * exist under the source. reset nulls both fields.
 */
package cn.com.obvotor.gamestore.app.fragment.combo;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class ComboFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.obvotor.gamestore.app.fragment.combo.ComboFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_result, "field 'layoutResult'");
    target.resultLayout = view;
    view = finder.findRequiredView(source, R.id.tv_result, "field 'tvResult'");
    target.resultText = (TextView)view;
  }

  public static void reset(cn.com.obvotor.gamestore.app.fragment.combo.ComboFragment target) {
    target.resultLayout = null;
    target.resultText = null;
  }
}
