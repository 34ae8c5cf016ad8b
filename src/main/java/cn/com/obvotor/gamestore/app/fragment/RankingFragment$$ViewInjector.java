/*
 * Assigns the ranking fragment's pull-to-refresh list from the required view with the fixed id in
 * source, and clears that field on reset.
 */
package cn.com.obvotor.gamestore.app.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class RankingFragment$$ViewInjector {
    public static void inject(Finder finder, final RankingFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131362098, "field 'recyRanking'");
        target.recyRanking = (PullToRefreshRecyclerView) view ;
    }

    public static void reset(RankingFragment target) {
        target.recyRanking = null;
    }
}
