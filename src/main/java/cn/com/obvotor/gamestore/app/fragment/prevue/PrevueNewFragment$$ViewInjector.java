/*
 * Assigns the PrevueNewFragment list and empty-text fields by looking up each required view in the
 * source through the finder; reset sets both back to null so the fragment keeps no view
 * references.
 */
package cn.com.obvotor.gamestore.app.fragment.prevue;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class PrevueNewFragment$$ViewInjector
{
    public static void inject(Finder finder, PrevueNewFragment fragment, Object source)
    {
        fragment.prevueList = ((PullToRefreshRecyclerView)finder.findRequiredView(source, 2131362097, "field 'recyPrevue'"));
        fragment.emptyText = ((TextView)finder.findRequiredView(source, 2131362019, "field 'tvNull'"));
    }

    public static void reset(PrevueNewFragment fragment)
    {
        fragment.prevueList = null;
        fragment.emptyText = null;
    }
}
