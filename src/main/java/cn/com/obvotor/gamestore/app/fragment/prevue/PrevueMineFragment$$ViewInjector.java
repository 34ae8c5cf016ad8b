/*
 * Binds a PrevueMineFragment's views from a source through the finder: the parent fragment's list
 * and empty-text bindings come first, then the login panel, plus a debounced click listener that
 * forwards to onLoginClick. reset undoes both layers so the fragment keeps no view references.
 */
package cn.com.obvotor.gamestore.app.fragment.prevue;

import android.view.View;
import android.widget.ScrollView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

public class PrevueMineFragment$$ViewInjector
{
    public static void inject(Finder finder, final PrevueMineFragment fragment, Object source)
    {
        PrevueNewFragment$$ViewInjector.inject(finder, fragment, source);
        fragment.loginPanel = ((ScrollView)finder.findRequiredView(source, 2131362093, "field 'pnlLogin'"));
        // The clicked view is looked up only to attach the listener, and no field keeps it.
        finder.<View>findRequiredView(source, 2131362023, "method 'clicnLogin'").setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                fragment.onLoginClick(view);
            }
        });
    }

    public static void reset(PrevueMineFragment fragment)
    {
        PrevueNewFragment$$ViewInjector.reset(fragment);
        fragment.loginPanel = null;
    }
}
