/*
 * Binds ComboActivity's pager and tab fields to views found through the ButterKnife Finder, and
 * clears them on reset, in each case after delegating to the base activity's binder.
 */
package cn.com.obvotor.gamestore.app.activity.combo;

import butterknife.ButterKnife.Finder;

import cn.com.obvotor.gamestore.app.activity.BaseActivity$$ViewInjector;

public class ComboActivity$$ViewInjector
{
	public static void inject(final Finder finder, final ComboActivity target, Object source)
	{
		BaseActivity$$ViewInjector.inject(finder, target, source);
		// findRequiredView throws rather than returning null when the id is absent, so both fields
		// are non-null once inject returns.
		target.pager = ((android.support.v4.view.ViewPager) finder.findRequiredView((Object) source, 2131361879,
				"field 'pager'"));
		target.tab = ((cn.com.obvotor.gamestore.app.widget.TabLayout) finder.findRequiredView((Object) source,
				2131361878, "field 'tab'"));
	}
	
	public static void reset(ComboActivity target)
	{
		BaseActivity$$ViewInjector.reset(target);
		target.pager = null;
		target.tab = null;
	}
}
