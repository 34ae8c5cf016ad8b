/*
 * Wires up ComboDetailActivity's views. inject looks up each required view by id, stores it in the
 * matching field and attaches the two click listeners. reset nulls the stored fields. Both methods
 * call the base activity's binder first.
 */
package cn.com.obvotor.gamestore.app.activity.combo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import cn.com.obvotor.gamestore.app.activity.BaseActivity$$ViewInjector;

public class ComboDetailActivity$$ViewInjector
{
	public static void inject(final Finder finder, final ComboDetailActivity activity, Object source)
	{
		// Base fields are bound before the subclass fields, and reset follows the same order.
		BaseActivity$$ViewInjector.inject(finder, activity, source);
		activity.container = ((ScrollView) finder.findRequiredView(source, 2131361880, "field 'container'"));
		// The same view serves as the btnAction field and as the click target that the first
		// listener class routes to onActionClick.
		View view = finder.findRequiredView(source, 2131361885, "field 'btnAction' and method 'action'");
		activity.btnAction = ((Button) view);
		view.setOnClickListener(new ComboDetailActivity$$ViewInjector$1(activity));
		activity.ivIcon = ((ImageView) finder.findRequiredView(source, 2131361882, "field 'ivIcon'"));
		activity.tvName = ((TextView) finder.findRequiredView(source, 2131361883, "field 'tvName'"));
		activity.tvDesc = ((TextView) finder.findRequiredView(source, 2131361884, "field 'tvDesc'"));
		activity.tvTime = ((TextView) finder.findRequiredView(source, 2131361886, "field 'tvTime'"));
		activity.tvContent = ((TextView) finder.findRequiredView(source, 2131361887, "field 'tvContent'"));
		activity.tvUse = ((TextView) finder.findRequiredView(source, 2131361888, "field 'tvUse'"));
		// This view gets no field, only a listener that routes clicks to openGame, so reset has
		// nothing to clear for it.
		finder.<View>findRequiredView(source, 2131361881, "method 'clickSummary'").setOnClickListener(
				new ComboDetailActivity$$ViewInjector$2(activity));
		
	}
	
	public static void reset(ComboDetailActivity activity)
	{
		// Only field references are dropped here; the listeners stay attached to the views
		// themselves.
		BaseActivity$$ViewInjector.reset(activity);
		activity.container = null;
		activity.btnAction = null;
		activity.ivIcon = null;
		activity.tvName = null;
		activity.tvDesc = null;
		activity.tvTime = null;
		activity.tvContent = null;
		activity.tvUse = null;
	}
}
