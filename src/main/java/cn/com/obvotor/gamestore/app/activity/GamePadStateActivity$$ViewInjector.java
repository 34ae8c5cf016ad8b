/*
 * Binds and unbinds GamePadStateActivity's view fields. inject first lets the BaseActivity
 * injector bind the inherited fields, then looks up each id and casts it to its field's type.
 * reset clears the same fields after the base reset.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class GamePadStateActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, GamePadStateActivity target, Object source) {
        BaseActivity$$ViewInjector.inject(finder, target, source);

        View view;
        // findRequiredView fails, naming the quoted field in its message, if the layout lacks the
        // id.
        view = finder.findRequiredView(source, R.id.return_text, "field 'returnText'");
        target.returnText = (TextView) view;
        view = finder.findRequiredView(source, R.id.lst, "field 'lst'");
        target.lst = (ListView) view;
        view = finder.findRequiredView(source, R.id.txt_null, "field 'txtNull'");
        target.txtNull = (TextView) view;
    }

    public static void reset(GamePadStateActivity target) {
        BaseActivity$$ViewInjector.reset(target);

        target.returnText = null;
        target.lst = null;
        target.txtNull = null;
    }
}
