/*
 * Binds and unbinds an AccountButton's views. inject looks up the title and icon by id in source
 * and stores them in the target's fields, and reset sets both fields back to null.
 */
package cn.com.obvotor.gamestore.app.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class AccountButton$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cn.com.obvotor.gamestore.app.widget.AccountButton target, Object source) {
        View view;
        // findRequiredView fails, using the given description, if the id is absent, so the source
        // must contain both title and icon.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) view;
        view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.icon = (ImageView) view;
    }

    public static void reset(cn.com.obvotor.gamestore.app.widget.AccountButton target) {
        target.title = null;
        target.icon = null;
    }
}
