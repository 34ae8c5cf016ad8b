/*
 * Binds TrailerActivity's pull-to-refresh list and empty-text view by layout id after the base
 * activity's views, and reset clears them in the same order.
 */
package cn.com.obvotor.gamestore.app.activity.trailer;

import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.activity.BaseActivity$$ViewInjector;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class TrailerActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, TrailerActivity activity, Object source)
    {
        BaseActivity$$ViewInjector.inject(finder, activity, source);
        // findRequiredView fails when the id is absent from the layout set in onCreate, so that
        // layout must contain both ids.
        activity.trailerList = ((PullToRefreshRecyclerView)finder.findRequiredView(source, R.id.recy_trailer, "field 'recyTrailer'"));
        activity.emptyView = ((TextView)finder.findRequiredView(source, R.id.tv_null, "field 'tvNull'"));
    }

    public static void reset(TrailerActivity activity)
    {
        BaseActivity$$ViewInjector.reset(activity);
        activity.trailerList = null;
        activity.emptyView = null;
    }
}
