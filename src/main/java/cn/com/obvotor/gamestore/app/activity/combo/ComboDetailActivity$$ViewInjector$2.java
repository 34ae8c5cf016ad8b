/*
 * Click listener for the summary view of ComboDetailActivity; after the debouncing base class
 * filters repeat clicks, each click calls openGame on the held activity.
 */
package cn.com.obvotor.gamestore.app.activity.combo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ComboDetailActivity$$ViewInjector$2 extends DebouncingOnClickListener {
	final ComboDetailActivity activity;

	ComboDetailActivity$$ViewInjector$2(ComboDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void doClick(View view) {
		this.activity.openGame();
	}
}
