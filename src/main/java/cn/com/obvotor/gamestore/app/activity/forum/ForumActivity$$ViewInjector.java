/*
 * Binds and unbinds the forum screen's views. inject lets the base activity bind its own views
 * first, then looks up the required pull-to-refresh list by id and stores it in topicList.
 */
package cn.com.obvotor.gamestore.app.activity.forum;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.activity.BaseActivity$$ViewInjector;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class ForumActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ForumActivity target, Object source) {
        BaseActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.ptr_rv_topic, "field 'ptrRvTopic'");
        target.topicList = (PullToRefreshRecyclerView) view;
    }

    public static void reset(ForumActivity target) {
        // The base views are cleared first, then topicList is nulled, mirroring the order used in
        // inject.
        BaseActivity$$ViewInjector.reset(target);
        target.topicList = null;
    }
}
