/*
 * Binds the single required text view of a TextViewHolder from source, throwing if the id is
 * absent; reset clears it.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class TextViewHolder$$ViewInjector {
	public static void inject(Finder finder, final cn.com.obvotor.gamestore.app.holder.TextViewHolder target, Object source) {
		target.tvText = (TextView) finder.findRequiredView(source, cn.com.obvotor.gamestore.R.id.tv_text, "field 'tvText'");
	}

	public static void reset(TextViewHolder target) {
		target.tvText = null;
	}
}
