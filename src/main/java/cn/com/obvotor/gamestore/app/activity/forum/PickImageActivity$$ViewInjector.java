/*
 * Binds and clears the image picker's views. After the base activity's views are bound, the
 * required recycler view is looked up by id and stored in recyclerView; reset nulls it again after
 * the base reset.
 */
package cn.com.obvotor.gamestore.app.activity.forum;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.activity.BaseActivity$$ViewInjector;

public class PickImageActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final PickImageActivity target, Object source) {
        BaseActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) view;
    }

    public static void reset(PickImageActivity target) {
        BaseActivity$$ViewInjector.reset(target);
        target.recyclerView = null;
    }
}
