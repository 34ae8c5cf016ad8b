/*
 * Binds the views of a gift grid cell to a GiftViewHolder's package-private fields, with no click
 * bindings. reset nulls the six fields that inject sets.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class GiftViewHolder$$ViewInjector
{
    /**
     * target need not be final here, because no anonymous listener captures it. Each
     * findRequiredView call throws with its description if the id is missing.
     */
    public static void inject(ButterKnife.Finder finder, GiftViewHolder target, Object source)
    {
        target.ivIcon = ((ImageView)finder.findRequiredView(source, 2131361882, "field 'ivIcon'"));
        target.tvName = ((TextView)finder.findRequiredView(source, 2131361987, "field 'tvName'"));
        target.tvLeft = ((TextView)finder.findRequiredView(source, 2131361991, "field 'tvLeft'"));
        target.tvTotal = ((TextView)finder.findRequiredView(source, 2131361992, "field 'tvTotal'"));
        target.divider = finder.findRequiredView(source, 2131362084, "field 'divider'");
        target.vDivider = finder.findRequiredView(source, 2131362137, "field 'vDivider'");
    }

    public static void reset(GiftViewHolder target)
    {
        target.ivIcon = null;
        target.tvName = null;
        target.tvLeft = null;
        target.tvTotal = null;
        target.divider = null;
        target.vDivider = null;
    }
}
