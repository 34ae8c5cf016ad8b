/*
 * Fills a SearchHistoryViewHolder's views from source, and reset sets them back to null. Only the
 * item panel is required. The name text and delete icon are looked up as optional, so they are
 * null when the layout lacks them, and callers must check before use.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import cn.com.obvotor.gamestore.R;

public class SearchHistoryViewHolder$$ViewInjector {
    public static void inject(Finder finder, final cn.com.obvotor.gamestore.app.holder.SearchHistoryViewHolder target, Object source) {
        target.txtName = (TextView) finder.findOptionalView(source, R.id.txt_name);
        target.pnlItem = finder.findRequiredView(source, R.id.pnl_item, "field 'pnlItem'");
        target.ivDel = (ImageView) finder.findOptionalView(source, R.id.iv_del);
    }

    public static void reset(SearchHistoryViewHolder target) {
        target.txtName = null;
        target.pnlItem = null;
        target.ivDel = null;
    }
}
