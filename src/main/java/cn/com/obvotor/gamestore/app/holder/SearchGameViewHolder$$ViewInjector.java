/*
 * Looks up the name text and item panel by id in source and assigns them to a
 * SearchGameViewHolder; reset clears both. Both are required, so a layout lacking either makes
 * inject throw, with the field name in the message.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import cn.com.obvotor.gamestore.R;

public class SearchGameViewHolder$$ViewInjector {
    public static void inject(Finder finder, final cn.com.obvotor.gamestore.app.holder.SearchGameViewHolder target, Object source) {
        target.txtName = (TextView) finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
        target.pnlItem = finder.findRequiredView(source, R.id.pnl_item, "field 'pnlItem'");
    }

    public static void reset(SearchGameViewHolder target) {
        target.txtName = null;
        target.pnlItem = null;
    }
}
